/*
 * Binds the cloud query layout to typed view fields. inflate builds the view tree from the layout
 * resource and hands it to bind. bind looks up each required child by id and fails fast if any is
 * absent. The resulting object exposes the back button, key input, query and result text views and
 * title for a screen to wire up, and getRoot gives the view to set as content.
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

import com.galnotra.module_manufacturer_product_api.R;

/**
 * @noinspection ALL
 */
public final class ActivityManufacturerCloudQueryBinding implements ViewBinding {
    
    private final LinearLayout rootView;
    public final ImageButton btnBack;
    public final EditText etKey;
    public final TextView tvQuery;
    public final TextView tvResult;
    public final TextView tvTitle;

    private ActivityManufacturerCloudQueryBinding(LinearLayout rootView, ImageButton btnBack, EditText etKey, 
                                                  TextView tvQuery, TextView tvResult, TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.etKey = etKey;
        this.tvQuery = tvQuery;
        this.tvResult = tvResult;
        this.tvTitle = tvTitle;
    }
    
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ActivityManufacturerCloudQueryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater creates no layout params for the root, so whichever
        // container later receives getRoot supplies them.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivityManufacturerCloudQueryBinding inflate(@NonNull LayoutInflater inflater, 
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params; attaching is
        // done by hand below, so the same root reaches bind either way.
        View root = inflater.inflate(R.layout.activity_manufacturer_cloud_query, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * Each lookup searches below rootView. A missing id throws NullPointerException naming the
     * resource: for example, a layout lacking tv_query fails here rather than at first use.
     */
    @NonNull
    public static ActivityManufacturerCloudQueryBinding bind(@NonNull View rootView) {
        // 实现空安全：检查所有视图是否存在
        int id = R.id.btn_back;
        ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.et_key;
        EditText etKey = ViewBindings.findChildViewById(rootView, id);
        if (etKey == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.tv_query;
        TextView tvQuery = ViewBindings.findChildViewById(rootView, id);
        if (tvQuery == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.tvResult;
        TextView tvResult = ViewBindings.findChildViewById(rootView, id);
        if (tvResult == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // The root itself must be a LinearLayout, or this cast throws ClassCastException.
        return new ActivityManufacturerCloudQueryBinding((LinearLayout) rootView, btnBack, etKey, tvQuery, tvResult, tvTitle);
    }
}
