/*
 * Binds the widgets of the activity_setting layout to typed, final fields so callers can read them
 * without doing their own ID lookups. Either inflate overload builds the view tree from that
 * layout and passes its root to bind. bind finds every required child by ID in a fixed order and
 * only then calls the private constructor, or it throws naming the first ID it could not find. The
 * serverSettings child is wrapped by LayoutServerSettingsBinding.bind, so its widgets are reached
 * through that nested binding. Callers show getRoot, for example as the activity content view,
 * then read the public fields, which stay tied to that one tree.
 */
package com.galnotra.changepriceandprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.changepriceandprint.R;

/**
 * All fields are final and set once, so a binding only ever refers to the tree passed to bind;
 * inflating the layout again needs a new binding instance.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as LinearLayout because bind casts the root
   * view it receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btActivate;

  @NonNull
  public final Button btBack;

  @NonNull
  public final Button btSave;

  @NonNull
  public final Spinner deviceModelSpinner;

  @NonNull
  public final EditText etActivateCode;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etDensenID;

  @NonNull
  public final EditText etPort;

  @NonNull
  public final EditText etPrintLines;

  @NonNull
  public final EditText etPrintMarginTop;

  @NonNull
  public final EditText etShopName;

  @NonNull
  public final EditText etSn;

  /**
   * Despite the et prefix this is a TextView, not an EditText, as the lookup in bind also declares
   * it.
   */
  @NonNull
  public final TextView etSnstatus;

  @NonNull
  public final EditText etUnit;

  @NonNull
  public final EditText etUnwindPaperLen;

  @NonNull
  public final EditText jinhuojiaBaifenbi;

  @NonNull
  public final Spinner languageSpinner;

  @NonNull
  public final RecyclerView rvPrintFirst;

  @NonNull
  public final RecyclerView rvPrintSecond;

  /**
   * Holds a nested binding rather than a View, so the server settings widgets are read as
   * serverSettings fields instead of through a second lookup.
   */
  @NonNull
  public final LayoutServerSettingsBinding serverSettings;

  @NonNull
  public final Spinner spinnerMode;

  @NonNull
  public final Switch switchBefaule;

  @NonNull
  public final Switch switchJinhuojia;

  @NonNull
  public final Switch switchPoint;

  @NonNull
  public final Switch switchReming;

  @NonNull
  public final Switch switchScanMobile;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSn;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull Button btActivate,
      @NonNull Button btBack, @NonNull Button btSave, @NonNull Spinner deviceModelSpinner,
      @NonNull EditText etActivateCode, @NonNull EditText etAddress, @NonNull EditText etDensenID,
      @NonNull EditText etPort, @NonNull EditText etPrintLines,
      @NonNull EditText etPrintMarginTop, @NonNull EditText etShopName, @NonNull EditText etSn,
      @NonNull TextView etSnstatus, @NonNull EditText etUnit, @NonNull EditText etUnwindPaperLen,
      @NonNull EditText jinhuojiaBaifenbi, @NonNull Spinner languageSpinner,
      @NonNull RecyclerView rvPrintFirst, @NonNull RecyclerView rvPrintSecond,
      @NonNull LayoutServerSettingsBinding serverSettings, @NonNull Spinner spinnerMode,
      @NonNull Switch switchBefaule, @NonNull Switch switchJinhuojia, @NonNull Switch switchPoint,
      @NonNull Switch switchReming, @NonNull Switch switchScanMobile, @NonNull TextView tvSetting,
      @NonNull TextView tvSn) {
    this.rootView = rootView;
    this.btActivate = btActivate;
    this.btBack = btBack;
    this.btSave = btSave;
    this.deviceModelSpinner = deviceModelSpinner;
    this.etActivateCode = etActivateCode;
    this.etAddress = etAddress;
    this.etDensenID = etDensenID;
    this.etPort = etPort;
    this.etPrintLines = etPrintLines;
    this.etPrintMarginTop = etPrintMarginTop;
    this.etShopName = etShopName;
    this.etSn = etSn;
    this.etSnstatus = etSnstatus;
    this.etUnit = etUnit;
    this.etUnwindPaperLen = etUnwindPaperLen;
    this.jinhuojiaBaifenbi = jinhuojiaBaifenbi;
    this.languageSpinner = languageSpinner;
    this.rvPrintFirst = rvPrintFirst;
    this.rvPrintSecond = rvPrintSecond;
    this.serverSettings = serverSettings;
    this.spinnerMode = spinnerMode;
    this.switchBefaule = switchBefaule;
    this.switchJinhuojia = switchJinhuojia;
    this.switchPoint = switchPoint;
    this.switchReming = switchReming;
    this.switchScanMobile = switchScanMobile;
    this.tvSetting = tvSetting;
    this.tvSn = tvSn;
  }

  /**
   * Returns the same root object on every call; it is the view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent and no attachment; the returned root belongs to no view group until
   * the caller adds it, for example by setting it as the activity content.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, even when attachToParent is true, because with true
    // LayoutInflater returns the parent instead of the layout root, and bind needs the root; a
    // given parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Attachment is done by hand instead; with attachToParent true and a null parent, this addView
    // call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each ID in the order written and stops at the first failure. Example: if bt_save is
   * absent, bt_activate and bt_back are found, the break runs with id equal to R.id.bt_save, and
   * the exception message ends with that resource name. ViewBindings.findChildViewById searches
   * below rootView, so a matching ID on rootView itself does not count.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break leaves this labelled block and skips its return, landing on the throw below with
    // id still holding the lookup that failed.
    missingId: {
      // id is assigned before each lookup rather than after, because it must already name the view
      // being sought when a break happens.
      id = R.id.bt_activate;
      Button btActivate = ViewBindings.findChildViewById(rootView, id);
      if (btActivate == null) {
        break missingId;
      }

      id = R.id.bt_back;
      Button btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.device_model_spinner;
      Spinner deviceModelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelSpinner == null) {
        break missingId;
      }

      id = R.id.et_activate_code;
      EditText etActivateCode = ViewBindings.findChildViewById(rootView, id);
      if (etActivateCode == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_densenID;
      EditText etDensenID = ViewBindings.findChildViewById(rootView, id);
      if (etDensenID == null) {
        break missingId;
      }

      id = R.id.et_port;
      EditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.et_print_lines;
      EditText etPrintLines = ViewBindings.findChildViewById(rootView, id);
      if (etPrintLines == null) {
        break missingId;
      }

      id = R.id.et_print_margin_top;
      EditText etPrintMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (etPrintMarginTop == null) {
        break missingId;
      }

      id = R.id.et_shop_name;
      EditText etShopName = ViewBindings.findChildViewById(rootView, id);
      if (etShopName == null) {
        break missingId;
      }

      id = R.id.et_sn;
      EditText etSn = ViewBindings.findChildViewById(rootView, id);
      if (etSn == null) {
        break missingId;
      }

      id = R.id.et_snstatus;
      TextView etSnstatus = ViewBindings.findChildViewById(rootView, id);
      if (etSnstatus == null) {
        break missingId;
      }

      id = R.id.et_unit;
      EditText etUnit = ViewBindings.findChildViewById(rootView, id);
      if (etUnit == null) {
        break missingId;
      }

      id = R.id.et_unwind_paper_len;
      EditText etUnwindPaperLen = ViewBindings.findChildViewById(rootView, id);
      if (etUnwindPaperLen == null) {
        break missingId;
      }

      id = R.id.jinhuojia_baifenbi;
      EditText jinhuojiaBaifenbi = ViewBindings.findChildViewById(rootView, id);
      if (jinhuojiaBaifenbi == null) {
        break missingId;
      }

      id = R.id.language_spinner;
      Spinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languageSpinner == null) {
        break missingId;
      }

      id = R.id.rv_print_first;
      RecyclerView rvPrintFirst = ViewBindings.findChildViewById(rootView, id);
      if (rvPrintFirst == null) {
        break missingId;
      }

      id = R.id.rv_print_second;
      RecyclerView rvPrintSecond = ViewBindings.findChildViewById(rootView, id);
      if (rvPrintSecond == null) {
        break missingId;
      }

      // Looked up as a plain View because its children are bound by LayoutServerSettingsBinding on
      // the next line rather than here.
      id = R.id.serverSettings;
      View serverSettings = ViewBindings.findChildViewById(rootView, id);
      if (serverSettings == null) {
        break missingId;
      }
      // The nested binding, not the View found above, is what the constructor stores; this call
      // runs before the remaining IDs are checked, so it happens even when a later lookup fails.
      LayoutServerSettingsBinding binding_serverSettings = LayoutServerSettingsBinding.bind(serverSettings);

      id = R.id.spinner_mode;
      Spinner spinnerMode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMode == null) {
        break missingId;
      }

      id = R.id.switch_befaule;
      Switch switchBefaule = ViewBindings.findChildViewById(rootView, id);
      if (switchBefaule == null) {
        break missingId;
      }

      id = R.id.switch_jinhuojia;
      Switch switchJinhuojia = ViewBindings.findChildViewById(rootView, id);
      if (switchJinhuojia == null) {
        break missingId;
      }

      id = R.id.switch_point;
      Switch switchPoint = ViewBindings.findChildViewById(rootView, id);
      if (switchPoint == null) {
        break missingId;
      }

      id = R.id.switch_reming;
      Switch switchReming = ViewBindings.findChildViewById(rootView, id);
      if (switchReming == null) {
        break missingId;
      }

      id = R.id.switch_scan_mobile;
      Switch switchScanMobile = ViewBindings.findChildViewById(rootView, id);
      if (switchScanMobile == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. The cast assumes the layout root is a
      // LinearLayout; any other root type throws ClassCastException here, after every ID has
      // already been found.
      return new ActivitySettingBinding((LinearLayout) rootView, btActivate, btBack, btSave,
          deviceModelSpinner, etActivateCode, etAddress, etDensenID, etPort, etPrintLines,
          etPrintMarginTop, etShopName, etSn, etSnstatus, etUnit, etUnwindPaperLen,
          jinhuojiaBaifenbi, languageSpinner, rvPrintFirst, rvPrintSecond, binding_serverSettings,
          spinnerMode, switchBefaule, switchJinhuojia, switchPoint, switchReming, switchScanMobile,
          tvSetting, tvSn);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message names the
    // missing view rather than giving a bare number; the local variable reuses the block label's
    // name, which Java allows because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract: a layout that lacks
    // any required ID fails here at bind time, not later when a field is read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
