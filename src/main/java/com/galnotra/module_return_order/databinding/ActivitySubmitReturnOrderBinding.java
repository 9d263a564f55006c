/*
 * Gives typed access to the views of the activity_submit_return_order layout, whose root is a
 * LinearLayout. bind looks up ten children by ID, reuses the root as main, and hands all of them
 * to the private constructor. Either inflate method builds the tree and then calls bind. The first
 * child that cannot be found stops binding with an exception naming its ID, so a returned instance
 * never holds a null field.
 */
package com.galnotra.module_return_order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_return_order.R;

public final class ActivitySubmitReturnOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btPrint;

  @NonNull
  public final AppCompatButton btSubmit;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final ImageView ivQuery;

  /**
   * Refers to the root itself, the same object getRoot() returns, not to a separate child view.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoCode;

  @NonNull
  public final TextView tvPrecioHeader;

  @NonNull
  public final TextView tvSelectSupplier;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so every instance passes through bind's checks first.
   */
  private ActivitySubmitReturnOrderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btPrint, @NonNull AppCompatButton btSubmit,
      @NonNull EditText etKey, @NonNull ImageView ivQuery, @NonNull LinearLayout main,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvName, @NonNull TextView tvNoCode,
      @NonNull TextView tvPrecioHeader, @NonNull TextView tvSelectSupplier,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btPrint = btPrint;
    this.btSubmit = btSubmit;
    this.etKey = etKey;
    this.ivQuery = ivQuery;
    this.main = main;
    this.recyclerView = recyclerView;
    this.tvName = tvName;
    this.tvNoCode = tvNoCode;
    this.tvPrecioHeader = tvPrecioHeader;
    this.tvSelectSupplier = tvSelectSupplier;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubmitReturnOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not applied until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubmitReturnOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching stays a separate step so that
    // the inflated root, not the parent, reaches bind. attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_submit_return_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmitReturnOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup in progress, so breaking on a null result leaves the
    // missing view's ID ready for the error message.
    missingId: {
      id = R.id.bt_print;
      AppCompatButton btPrint = ViewBindings.findChildViewById(rootView, id);
      if (btPrint == null) {
        break missingId;
      }

      id = R.id.bt_submit;
      AppCompatButton btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.iv_query;
      ImageView ivQuery = ViewBindings.findChildViewById(rootView, id);
      if (ivQuery == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup. If the root is not a LinearLayout, this throws
      // ClassCastException after bt_print, bt_submit, et_key and iv_query were found, and before
      // the remaining lookups.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no_code;
      TextView tvNoCode = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCode == null) {
        break missingId;
      }

      id = R.id.tv_precio_header;
      TextView tvPrecioHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecioHeader == null) {
        break missingId;
      }

      id = R.id.tv_select_supplier;
      TextView tvSelectSupplier = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectSupplier == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The same rootView is passed as both the private root and main.
      return new ActivitySubmitReturnOrderBinding((LinearLayout) rootView, btPrint, btSubmit, etKey,
          ivQuery, main, recyclerView, tvName, tvNoCode, tvPrecioHeader, tvSelectSupplier,
          tvTotal);
    }
    // The message carries the resource name of the first ID that failed, for example one ending in
    // id/tv_select_supplier, rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
