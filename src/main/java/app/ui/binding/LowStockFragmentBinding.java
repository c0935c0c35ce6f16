/*
 * Binds the low_stock_fragment layout: inflate builds the view tree, and bind checks its five
 * required children in alphabetical id order before returning a holder of the list, refresh
 * wrapper, empty text, progress bar and load-more button. Every field is final, so the holder
 * never changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mt.classystockmanagementapp.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the low_stock_fragment layout: list, refresh wrapper, empty marker, progress
 * and load-more button.
 */
public final class LowStockFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final Button loadMoreButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * mainLayout is accepted but not stored; only rootView is kept and returned by getRoot.
   */
  private LowStockFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout, @NonNull TextView emptyView,
      @NonNull Button loadMoreButton, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.loadMoreButton = loadMoreButton;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LowStockFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from adding root; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.low_stock_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true a null parent would throw here, so callers pair true with a real
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LowStockFragmentBinding bind(@NonNull View rootView) {
    // The root must be a RelativeLayout; this cast runs first, so a wrong root type fails before
    // any child lookup.
    RelativeLayout mainLayout = (RelativeLayout) rootView;
    // Stops at the first required child that is missing.
    int id;
    // Lookups run empty_view, load_more_button, progress_bar, recycler_view, swipe_refresh; if
    // both progress_bar and swipe_refresh are missing, the error names progress_bar, the first to
    // fail.
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.load_more_button;
      Button loadMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only after all five views were found, so every public field is non-null as its
      // annotation states.
      return new LowStockFragmentBinding((RelativeLayout) rootView, mainLayout, emptyView,
          loadMoreButton, progressBar, recyclerView, swipeRefresh);
    }
    // getResourceName gives the full package:type/entry name of the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
