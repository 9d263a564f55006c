/*
 * Binds the inflated dialog_preprocess layout: a LinearLayout root, sixteen child views looked up
 * by id, and one field that is the root itself. inflate builds the tree and calls bind, the only
 * caller of the private constructor. bind checks the views in a fixed order and throws a
 * NullPointerException naming the first absent id, so a returned binding never holds a null view.
 * The root cast sits early in that order, right after the first lookup.
 */
package com.galnotra.module_server_excel_parse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galnotra.module_server_excel_parse.R;

public final class DialogPreprocessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialSwitch autoTranslateSwitch;

  /**
   * Refers to the same LinearLayout object that getRoot returns, so changes made through either
   * reference act on one view.
   */
  @NonNull
  public final LinearLayout bottomSheetSalesInputRoot;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnNine;

  @NonNull
  public final Button btnZero;

  @NonNull
  public final Button btnZeroOrFive;

  /**
   * etSalesRatio and tlSalesRatio are separate views with separate ids, and both must exist for
   * bind to succeed.
   */
  @NonNull
  public final TextInputEditText etSalesRatio;

  @NonNull
  public final TextInputEditText etTaxRateOverride;

  @NonNull
  public final MaterialSwitch saveImageSwitch;

  @NonNull
  public final Spinner selectClassText;

  @NonNull
  public final Spinner selectProTypeText;

  @NonNull
  public final TextView selectSupplierText;

  @NonNull
  public final MaterialSwitch syncSalesPriceSwitch;

  @NonNull
  public final TextInputLayout tlSalesRatio;

  @NonNull
  public final TextInputLayout tlTaxRateOverride;

  @NonNull
  public final MaterialButtonToggleGroup toggleEndingRound;

  /**
   * Every argument comes from bind after its lookup succeeded; bottomSheetSalesInputRoot and
   * rootView receive the same object.
   */
  private DialogPreprocessBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialSwitch autoTranslateSwitch,
      @NonNull LinearLayout bottomSheetSalesInputRoot, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull Button btnNine, @NonNull Button btnZero,
      @NonNull Button btnZeroOrFive, @NonNull TextInputEditText etSalesRatio,
      @NonNull TextInputEditText etTaxRateOverride, @NonNull MaterialSwitch saveImageSwitch,
      @NonNull Spinner selectClassText, @NonNull Spinner selectProTypeText,
      @NonNull TextView selectSupplierText, @NonNull MaterialSwitch syncSalesPriceSwitch,
      @NonNull TextInputLayout tlSalesRatio, @NonNull TextInputLayout tlTaxRateOverride,
      @NonNull MaterialButtonToggleGroup toggleEndingRound) {
    this.rootView = rootView;
    this.autoTranslateSwitch = autoTranslateSwitch;
    this.bottomSheetSalesInputRoot = bottomSheetSalesInputRoot;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnNine = btnNine;
    this.btnZero = btnZero;
    this.btnZeroOrFive = btnZeroOrFive;
    this.etSalesRatio = etSalesRatio;
    this.etTaxRateOverride = etTaxRateOverride;
    this.saveImageSwitch = saveImageSwitch;
    this.selectClassText = selectClassText;
    this.selectProTypeText = selectProTypeText;
    this.selectSupplierText = selectSupplierText;
    this.syncSalesPriceSwitch = syncSalesPriceSwitch;
    this.tlSalesRatio = tlSalesRatio;
    this.tlTaxRateOverride = tlTaxRateOverride;
    this.toggleEndingRound = toggleEndingRound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object held in bottomSheetSalesInputRoot.
    return rootView;
  }

  @NonNull
  public static DialogPreprocessBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment yield a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreprocessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, since attaching would make it return the parent instead of the
    // layout root that bind needs.
    View root = inflater.inflate(R.layout.dialog_preprocess, parent, false);
    // Passing true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreprocessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Each failed lookup breaks out with id set to that view's id, which skips the constructor
    // call.
    missingId: {
      id = R.id.autoTranslateSwitch;
      // Assigning the generic lookup result to a MaterialSwitch local means a view of another
      // class under this id throws ClassCastException.
      MaterialSwitch autoTranslateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoTranslateSwitch == null) {
        break missingId;
      }

      // The sales input root is the layout's root view itself.
      LinearLayout bottomSheetSalesInputRoot = (LinearLayout) rootView;

      // From here on the root has been cast, so a root that is not a LinearLayout throws
      // ClassCastException before any later id is checked.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnNine;
      Button btnNine = ViewBindings.findChildViewById(rootView, id);
      if (btnNine == null) {
        break missingId;
      }

      id = R.id.btnZero;
      Button btnZero = ViewBindings.findChildViewById(rootView, id);
      if (btnZero == null) {
        break missingId;
      }

      id = R.id.btnZeroOrFive;
      Button btnZeroOrFive = ViewBindings.findChildViewById(rootView, id);
      if (btnZeroOrFive == null) {
        break missingId;
      }

      id = R.id.et_sales_ratio;
      TextInputEditText etSalesRatio = ViewBindings.findChildViewById(rootView, id);
      if (etSalesRatio == null) {
        break missingId;
      }

      id = R.id.et_tax_rate_override;
      TextInputEditText etTaxRateOverride = ViewBindings.findChildViewById(rootView, id);
      if (etTaxRateOverride == null) {
        break missingId;
      }

      id = R.id.saveImageSwitch;
      MaterialSwitch saveImageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (saveImageSwitch == null) {
        break missingId;
      }

      id = R.id.select_class_text;
      // Only the Spinner view is bound here; no adapter or selection is set by this class.
      Spinner selectClassText = ViewBindings.findChildViewById(rootView, id);
      if (selectClassText == null) {
        break missingId;
      }

      id = R.id.select_pro_type_text;
      Spinner selectProTypeText = ViewBindings.findChildViewById(rootView, id);
      if (selectProTypeText == null) {
        break missingId;
      }

      id = R.id.select_supplier_text;
      // selectSupplierText is a TextView, not a Spinner like the two lookups before it.
      TextView selectSupplierText = ViewBindings.findChildViewById(rootView, id);
      if (selectSupplierText == null) {
        break missingId;
      }

      id = R.id.syncSalesPriceSwitch;
      MaterialSwitch syncSalesPriceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (syncSalesPriceSwitch == null) {
        break missingId;
      }

      id = R.id.tl_sales_ratio;
      TextInputLayout tlSalesRatio = ViewBindings.findChildViewById(rootView, id);
      if (tlSalesRatio == null) {
        break missingId;
      }

      id = R.id.tl_tax_rate_override;
      TextInputLayout tlTaxRateOverride = ViewBindings.findChildViewById(rootView, id);
      if (tlTaxRateOverride == null) {
        break missingId;
      }

      id = R.id.toggleEndingRound;
      // This is the last lookup, so reaching the return below means all sixteen ids resolved.
      MaterialButtonToggleGroup toggleEndingRound = ViewBindings.findChildViewById(rootView, id);
      if (toggleEndingRound == null) {
        break missingId;
      }

      return new DialogPreprocessBinding((LinearLayout) rootView, autoTranslateSwitch,
          bottomSheetSalesInputRoot, btnCancel, btnConfirm, btnNine, btnZero, btnZeroOrFive,
          etSalesRatio, etTaxRateOverride, saveImageSwitch, selectClassText, selectProTypeText,
          selectSupplierText, syncSalesPriceSwitch, tlSalesRatio, tlTaxRateOverride,
          toggleEndingRound);
    }
    // getResourceName gives the id's package:type/name form, so a missing toggleEndingRound ends
    // the message with id/toggleEndingRound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
