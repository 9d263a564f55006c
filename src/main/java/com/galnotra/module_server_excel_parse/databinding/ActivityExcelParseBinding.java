/*
 * Binds the views of one inflated layout: a LinearLayout root plus ten child views exposed as
 * final public fields. Both inflate overloads build the view tree and then delegate to bind, which
 * is the only caller of the private constructor. bind looks up every child by id in a fixed order
 * and returns a binding only when all ten are found. Otherwise it throws a NullPointerException
 * naming the first id that was absent, so a returned binding never holds a null view.
 */
package com.galnotra.module_server_excel_parse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_server_excel_parse.R;

public final class ActivityExcelParseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are set once in the constructor and never reassigned, and each refers to a
   * view inside the tree held by rootView.
   */
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final AppCompatButton btnImport;

  @NonNull
  public final AppCompatButton btnPreprocess;

  @NonNull
  public final AppCompatButton btnUpdate;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvQuery;

  @NonNull
  public final TextView tvTotal;

  /**
   * Only bind reaches this constructor, and only after every lookup succeeded, which is what makes
   * the NonNull annotations on these fields hold.
   */
  private ActivityExcelParseBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull AppCompatButton btnImport, @NonNull AppCompatButton btnPreprocess,
      @NonNull AppCompatButton btnUpdate, @NonNull TextView emptyText, @NonNull EditText etKey,
      @NonNull FrameLayout listContainer, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvQuery, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnImport = btnImport;
    this.btnPreprocess = btnPreprocess;
    this.btnUpdate = btnUpdate;
    this.emptyText = emptyText;
    this.etKey = etKey;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
    this.tvQuery = tvQuery;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExcelParseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-supplied layout params and returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExcelParseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attachment it returns the parent rather
    // than the layout root. The parent is still passed so the root gets matching layout params.
    View root = inflater.inflate(R.layout.activity_excel_parse, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExcelParseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Any failed lookup breaks out of this block with id still holding that lookup's id, which
    // skips the return below.
    missingId: {
      id = R.id.backBtn;
      // The result is assigned to a typed local, so a view found under this id but of another
      // class fails with ClassCastException instead of breaking out.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btnImport;
      AppCompatButton btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.btnPreprocess;
      AppCompatButton btnPreprocess = ViewBindings.findChildViewById(rootView, id);
      if (btnPreprocess == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_query;
      TextView tvQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvQuery == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a LinearLayout.
      return new ActivityExcelParseBinding((LinearLayout) rootView, backBtn, btnImport,
          btnPreprocess, btnUpdate, emptyText, etKey, listContainer, recyclerView, tvQuery, tvTotal);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a layout without
    // tvTotal yields a message ending in id/tvTotal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
