/*
 * Binds an inflated layout whose LinearLayout root contains four required child views: an edit
 * text, a RecyclerView and two text views. inflate builds the tree and passes its root to bind.
 * bind finds each child by id and throws a NullPointerException naming the first absent id instead
 * of returning a partial binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_server_excel_parse.R;

public final class BottomsheetSupplierSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchSupplier;

  @NonNull
  public final RecyclerView recyclerSupplier;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this constructor, and only once all four lookups have returned non-null views.
   */
  private BottomsheetSupplierSelectBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearchSupplier, @NonNull RecyclerView recyclerSupplier,
      @NonNull TextView tvCreate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearchSupplier = etSearchSupplier;
    this.recyclerSupplier = recyclerSupplier;
    this.tvCreate = tvCreate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetSupplierSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, since no parent is given and attachment is off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetSupplierSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so that bind receives the layout root rather than the
    // parent. The parent argument still shapes the root's layout params.
    View root = inflater.inflate(R.layout.bottomsheet_supplier_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetSupplierSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // A null lookup exits this block early, with id naming the view that was not found.
    missingId: {
      id = R.id.et_search_supplier;
      EditText etSearchSupplier = ViewBindings.findChildViewById(rootView, id);
      if (etSearchSupplier == null) {
        break missingId;
      }

      id = R.id.recycler_supplier;
      RecyclerView recyclerSupplier = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSupplier == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new BottomsheetSupplierSelectBinding((LinearLayout) rootView, etSearchSupplier,
          recyclerSupplier, tvCreate, tvTitle);
    }
    // For example, a missing recycler_supplier view produces a message ending in
    // id/recycler_supplier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
