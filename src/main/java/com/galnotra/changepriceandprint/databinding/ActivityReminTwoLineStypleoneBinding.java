/*
 * Binds the activity_remin_two_line_stypleone layout, which has one ImageView and four TextViews
 * under a LinearLayout root. inflate creates the tree and passes its root to bind. bind returns a
 * binding only after finding all five views, and otherwise throws with the name of the first id it
 * could not find.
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

public final class ActivityReminTwoLineStypleoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBar;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private, so every instance comes from bind with all five views already null-checked.
   */
  private ActivityReminTwoLineStypleoneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBar, @NonNull TextView tvCode, @NonNull TextView tvName,
      @NonNull TextView tvName1, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivBar = ivBar;
    this.tvCode = tvCode;
    this.tvName = tvName;
    this.tvName1 = tvName1;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReminTwoLineStypleoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminTwoLineStypleoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root that bind needs; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_remin_two_line_stypleone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReminTwoLineStypleoneBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and leaves id at the failed lookup, checked in order from iv_bar to
    // tv_price.
    missingId: {
      id = R.id.iv_bar;
      ImageView ivBar = ViewBindings.findChildViewById(rootView, id);
      if (ivBar == null) {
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

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityReminTwoLineStypleoneBinding((LinearLayout) rootView, ivBar, tvCode,
          tvName, tvName1, tvPrice);
    }
    // The message carries the full resource name of the missing id, for example one ending in
    // id/tv_name1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
