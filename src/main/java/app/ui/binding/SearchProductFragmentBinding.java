/*
 * Inflates a layout with an export image, a list, a search field and a search image, and keeps
 * those four as public final fields next to the RelativeLayout root. bind also requires a progress
 * bar under the ID prog. If that view is absent, bind throws like it does for any other missing
 * child. If it is found, it is passed to the constructor but not stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mt.classystockmanagementapp.R;

import androidx.viewbinding.ViewBindings;

public final class SearchProductFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView exportImg;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final EditText searchEdt;

  @NonNull
  public final ImageView searchImg;

  private SearchProductFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout,
      @NonNull ImageView exportImg, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recycler, @NonNull EditText searchEdt, @NonNull ImageView searchImg) {
    this.rootView = rootView;
    this.exportImg = exportImg;
    this.recycler = recycler;
    this.searchEdt = searchEdt;
    this.searchImg = searchImg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent is touched beyond inflation only when attachToParent is true, and then it must be
   * non-null.
   */
  @NonNull
  public static SearchProductFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seach_product_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast happens before the lookups, so a root of another type throws ClassCastException
   * before any child is checked.
   */
  @NonNull
  public static SearchProductFragmentBinding bind(@NonNull View rootView) {
    RelativeLayout mainLayout = (RelativeLayout) rootView;
    // Stops at the first required child that is missing.
    int id;
    missingId: {
      id = R.id.exportImg;
      ImageView exportImg = ViewBindings.findChildViewById(rootView, id);
      if (exportImg == null) {
        break missingId;
      }

      // prog is checked even though its view is not kept, so the layout must still contain it for
      // bind to succeed.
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

      id = R.id.searchEdt;
      EditText searchEdt = ViewBindings.findChildViewById(rootView, id);
      if (searchEdt == null) {
        break missingId;
      }

      id = R.id.searchImg;
      ImageView searchImg = ViewBindings.findChildViewById(rootView, id);
      if (searchImg == null) {
        break missingId;
      }

      return new SearchProductFragmentBinding((RelativeLayout) rootView, mainLayout, exportImg,
          progressBar, recycler, searchEdt, searchImg);
    }
    // Reached only by break, so id names the child that was null. For example, a missing searchEdt
    // puts its full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
