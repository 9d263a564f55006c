/*
 * Gives typed access to the views of the activity_add_items_to_return_order layout, so callers
 * avoid repeated ID lookups. Callers start from either inflate method or from bind on an existing
 * view. Inflating builds the view tree and hands its root to bind. bind finds all twenty-five
 * child views by ID and passes them, with the ConstraintLayout root, to the private constructor.
 * Every reference is final, so one instance stays tied to the single view tree it was bound from.
 */
package com.galnotra.module_return_order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_return_order.R;

public final class ActivityAddItemsToReturnOrderBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is kept private and reached only through getRoot, which is what a
   * caller hands on when it needs the whole layout, for example as an activity's content view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etBarcode;

  @NonNull
  public final EditText etId;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final EditText etNombre;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final ImageButton ibList;

  @NonNull
  public final ImageButton ibQuery;

  @NonNull
  public final LinearLayout lyBarcode;

  @NonNull
  public final LinearLayout lyBm;

  @NonNull
  public final LinearLayout lyJj;

  @NonNull
  public final LinearLayout lyKc;

  @NonNull
  public final LinearLayout lyMc;

  @NonNull
  public final LinearLayout lyOrderInfo;

  @NonNull
  public final LinearLayout lySh;

  @NonNull
  public final LinearLayout lyTitle;

  @NonNull
  public final LinearLayout lyTm;

  @NonNull
  public final TextView tvNoCode;

  @NonNull
  public final TextView tvOrderno;

  @NonNull
  public final TextView tvReturnedQuantity;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalStock;

  private ActivityAddItemsToReturnOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull EditText etAmount, @NonNull EditText etBarcode,
      @NonNull EditText etId, @NonNull EditText etKey, @NonNull EditText etNombre,
      @NonNull EditText etPrice, @NonNull ImageButton ibList, @NonNull ImageButton ibQuery,
      @NonNull LinearLayout lyBarcode, @NonNull LinearLayout lyBm, @NonNull LinearLayout lyJj,
      @NonNull LinearLayout lyKc, @NonNull LinearLayout lyMc, @NonNull LinearLayout lyOrderInfo,
      @NonNull LinearLayout lySh, @NonNull LinearLayout lyTitle, @NonNull LinearLayout lyTm,
      @NonNull TextView tvNoCode, @NonNull TextView tvOrderno,
      @NonNull TextView tvReturnedQuantity, @NonNull TextView tvStatus, @NonNull TextView tvTitle,
      @NonNull TextView tvTotal, @NonNull TextView tvTotalStock) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etAmount = etAmount;
    this.etBarcode = etBarcode;
    this.etId = etId;
    this.etKey = etKey;
    this.etNombre = etNombre;
    this.etPrice = etPrice;
    this.ibList = ibList;
    this.ibQuery = ibQuery;
    this.lyBarcode = lyBarcode;
    this.lyBm = lyBm;
    this.lyJj = lyJj;
    this.lyKc = lyKc;
    this.lyMc = lyMc;
    this.lyOrderInfo = lyOrderInfo;
    this.lySh = lySh;
    this.lyTitle = lyTitle;
    this.lyTm = lyTm;
    this.tvNoCode = tvNoCode;
    this.tvOrderno = tvOrderno;
    this.tvReturnedQuantity = tvReturnedQuantity;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvTotalStock = tvTotalStock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_* attributes on the XML root that need a parent to resolve
   * are not applied. Use the three-argument form when the future parent is known.
   */
  @NonNull
  public static ActivityAddItemsToReturnOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddItemsToReturnOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built from it. Attaching is always
    // deferred to the next step, because inflating with attach set to true returns the parent
    // instead of the inflated view, and bind needs the inflated root.
    View root = inflater.inflate(R.layout.activity_add_items_to_return_order, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // All three entry points converge on bind, so the missing-view checks run no matter how the
    // tree was produced.
    return bind(root);
  }

  @NonNull
  public static ActivityAddItemsToReturnOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, and breaks out of this labeled block when
    // the result is null. After the block, id therefore names the first view that was not found. A
    // complete tree returns from inside the block and never reaches the throw below.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are absent only the first is
      // reported. For example, if et_amount and tv_total are both missing, the exception names
      // et_amount, and tv_total is never searched.
      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_barcode;
      EditText etBarcode = ViewBindings.findChildViewById(rootView, id);
      if (etBarcode == null) {
        break missingId;
      }

      id = R.id.et_id;
      EditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.et_nombre;
      EditText etNombre = ViewBindings.findChildViewById(rootView, id);
      if (etNombre == null) {
        break missingId;
      }

      id = R.id.et_price;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.ib_list;
      ImageButton ibList = ViewBindings.findChildViewById(rootView, id);
      if (ibList == null) {
        break missingId;
      }

      id = R.id.ib_query;
      ImageButton ibQuery = ViewBindings.findChildViewById(rootView, id);
      if (ibQuery == null) {
        break missingId;
      }

      id = R.id.ly_barcode;
      LinearLayout lyBarcode = ViewBindings.findChildViewById(rootView, id);
      if (lyBarcode == null) {
        break missingId;
      }

      id = R.id.ly_bm;
      LinearLayout lyBm = ViewBindings.findChildViewById(rootView, id);
      if (lyBm == null) {
        break missingId;
      }

      id = R.id.ly_jj;
      LinearLayout lyJj = ViewBindings.findChildViewById(rootView, id);
      if (lyJj == null) {
        break missingId;
      }

      id = R.id.ly_kc;
      LinearLayout lyKc = ViewBindings.findChildViewById(rootView, id);
      if (lyKc == null) {
        break missingId;
      }

      id = R.id.ly_mc;
      LinearLayout lyMc = ViewBindings.findChildViewById(rootView, id);
      if (lyMc == null) {
        break missingId;
      }

      id = R.id.ly_order_info;
      LinearLayout lyOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (lyOrderInfo == null) {
        break missingId;
      }

      id = R.id.ly_sh;
      LinearLayout lySh = ViewBindings.findChildViewById(rootView, id);
      if (lySh == null) {
        break missingId;
      }

      id = R.id.ly_title;
      LinearLayout lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }

      id = R.id.ly_tm;
      LinearLayout lyTm = ViewBindings.findChildViewById(rootView, id);
      if (lyTm == null) {
        break missingId;
      }

      id = R.id.tv_no_code;
      TextView tvNoCode = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCode == null) {
        break missingId;
      }

      id = R.id.tv_orderno;
      TextView tvOrderno = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderno == null) {
        break missingId;
      }

      id = R.id.tv_returned_quantity;
      TextView tvReturnedQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnedQuantity == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_total_stock;
      TextView tvTotalStock = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalStock == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. Binding a view whose root is another type throws
      // ClassCastException here, even when every child was found.
      return new ActivityAddItemsToReturnOrderBinding((ConstraintLayout) rootView, btnSave, etAmount,
          etBarcode, etId, etKey, etNombre, etPrice, ibList, ibQuery, lyBarcode, lyBm, lyJj, lyKc,
          lyMc, lyOrderInfo, lySh, lyTitle, lyTm, tvNoCode, tvOrderno, tvReturnedQuantity,
          tvStatus, tvTitle, tvTotal, tvTotalStock);
    }
    // getResourceName turns the integer ID into its package:type/entry name, for example a name
    // ending in id/et_id. The message therefore identifies the layout element rather than a raw
    // number. The result is thrown as a NullPointerException, not returned as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
