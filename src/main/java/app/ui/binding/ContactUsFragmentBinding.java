/*
 * Binds the contact_us_fragment layout: inflate builds the tree and hands its root to bind, which
 * finds the call and email text views and builds the holder only when both exist.
 */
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
 * Holds the views of the contact_us_fragment layout; the header views are looked up by the
 * fragment itself.
 */
public final class ContactUsFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView callText;

  @NonNull
  public final TextView emailText;

  /**
   * mainLayout is accepted but not stored; only rootView is kept and returned by getRoot.
   */
  private ContactUsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout, @NonNull TextView callText,
      @NonNull TextView emailText) {
    this.rootView = rootView;
    this.callText = callText;
    this.emailText = emailText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactUsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the root being attached; attaching happens only in
    // the next step, when asked.
    View root = inflater.inflate(R.layout.contact_us_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactUsFragmentBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a RelativeLayout fails with ClassCastException
    // before a missing child is reported.
    RelativeLayout mainLayout = (RelativeLayout) rootView;
    // Stops at the first required child that is missing.
    int id;
    // On a failed lookup id keeps that view's id, for example R.id.email_text when only the email
    // view is absent, and control jumps past the return.
    missingId: {
      id = R.id.call_text;
      TextView callText = ViewBindings.findChildViewById(rootView, id);
      if (callText == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      return new ContactUsFragmentBinding((RelativeLayout) rootView, mainLayout, callText,
          emailText);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
