/*
 * Connects the activity_order_detail layout to typed references for its widgets, including the
 * custom ExpandableRecyclerView. inflate creates the tree and hands its root to bind. bind looks
 * up six child ids in a fixed order and builds the immutable binding only when all of them are
 * present; otherwise it throws with the first missing id.
 */
package com.galnotra.changepriceandprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.changepriceandprint.R;
import com.galnotra.changepriceandprint.views.ExpandableRecyclerView;

public final class ActivityOrderDetailBinding implements ViewBinding {
  /**
   * The layout's top element must be a FrameLayout, because bind casts rootView to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView prinGys;

  @NonNull
  public final TextView prinLinea;

  @NonNull
  public final TextView prinNo;

  @NonNull
  public final TextView prinShijian;

  @NonNull
  public final LinearLayout printLayout;

  /**
   * Uses the custom ExpandableRecyclerView type, so the layout must declare that class for this id
   * or the lookup fails with a cast error.
   */
  @NonNull
  public final ExpandableRecyclerView recyclerView2;

  private ActivityOrderDetailBinding(@NonNull FrameLayout rootView, @NonNull TextView prinGys,
      @NonNull TextView prinLinea, @NonNull TextView prinNo, @NonNull TextView prinShijian,
      @NonNull LinearLayout printLayout, @NonNull ExpandableRecyclerView recyclerView2) {
    this.rootView = rootView;
    this.prinGys = prinGys;
    this.prinLinea = prinLinea;
    this.prinNo = prinNo;
    this.prinShijian = prinShijian;
    this.printLayout = printLayout;
    this.recyclerView2 = recyclerView2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and then calls addView itself. root is therefore
    // the inflated layout, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each failed lookup jumps past the return with id still holding the failing resource id,
    // which the throw below reports.
    missingId: {
      id = R.id.prin_gys;
      TextView prinGys = ViewBindings.findChildViewById(rootView, id);
      if (prinGys == null) {
        break missingId;
      }

      id = R.id.prin_linea;
      TextView prinLinea = ViewBindings.findChildViewById(rootView, id);
      if (prinLinea == null) {
        break missingId;
      }

      id = R.id.prin_no;
      TextView prinNo = ViewBindings.findChildViewById(rootView, id);
      if (prinNo == null) {
        break missingId;
      }

      id = R.id.prin_shijian;
      TextView prinShijian = ViewBindings.findChildViewById(rootView, id);
      if (prinShijian == null) {
        break missingId;
      }

      id = R.id.print_layout;
      LinearLayout printLayout = ViewBindings.findChildViewById(rootView, id);
      if (printLayout == null) {
        break missingId;
      }

      // Final check. Lookups run in field order, so if both print_layout and recyclerView2 are
      // absent, only print_layout is named.
      id = R.id.recyclerView2;
      ExpandableRecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      // The unchecked cast runs only after all six lookups have succeeded; a root that is not a
      // FrameLayout fails here with ClassCastException.
      return new ActivityOrderDetailBinding((FrameLayout) rootView, prinGys, prinLinea, prinNo,
          prinShijian, printLayout, recyclerView2);
    }
    // getResourceName gives the full package:type/entry form of the missing id, which goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
