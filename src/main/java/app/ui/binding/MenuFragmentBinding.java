/*
 * Binds the menu_fragment layout: inflate builds the view tree, bind looks up fourteen required
 * TextViews by id in alphabetical order, and the private constructor stores them as final fields
 * beside the root. One missing row stops binding with a NullPointerException naming it, so the
 * layout and this class must keep the same ids.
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
 * Holds the views of the menu_fragment layout: one row per menu entry and the version label; the
 * header views are looked up by the fragment itself.
 */
public final class MenuFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView customersButton;

  @NonNull
  public final TextView dsButton;

  @NonNull
  public final TextView inButton;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final TextView lowStockButton;

  @NonNull
  public final TextView outButton;

  @NonNull
  public final TextView productsButton;

  @NonNull
  public final TextView reportsButton;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView staffButton;

  @NonNull
  public final TextView stockButton;

  @NonNull
  public final TextView transactionsButton;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView warehousesButton;

  /**
   * mainLayout is accepted but not stored; only rootView is kept and returned by getRoot.
   */
  private MenuFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout, @NonNull TextView customersButton,
      @NonNull TextView dsButton, @NonNull TextView inButton, @NonNull TextView logoutButton,
      @NonNull TextView lowStockButton, @NonNull TextView outButton,
      @NonNull TextView productsButton, @NonNull TextView reportsButton,
      @NonNull TextView shareButton, @NonNull TextView staffButton,
      @NonNull TextView stockButton, @NonNull TextView transactionsButton,
      @NonNull TextView versionText, @NonNull TextView warehousesButton) {
    // Parameters follow bind's alphabetical lookup order, so adding a row means inserting it at
    // its alphabetical position both here and in the return call of bind.
    this.rootView = rootView;
    this.customersButton = customersButton;
    this.dsButton = dsButton;
    this.inButton = inButton;
    this.logoutButton = logoutButton;
    this.lowStockButton = lowStockButton;
    this.outButton = outButton;
    this.productsButton = productsButton;
    this.reportsButton = reportsButton;
    this.shareButton = shareButton;
    this.staffButton = staffButton;
    this.stockButton = stockButton;
    this.transactionsButton = transactionsButton;
    this.versionText = versionText;
    this.warehousesButton = warehousesButton;
  }

  /**
   * Returns the RelativeLayout passed as rootView, the same view bind was given.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params from it, while false leaves attaching to the
    // check below.
    View root = inflater.inflate(R.layout.menu_fragment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFragmentBinding bind(@NonNull View rootView) {
    // Cast before the lookups, so a root that is not a RelativeLayout fails with
    // ClassCastException, not with a missing-view error.
    RelativeLayout mainLayout = (RelativeLayout) rootView;
    // Stops at the first required child that is missing.
    int id;
    // Fourteen lookups run in sequence; each failure breaks out with id set to that row, so the
    // error names only the first missing one, for example ds_button when both ds_button and
    // share_button are absent.
    missingId: {
      id = R.id.customers_button;
      // The first lookup; a layout missing customers_button fails here before any other row is
      // checked.
      TextView customersButton = ViewBindings.findChildViewById(rootView, id);
      if (customersButton == null) {
        break missingId;
      }

      id = R.id.ds_button;
      TextView dsButton = ViewBindings.findChildViewById(rootView, id);
      if (dsButton == null) {
        break missingId;
      }

      id = R.id.in_button;
      TextView inButton = ViewBindings.findChildViewById(rootView, id);
      if (inButton == null) {
        break missingId;
      }

      id = R.id.logout_button;
      TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.low_stock_button;
      TextView lowStockButton = ViewBindings.findChildViewById(rootView, id);
      if (lowStockButton == null) {
        break missingId;
      }

      id = R.id.out_button;
      TextView outButton = ViewBindings.findChildViewById(rootView, id);
      if (outButton == null) {
        break missingId;
      }

      id = R.id.products_button;
      TextView productsButton = ViewBindings.findChildViewById(rootView, id);
      if (productsButton == null) {
        break missingId;
      }

      id = R.id.reports_button;
      TextView reportsButton = ViewBindings.findChildViewById(rootView, id);
      if (reportsButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.staff_button;
      TextView staffButton = ViewBindings.findChildViewById(rootView, id);
      if (staffButton == null) {
        break missingId;
      }

      id = R.id.stock_button;
      TextView stockButton = ViewBindings.findChildViewById(rootView, id);
      if (stockButton == null) {
        break missingId;
      }

      id = R.id.transactions_button;
      TextView transactionsButton = ViewBindings.findChildViewById(rootView, id);
      if (transactionsButton == null) {
        break missingId;
      }

      // version_text is checked like the buttons, so a layout without it cannot be bound even
      // though it is a label, not a menu row.
      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // warehouses_button is last alphabetically, so it is checked only after thirteen other views
      // were found.
      id = R.id.warehouses_button;
      TextView warehousesButton = ViewBindings.findChildViewById(rootView, id);
      if (warehousesButton == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded, so none of the @NonNull fields ends up
      // null.
      return new MenuFragmentBinding((RelativeLayout) rootView, mainLayout, customersButton,
          dsButton, inButton, logoutButton, lowStockButton, outButton, productsButton,
          reportsButton, shareButton, staffButton, stockButton, transactionsButton, versionText,
          warehousesButton);
    }
    // The resource name is the full package:type/entry form, such as one ending in
    // id/logout_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
