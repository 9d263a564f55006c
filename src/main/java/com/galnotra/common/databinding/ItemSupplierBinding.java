/*
 * Binds the supplier row layout, whose root is itself the only view. The root and tvSupplierName
 * are therefore the same TextView object, and there is no child lookup.
 */
package com.galnotra.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galnotra.common.R;

public final class ItemSupplierBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSupplierName;

  private ItemSupplierBinding(@NonNull TextView rootView, @NonNull TextView tvSupplierName) {
    this.rootView = rootView;
    this.tvSupplierName = tvSupplierName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupplierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupplierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching; the caller's flag decides whether to add the
    // view. A null parent with attachToParent true throws on the next line.
    View root = inflater.inflate(R.layout.item_supplier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupplierBinding bind(@NonNull View rootView) {
    // An explicit guard gives a named NullPointerException despite the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so any root that is not a TextView throws ClassCastException.
    TextView tvSupplierName = (TextView) rootView;

    return new ItemSupplierBinding((TextView) rootView, tvSupplierName);
  }
}
