/*
 * Binds the views of the activity_print layout to typed fields, so callers do not need repeated
 * lookups. A caller either inflates the layout through one of the two inflate methods, which both
 * end in bind, or passes an already inflated root to bind. bind looks up twenty-four child views
 * by resource id. It stops and throws at the first id it cannot find; otherwise it passes every
 * view to the private constructor. The result holds only final references, so it reflects the view
 * tree as it was at bind time, and getRoot returns the same LinearLayout on every call.
 */
package com.galnotra.changepriceandprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.changepriceandprint.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from bind, because the constructor is private.
 */
public final class ActivityPrintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioButton rbarro1;

  @NonNull
  public final RadioButton rbarro2;

  @NonNull
  public final RadioButton rbarro3;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final RadioGroup rgButton;

  @NonNull
  public final TextView tvArticuloid;

  @NonNull
  public final TextView tvClaseid;

  @NonNull
  public final TextView tvCodigobarra;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvKucun;

  @NonNull
  public final TextView tvNombrecn;

  @NonNull
  public final TextView tvNombrees;

  @NonNull
  public final TextView tvPreciocoste;

  @NonNull
  public final TextView tvPreciodetalle;

  @NonNull
  public final TextView tvPreciomayor;

  @NonNull
  public final TextView tvProveedorid;

  @NonNull
  public final TextView tvQuery;

  @NonNull
  public final TextView tvTax;

  private ActivityPrintBinding(@NonNull LinearLayout rootView, @NonNull CardView cv,
      @NonNull EditText etKey, @NonNull ImageView ivSetting, @NonNull RadioButton rb1,
      @NonNull RadioButton rb2, @NonNull RadioButton rb3, @NonNull RadioButton rbarro1,
      @NonNull RadioButton rbarro2, @NonNull RadioButton rbarro3, @NonNull RadioGroup rg,
      @NonNull RadioGroup rgButton, @NonNull TextView tvArticuloid, @NonNull TextView tvClaseid,
      @NonNull TextView tvCodigobarra, @NonNull TextView tvDiscount, @NonNull TextView tvKucun,
      @NonNull TextView tvNombrecn, @NonNull TextView tvNombrees, @NonNull TextView tvPreciocoste,
      @NonNull TextView tvPreciodetalle, @NonNull TextView tvPreciomayor,
      @NonNull TextView tvProveedorid, @NonNull TextView tvQuery, @NonNull TextView tvTax) {
    this.rootView = rootView;
    this.cv = cv;
    this.etKey = etKey;
    this.ivSetting = ivSetting;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rbarro1 = rbarro1;
    this.rbarro2 = rbarro2;
    this.rbarro3 = rbarro3;
    this.rg = rg;
    this.rgButton = rgButton;
    this.tvArticuloid = tvArticuloid;
    this.tvClaseid = tvClaseid;
    this.tvCodigobarra = tvCodigobarra;
    this.tvDiscount = tvDiscount;
    this.tvKucun = tvKucun;
    this.tvNombrecn = tvNombrecn;
    this.tvNombrees = tvNombrees;
    this.tvPreciocoste = tvPreciocoste;
    this.tvPreciodetalle = tvPreciodetalle;
    this.tvPreciomayor = tvPreciomayor;
    this.tvProveedorid = tvProveedorid;
    this.tvQuery = tvQuery;
    this.tvTax = tvTax;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is not
    // attached; the caller must place it, for example with setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so inflate returns the layout's own root rather
    // than the parent, which is the view bind needs. The parent is still passed so the root gets
    // layout params that suit it.
    View root = inflater.inflate(R.layout.activity_print, parent, false);
    if (attachToParent) {
      // Attaching by hand means parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was not found.
    int id;
    // Every break inside this labeled block skips the constructor call and falls through to the
    // throw below. The lookups run in field order, so when several views are missing only the
    // first is reported, counting from cv.
    missingId: {
      id = R.id.cv;
      // findChildViewById returns null when no view with this id exists under the root. That null
      // is the only failure checked here.
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.rb_1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb_2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb_3;
      RadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rbarro1;
      RadioButton rbarro1 = ViewBindings.findChildViewById(rootView, id);
      if (rbarro1 == null) {
        break missingId;
      }

      id = R.id.rbarro2;
      RadioButton rbarro2 = ViewBindings.findChildViewById(rootView, id);
      if (rbarro2 == null) {
        break missingId;
      }

      id = R.id.rbarro3;
      RadioButton rbarro3 = ViewBindings.findChildViewById(rootView, id);
      if (rbarro3 == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.rg_button;
      RadioGroup rgButton = ViewBindings.findChildViewById(rootView, id);
      if (rgButton == null) {
        break missingId;
      }

      id = R.id.tv_articuloid;
      TextView tvArticuloid = ViewBindings.findChildViewById(rootView, id);
      if (tvArticuloid == null) {
        break missingId;
      }

      id = R.id.tv_claseid;
      TextView tvClaseid = ViewBindings.findChildViewById(rootView, id);
      if (tvClaseid == null) {
        break missingId;
      }

      id = R.id.tv_codigobarra;
      TextView tvCodigobarra = ViewBindings.findChildViewById(rootView, id);
      if (tvCodigobarra == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_kucun;
      TextView tvKucun = ViewBindings.findChildViewById(rootView, id);
      if (tvKucun == null) {
        break missingId;
      }

      id = R.id.tv_nombrecn;
      TextView tvNombrecn = ViewBindings.findChildViewById(rootView, id);
      if (tvNombrecn == null) {
        break missingId;
      }

      id = R.id.tv_nombrees;
      TextView tvNombrees = ViewBindings.findChildViewById(rootView, id);
      if (tvNombrees == null) {
        break missingId;
      }

      id = R.id.tv_preciocoste;
      TextView tvPreciocoste = ViewBindings.findChildViewById(rootView, id);
      if (tvPreciocoste == null) {
        break missingId;
      }

      id = R.id.tv_preciodetalle;
      TextView tvPreciodetalle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreciodetalle == null) {
        break missingId;
      }

      id = R.id.tv_preciomayor;
      TextView tvPreciomayor = ViewBindings.findChildViewById(rootView, id);
      if (tvPreciomayor == null) {
        break missingId;
      }

      id = R.id.tv_proveedorid;
      TextView tvProveedorid = ViewBindings.findChildViewById(rootView, id);
      if (tvProveedorid == null) {
        break missingId;
      }

      id = R.id.tv_query;
      TextView tvQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvQuery == null) {
        break missingId;
      }

      id = R.id.tv_tax;
      TextView tvTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTax == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout, such as the root of this layout. Any
      // other root type throws ClassCastException here, even though every lookup succeeded.
      return new ActivityPrintBinding((LinearLayout) rootView, cv, etKey, ivSetting, rb1, rb2, rb3,
          rbarro1, rbarro2, rbarro3, rg, rgButton, tvArticuloid, tvClaseid, tvCodigobarra,
          tvDiscount, tvKucun, tvNombrecn, tvNombrees, tvPreciocoste, tvPreciodetalle,
          tvPreciomayor, tvProveedorid, tvQuery, tvTax);
    }
    // Reached only through a break. getResourceName turns the saved id into its full resource
    // name, so a missing et_key gives a message ending in id/et_key. getResourceName throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
