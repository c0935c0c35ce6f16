/*
 * Inflates a layout containing a list, a load-more button, a progress bar, search controls, an add
 * button and a pull-to-refresh container, and exposes those eight children as public final fields
 * next to the RelativeLayout root. inflate produces the view tree and passes it to bind. bind
 * looks up each child in a fixed order and builds the instance only when all are present;
 * otherwise it throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mt.classystockmanagementapp.R;

import androidx.viewbinding.ViewBindings;

public final class ProductsFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addBtn;

  @NonNull
  public final Button loadMoreBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ImageView scanImg;

  @NonNull
  public final EditText searchEdt;

  @NonNull
  public final ImageView searchImg;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * mainLayout is the root itself under a second name and is not kept; only rootView backs
   * getRoot.
   */
  private ProductsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addBtn, @NonNull RelativeLayout mainLayout,
      @NonNull Button loadMoreBtn, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recycler, @NonNull ImageView scanImg, @NonNull EditText searchEdt,
      @NonNull ImageView searchImg, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.loadMoreBtn = loadMoreBtn;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.scanImg = scanImg;
    this.searchEdt = searchEdt;
    this.searchImg = searchImg;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent is used only to build layout parameters during inflation. Adding the root to it happens
   * separately, only when attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static ProductsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.products_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing.
    int id;
    missingId: {
      // addBtn is looked up before the root is cast. A missing addBtn therefore yields the
      // NullPointerException naming it, rather than a ClassCastException on a root that is not a
      // RelativeLayout.
      id = R.id.addBtn;
      FloatingActionButton addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.load_more_btn;
      Button loadMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreBtn == null) {
        break missingId;
      }

      // The progressBar field is read from the ID prog, and swipeRefresh further down from swiper.
      // Field names and layout IDs differ here, so search for the ID when editing the layout.
      id = R.id.prog;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.scan_img;
      ImageView scanImg = ViewBindings.findChildViewById(rootView, id);
      if (scanImg == null) {
        break missingId;
      }

      id = R.id.search_edt;
      EditText searchEdt = ViewBindings.findChildViewById(rootView, id);
      if (searchEdt == null) {
        break missingId;
      }

      id = R.id.search_img;
      ImageView searchImg = ViewBindings.findChildViewById(rootView, id);
      if (searchImg == null) {
        break missingId;
      }

      id = R.id.swiper;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new ProductsFragmentBinding((RelativeLayout) rootView, addBtn, mainLayout, loadMoreBtn,
          progressBar, recycler, scanImg, searchEdt, searchImg, swipeRefresh);
    }
    // id is the last value assigned before the break. For example, if recycler is found but
    // scan_img is not, id is R.id.scan_img and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
