/*
 * Binds the views of the layout_print_style_one_px layout to typed fields, so callers can fill in
 * a print style without looking up each view again. Both inflate overloads lead into bind. bind
 * looks up each required child by ID and either builds the binding or throws an exception that
 * names the first ID it could not find. getRoot returns the LinearLayout root that bind received.
 */
package com.galnotra.module_bluetooth_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_bluetooth_print.R;

public final class LayoutPrintStyleOnePxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvOld;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvShopName;

  private LayoutPrintStyleOnePxBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBarcode,
      @NonNull TextView tvCode, @NonNull TextView tvName, @NonNull TextView tvName1,
      @NonNull TextView tvOld, @NonNull TextView tvPrice, @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.ivBarcode = ivBarcode;
    this.tvCode = tvCode;
    this.tvName = tvName;
    this.tvName1 = tvName1;
    this.tvOld = tvOld;
    this.tvPrice = tvPrice;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrintStyleOnePxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrintStyleOnePxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards, so the returned root
    // is the inflated layout rather than the parent. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_print_style_one_px, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrintStyleOnePxBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. When a lookup returns null and the block is left, id
    // still holds the ID that failed. Because the lookups run in a fixed order, only the first
    // missing view is reported.
    missingId: {
      id = R.id.iv_barcode;
      ImageView ivBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_old;
      TextView tvOld = ViewBindings.findChildViewById(rootView, id);
      if (tvOld == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      // Reached only when all seven children were found. The root itself must be a LinearLayout,
      // otherwise this cast throws ClassCastException.
      return new LayoutPrintStyleOnePxBinding((LinearLayout) rootView, ivBarcode, tvCode, tvName,
          tvName1, tvOld, tvPrice, tvShopName);
    }
    // Turns the numeric ID into its resource name for the message, so a missing tv_price is
    // reported by its full resource name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
