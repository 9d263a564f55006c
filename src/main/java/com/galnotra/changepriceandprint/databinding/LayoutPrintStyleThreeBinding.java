/*
 * Inflates or wraps the view tree of R.layout.layout_print_style_three and exposes its
 * LinearLayout root and eight required child views as final fields. Callers either use an inflate
 * overload, which builds the tree and passes it to bind, or call bind on a tree they already have.
 * bind looks up each child by id in a fixed order. It then either builds an instance or throws an
 * exception naming the first id it could not find, so an instance never holds a partial set of
 * views.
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

public final class LayoutPrintStyleThreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBar;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOld;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvShopName;

  private LayoutPrintStyleThreeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivBar, @NonNull LinearLayout llBottom, @NonNull TextView tvCode,
      @NonNull TextView tvName, @NonNull TextView tvOld, @NonNull TextView tvPrice,
      @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivBar = ivBar;
    this.llBottom = llBottom;
    this.tvCode = tvCode;
    this.tvName = tvName;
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
  public static LayoutPrintStyleThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false, and the root is added with addView
   * afterwards only when attachToParent is true. Passing parent still lets the inflater build
   * layout params for the root. A true attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static LayoutPrintStyleThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_print_style_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrintStyleThreeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so breaking out leaves id on the first
    // view not found. For example, if ivArrow, ivBar and llBottom are found but tv_code is not,
    // the message names tv_code and no later id is searched.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_bar;
      ImageView ivBar = ViewBindings.findChildViewById(rootView, id);
      if (ivBar == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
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

      // Reached only when all eight lookups succeed. The cast needs rootView itself to be a
      // LinearLayout, or it throws ClassCastException.
      return new LayoutPrintStyleThreeBinding((LinearLayout) rootView, ivArrow, ivBar, llBottom,
          tvCode, tvName, tvOld, tvPrice, tvShopName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
