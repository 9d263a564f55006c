/*
 * Binds the four required widgets of the activity_start layout to final fields. inflate builds the
 * tree from that layout and hands its root to bind, which finds each child by ID and builds the
 * holder, or throws naming the first absent ID. getRoot returns the LinearLayout root for display.
 */
package com.galnotra.changepriceandprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.changepriceandprint.R;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNetid;

  /**
   * A LinearLayout inside the root, looked up by the vpnStatusContainer ID; it is a different view
   * from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout vpnStatusContainer;

  private ActivityStartBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStatus,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvNetid,
      @NonNull LinearLayout vpnStatusContainer) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.recyclerView = recyclerView;
    this.tvNetid = tvNetid;
    this.vpnStatusContainer = vpnStatusContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so that the layout root, not the parent, comes back for bind; attachment
    // follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks to the throw with id naming that view; for example, a missing
    // tv_netid is reported after iv_status and recycler_view were found.
    missingId: {
      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_netid;
      TextView tvNetid = ViewBindings.findChildViewById(rootView, id);
      if (tvNetid == null) {
        break missingId;
      }

      id = R.id.vpnStatusContainer;
      LinearLayout vpnStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpnStatusContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout and runs only after all four
      // lookups succeed.
      return new ActivityStartBinding((LinearLayout) rootView, ivStatus, recyclerView, tvNetid,
          vpnStatusContainer);
    }
    // Reports the resource name rather than the number, and throws rather than returning null so
    // that the @NonNull result holds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
