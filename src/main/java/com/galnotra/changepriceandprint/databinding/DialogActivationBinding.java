/*
 * Wraps the dialog_activation layout: a LinearLayout root holding three Buttons, an ImageView and
 * a message TextView. The inflate overloads build the tree and pass it to bind. bind looks up each
 * child by id and either creates the binding or throws naming the first missing id. Instances come
 * only from bind, so every field refers to a view that was found.
 */
package com.galnotra.changepriceandprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.changepriceandprint.R;

public final class DialogActivationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnActivate;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnTrial;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView tvMessage;

  /**
   * Stores the arguments unchanged. The three Buttons share a type, so their order in the call
   * from bind decides which button each field refers to.
   */
  private DialogActivationBinding(@NonNull LinearLayout rootView, @NonNull Button btnActivate,
      @NonNull Button btnCancel, @NonNull Button btnTrial, @NonNull ImageView closeBtn,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.btnCancel = btnCancel;
    this.btnTrial = btnTrial;
    this.closeBtn = closeBtn;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView before bind runs.
   */
  @NonNull
  public static DialogActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the five ids in field order and stops at the first one not found. For example, a
   * layout lacking btn_trial breaks with id equal to R.id.btn_trial, so closeBtn and tv_message
   * are never searched.
   */
  @NonNull
  public static DialogActivationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btn_activate;
      Button btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_trial;
      Button btnTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnTrial == null) {
        break missingId;
      }

      // Typed ImageView, so the view with this id may be any ImageView, including an ImageButton.
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout. Any other class throws ClassCastException
      // here.
      return new DialogActivationBinding((LinearLayout) rootView, btnActivate, btnCancel, btnTrial,
          closeBtn, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
