/*
 * Wraps the activity_verify layout, with a LinearLayout root and fourteen child views held in
 * public final fields. The inflate overloads create the tree and pass its root to bind. bind finds
 * each required child by id, then either builds the binding through the private constructor or
 * throws with the name of the first id that is absent. The only way to create an instance is
 * through bind, so a returned binding never holds a null view.
 */
package com.galnotra.changepriceandprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.changepriceandprint.R;

/**
 * Several field names match fields of the activity_sweep_desc binding, but each binding follows
 * its own layout, so the types can differ.
 */
public final class ActivityVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCheck;

  @NonNull
  public final Button btnReview;

  @NonNull
  public final TextView compayname;

  @NonNull
  public final ImageButton dayinButton;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final Spinner filterSpinner;

  @NonNull
  public final ImageButton ibQuery;

  /**
   * Typed LinearLayout here, while the same name is a RelativeLayout in the activity_sweep_desc
   * binding.
   */
  @NonNull
  public final LinearLayout noLayout;

  @NonNull
  public final TextView noTv;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView orderTotal;

  /**
   * Typed as the androidx RecyclerView, so the layout must use that class for this id, or the
   * lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton scanButton;

  /**
   * Stores the arguments in order. Parameters of the same type, such as the three ImageButtons,
   * must be passed in matching positions or the fields would refer to the wrong widgets.
   */
  private ActivityVerifyBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheck,
      @NonNull Button btnReview, @NonNull TextView compayname, @NonNull ImageButton dayinButton,
      @NonNull EditText etKey, @NonNull Spinner filterSpinner, @NonNull ImageButton ibQuery,
      @NonNull LinearLayout noLayout, @NonNull TextView noTv, @NonNull TextView orderNumber,
      @NonNull TextView orderStatus, @NonNull TextView orderTotal,
      @NonNull RecyclerView recyclerView, @NonNull ImageButton scanButton) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnReview = btnReview;
    this.compayname = compayname;
    this.dayinButton = dayinButton;
    this.etKey = etKey;
    this.filterSpinner = filterSpinner;
    this.ibQuery = ibQuery;
    this.noLayout = noLayout;
    this.noTv = noTv;
    this.orderNumber = orderNumber;
    this.orderStatus = orderStatus;
    this.orderTotal = orderTotal;
    this.recyclerView = recyclerView;
    this.scanButton = scanButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the caller must attach getRoot() itself, for example through
   * setContentView.
   */
  @NonNull
  public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because the root is then added with
   * parent.addView before bind runs.
   */
  @NonNull
  public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the fourteen ids in field order. The first missing one breaks out with id still
   * holding its value. For example, if btn_check is found and btn_review is not, the exception
   * names btn_review and nothing further is checked.
   */
  @NonNull
  public static ActivityVerifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btn_check;
      Button btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_review;
      Button btnReview = ViewBindings.findChildViewById(rootView, id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.compayname;
      TextView compayname = ViewBindings.findChildViewById(rootView, id);
      if (compayname == null) {
        break missingId;
      }

      id = R.id.dayin_button;
      ImageButton dayinButton = ViewBindings.findChildViewById(rootView, id);
      if (dayinButton == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.filterSpinner;
      Spinner filterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (filterSpinner == null) {
        break missingId;
      }

      id = R.id.ib_query;
      ImageButton ibQuery = ViewBindings.findChildViewById(rootView, id);
      if (ibQuery == null) {
        break missingId;
      }

      id = R.id.no_layout;
      LinearLayout noLayout = ViewBindings.findChildViewById(rootView, id);
      if (noLayout == null) {
        break missingId;
      }

      id = R.id.no_tv;
      TextView noTv = ViewBindings.findChildViewById(rootView, id);
      if (noTv == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.order_total;
      TextView orderTotal = ViewBindings.findChildViewById(rootView, id);
      if (orderTotal == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scan_button;
      ImageButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout. Any other root class throws
      // ClassCastException after the children were found.
      return new ActivityVerifyBinding((LinearLayout) rootView, btnCheck, btnReview, compayname,
          dayinButton, etKey, filterSpinner, ibQuery, noLayout, noTv, orderNumber, orderStatus,
          orderTotal, recyclerView, scanButton);
    }
    // Turns the failing id into its package:type/entry resource name, so the message names the
    // view from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
