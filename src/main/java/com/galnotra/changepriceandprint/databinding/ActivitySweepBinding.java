/*
 * Binds the activity_sweep layout's filter spinner, search field and button, list and title to
 * final fields. inflate builds the tree and passes its root to bind. bind looks up the five IDs in
 * order and either builds the holder around the LinearLayout root or throws naming the first
 * missing ID.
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

public final class ActivitySweepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner filterSpinner;

  /**
   * Bound from R.id.recyclerView; ActivityStartBinding binds a field of the same name from
   * R.id.recycler_view, so the field names match while the layout IDs differ.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView titleText;

  private ActivitySweepBinding(@NonNull LinearLayout rootView, @NonNull Spinner filterSpinner,
      @NonNull RecyclerView recyclerView, @NonNull ImageButton searchButton,
      @NonNull EditText searchInput, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.filterSpinner = filterSpinner;
    this.recyclerView = recyclerView;
    this.searchButton = searchButton;
    this.searchInput = searchInput;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySweepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySweepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the inflate result for bind; when attachToParent is true, the
    // root is then added manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_sweep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySweepBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if searchInput is missing, filterSpinner, recyclerView and searchButton are found
    // first, then the break leaves id at R.id.searchInput for the message below.
    missingId: {
      id = R.id.filterSpinner;
      Spinner filterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (filterSpinner == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivitySweepBinding((LinearLayout) rootView, filterSpinner, recyclerView,
          searchButton, searchInput, titleText);
    }
    // The message carries the package:id/name form of the failing ID, and the exception replaces a
    // null return, keeping bind's @NonNull promise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
