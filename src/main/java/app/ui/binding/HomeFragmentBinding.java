package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mt.classystockmanagementapp.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the bottom navigation of the home_fragment layout. The same root also carries the views
 * that NavHeaderBinding and DashboardCardsBinding bind.
 */
public final class HomeFragmentBinding {
  /**
   * Kept private; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addNav;

  @NonNull
  public final TextView holdingNav;

  @NonNull
  public final TextView outNav;

  /**
   * mainLayout is accepted but not stored; only rootView is kept and returned by getRoot.
   */
  private HomeFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView addNav,
      @NonNull TextView holdingNav, @NonNull RelativeLayout mainLayout,
      @NonNull TextView outNav) {
    this.rootView = rootView;
    this.addNav = addNav;
    this.holdingNav = holdingNav;
    this.outNav = outNav;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params and the view is attached by hand below.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing.
    int id;
    // Lookups run in the order add_nav, holding_nav, out_nav, and each break leaves id on the
    // first one missing.
    missingId: {
      id = R.id.add_nav;
      TextView addNav = ViewBindings.findChildViewById(rootView, id);
      if (addNav == null) {
        break missingId;
      }

      id = R.id.holding_nav;
      TextView holdingNav = ViewBindings.findChildViewById(rootView, id);
      if (holdingNav == null) {
        break missingId;
      }

      // The root is cast in alphabetical position, between holding_nav and out_nav.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.out_nav;
      TextView outNav = ViewBindings.findChildViewById(rootView, id);
      if (outNav == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout has already failed at the earlier cast, after add_nav
      // and holding_nav were found but before out_nav was looked up.
      return new HomeFragmentBinding((RelativeLayout) rootView, addNav, holdingNav, mainLayout,
          outNav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
