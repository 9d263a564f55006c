/*
 * Binds the activity_print_test layout, which has five buttons and one text field under a
 * LinearLayout root, to final typed fields. Both inflate overloads inflate the layout and pass its
 * root to bind. bind returns a fully populated binding, or throws with the name of the first view
 * it could not find.
 */
package com.galnotra.changepriceandprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.changepriceandprint.R;

public final class ActivityPrintTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLoadBitmap;

  @NonNull
  public final Button btnLoadCompressPrintBitmap;

  @NonNull
  public final Button btnLoadPrintBitmap;

  @NonNull
  public final Button btnPrintLoadedBitmap;

  @NonNull
  public final Button btnPrintText;

  @NonNull
  public final EditText etPrintText;

  /**
   * Only bind calls this, after all six lookups have returned non-null views.
   */
  private ActivityPrintTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoadBitmap,
      @NonNull Button btnLoadCompressPrintBitmap, @NonNull Button btnLoadPrintBitmap,
      @NonNull Button btnPrintLoadedBitmap, @NonNull Button btnPrintText,
      @NonNull EditText etPrintText) {
    this.rootView = rootView;
    this.btnLoadBitmap = btnLoadBitmap;
    this.btnLoadCompressPrintBitmap = btnLoadCompressPrintBitmap;
    this.btnLoadPrintBitmap = btnLoadPrintBitmap;
    this.btnPrintLoadedBitmap = btnPrintLoadedBitmap;
    this.btnPrintText = btnPrintText;
    this.etPrintText = etPrintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params; the caller adds
    // it to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_print_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintTestBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block and skips the return, while id still holds the id
    // of that lookup. The checks run from btn_load_bitmap down to et_print_text, so the earliest
    // missing view is the one reported.
    missingId: {
      id = R.id.btn_load_bitmap;
      Button btnLoadBitmap = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadBitmap == null) {
        break missingId;
      }

      id = R.id.btn_load_compress_print_bitmap;
      Button btnLoadCompressPrintBitmap = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadCompressPrintBitmap == null) {
        break missingId;
      }

      id = R.id.btn_load_print_bitmap;
      Button btnLoadPrintBitmap = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadPrintBitmap == null) {
        break missingId;
      }

      id = R.id.btn_print_loaded_bitmap;
      Button btnPrintLoadedBitmap = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintLoadedBitmap == null) {
        break missingId;
      }

      id = R.id.btn_print_text;
      Button btnPrintText = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintText == null) {
        break missingId;
      }

      id = R.id.et_print_text;
      EditText etPrintText = ViewBindings.findChildViewById(rootView, id);
      if (etPrintText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new ActivityPrintTestBinding((LinearLayout) rootView, btnLoadBitmap,
          btnLoadCompressPrintBitmap, btnLoadPrintBitmap, btnPrintLoadedBitmap, btnPrintText,
          etPrintText);
    }
    // getResourceName converts the saved id into its resource name for the message. If the text
    // field is absent, for example, the name ends in id/et_print_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
