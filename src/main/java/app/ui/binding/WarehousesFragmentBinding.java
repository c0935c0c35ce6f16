/*
 * Inflates a layout with an add button, a list and a pull-to-refresh container, keeping those
 * three as public final fields and the RelativeLayout root for getRoot. bind looks them up in a
 * fixed order and throws on the first absent one, naming its resource.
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

public final class WarehousesFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addBtn;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * container is the same root object and is not assigned.
   */
  private WarehousesFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addBtn, @NonNull RelativeLayout container,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent shapes the layout parameters during inflation. It is modified only when attachToParent
   * is true, and must then be non-null.
   */
  @NonNull
  public static WarehousesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.warehouses_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarehousesFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing.
    int id;
    missingId: {
      id = R.id.addBtn;
      FloatingActionButton addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      // The root is cast only after addBtn is found, so a missing addBtn is reported before any
      // ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // swipeRefresh is read from the ID swiper.
      id = R.id.swiper;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new WarehousesFragmentBinding((RelativeLayout) rootView, addBtn, container, recycler,
          swipeRefresh);
    }
    // id holds the failing ID, for example R.id.recycler if the list is absent. getResourceName
    // turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
