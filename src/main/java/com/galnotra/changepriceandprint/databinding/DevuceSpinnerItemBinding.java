/*
 * Wraps the devuce_spinner_item layout, whose whole tree is a single TextView. The binding
 * therefore holds only that root and needs no child lookups; inflate creates the view and bind
 * casts it.
 */
package com.galnotra.changepriceandprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galnotra.changepriceandprint.R;

public final class DevuceSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DevuceSpinnerItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DevuceSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevuceSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.devuce_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException with the message rootView for a null argument. For a view that is
   * not a TextView, the cast throws ClassCastException.
   */
  @NonNull
  public static DevuceSpinnerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DevuceSpinnerItemBinding((TextView) rootView);
  }
}
