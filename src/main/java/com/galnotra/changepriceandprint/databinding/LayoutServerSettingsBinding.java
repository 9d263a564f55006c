/*
 * Wraps the view tree of R.layout.layout_server_settings and exposes its LinearLayout root and
 * seventeen required children: four EditText fields, five LinearLayout containers, two Spinners, a
 * Switch, a Button and four TextViews. inflate builds the tree and passes it to bind, and bind can
 * also be applied to a tree created elsewhere. bind looks the ids up in a fixed order and builds
 * the instance only when every one is found; otherwise it throws an exception naming the first
 * missing id. All fields are final and set once in the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.changepriceandprint.R;

public final class LayoutServerSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUdpDiscover;

  @NonNull
  public final EditText etAddress1;

  /**
   * Typed LinearLayout, unlike etAddress1. The same holds for etAddress1Lyot1, etAddress2Lyot and
   * etNetLyot.
   */
  @NonNull
  public final LinearLayout etAddress1Lyot;

  @NonNull
  public final LinearLayout etAddress1Lyot1;

  @NonNull
  public final EditText etAddress2;

  @NonNull
  public final LinearLayout etAddress2Lyot;

  @NonNull
  public final LinearLayout etNetLyot;

  @NonNull
  public final EditText etNetid;

  @NonNull
  public final EditText etPort;

  @NonNull
  public final LinearLayout localModeLayout;

  @NonNull
  public final Spinner spLocalMode;

  @NonNull
  public final Spinner spNettype;

  @NonNull
  public final Switch switchNetpoint;

  @NonNull
  public final TextView tvAutoIpHint;

  @NonNull
  public final TextView tvClientid;

  @NonNull
  public final TextView tvLocalAddressLabel;

  @NonNull
  public final TextView tvVpnstatus;

  /**
   * Takes every view already resolved by bind. Because the constructor is private, instances come
   * only from bind, so no field can be null.
   */
  private LayoutServerSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnUdpDiscover, @NonNull EditText etAddress1,
      @NonNull LinearLayout etAddress1Lyot, @NonNull LinearLayout etAddress1Lyot1,
      @NonNull EditText etAddress2, @NonNull LinearLayout etAddress2Lyot,
      @NonNull LinearLayout etNetLyot, @NonNull EditText etNetid, @NonNull EditText etPort,
      @NonNull LinearLayout localModeLayout, @NonNull Spinner spLocalMode,
      @NonNull Spinner spNettype, @NonNull Switch switchNetpoint, @NonNull TextView tvAutoIpHint,
      @NonNull TextView tvClientid, @NonNull TextView tvLocalAddressLabel,
      @NonNull TextView tvVpnstatus) {
    this.rootView = rootView;
    this.btnUdpDiscover = btnUdpDiscover;
    this.etAddress1 = etAddress1;
    this.etAddress1Lyot = etAddress1Lyot;
    this.etAddress1Lyot1 = etAddress1Lyot1;
    this.etAddress2 = etAddress2;
    this.etAddress2Lyot = etAddress2Lyot;
    this.etNetLyot = etNetLyot;
    this.etNetid = etNetid;
    this.etPort = etPort;
    this.localModeLayout = localModeLayout;
    this.spLocalMode = spLocalMode;
    this.spNettype = spNettype;
    this.switchNetpoint = switchNetpoint;
    this.tvAutoIpHint = tvAutoIpHint;
    this.tvClientid = tvClientid;
    this.tvLocalAddressLabel = tvLocalAddressLabel;
    this.tvVpnstatus = tvVpnstatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is detached and has no layout params from a
   * container.
   */
  @NonNull
  public static LayoutServerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. When attachToParent is true the root is added with addView, which
   * requires a non-null parent, and in either case bind checks the tree before returning.
   */
  @NonNull
  public static LayoutServerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_server_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds views with these seventeen ids. A view of the wrong type
   * under one of those ids throws ClassCastException at its assignment instead of being reported
   * as missing.
   */
  @NonNull
  public static LayoutServerSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is set to the id being searched, so a break leaves id on the first
    // missing view. For example, if btn_udp_discover, et_address1 and et_address1_lyot are found
    // but et_address1_lyot1 is not, that id is reported and the remaining thirteen are never
    // searched.
    missingId: {
      id = R.id.btn_udp_discover;
      Button btnUdpDiscover = ViewBindings.findChildViewById(rootView, id);
      if (btnUdpDiscover == null) {
        break missingId;
      }

      id = R.id.et_address1;
      EditText etAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (etAddress1 == null) {
        break missingId;
      }

      id = R.id.et_address1_lyot;
      LinearLayout etAddress1Lyot = ViewBindings.findChildViewById(rootView, id);
      if (etAddress1Lyot == null) {
        break missingId;
      }

      id = R.id.et_address1_lyot1;
      LinearLayout etAddress1Lyot1 = ViewBindings.findChildViewById(rootView, id);
      if (etAddress1Lyot1 == null) {
        break missingId;
      }

      id = R.id.et_address2;
      EditText etAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (etAddress2 == null) {
        break missingId;
      }

      id = R.id.et_address2_lyot;
      LinearLayout etAddress2Lyot = ViewBindings.findChildViewById(rootView, id);
      if (etAddress2Lyot == null) {
        break missingId;
      }

      id = R.id.et_net_lyot;
      LinearLayout etNetLyot = ViewBindings.findChildViewById(rootView, id);
      if (etNetLyot == null) {
        break missingId;
      }

      id = R.id.et_netid;
      EditText etNetid = ViewBindings.findChildViewById(rootView, id);
      if (etNetid == null) {
        break missingId;
      }

      id = R.id.et_port;
      EditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.local_mode_layout;
      LinearLayout localModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (localModeLayout == null) {
        break missingId;
      }

      id = R.id.sp_local_mode;
      Spinner spLocalMode = ViewBindings.findChildViewById(rootView, id);
      if (spLocalMode == null) {
        break missingId;
      }

      id = R.id.sp_nettype;
      Spinner spNettype = ViewBindings.findChildViewById(rootView, id);
      if (spNettype == null) {
        break missingId;
      }

      id = R.id.switch_netpoint;
      Switch switchNetpoint = ViewBindings.findChildViewById(rootView, id);
      if (switchNetpoint == null) {
        break missingId;
      }

      id = R.id.tv_auto_ip_hint;
      TextView tvAutoIpHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoIpHint == null) {
        break missingId;
      }

      id = R.id.tv_clientid;
      TextView tvClientid = ViewBindings.findChildViewById(rootView, id);
      if (tvClientid == null) {
        break missingId;
      }

      id = R.id.tv_local_address_label;
      TextView tvLocalAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalAddressLabel == null) {
        break missingId;
      }

      id = R.id.tv_vpnstatus;
      TextView tvVpnstatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnstatus == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. rootView must itself be a LinearLayout,
      // or this cast throws ClassCastException.
      return new LayoutServerSettingsBinding((LinearLayout) rootView, btnUdpDiscover, etAddress1,
          etAddress1Lyot, etAddress1Lyot1, etAddress2, etAddress2Lyot, etNetLyot, etNetid, etPort,
          localModeLayout, spLocalMode, spNettype, switchNetpoint, tvAutoIpHint, tvClientid,
          tvLocalAddressLabel, tvVpnstatus);
    }
    // Converts the failing numeric id to its resource name, so the message shows a readable name
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
