/*
 * Binds the device_item layout, whose root is a single TextView with no children to look up.
 * inflate inflates it and, when asked, attaches it to a parent, which must then be non-null; bind
 * only checks for null and casts.
 */
package com.galnotra.module_bluetooth_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galnotra.module_bluetooth_print.R;

public final class DeviceItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * The TextView is both the root and the only view exposed.
     */
    private DeviceItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceItemBinding bind(@NonNull View rootView) {
        // The only check bind makes, because there are no child lookups that could fail and report
        // a missing id.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a TextView, or the cast throws ClassCastException.
        return new DeviceItemBinding((TextView) rootView);
    }
}
