/*
 * Binds the activity_main layout to typed view references. inflate builds the view tree from the
 * layout resource, and bind looks up each required child by id. Only when every child is found
 * does bind pass them all to the private constructor, whose fields then give direct access without
 * further lookups. getRoot returns the outer view that bind cast to LinearLayout. A single missing
 * child makes bind throw a NullPointerException naming that id's resource name, so a caller gets
 * either a complete binding or none at all.
 */
package com.galnotra.changepriceandprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Every field is final and set once in the constructor, so a binding keeps pointing at the same
 * view instances for its whole lifetime; the views themselves stay mutable.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it is given to LinearLayout, so a root of any
   * other type fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is filled by bind from the id with the matching snake_case name, for example
   * btClear from R.id.bt_clear and tvPreciodetalle from R.id.tv_preciodetalle.
   */
  @NonNull
  public final Button btClear;

  @NonNull
  public final Button btCreate;

  @NonNull
  public final Button btPrint;

  @NonNull
  public final Button btnSaveCategory;

  @NonNull
  public final CardView cv;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final ImageView ivBluetoothPrint;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout jinhuojiaLayout;

  @NonNull
  public final LinearLayout layoutCategory;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TextView tvArticuloid;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvClaseid;

  @NonNull
  public final TextView tvCodigobarra;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvKucun;

  @NonNull
  public final TextView tvNetid;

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
  public final TextView tvSupplier;

  @NonNull
  public final TextView tvTax;

  @NonNull
  public final TextView tvTitle;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button btClear,
      @NonNull Button btCreate, @NonNull Button btPrint, @NonNull Button btnSaveCategory,
      @NonNull CardView cv, @NonNull EditText etKey, @NonNull ImageView ivBluetoothPrint,
      @NonNull ImageView ivSetting, @NonNull ImageView ivStatus,
      @NonNull LinearLayout jinhuojiaLayout, @NonNull LinearLayout layoutCategory,
      @NonNull RadioButton rb1, @NonNull RadioButton rb2, @NonNull RadioButton rb3,
      @NonNull RadioGroup rg, @NonNull TextView tvArticuloid, @NonNull TextView tvCategory,
      @NonNull TextView tvClaseid, @NonNull TextView tvCodigobarra, @NonNull TextView tvDiscount,
      @NonNull TextView tvKucun, @NonNull TextView tvNetid, @NonNull TextView tvNombrecn,
      @NonNull TextView tvNombrees, @NonNull TextView tvPreciocoste,
      @NonNull TextView tvPreciodetalle, @NonNull TextView tvPreciomayor,
      @NonNull TextView tvProveedorid, @NonNull TextView tvQuery, @NonNull TextView tvSupplier,
      @NonNull TextView tvTax, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btClear = btClear;
    this.btCreate = btCreate;
    this.btPrint = btPrint;
    this.btnSaveCategory = btnSaveCategory;
    this.cv = cv;
    this.etKey = etKey;
    this.ivBluetoothPrint = ivBluetoothPrint;
    this.ivSetting = ivSetting;
    this.ivStatus = ivStatus;
    this.jinhuojiaLayout = jinhuojiaLayout;
    this.layoutCategory = layoutCategory;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rg = rg;
    this.tvArticuloid = tvArticuloid;
    this.tvCategory = tvCategory;
    this.tvClaseid = tvClaseid;
    this.tvCodigobarra = tvCodigobarra;
    this.tvDiscount = tvDiscount;
    this.tvKucun = tvKucun;
    this.tvNetid = tvNetid;
    this.tvNombrecn = tvNombrecn;
    this.tvNombrees = tvNombrees;
    this.tvPreciocoste = tvPreciocoste;
    this.tvPreciodetalle = tvPreciodetalle;
    this.tvPreciomayor = tvPreciomayor;
    this.tvProveedorid = tvProveedorid;
    this.tvQuery = tvQuery;
    this.tvSupplier = tvSupplier;
    this.tvTax = tvTax;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot resolve the layout_ attributes of the XML root, so they
   * are dropped; use the three-argument form to keep them.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root rather than
    // the parent. The parent, when given, still supplies LayoutParams, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true requires a non-null parent; with null, addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root passes through the same lookups as a caller-supplied view, so an inflated layout
    // lacking a required id fails here.
    return bind(root);
  }

  /**
   * Can also wrap a view tree that was inflated elsewhere, provided it was built from this layout
   * or one with the same ids and view types.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // The labeled block gives one shared error path. Any failed lookup breaks out to the code
    // after the block, and the only normal way past the block is the return at its end.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so only one id is reported. For
      // example, if both bt_clear and tv_tax are absent, the message names bt_clear.
      id = R.id.bt_clear;
      // findChildViewById searches the views below rootView and returns null when none has the id.
      // Its generic result is cast to Button at this assignment, so a view of an unrelated type
      // under this id throws ClassCastException instead of reaching the missing-view path.
      Button btClear = ViewBindings.findChildViewById(rootView, id);
      if (btClear == null) {
        break missingId;
      }

      id = R.id.bt_create;
      Button btCreate = ViewBindings.findChildViewById(rootView, id);
      if (btCreate == null) {
        break missingId;
      }

      id = R.id.bt_print;
      Button btPrint = ViewBindings.findChildViewById(rootView, id);
      if (btPrint == null) {
        break missingId;
      }

      id = R.id.btn_save_category;
      Button btnSaveCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveCategory == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.iv_bluetooth_print;
      ImageView ivBluetoothPrint = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetoothPrint == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.jinhuojia_layout;
      LinearLayout jinhuojiaLayout = ViewBindings.findChildViewById(rootView, id);
      if (jinhuojiaLayout == null) {
        break missingId;
      }

      id = R.id.layout_category;
      LinearLayout layoutCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategory == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb3;
      RadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      // The radio buttons and the group are looked up independently; the lookups do not check
      // which one contains the others.
      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.tv_articuloid;
      TextView tvArticuloid = ViewBindings.findChildViewById(rootView, id);
      if (tvArticuloid == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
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

      id = R.id.tv_netid;
      TextView tvNetid = ViewBindings.findChildViewById(rootView, id);
      if (tvNetid == null) {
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

      id = R.id.tv_supplier;
      TextView tvSupplier = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplier == null) {
        break missingId;
      }

      id = R.id.tv_tax;
      TextView tvTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTax == null) {
        break missingId;
      }

      // The last required lookup; reaching the next statement means all of the child views above
      // were found.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every local here is non-null. The root cast happens only at this point, after all child
      // lookups have succeeded.
      return new ActivityMainBinding((LinearLayout) rootView, btClear, btCreate, btPrint,
          btnSaveCategory, cv, etKey, ivBluetoothPrint, ivSetting, ivStatus, jinhuojiaLayout,
          layoutCategory, rb1, rb2, rb3, rg, tvArticuloid, tvCategory, tvClaseid, tvCodigobarra,
          tvDiscount, tvKucun, tvNetid, tvNombrecn, tvNombrees, tvPreciocoste, tvPreciodetalle,
          tvPreciomayor, tvProveedorid, tvQuery, tvSupplier, tvTax, tvTitle);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName gives
    // the full package:type/entry name, such as com.galnotra.changepriceandprint:id/bt_clear,
    // which is more readable than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown at once rather than returning a binding with null fields,
    // so callers never see a partially bound result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
