/*
 * Looks up eight child views of a navigation header by resource ID and holds them as public final
 * fields for callers to read. The constructor is private, so the static bind method is the only
 * way to get an instance. bind fetches each child in a fixed order and passes them to the
 * constructor only when every lookup succeeds. The class keeps no reference to the root view
 * itself, so a caller that needs the root must hold it separately.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.mt.classystockmanagementapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class NavHeaderBinding {
  @NonNull
  public final TextView emailTxt;

  @NonNull
  public final CardView lowStockCard;

  @NonNull
  public final TextView lowStockTxt;

  @NonNull
  public final ImageView navImg;

  @NonNull
  public final CircleImageView profileImg;

  @NonNull
  public final CardView productsCard;

  @NonNull
  public final TextView staffAdminTxt;

  @NonNull
  public final TextView totalProducts;

  /**
   * rootView is accepted here but not stored; only the eight children become fields.
   */
  private NavHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView emailTxt,
      @NonNull CardView lowStockCard, @NonNull TextView lowStockTxt, @NonNull ImageView navImg,
      @NonNull CircleImageView profileImg, @NonNull CardView productsCard,
      @NonNull TextView staffAdminTxt, @NonNull TextView totalProducts) {
    this.emailTxt = emailTxt;
    this.lowStockCard = lowStockCard;
    this.lowStockTxt = lowStockTxt;
    this.navImg = navImg;
    this.profileImg = profileImg;
    this.productsCard = productsCard;
    this.staffAdminTxt = staffAdminTxt;
    this.totalProducts = totalProducts;
  }

  /**
   * rootView must be a RelativeLayout, because the final step casts it. A root of another type
   * fails with ClassCastException, but only after all eight lookups have succeeded.
   */
  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing.
    int id;
    // Each failed lookup breaks out of this labelled block straight to the throw below. id is
    // declared outside the block so that code can still read which ID was tried last.
    missingId: {
      id = R.id.email_txt;
      TextView emailTxt = ViewBindings.findChildViewById(rootView, id);
      if (emailTxt == null) {
        break missingId;
      }

      id = R.id.low_stock_card;
      CardView lowStockCard = ViewBindings.findChildViewById(rootView, id);
      if (lowStockCard == null) {
        break missingId;
      }

      id = R.id.low_stock_txt;
      TextView lowStockTxt = ViewBindings.findChildViewById(rootView, id);
      if (lowStockTxt == null) {
        break missingId;
      }

      id = R.id.nav_img;
      ImageView navImg = ViewBindings.findChildViewById(rootView, id);
      if (navImg == null) {
        break missingId;
      }

      id = R.id.prifile_img;
      CircleImageView profileImg = ViewBindings.findChildViewById(rootView, id);
      if (profileImg == null) {
        break missingId;
      }

      id = R.id.products_card;
      CardView productsCard = ViewBindings.findChildViewById(rootView, id);
      if (productsCard == null) {
        break missingId;
      }

      id = R.id.staff_admin_txt;
      TextView staffAdminTxt = ViewBindings.findChildViewById(rootView, id);
      if (staffAdminTxt == null) {
        break missingId;
      }

      id = R.id.total_products;
      TextView totalProducts = ViewBindings.findChildViewById(rootView, id);
      if (totalProducts == null) {
        break missingId;
      }

      return new NavHeaderBinding((RelativeLayout) rootView, emailTxt, lowStockCard, lowStockTxt,
          navImg, profileImg, productsCard, staffAdminTxt, totalProducts);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null. For example, a
    // missing low_stock_card gives a message ending in its full resource name. getResourceName
    // itself throws Resources.NotFoundException if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
