/*
 * Inflates a layout holding an add button, a list and a pull-to-refresh container, and keeps those
 * three as public final fields together with the RelativeLayout root. inflate feeds a freshly
 * inflated tree to bind. bind finds the children in a fixed order and throws, naming the first
 * missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mt.classystockmanagementapp.R;

import androidx.viewbinding.ViewBindings;

public final class StaffsFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addBtn;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swiper;

  /**
   * container is the cast root passed a second time and is not stored.
   */
  private StaffsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addBtn, @NonNull RelativeLayout container,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swiper) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.recycler = recycler;
    this.swiper = swiper;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, the root is added to parent after inflation, so parent must be
   * non-null in that case.
   */
  @NonNull
  public static StaffsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.staffs_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaffsFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing.
    int id;
    missingId: {
      id = R.id.addBtn;
      FloatingActionButton addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      // The cast comes after the addBtn lookup. A missing addBtn is reported first; only when it
      // is present does a root that is not a RelativeLayout fail with ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swiper;
      SwipeRefreshLayout swiper = ViewBindings.findChildViewById(rootView, id);
      if (swiper == null) {
        break missingId;
      }

      return new StaffsFragmentBinding((RelativeLayout) rootView, addBtn, container, recycler,
          swiper);
    }
    // id is the last ID tried; if swiper is missing, the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
