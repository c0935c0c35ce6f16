/*
 * Inflates a layout holding five cards and two text views and exposes them as public final fields,
 * with the RelativeLayout root available through getRoot. bind casts the root first, then finds
 * each child in a fixed order. Only if all seven are found does it call the private constructor;
 * otherwise it throws, naming the first absent child.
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

public final class ReportsFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView inwardCard;

  @NonNull
  public final TextView monthTxt;

  @NonNull
  public final CardView outwardCard;

  @NonNull
  public final CardView productsCard;

  @NonNull
  public final CardView staffCard;

  @NonNull
  public final CardView warehouseCard;

  @NonNull
  public final TextView yearTxt;

  /**
   * mainLayout is the same object as rootView and is dropped.
   */
  private ReportsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout,
      @NonNull CardView inwardCard, @NonNull TextView monthTxt, @NonNull CardView outwardCard,
      @NonNull CardView productsCard, @NonNull CardView staffCard,
      @NonNull CardView warehouseCard, @NonNull TextView yearTxt) {
    this.rootView = rootView;
    this.inwardCard = inwardCard;
    this.monthTxt = monthTxt;
    this.outwardCard = outwardCard;
    this.productsCard = productsCard;
    this.staffCard = staffCard;
    this.warehouseCard = warehouseCard;
    this.yearTxt = yearTxt;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent is handed to the inflater only for layout parameters. Attachment is done by addView
   * when attachToParent is true, which then requires parent to be non-null.
   */
  @NonNull
  public static ReportsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reports_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast before any lookup, so a root that is not a RelativeLayout fails with
   * ClassCastException whatever children it has.
   */
  @NonNull
  public static ReportsFragmentBinding bind(@NonNull View rootView) {
    RelativeLayout mainLayout = (RelativeLayout) rootView;
    // Stops at the first required child that is missing.
    int id;
    missingId: {
      id = R.id.inward_card;
      CardView inwardCard = ViewBindings.findChildViewById(rootView, id);
      if (inwardCard == null) {
        break missingId;
      }

      id = R.id.month_txt;
      TextView monthTxt = ViewBindings.findChildViewById(rootView, id);
      if (monthTxt == null) {
        break missingId;
      }

      id = R.id.outward_card;
      CardView outwardCard = ViewBindings.findChildViewById(rootView, id);
      if (outwardCard == null) {
        break missingId;
      }

      id = R.id.products_card;
      CardView productsCard = ViewBindings.findChildViewById(rootView, id);
      if (productsCard == null) {
        break missingId;
      }

      id = R.id.staff_card;
      CardView staffCard = ViewBindings.findChildViewById(rootView, id);
      if (staffCard == null) {
        break missingId;
      }

      id = R.id.warehouse_card;
      CardView warehouseCard = ViewBindings.findChildViewById(rootView, id);
      if (warehouseCard == null) {
        break missingId;
      }

      // This ID is looked up as yearTxt exactly, and the name must match the layout for the lookup
      // to succeed.
      id = R.id.yearTxt;
      TextView yearTxt = ViewBindings.findChildViewById(rootView, id);
      if (yearTxt == null) {
        break missingId;
      }

      return new ReportsFragmentBinding((RelativeLayout) rootView, mainLayout, inwardCard,
          monthTxt, outwardCard, productsCard, staffCard, warehouseCard, yearTxt);
    }
    // For example, if staff_card is missing, the lookups for warehouse_card and yearTxt never run
    // and the message names staff_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
