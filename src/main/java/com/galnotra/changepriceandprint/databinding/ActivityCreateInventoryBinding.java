/*
 * Holds typed references to the ten child views of the activity_create_inventory layout, whose
 * root is a LinearLayout. inflate creates the layout and passes its root to bind. bind finds each
 * required id in order and either builds the binding or throws, naming the first id it could not
 * find. Callers use getRoot() as the screen content. The fields give them the back and create
 * buttons, the product card, the etKey and etStock inputs, and five TextViews.
 */
package com.galnotra.changepriceandprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.galnotra.changepriceandprint.R;

public final class ActivityCreateInventoryBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot(); bind's cast requires the layout root to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnCreateInventory;

  @NonNull
  public final MaterialCardView cardProduct;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final EditText etStock;

  @NonNull
  public final TextView tvProductId;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvQuery;

  @NonNull
  public final TextView tvStockQuantity;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only by bind once all ten lookups succeed, so no field is ever null.
   */
  private ActivityCreateInventoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull MaterialButton btnCreateInventory,
      @NonNull MaterialCardView cardProduct, @NonNull EditText etKey, @NonNull EditText etStock,
      @NonNull TextView tvProductId, @NonNull TextView tvProductName, @NonNull TextView tvQuery,
      @NonNull TextView tvStockQuantity, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCreateInventory = btnCreateInventory;
    this.cardProduct = cardProduct;
    this.etKey = etKey;
    this.etStock = etStock;
    this.tvProductId = tvProductId;
    this.tvProductName = tvProductName;
    this.tvQuery = tvQuery;
    this.tvStockQuantity = tvStockQuantity;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root unattached.
   */
  @NonNull
  public static ActivityCreateInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root that bind starts from;
    // attaching, when asked, happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Success returns from inside the labeled block, so the statements after it run only when some
   * lookup broke out.
   */
  @NonNull
  public static ActivityCreateInventoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      // Order matters only for reporting: if both btn_back and et_stock are missing, btn_back is
      // named because it is checked first.
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_create_inventory;
      MaterialButton btnCreateInventory = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateInventory == null) {
        break missingId;
      }

      id = R.id.card_product;
      MaterialCardView cardProduct = ViewBindings.findChildViewById(rootView, id);
      if (cardProduct == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.et_stock;
      EditText etStock = ViewBindings.findChildViewById(rootView, id);
      if (etStock == null) {
        break missingId;
      }

      id = R.id.tv_product_id;
      TextView tvProductId = ViewBindings.findChildViewById(rootView, id);
      if (tvProductId == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_query;
      TextView tvQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvQuery == null) {
        break missingId;
      }

      id = R.id.tv_stock_quantity;
      TextView tvStockQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvStockQuantity == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ActivityCreateInventoryBinding((LinearLayout) rootView, btnBack,
          btnCreateInventory, cardProduct, etKey, etStock, tvProductId, tvProductName, tvQuery,
          tvStockQuantity, tvTitle);
    }
    // Converts the numeric id into a readable package:type/entry name, such as
    // com.galnotra.changepriceandprint:id/et_key, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller gets either a complete binding or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
