/*
 * Binds the activity_bluetooth_setting layout to typed fields, so callers reach its views without
 * repeated lookups. Callers get an instance from inflate, which inflates the layout and passes the
 * new root to bind, or they call bind directly on a view that already exists. bind looks up
 * eighteen required children by id in a fixed order and builds the object only when every one is
 * found. The first missing view stops the search and raises an exception that names its id. The
 * root itself is cast to LinearLayout, so the layout's top element must be one.
 */
package com.galnotra.module_bluetooth_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.galnotra.common.widget.ModernButton;
import com.galnotra.module_bluetooth_print.R;

public final class ActivityBluetoothSettingBinding implements ViewBinding {
    /**
     * Root view returned by getRoot. It is private, so callers reach it only through that method,
     * typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final ModernButton btnConnectPrinter;

    @NonNull
    public final MaterialButton btnSetPrintTest;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final MaterialRadioButton rb100mm;

    @NonNull
    public final MaterialRadioButton rb58mm;

    @NonNull
    public final MaterialRadioButton rb80mm;

    @NonNull
    public final MaterialRadioButton rbCustomCount;

    @NonNull
    public final MaterialRadioButton rbDefaultCount;

    @NonNull
    public final MaterialRadioButton rbDriverCommon;

    @NonNull
    public final MaterialRadioButton rbDriverIzm;

    @NonNull
    public final RadioGroup rgSelectDriver;

    @NonNull
    public final RadioGroup rgSelectPaperSize;

    @NonNull
    public final RadioGroup rgSelectPrintCount;

    @NonNull
    public final MaterialSwitch swEnableBluetoothPrint;

    @NonNull
    public final TextView tvDeviceAddress;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, and called only from bind after every lookup has succeeded, so no field of a built
     * instance is ever null.
     */
    private ActivityBluetoothSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
            @NonNull ModernButton btnConnectPrinter, @NonNull MaterialButton btnSetPrintTest,
            @NonNull ConstraintLayout headerLayout, @NonNull MaterialRadioButton rb100mm,
            @NonNull MaterialRadioButton rb58mm, @NonNull MaterialRadioButton rb80mm,
            @NonNull MaterialRadioButton rbCustomCount, @NonNull MaterialRadioButton rbDefaultCount,
            @NonNull MaterialRadioButton rbDriverCommon, @NonNull MaterialRadioButton rbDriverIzm,
            @NonNull RadioGroup rgSelectDriver, @NonNull RadioGroup rgSelectPaperSize,
            @NonNull RadioGroup rgSelectPrintCount, @NonNull MaterialSwitch swEnableBluetoothPrint,
            @NonNull TextView tvDeviceAddress, @NonNull TextView tvDeviceName, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnConnectPrinter = btnConnectPrinter;
        this.btnSetPrintTest = btnSetPrintTest;
        this.headerLayout = headerLayout;
        this.rb100mm = rb100mm;
        this.rb58mm = rb58mm;
        this.rb80mm = rb80mm;
        this.rbCustomCount = rbCustomCount;
        this.rbDefaultCount = rbDefaultCount;
        this.rbDriverCommon = rbDriverCommon;
        this.rbDriverIzm = rbDriverIzm;
        this.rgSelectDriver = rgSelectDriver;
        this.rgSelectPaperSize = rgSelectPaperSize;
        this.rgSelectPrintCount = rgSelectPrintCount;
        this.swEnableBluetoothPrint = swEnableBluetoothPrint;
        this.tvDeviceAddress = tvDeviceAddress;
        this.tvDeviceName = tvDeviceName;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBluetoothSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Short form with no parent: the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBluetoothSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent. That root is what bind needs, and attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_bluetooth_setting, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBluetoothSettingBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up. After a break it still names the view that was
        // missing, which the error path reports.
        int id;
        // Labeled block: each failed lookup breaks out to the error path below, and only full
        // success returns from inside it.
        missingId: {
            id = R.id.btnBack;
            // A null result means no view under the root carries this id; the typed assignment
            // assumes the view found has the expected class.
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_connect_printer;
            ModernButton btnConnectPrinter = ViewBindings.findChildViewById(rootView, id);
            if (btnConnectPrinter == null) {
                break missingId;
            }

            id = R.id.btn_set_print_test;
            MaterialButton btnSetPrintTest = ViewBindings.findChildViewById(rootView, id);
            if (btnSetPrintTest == null) {
                break missingId;
            }

            id = R.id.headerLayout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            // Lookups run in alphabetical order of id name, so the paper sizes go 100mm, 58mm,
            // 80mm. For example, if rb_58mm is absent, id is left holding rb_58mm's value, the
            // exception names that resource, and rb_80mm and the later views are never searched.
            id = R.id.rb_100mm;
            MaterialRadioButton rb100mm = ViewBindings.findChildViewById(rootView, id);
            if (rb100mm == null) {
                break missingId;
            }

            id = R.id.rb_58mm;
            MaterialRadioButton rb58mm = ViewBindings.findChildViewById(rootView, id);
            if (rb58mm == null) {
                break missingId;
            }

            id = R.id.rb_80mm;
            MaterialRadioButton rb80mm = ViewBindings.findChildViewById(rootView, id);
            if (rb80mm == null) {
                break missingId;
            }

            id = R.id.rb_custom_count;
            MaterialRadioButton rbCustomCount = ViewBindings.findChildViewById(rootView, id);
            if (rbCustomCount == null) {
                break missingId;
            }

            id = R.id.rb_default_count;
            MaterialRadioButton rbDefaultCount = ViewBindings.findChildViewById(rootView, id);
            if (rbDefaultCount == null) {
                break missingId;
            }

            id = R.id.rb_driver_common;
            MaterialRadioButton rbDriverCommon = ViewBindings.findChildViewById(rootView, id);
            if (rbDriverCommon == null) {
                break missingId;
            }

            id = R.id.rb_driver_izm;
            MaterialRadioButton rbDriverIzm = ViewBindings.findChildViewById(rootView, id);
            if (rbDriverIzm == null) {
                break missingId;
            }

            // The three radio groups are checked after their buttons, so a layout missing both a
            // group and one of its buttons reports the button.
            id = R.id.rg_select_driver;
            RadioGroup rgSelectDriver = ViewBindings.findChildViewById(rootView, id);
            if (rgSelectDriver == null) {
                break missingId;
            }

            id = R.id.rg_select_paper_size;
            RadioGroup rgSelectPaperSize = ViewBindings.findChildViewById(rootView, id);
            if (rgSelectPaperSize == null) {
                break missingId;
            }

            id = R.id.rg_select_print_count;
            RadioGroup rgSelectPrintCount = ViewBindings.findChildViewById(rootView, id);
            if (rgSelectPrintCount == null) {
                break missingId;
            }

            id = R.id.sw_enable_bluetooth_print;
            MaterialSwitch swEnableBluetoothPrint = ViewBindings.findChildViewById(rootView, id);
            if (swEnableBluetoothPrint == null) {
                break missingId;
            }

            id = R.id.tv_device_address;
            TextView tvDeviceAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceAddress == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeeded. The cast throws ClassCastException
            // if the root is not a LinearLayout.
            return new ActivityBluetoothSettingBinding((LinearLayout) rootView, btnBack, btnConnectPrinter,
                    btnSetPrintTest, headerLayout, rb100mm, rb58mm, rb80mm, rbCustomCount, rbDefaultCount,
                    rbDriverCommon, rbDriverIzm, rgSelectDriver, rgSelectPaperSize, rgSelectPrintCount,
                    swEnableBluetoothPrint, tvDeviceAddress, tvDeviceName, tvTitle);
        }
        // Turns the id of the first missing view into its full resource name, in the form
        // package:type/entry, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown here, so a layout that lacks a required view fails at
        // bind time rather than when the view is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
