/*
 * Binds the layout_print_style_one layout, a LinearLayout holding a barcode ImageView and six
 * TextViews, to typed fields. inflate creates the layout and passes its root to bind, which looks
 * up the seven required children in alphabetical id order. The first absent view ends the search
 * with an exception naming its id, so an instance always has every field set. The
 * layout_print_style_one_px variant is not bound here.
 */
package com.galnotra.module_bluetooth_print.databinding;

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

import com.galnotra.module_bluetooth_print.R;

public final class LayoutPrintStyleOneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * ImageView inside the layout that shows a barcode image.
     */
    @NonNull
    public final ImageView ivBarcode;

    @NonNull
    public final TextView tvCode;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvName1;

    @NonNull
    public final TextView tvOld;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvShopName;

    private LayoutPrintStyleOneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBarcode,
            @NonNull TextView tvCode, @NonNull TextView tvName, @NonNull TextView tvName1,
            @NonNull TextView tvOld, @NonNull TextView tvPrice, @NonNull TextView tvShopName) {
        this.rootView = rootView;
        this.ivBarcode = ivBarcode;
        this.tvCode = tvCode;
        this.tvName = tvName;
        this.tvName1 = tvName1;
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
    public static LayoutPrintStyleOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPrintStyleOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the returned root is this layout rather than the parent. That
        // root is attached only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_print_style_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPrintStyleOneBinding bind(@NonNull View rootView) {
        int id;
        // Lookups break out of this block on the first null, leaving id set to the view that was
        // not found.
        missingId: {
            id = R.id.iv_barcode;
            ImageView ivBarcode = ViewBindings.findChildViewById(rootView, id);
            if (ivBarcode == null) {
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

            // tv_name1 is a separate view from tv_name and is looked up right after it. If tv_name
            // is missing, tv_name1 is never checked.
            id = R.id.tv_name1;
            TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
            if (tvName1 == null) {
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

            // Reached only when all seven lookups succeeded. The root must be a LinearLayout, or
            // the cast throws ClassCastException.
            return new LayoutPrintStyleOneBinding((LinearLayout) rootView, ivBarcode, tvCode, tvName, tvName1,
                    tvOld, tvPrice, tvShopName);
        }
        // Reports the missing view by its full resource name, for example the tv_price entry if
        // only that view is absent, and throws NullPointerException, so the failure happens when
        // the layout is bound.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
