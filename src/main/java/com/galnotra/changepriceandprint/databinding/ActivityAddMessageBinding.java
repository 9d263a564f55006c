/*
 * Holds typed references to the views of the activity_add_message layout, whose root is a
 * FrameLayout. inflate builds the view tree from R.layout.activity_add_message and passes its root
 * to bind. bind looks up every required child id in a fixed order. It then either calls the
 * private constructor with all of them or throws a NullPointerException naming the first id it
 * could not find. A caller keeps the returned object, installs getRoot() as its content, and reads
 * or fills the form through the public final fields, which never change after construction.
 */
package com.galnotra.changepriceandprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnotra.changepriceandprint.R;

public final class ActivityAddMessageBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot(); bind casts the view it
   * receives to FrameLayout to fill it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * No listener is set anywhere in this class, so click handling for this and the other buttons is
   * left to the caller.
   */
  @NonNull
  public final FloatingActionButton btCreate;

  @NonNull
  public final Button btPhoto;

  @NonNull
  public final CardView cv;

  @NonNull
  public final EditText etDiscount;

  @NonNull
  public final EditText etKucun;

  @NonNull
  public final EditText etTax;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout llPicLeft;

  @NonNull
  public final EditText tvArticuloid;

  /**
   * Despite its tv prefix this is a Spinner, as is tvProveedorid; this class gives them no adapter
   * or selection.
   */
  @NonNull
  public final Spinner tvClaseid;

  @NonNull
  public final EditText tvCodigobarra;

  @NonNull
  public final EditText tvNombrecn;

  @NonNull
  public final EditText tvNombrees;

  @NonNull
  public final TextView tvPic;

  @NonNull
  public final EditText tvPreciocoste;

  @NonNull
  public final EditText tvPreciodetalle;

  @NonNull
  public final EditText tvPreciomayor;

  @NonNull
  public final Spinner tvProveedorid;

  /**
   * tvUnit1 through tvUnit3 are typed as TextView rather than EditText, so callers get no
   * EditText-specific methods on them.
   */
  @NonNull
  public final TextView tvUnit1;

  @NonNull
  public final TextView tvUnit2;

  @NonNull
  public final TextView tvUnit3;

  /**
   * Reached only from bind, after every lookup has succeeded, so each field is assigned a non-null
   * view exactly once.
   */
  private ActivityAddMessageBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton btCreate, @NonNull Button btPhoto, @NonNull CardView cv,
      @NonNull EditText etDiscount, @NonNull EditText etKucun, @NonNull EditText etTax,
      @NonNull ImageView ivPic, @NonNull LinearLayout llPicLeft, @NonNull EditText tvArticuloid,
      @NonNull Spinner tvClaseid, @NonNull EditText tvCodigobarra, @NonNull EditText tvNombrecn,
      @NonNull EditText tvNombrees, @NonNull TextView tvPic, @NonNull EditText tvPreciocoste,
      @NonNull EditText tvPreciodetalle, @NonNull EditText tvPreciomayor,
      @NonNull Spinner tvProveedorid, @NonNull TextView tvUnit1, @NonNull TextView tvUnit2,
      @NonNull TextView tvUnit3) {
    this.rootView = rootView;
    this.btCreate = btCreate;
    this.btPhoto = btPhoto;
    this.cv = cv;
    this.etDiscount = etDiscount;
    this.etKucun = etKucun;
    this.etTax = etTax;
    this.ivPic = ivPic;
    this.llPicLeft = llPicLeft;
    this.tvArticuloid = tvArticuloid;
    this.tvClaseid = tvClaseid;
    this.tvCodigobarra = tvCodigobarra;
    this.tvNombrecn = tvNombrecn;
    this.tvNombrees = tvNombrees;
    this.tvPic = tvPic;
    this.tvPreciocoste = tvPreciocoste;
    this.tvPreciodetalle = tvPreciodetalle;
    this.tvPreciomayor = tvPreciomayor;
    this.tvProveedorid = tvProveedorid;
    this.tvUnit1 = tvUnit1;
    this.tvUnit2 = tvUnit2;
    this.tvUnit3 = tvUnit3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root stands alone until the caller
   * places it.
   */
  @NonNull
  public static ActivityAddMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Expects a non-null parent whenever attachToParent is true, because the root is then added to
   * it.
   */
  @NonNull
  public static ActivityAddMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs as its starting view; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_add_message, parent, false);
    // Attaching after inflation gives the same placement as attachToRoot true while root keeps
    // pointing at the layout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all 21 child views of rootView. A found view of the wrong type fails at its
   * assignment with a ClassCastException, while an absent one ends the search.
   */
  @NonNull
  public static ActivityAddMessageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // The labeled block replaces nested ifs: any failed lookup breaks out to the error path below,
    // while full success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the error names the
      // earliest one; with bt_create present and bt_photo missing, the message names bt_photo.
      id = R.id.bt_create;
      FloatingActionButton btCreate = ViewBindings.findChildViewById(rootView, id);
      if (btCreate == null) {
        break missingId;
      }

      id = R.id.bt_photo;
      Button btPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btPhoto == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.et_discount;
      EditText etDiscount = ViewBindings.findChildViewById(rootView, id);
      if (etDiscount == null) {
        break missingId;
      }

      id = R.id.et_kucun;
      EditText etKucun = ViewBindings.findChildViewById(rootView, id);
      if (etKucun == null) {
        break missingId;
      }

      id = R.id.et_tax;
      EditText etTax = ViewBindings.findChildViewById(rootView, id);
      if (etTax == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ll_pic_left;
      LinearLayout llPicLeft = ViewBindings.findChildViewById(rootView, id);
      if (llPicLeft == null) {
        break missingId;
      }

      id = R.id.tv_articuloid;
      EditText tvArticuloid = ViewBindings.findChildViewById(rootView, id);
      if (tvArticuloid == null) {
        break missingId;
      }

      id = R.id.tv_claseid;
      Spinner tvClaseid = ViewBindings.findChildViewById(rootView, id);
      if (tvClaseid == null) {
        break missingId;
      }

      id = R.id.tv_codigobarra;
      EditText tvCodigobarra = ViewBindings.findChildViewById(rootView, id);
      if (tvCodigobarra == null) {
        break missingId;
      }

      id = R.id.tv_nombrecn;
      EditText tvNombrecn = ViewBindings.findChildViewById(rootView, id);
      if (tvNombrecn == null) {
        break missingId;
      }

      id = R.id.tv_nombrees;
      EditText tvNombrees = ViewBindings.findChildViewById(rootView, id);
      if (tvNombrees == null) {
        break missingId;
      }

      id = R.id.tv_pic;
      TextView tvPic = ViewBindings.findChildViewById(rootView, id);
      if (tvPic == null) {
        break missingId;
      }

      id = R.id.tv_preciocoste;
      EditText tvPreciocoste = ViewBindings.findChildViewById(rootView, id);
      if (tvPreciocoste == null) {
        break missingId;
      }

      id = R.id.tv_preciodetalle;
      EditText tvPreciodetalle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreciodetalle == null) {
        break missingId;
      }

      id = R.id.tv_preciomayor;
      EditText tvPreciomayor = ViewBindings.findChildViewById(rootView, id);
      if (tvPreciomayor == null) {
        break missingId;
      }

      id = R.id.tv_proveedorid;
      Spinner tvProveedorid = ViewBindings.findChildViewById(rootView, id);
      if (tvProveedorid == null) {
        break missingId;
      }

      id = R.id.tv_unit1;
      TextView tvUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit1 == null) {
        break missingId;
      }

      id = R.id.tv_unit2;
      TextView tvUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit2 == null) {
        break missingId;
      }

      id = R.id.tv_unit3;
      TextView tvUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit3 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type raises
      // ClassCastException here.
      return new ActivityAddMessageBinding((FrameLayout) rootView, btCreate, btPhoto, cv,
          etDiscount, etKucun, etTax, ivPic, llPicLeft, tvArticuloid, tvClaseid, tvCodigobarra,
          tvNombrecn, tvNombrees, tvPic, tvPreciocoste, tvPreciodetalle, tvPreciomayor,
          tvProveedorid, tvUnit1, tvUnit2, tvUnit3);
    }
    // getResourceName yields the full package:type/entry form, e.g.
    // com.galnotra.changepriceandprint:id/tv_unit3 when tv_unit3 was the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
