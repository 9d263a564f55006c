/*
 * Binds the product edit layout to typed view fields: one card, eleven text inputs and a floating
 * save button under a FrameLayout root. inflate builds the tree from the layout resource and
 * passes it to bind. bind looks up the thirteen required children by id in declaration order and
 * throws on the first absent one, so the holder is built only when all are present. A screen reads
 * and fills the inputs through the public fields and uses getRoot as its content view.
 */
package com.galnotra.module_manufacturer_product_api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnotra.module_manufacturer_product_api.R;

/**
 * @noinspection ALL
 */
public final class ActivityProductEditBinding implements ViewBinding {
    
    /**
     * The root is the FrameLayout passed in rather than a looked-up child, since findChildViewById
     * searches only beneath it.
     */
    private final FrameLayout rootView;
    public final CardView cv;
    public final EditText etBarCode;
    public final EditText etDiscount;
    public final EditText etInventory;
    public final EditText etPricePurchase;
    public final EditText etProductName;
    public final EditText etQuantityPerUnit;
    /**
     * The fields with a 2 suffix are separate views with their own ids, et_quantity_per_unit2 and
     * et_unit_price2, so each of these pairs is read and written independently.
     */
    public final EditText etQuantityPerUnit2;
    public final EditText etTax;
    public final EditText etUnitPrice;
    public final EditText etUnitPrice2;
    public final EditText etUserCode;
    public final FloatingActionButton fabSave;

    /**
     * Only bind calls this constructor, and only after every lookup has returned non-null.
     */
    private ActivityProductEditBinding(FrameLayout rootView, CardView cv, EditText etBarCode, EditText etDiscount,
                                     EditText etInventory, EditText etPricePurchase, EditText etProductName,
                                     EditText etQuantityPerUnit, EditText etQuantityPerUnit2, EditText etTax,
                                     EditText etUnitPrice, EditText etUnitPrice2, EditText etUserCode,
                                     FloatingActionButton fabSave) {
        this.rootView = rootView;
        this.cv = cv;
        this.etBarCode = etBarCode;
        this.etDiscount = etDiscount;
        this.etInventory = etInventory;
        this.etPricePurchase = etPricePurchase;
        this.etProductName = etProductName;
        this.etQuantityPerUnit = etQuantityPerUnit;
        this.etQuantityPerUnit2 = etQuantityPerUnit2;
        this.etTax = etTax;
        this.etUnitPrice = etUnitPrice;
        this.etUnitPrice2 = etUnitPrice2;
        this.etUserCode = etUserCode;
        this.fabSave = fabSave;
    }
    
    @NonNull
    @Override
    public FrameLayout getRoot() {
        // Returns the root view bind received, typed as FrameLayout so callers need no cast.
        return rootView;
    }
    
    @NonNull
    public static ActivityProductEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent leaves the root's layout params to whichever container
        // later receives getRoot.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivityProductEditBinding inflate(@NonNull LayoutInflater inflater, 
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets its layout params apply while keeping the
        // returned view as this layout's root; the addView below attaches it only when requested.
        View root = inflater.inflate(R.layout.activity_product_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * Children are resolved in a fixed order: card, inputs, then save button. The first missing
     * one throws NullPointerException whose message carries getResourceName of that id, so a
     * layout lacking fab_save fails only after the twelve earlier lookups succeed.
     */
    @NonNull
    public static ActivityProductEditBinding bind(@NonNull View rootView) {
        // 实现空安全：检查所有视图是否存在
        int id = R.id.cv;
        // CardView is the androidx type; the view under this id must be an instance of it, or the
        // assignment throws ClassCastException.
        CardView cv = ViewBindings.findChildViewById(rootView, id);
        if (cv == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.et_bar_code;
        EditText etBarCode = ViewBindings.findChildViewById(rootView, id);
        if (etBarCode == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.et_discount;
        EditText etDiscount = ViewBindings.findChildViewById(rootView, id);
        if (etDiscount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.et_inventory;
        EditText etInventory = ViewBindings.findChildViewById(rootView, id);
        if (etInventory == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.et_price_purchase;
        EditText etPricePurchase = ViewBindings.findChildViewById(rootView, id);
        if (etPricePurchase == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.et_product_name;
        EditText etProductName = ViewBindings.findChildViewById(rootView, id);
        if (etProductName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.et_quantity_per_unit;
        EditText etQuantityPerUnit = ViewBindings.findChildViewById(rootView, id);
        if (etQuantityPerUnit == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.et_quantity_per_unit2;
        EditText etQuantityPerUnit2 = ViewBindings.findChildViewById(rootView, id);
        if (etQuantityPerUnit2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.et_tax;
        EditText etTax = ViewBindings.findChildViewById(rootView, id);
        if (etTax == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.et_unit_price;
        EditText etUnitPrice = ViewBindings.findChildViewById(rootView, id);
        if (etUnitPrice == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.et_unit_price2;
        EditText etUnitPrice2 = ViewBindings.findChildViewById(rootView, id);
        if (etUnitPrice2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.et_user_code;
        EditText etUserCode = ViewBindings.findChildViewById(rootView, id);
        if (etUserCode == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.fab_save;
        // The save button is the material FloatingActionButton class, so the layout must declare
        // that type under fab_save.
        FloatingActionButton fabSave = ViewBindings.findChildViewById(rootView, id);
        if (fabSave == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Argument order must match the private constructor exactly, since several neighbours
        // share the EditText type and a swap would compile yet bind the wrong inputs.
        return new ActivityProductEditBinding((FrameLayout) rootView, cv, etBarCode, etDiscount, etInventory,
                                            etPricePurchase, etProductName, etQuantityPerUnit, etQuantityPerUnit2,
                                            etTax, etUnitPrice, etUnitPrice2, etUserCode, fabSave);
    }
}
