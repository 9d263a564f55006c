/*
 * Wraps the activity_sweep_desc layout in one object, with a ScrollView root and thirty child
 * views held in public final fields. Both inflate overloads build the view tree from the layout
 * and pass its root to bind. bind looks up every required child by id and either builds the
 * binding or throws, naming the first id it could not find. The constructor is private and is
 * called only from bind, so every instance has all of its views present. Callers then place
 * getRoot() on screen and work with the widgets through the fields.
 */
package com.galnotra.changepriceandprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.changepriceandprint.R;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot. Every field is
 * non-null once bind returns, because bind throws instead of constructing the object when a view
 * is missing.
 */
public final class ActivitySweepDescBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView barcodeInput;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final TextView codeInput;

  @NonNull
  public final Button danjujinhuojiaBtn;

  @NonNull
  public final EditText danjujinhuojiaTv;

  @NonNull
  public final TextView differenceText;

  @NonNull
  public final Button duihuoButton;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final LinearLayout haveLayout;

  @NonNull
  public final ImageButton ibQuery;

  /**
   * Declared as a plain View rather than a layout class, so only View methods are available on it
   * without a cast. The same holds for jinhuojiaLayout3.
   */
  @NonNull
  public final View jinhuojiaLayout1;

  @NonNull
  public final LinearLayout jinhuojiaLayout2;

  @NonNull
  public final View jinhuojiaLayout3;

  @NonNull
  public final LinearLayout jinhuojiaLayout4;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final TextView nameInput;

  @NonNull
  public final RelativeLayout noLayout;

  @NonNull
  public final TextView noTv;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView orderTotal;

  @NonNull
  public final TextView purchasePriceInput;

  @NonNull
  public final TextView quantityInput;

  @NonNull
  public final EditText receiveInput;

  @NonNull
  public final EditText retailPriceInput;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button saveRetailButton;

  @NonNull
  public final Spinner spinnerProducts;

  @NonNull
  public final EditText suggestedPriceInput;

  @NonNull
  public final Button syncButton;

  /**
   * Stores each argument unchanged. Many parameters share a type, such as TextView, EditText or
   * Button, so swapping two arguments in the call from bind would still compile but would attach
   * the wrong widget to a field.
   */
  private ActivitySweepDescBinding(@NonNull ScrollView rootView, @NonNull TextView barcodeInput,
      @NonNull Button btnPrint, @NonNull TextView codeInput, @NonNull Button danjujinhuojiaBtn,
      @NonNull EditText danjujinhuojiaTv, @NonNull TextView differenceText,
      @NonNull Button duihuoButton, @NonNull EditText etKey, @NonNull LinearLayout haveLayout,
      @NonNull ImageButton ibQuery, @NonNull View jinhuojiaLayout1,
      @NonNull LinearLayout jinhuojiaLayout2, @NonNull View jinhuojiaLayout3,
      @NonNull LinearLayout jinhuojiaLayout4, @NonNull ImageButton moreButton,
      @NonNull TextView nameInput, @NonNull RelativeLayout noLayout, @NonNull TextView noTv,
      @NonNull TextView orderNumber, @NonNull TextView orderStatus, @NonNull TextView orderTotal,
      @NonNull TextView purchasePriceInput, @NonNull TextView quantityInput,
      @NonNull EditText receiveInput, @NonNull EditText retailPriceInput,
      @NonNull Button saveButton, @NonNull Button saveRetailButton,
      @NonNull Spinner spinnerProducts, @NonNull EditText suggestedPriceInput,
      @NonNull Button syncButton) {
    this.rootView = rootView;
    this.barcodeInput = barcodeInput;
    this.btnPrint = btnPrint;
    this.codeInput = codeInput;
    this.danjujinhuojiaBtn = danjujinhuojiaBtn;
    this.danjujinhuojiaTv = danjujinhuojiaTv;
    this.differenceText = differenceText;
    this.duihuoButton = duihuoButton;
    this.etKey = etKey;
    this.haveLayout = haveLayout;
    this.ibQuery = ibQuery;
    this.jinhuojiaLayout1 = jinhuojiaLayout1;
    this.jinhuojiaLayout2 = jinhuojiaLayout2;
    this.jinhuojiaLayout3 = jinhuojiaLayout3;
    this.jinhuojiaLayout4 = jinhuojiaLayout4;
    this.moreButton = moreButton;
    this.nameInput = nameInput;
    this.noLayout = noLayout;
    this.noTv = noTv;
    this.orderNumber = orderNumber;
    this.orderStatus = orderStatus;
    this.orderTotal = orderTotal;
    this.purchasePriceInput = purchasePriceInput;
    this.quantityInput = quantityInput;
    this.receiveInput = receiveInput;
    this.retailPriceInput = retailPriceInput;
    this.saveButton = saveButton;
    this.saveRetailButton = saveRetailButton;
    this.spinnerProducts = spinnerProducts;
    this.suggestedPriceInput = suggestedPriceInput;
    this.syncButton = syncButton;
  }

  /**
   * Returns the ScrollView at the top of the inflated tree. This is the view to pass to
   * setContentView or to add to a container.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters from the XML
   * are not resolved against any container. The caller has to put getRoot() into a window or
   * parent itself.
   */
  @NonNull
  public static ActivitySweepDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws a NullPointerException.
   */
  @NonNull
  public static ActivitySweepDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking the inflater not to attach lets it create layout parameters
    // suited to that parent, while adding the view stays a separate, explicit step.
    View root = inflater.inflate(R.layout.activity_sweep_desc, parent, false);
    // When true, the root is added to parent before bind runs, so the returned binding's views are
    // already part of the parent's hierarchy.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all thirty ids and whose own class is ScrollView. The
   * lookups run in field order, each searching beneath rootView. For example, if barcode_input,
   * btn_print and code_input are found but danjujinhuojia_btn is absent, the block is left with id
   * equal to R.id.danjujinhuojia_btn, no later ids are checked, and the exception names that id.
   */
  @NonNull
  public static ActivitySweepDescBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any failed lookup jumps past the return to the shared error code after this block. Reaching
    // the return means every lookup succeeded.
    missingId: {
      // id is reassigned before each lookup so that, after a break, it holds exactly the id of the
      // view that was not found.
      id = R.id.barcode_input;
      TextView barcodeInput = ViewBindings.findChildViewById(rootView, id);
      if (barcodeInput == null) {
        break missingId;
      }

      id = R.id.btn_print;
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.code_input;
      TextView codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.danjujinhuojia_btn;
      Button danjujinhuojiaBtn = ViewBindings.findChildViewById(rootView, id);
      if (danjujinhuojiaBtn == null) {
        break missingId;
      }

      id = R.id.danjujinhuojia_tv;
      EditText danjujinhuojiaTv = ViewBindings.findChildViewById(rootView, id);
      if (danjujinhuojiaTv == null) {
        break missingId;
      }

      id = R.id.difference_text;
      TextView differenceText = ViewBindings.findChildViewById(rootView, id);
      if (differenceText == null) {
        break missingId;
      }

      id = R.id.duihuo_button;
      Button duihuoButton = ViewBindings.findChildViewById(rootView, id);
      if (duihuoButton == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.have_layout;
      LinearLayout haveLayout = ViewBindings.findChildViewById(rootView, id);
      if (haveLayout == null) {
        break missingId;
      }

      id = R.id.ib_query;
      ImageButton ibQuery = ViewBindings.findChildViewById(rootView, id);
      if (ibQuery == null) {
        break missingId;
      }

      id = R.id.jinhuojia_layout1;
      View jinhuojiaLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (jinhuojiaLayout1 == null) {
        break missingId;
      }

      id = R.id.jinhuojia_layout2;
      LinearLayout jinhuojiaLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (jinhuojiaLayout2 == null) {
        break missingId;
      }

      id = R.id.jinhuojia_layout3;
      View jinhuojiaLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (jinhuojiaLayout3 == null) {
        break missingId;
      }

      id = R.id.jinhuojia_layout4;
      LinearLayout jinhuojiaLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (jinhuojiaLayout4 == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.name_input;
      TextView nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.no_layout;
      RelativeLayout noLayout = ViewBindings.findChildViewById(rootView, id);
      if (noLayout == null) {
        break missingId;
      }

      id = R.id.no_tv;
      TextView noTv = ViewBindings.findChildViewById(rootView, id);
      if (noTv == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.order_total;
      TextView orderTotal = ViewBindings.findChildViewById(rootView, id);
      if (orderTotal == null) {
        break missingId;
      }

      id = R.id.purchase_price_input;
      TextView purchasePriceInput = ViewBindings.findChildViewById(rootView, id);
      if (purchasePriceInput == null) {
        break missingId;
      }

      id = R.id.quantity_input;
      TextView quantityInput = ViewBindings.findChildViewById(rootView, id);
      if (quantityInput == null) {
        break missingId;
      }

      id = R.id.receive_input;
      EditText receiveInput = ViewBindings.findChildViewById(rootView, id);
      if (receiveInput == null) {
        break missingId;
      }

      id = R.id.retail_price_input;
      EditText retailPriceInput = ViewBindings.findChildViewById(rootView, id);
      if (retailPriceInput == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.save_retail_button;
      Button saveRetailButton = ViewBindings.findChildViewById(rootView, id);
      if (saveRetailButton == null) {
        break missingId;
      }

      id = R.id.spinner_products;
      Spinner spinnerProducts = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProducts == null) {
        break missingId;
      }

      id = R.id.suggested_price_input;
      EditText suggestedPriceInput = ViewBindings.findChildViewById(rootView, id);
      if (suggestedPriceInput == null) {
        break missingId;
      }

      id = R.id.sync_button;
      Button syncButton = ViewBindings.findChildViewById(rootView, id);
      if (syncButton == null) {
        break missingId;
      }

      // Casts rootView to ScrollView. A root of any other class throws ClassCastException here,
      // even though all children were found.
      return new ActivitySweepDescBinding((ScrollView) rootView, barcodeInput, btnPrint, codeInput,
          danjujinhuojiaBtn, danjujinhuojiaTv, differenceText, duihuoButton, etKey, haveLayout,
          ibQuery, jinhuojiaLayout1, jinhuojiaLayout2, jinhuojiaLayout3, jinhuojiaLayout4,
          moreButton, nameInput, noLayout, noTv, orderNumber, orderStatus, orderTotal,
          purchasePriceInput, quantityInput, receiveInput, retailPriceInput, saveButton,
          saveRetailButton, spinnerProducts, suggestedPriceInput, syncButton);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message identifies
    // the missing view by its layout name rather than by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here as a NullPointerException stops a layout mismatch at bind time, instead of
    // later when code first touches a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
