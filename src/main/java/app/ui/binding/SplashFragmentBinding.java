/*
 * Wraps a layout whose root is a RelativeLayout and looks up no children. inflate builds the tree,
 * and bind only casts the root and stores it for getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mt.classystockmanagementapp.R;

public final class SplashFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  private SplashFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFragmentBinding bind(@NonNull View rootView) {
    // Without child lookups, nothing else here would dereference rootView, and casting null
    // succeeds, so a null root would be stored silently. This explicit check makes it throw
    // NullPointerException with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout mainLayout = (RelativeLayout) rootView;
    return new SplashFragmentBinding(mainLayout, mainLayout);
  }
}
