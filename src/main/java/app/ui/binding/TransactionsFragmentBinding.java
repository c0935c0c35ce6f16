/*
 * Inflates a layout with an add button, a date label, filter and noter_img images, a load-more
 * button, a progress bar, a list and a pull-to-refresh container, and exposes all eight as public
 * final fields next to the RelativeLayout root. bind checks them one by one in a fixed order. It
 * builds the instance only when every lookup succeeds and otherwise throws, naming the first
 * missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mt.classystockmanagementapp.R;

import androidx.viewbinding.ViewBindings;

public final class TransactionsFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addBtn;

  @NonNull
  public final TextView dateTxt;

  @NonNull
  public final ImageView filterImg;

  @NonNull
  public final Button loadMoreBtn;

  @NonNull
  public final ImageView noterImg;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * mainLayout is the cast root again and is not kept.
   */
  private TransactionsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addBtn, @NonNull RelativeLayout mainLayout,
      @NonNull TextView dateTxt, @NonNull ImageView filterImg, @NonNull Button loadMoreBtn,
      @NonNull ImageView noterImg, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.dateTxt = dateTxt;
    this.filterImg = filterImg;
    this.loadMoreBtn = loadMoreBtn;
    this.noterImg = noterImg;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * Returns the view passed to bind, not a new lookup.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater gets parent only for layout parameters. addView attaches the root afterwards when
   * attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static TransactionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transactions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionsFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing.
    int id;
    missingId: {
      id = R.id.addBtn;
      FloatingActionButton addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      // The root is cast here, after addBtn is found. A missing addBtn is therefore reported by
      // NullPointerException before a wrong root type can raise ClassCastException.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.date_txt;
      TextView dateTxt = ViewBindings.findChildViewById(rootView, id);
      if (dateTxt == null) {
        break missingId;
      }

      id = R.id.filter_img;
      ImageView filterImg = ViewBindings.findChildViewById(rootView, id);
      if (filterImg == null) {
        break missingId;
      }

      id = R.id.load_more_btn;
      Button loadMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreBtn == null) {
        break missingId;
      }

      id = R.id.noter_img;
      ImageView noterImg = ViewBindings.findChildViewById(rootView, id);
      if (noterImg == null) {
        break missingId;
      }

      // Field names and IDs differ for two children: progressBar comes from prog and swipeRefresh
      // from swiper.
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

      id = R.id.swiper;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new TransactionsFragmentBinding((RelativeLayout) rootView, addBtn, mainLayout, dateTxt,
          filterImg, loadMoreBtn, noterImg, progressBar, recycler, swipeRefresh);
    }
    // For example, if date_txt and filter_img are found but load_more_btn is not, id is
    // R.id.load_more_btn and the remaining four lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
