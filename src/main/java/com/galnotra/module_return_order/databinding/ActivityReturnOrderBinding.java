/*
 * Binds the activity_return_order layout, whose root is a CoordinatorLayout, to seven typed view
 * references: two floating action buttons, a text field, an image, a progress bar, a RecyclerView
 * and a spinner. inflate creates the tree and delegates to bind. bind looks up each child by ID,
 * in field order, and throws on the first one that is absent. The private constructor only stores
 * what bind found, so every public field of a returned instance refers to a view inside the same
 * root.
 */
package com.galnotra.module_return_order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnotra.module_return_order.R;

public final class ActivityReturnOrderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton createReturnOrderButton;

  @NonNull
  public final FloatingActionButton createTeamReturnOrderButton;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final ImageView ivQuery;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatSpinner spinnerQueryType;

  /**
   * Reachable only from bind, which guarantees that none of these arguments is null.
   */
  private ActivityReturnOrderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton createReturnOrderButton,
      @NonNull FloatingActionButton createTeamReturnOrderButton, @NonNull EditText etKey,
      @NonNull ImageView ivQuery, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatSpinner spinnerQueryType) {
    this.rootView = rootView;
    this.createReturnOrderButton = createReturnOrderButton;
    this.createTeamReturnOrderButton = createTeamReturnOrderButton;
    this.etKey = etKey;
    this.ivQuery = ivQuery;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.spinnerQueryType = spinnerQueryType;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReturnOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout_* attributes on the CoordinatorLayout root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReturnOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so that inflate returns the layout's own root, which bind needs. With
    // attachToParent set, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_return_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReturnOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the ID that failed. A
    // complete tree returns from inside the block.
    missingId: {
      id = R.id.createReturnOrderButton;
      FloatingActionButton createReturnOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (createReturnOrderButton == null) {
        break missingId;
      }

      id = R.id.createTeamReturnOrderButton;
      FloatingActionButton createTeamReturnOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (createTeamReturnOrderButton == null) {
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

      id = R.id.spinner_query_type;
      AppCompatSpinner spinnerQueryType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerQueryType == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails this cast with ClassCastException after all
      // seven lookups succeed.
      return new ActivityReturnOrderBinding((CoordinatorLayout) rootView,
          createReturnOrderButton, createTeamReturnOrderButton, etKey, ivQuery, progressBar,
          recyclerView, spinnerQueryType);
    }
    // The resource name, such as one ending in id/iv_query, makes the failure message point at the
    // missing layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
