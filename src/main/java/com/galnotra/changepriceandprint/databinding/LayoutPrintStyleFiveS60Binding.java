/*
 * Binds the layout_print_style_five_s60 tree and holds its bar image, a placeholder view and eight
 * text views as final public fields. The inflate overloads inflate the layout, optionally add it
 * to a parent, and hand it to bind. Bind looks up each child in turn and builds the binding only
 * when all ten were found, so callers never get a partially filled instance.
 */
package com.galnotra.changepriceandprint.databinding;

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

import com.galnotra.changepriceandprint.R;

public final class LayoutPrintStyleFiveS60Binding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the object passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBar;

  /**
   * Typed as a plain View, so only View methods such as visibility changes are available on it
   * without a cast.
   */
  @NonNull
  public final View placeholderView;

  @NonNull
  public final TextView retailPriceText;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRetailPrice;

  @NonNull
  public final TextView wholesalePriceText;

  private LayoutPrintStyleFiveS60Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivBar,
      @NonNull View placeholderView, @NonNull TextView retailPriceText, @NonNull TextView tvCode,
      @NonNull TextView tvDiscount, @NonNull TextView tvName, @NonNull TextView tvName1,
      @NonNull TextView tvPrice, @NonNull TextView tvRetailPrice,
      @NonNull TextView wholesalePriceText) {
    this.rootView = rootView;
    this.ivBar = ivBar;
    this.placeholderView = placeholderView;
    this.retailPriceText = retailPriceText;
    this.tvCode = tvCode;
    this.tvDiscount = tvDiscount;
    this.tvName = tvName;
    this.tvName1 = tvName1;
    this.tvPrice = tvPrice;
    this.tvRetailPrice = tvRetailPrice;
    this.wholesalePriceText = wholesalePriceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Hands back the stored root itself, so adding it to a container shows the same views the
    // fields point into.
    return rootView;
  }

  @NonNull
  public static LayoutPrintStyleFiveS60Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout's root layout_ attributes are not resolved against any
    // container, and the returned tree stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrintStyleFiveS60Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_print_style_five_s60, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null, or this call
      // throws a NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrintStyleFiveS60Binding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    missingId: {
      id = R.id.iv_bar;
      ImageView ivBar = ViewBindings.findChildViewById(rootView, id);
      if (ivBar == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.retailPriceText;
      TextView retailPriceText = ViewBindings.findChildViewById(rootView, id);
      if (retailPriceText == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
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

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvRetailPrice;
      TextView tvRetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRetailPrice == null) {
        break missingId;
      }

      id = R.id.wholesalePriceText;
      TextView wholesalePriceText = ViewBindings.findChildViewById(rootView, id);
      if (wholesalePriceText == null) {
        break missingId;
      }

      return new LayoutPrintStyleFiveS60Binding((LinearLayout) rootView, ivBar, placeholderView,
          retailPriceText, tvCode, tvDiscount, tvName, tvName1, tvPrice, tvRetailPrice,
          wholesalePriceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws with the resource name instead of returning null, so a broken layout fails here
    // rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
