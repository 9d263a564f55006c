/*
 * Binds the activity_bt_device_list layout, which holds a back button, a scan button, a card, a
 * header and the paired-device ListView, to typed fields. inflate inflates the layout and passes
 * the root to bind. bind then finds the six required children in alphabetical id order and fails
 * on the first one that is absent. The root must be a LinearLayout, because bind casts it.
 */
package com.galnotra.module_bluetooth_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.galnotra.common.widget.ModernButton;
import com.galnotra.module_bluetooth_print.R;

public final class ActivityBtDeviceListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final ModernButton btnScan;

    @NonNull
    public final MaterialCardView deviceListCard;

    @NonNull
    public final ConstraintLayout headerLayout;

    /**
     * The list of paired devices, which callers fill through an adapter; rows can come from the
     * device_item layout.
     */
    @NonNull
    public final ListView pairedDevices;

    @NonNull
    public final TextView tvTitle;

    private ActivityBtDeviceListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
            @NonNull ModernButton btnScan, @NonNull MaterialCardView deviceListCard,
            @NonNull ConstraintLayout headerLayout, @NonNull ListView pairedDevices,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnScan = btnScan;
        this.deviceListCard = deviceListCard;
        this.headerLayout = headerLayout;
        this.pairedDevices = pairedDevices;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBtDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBtDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false, so root is the inflated layout itself. Attaching happens below
        // only when asked, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_bt_device_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBtDeviceListBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this block with id still set to the view that was not
        // found.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnScan;
            ModernButton btnScan = ViewBindings.findChildViewById(rootView, id);
            if (btnScan == null) {
                break missingId;
            }

            id = R.id.deviceListCard;
            MaterialCardView deviceListCard = ViewBindings.findChildViewById(rootView, id);
            if (deviceListCard == null) {
                break missingId;
            }

            id = R.id.headerLayout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            // The resource name paired_devices maps to the field pairedDevices. If it is missing,
            // tvTitle is never looked up.
            id = R.id.paired_devices;
            ListView pairedDevices = ViewBindings.findChildViewById(rootView, id);
            if (pairedDevices == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all six views were found; a root that is not a LinearLayout
            // throws ClassCastException.
            return new ActivityBtDeviceListBinding((LinearLayout) rootView, btnBack, btnScan, deviceListCard,
                    headerLayout, pairedDevices, tvTitle);
        }
        // Builds the message from the resource name of the missing id and throws, so a broken
        // layout fails at once during binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
