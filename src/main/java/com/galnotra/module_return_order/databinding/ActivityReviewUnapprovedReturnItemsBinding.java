/*
 * Gives typed access to the views of the activity_review_unapproved_return_items layout, whose
 * root is a LinearLayout. bind finds twelve children by ID, takes the root itself as main, and
 * passes everything to the private constructor. Both inflate methods end in bind. A missing child
 * makes bind throw an exception naming the first absent ID in lookup order. A returned instance
 * therefore always has every field set, and all of them belong to one view tree.
 */
package com.galnotra.module_return_order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_return_order.R;

public final class ActivityReviewUnapprovedReturnItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btPrint;

  @NonNull
  public final AppCompatButton btReview;

  @NonNull
  public final TextView documentoNoText;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final ImageView ivQuery;

  /**
   * Same object as rootView: bind stores the root in both. getRoot() and main therefore return the
   * identical LinearLayout.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoCode;

  @NonNull
  public final TextView tvPrecioHeader;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvtSupplier;

  /**
   * Only bind calls this, after every lookup has produced a view.
   */
  private ActivityReviewUnapprovedReturnItemsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btPrint, @NonNull AppCompatButton btReview,
      @NonNull TextView documentoNoText, @NonNull EditText etKey, @NonNull ImageView ivQuery,
      @NonNull LinearLayout main, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvName, @NonNull TextView tvNoCode,
      @NonNull TextView tvPrecioHeader, @NonNull TextView tvTotal, @NonNull TextView tvtSupplier) {
    this.rootView = rootView;
    this.btPrint = btPrint;
    this.btReview = btReview;
    this.documentoNoText = documentoNoText;
    this.etKey = etKey;
    this.ivQuery = ivQuery;
    this.main = main;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tvName = tvName;
    this.tvNoCode = tvNoCode;
    this.tvPrecioHeader = tvPrecioHeader;
    this.tvTotal = tvTotal;
    this.tvtSupplier = tvtSupplier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewUnapprovedReturnItemsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means layout_* attributes on the root LinearLayout are dropped. Pass the container
    // to the three-argument form to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewUnapprovedReturnItemsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false makes the inflater build layout params from the
    // parent but still return the inflated root. The optional addView below requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_review_unapproved_return_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewUnapprovedReturnItemsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID in id before searching and breaks out on null. After the block, id
    // identifies the first missing view.
    missingId: {
      id = R.id.bt_print;
      AppCompatButton btPrint = ViewBindings.findChildViewById(rootView, id);
      if (btPrint == null) {
        break missingId;
      }

      id = R.id.bt_review;
      AppCompatButton btReview = ViewBindings.findChildViewById(rootView, id);
      if (btReview == null) {
        break missingId;
      }

      id = R.id.documentoNoText;
      TextView documentoNoText = ViewBindings.findChildViewById(rootView, id);
      if (documentoNoText == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.iv_query;
      ImageView ivQuery = ViewBindings.findChildViewById(rootView, id);
      if (ivQuery == null) {
        break missingId;
      }

      // main is not looked up by ID: it is the root cast directly, so it can never take the
      // missing-view path. A root that is not a LinearLayout throws ClassCastException here, after
      // the first five lookups have succeeded and before the rest run.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no_code;
      TextView tvNoCode = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCode == null) {
        break missingId;
      }

      id = R.id.tv_precio_header;
      TextView tvPrecioHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecioHeader == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvt_supplier;
      TextView tvtSupplier = ViewBindings.findChildViewById(rootView, id);
      if (tvtSupplier == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as main, which keeps getRoot()
      // and main pointing at the same view.
      return new ActivityReviewUnapprovedReturnItemsBinding((LinearLayout) rootView, btPrint,
          btReview, documentoNoText, etKey, ivQuery, main, progressBar, recyclerView, tvName,
          tvNoCode, tvPrecioHeader, tvTotal, tvtSupplier);
    }
    // Converts the failing integer ID into a readable package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
