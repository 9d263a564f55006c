/*
 * Binds the inventory check layout to typed view fields. inflate creates the view tree from the
 * layout resource and delegates to bind, which resolves eleven required children by id in a fixed
 * order and stops at the first one missing. The holder is built only after every lookup succeeds,
 * so a returned binding never has a null field. Callers read the two text inputs, the card, the
 * update button and the text views directly, and use getRoot as the screen's content view.
 */
package com.galnotra.module_manufacturer_product_api.databinding;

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
import com.galnotra.module_manufacturer_product_api.R;

/**
 * @noinspection ALL
 */
public final class ActivityManufacturerInventoryCheckBinding implements ViewBinding {
    
    /**
     * Kept private so callers reach the root through getRoot, which the ViewBinding interface
     * requires; the public finals below are fixed once bind returns.
     */
    private final LinearLayout rootView;
    public final ImageButton btnBack;
    public final MaterialButton btnUpdateInventory;
    public final MaterialCardView cardProduct;
    public final EditText etKey;
    public final EditText etStock;
    public final TextView tvInventory;
    public final TextView tvProductId;
    public final TextView tvProductName;
    public final TextView tvQuery;
    public final TextView tvStockQuantity;
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which passes only non-null arguments.
     */
    private ActivityManufacturerInventoryCheckBinding(LinearLayout rootView, ImageButton btnBack, 
                                                    MaterialButton btnUpdateInventory, MaterialCardView cardProduct,
                                                    EditText etKey, EditText etStock, TextView tvInventory,
                                                    TextView tvProductId, TextView tvProductName, TextView tvQuery,
                                                    TextView tvStockQuantity, TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnUpdateInventory = btnUpdateInventory;
        this.cardProduct = cardProduct;
        this.etKey = etKey;
        this.etStock = etStock;
        this.tvInventory = tvInventory;
        this.tvProductId = tvProductId;
        this.tvProductName = tvProductName;
        this.tvQuery = tvQuery;
        this.tvStockQuantity = tvStockQuantity;
        this.tvTitle = tvTitle;
    }
    
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ActivityManufacturerInventoryCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment; the caller places getRoot
        // wherever it needs.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivityManufacturerInventoryCheckBinding inflate(@NonNull LayoutInflater inflater, 
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the inflater returns the layout's own root instead of the
        // parent. The parent, when given, only supplies layout params, and the addView below
        // performs the attachment.
        View root = inflater.inflate(R.layout.activity_manufacturer_inventory_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the same root whether or not it was attached, so both paths give identical
        // field lookups.
        return bind(root);
    }
    
    /**
     * The single id variable is reused so each failure message names the exact id not found, via
     * getResourceName. For example, a layout without et_stock fails here with that id's full
     * resource name.
     */
    @NonNull
    public static ActivityManufacturerInventoryCheckBinding bind(@NonNull View rootView) {
        // 实现空安全：检查所有视图是否存在
        int id = R.id.btn_back;
        ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.btn_update_inventory;
        // findChildViewById is generic, so the declared type decides the cast; a view with this id
        // of another class fails with ClassCastException at this assignment.
        MaterialButton btnUpdateInventory = ViewBindings.findChildViewById(rootView, id);
        if (btnUpdateInventory == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.card_product;
        MaterialCardView cardProduct = ViewBindings.findChildViewById(rootView, id);
        if (cardProduct == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.et_key;
        EditText etKey = ViewBindings.findChildViewById(rootView, id);
        if (etKey == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.et_stock;
        EditText etStock = ViewBindings.findChildViewById(rootView, id);
        if (etStock == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.tv_inventory;
        TextView tvInventory = ViewBindings.findChildViewById(rootView, id);
        if (tvInventory == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.tv_product_id;
        TextView tvProductId = ViewBindings.findChildViewById(rootView, id);
        if (tvProductId == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.tv_product_name;
        TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
        if (tvProductName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.tv_query;
        TextView tvQuery = ViewBindings.findChildViewById(rootView, id);
        if (tvQuery == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.tv_stock_quantity;
        TextView tvStockQuantity = ViewBindings.findChildViewById(rootView, id);
        if (tvStockQuantity == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Casting to LinearLayout ties this binding to layouts whose root is a LinearLayout; any
        // other root type throws ClassCastException before a holder exists.
        return new ActivityManufacturerInventoryCheckBinding((LinearLayout) rootView, btnBack, btnUpdateInventory,
                                                            cardProduct, etKey, etStock, tvInventory, tvProductId,
                                                            tvProductName, tvQuery, tvStockQuantity, tvTitle);
    }
}
