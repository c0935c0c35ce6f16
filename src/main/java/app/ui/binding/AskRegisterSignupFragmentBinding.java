/*
 * Binds the ask_register_signup_fragment layout: inflate builds the view tree and passes its root
 * to bind, which looks up the login card, privacy text and register card by id. The holder is
 * built only when all three exist, and a missing child ends bind with a NullPointerException
 * naming that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.mt.classystockmanagementapp.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the ask_register_signup_fragment layout: the login and register cards and
 * the privacy link.
 */
public final class AskRegisterSignupFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView loginCard;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final CardView registerCard;

  /**
   * mainLayout is accepted but not stored; it is the root itself.
   */
  private AskRegisterSignupFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView loginCard, @NonNull RelativeLayout mainLayout,
      @NonNull TextView privacyText, @NonNull CardView registerCard) {
    this.rootView = rootView;
    this.loginCard = loginCard;
    this.privacyText = privacyText;
    this.registerCard = registerCard;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskRegisterSignupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params from it, while false leaves attaching to the
    // addView step below.
    View root = inflater.inflate(R.layout.ask_register_signup_fragment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskRegisterSignupFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing.
    int id;
    // Each break leaves id holding the lookup that failed; the return inside the block is the only
    // way to succeed.
    missingId: {
      id = R.id.login_card;
      CardView loginCard = ViewBindings.findChildViewById(rootView, id);
      // A missing login_card ends bind before the root cast below, so it reports a missing view
      // even if the root is not a RelativeLayout.
      if (loginCard == null) {
        break missingId;
      }

      // The root is cast in alphabetical position, between login_card and privacy_text.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.privacy_text;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.register_card;
      CardView registerCard = ViewBindings.findChildViewById(rootView, id);
      if (registerCard == null) {
        break missingId;
      }

      return new AskRegisterSignupFragmentBinding((RelativeLayout) rootView, loginCard,
          mainLayout, privacyText, registerCard);
    }
    // getResourceName gives the full package:type/entry name, so the message says which layout
    // child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
