/*
 * Binds one inflated item_excel_data layout: a LinearLayout root with six required child views,
 * five text views and one editable price field. inflate builds the tree and passes its root to
 * bind. bind resolves each child by id and throws a NullPointerException naming the first absent
 * id, rather than returning a binding with a null view.
 */
package com.galnotra.module_server_excel_parse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_server_excel_parse.R;

public final class ItemExcelDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView quantityText;

  /**
   * This is the only EditText in the binding; the other five children are declared as TextView.
   */
  @NonNull
  public final EditText sellingPriceEditText;

  @NonNull
  public final TextView unitPriceText;

  /**
   * Called only from bind, once all six lookups have returned non-null views.
   */
  private ItemExcelDataBinding(@NonNull LinearLayout rootView, @NonNull TextView code,
      @NonNull TextView name, @NonNull TextView num, @NonNull TextView quantityText,
      @NonNull EditText sellingPriceEditText, @NonNull TextView unitPriceText) {
    this.rootView = rootView;
    this.code = code;
    this.name = name;
    this.num = num;
    this.quantityText = quantityText;
    this.sellingPriceEditText = sellingPriceEditText;
    this.unitPriceText = unitPriceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExcelDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root comes back detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExcelDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, which would then return the parent instead of the
    // row root that bind needs. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_excel_data, parent, false);
    // Setting attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExcelDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // A failed lookup breaks out with id holding its id, which skips the return.
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.sellingPriceEditText;
      EditText sellingPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (sellingPriceEditText == null) {
        break missingId;
      }

      id = R.id.unitPriceText;
      TextView unitPriceText = ViewBindings.findChildViewById(rootView, id);
      if (unitPriceText == null) {
        break missingId;
      }

      // A root other than LinearLayout fails this cast with ClassCastException.
      return new ItemExcelDataBinding((LinearLayout) rootView, code, name, num, quantityText,
          sellingPriceEditText, unitPriceText);
    }
    // For instance, a layout lacking unitPriceText produces a message ending in id/unitPriceText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
