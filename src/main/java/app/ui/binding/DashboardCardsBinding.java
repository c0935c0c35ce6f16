package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.mt.classystockmanagementapp.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for the dashboard cards inside the home layout; like NavHeaderBinding it has no inflate
 * or getRoot and is bound on the home root.
 */
public final class DashboardCardsBinding {
  @NonNull
  public final CardView reportsCard;

  @NonNull
  public final CardView transactionCard;

  /**
   * rootView is accepted but not stored, since this class has no getRoot.
   */
  private DashboardCardsBinding(@NonNull RelativeLayout rootView, @NonNull CardView reportsCard,
      @NonNull CardView transactionCard) {
    this.reportsCard = reportsCard;
    this.transactionCard = transactionCard;
  }

  /**
   * Takes the home root rather than a layout of its own, and both cards must lie below it.
   */
  @NonNull
  public static DashboardCardsBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing.
    int id;
    // reports_card is checked first, so with both cards absent only its id is reported.
    missingId: {
      id = R.id.reports_card;
      CardView reportsCard = ViewBindings.findChildViewById(rootView, id);
      if (reportsCard == null) {
        break missingId;
      }

      id = R.id.transaction_card;
      CardView transactionCard = ViewBindings.findChildViewById(rootView, id);
      if (transactionCard == null) {
        break missingId;
      }

      // As in NavHeaderBinding, the root is cast only after all lookups succeed.
      return new DashboardCardsBinding((RelativeLayout) rootView, reportsCard, transactionCard);
    }
    // A missing card is reported as NullPointerException before the root type is ever checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
