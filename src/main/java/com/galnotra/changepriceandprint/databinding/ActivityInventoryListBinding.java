/*
 * Binds the inventory-list layout's six required child views to final fields, so the screen
 * reaches them without its own lookups. inflate builds the view tree from
 * R.layout.activity_inventory_list and hands the root to bind. bind looks each id up in turn and
 * either returns the binding or throws, naming the first id it could not find. The root must be a
 * LinearLayout, because bind casts it to one.
 */
package com.galnotra.changepriceandprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.changepriceandprint.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityInventoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton createInventoryBtn;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final Spinner filterSpinner;

  @NonNull
  public final ImageButton ibQuery;

  @NonNull
  public final TextView noResultsText;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityInventoryListBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton createInventoryBtn, @NonNull EditText etKey,
      @NonNull Spinner filterSpinner, @NonNull ImageButton ibQuery,
      @NonNull TextView noResultsText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.createInventoryBtn = createInventoryBtn;
    this.etKey = etKey;
    this.filterSpinner = filterSpinner;
    this.ibQuery = ibQuery;
    this.noResultsText = noResultsText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInventoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so parent only supplies layout
    // params and the view is added by hand below. Passing attachToParent true with a null parent
    // throws NullPointerException at parent.addView.
    View root = inflater.inflate(R.layout.activity_inventory_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventoryListBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after a break it names the view that was not found.
    int id;
    // This labelled block lets every failed lookup jump to the one throw at the end instead of
    // repeating it six times.
    missingId: {
      id = R.id.createInventoryBtn;
      MaterialButton createInventoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (createInventoryBtn == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.filterSpinner;
      Spinner filterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (filterSpinner == null) {
        break missingId;
      }

      id = R.id.ib_query;
      ImageButton ibQuery = ViewBindings.findChildViewById(rootView, id);
      if (ibQuery == null) {
        break missingId;
      }

      id = R.id.noResultsText;
      TextView noResultsText = ViewBindings.findChildViewById(rootView, id);
      if (noResultsText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeeded. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityInventoryListBinding((LinearLayout) rootView, createInventoryBtn, etKey,
          filterSpinner, ibQuery, noResultsText, recyclerView);
    }
    // getResourceName turns the numeric id into its readable resource name, so the message says
    // which view is missing, for example the et_key entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
