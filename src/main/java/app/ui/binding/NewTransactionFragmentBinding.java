/*
 * Inflates a layout and gathers ten of its child views (text labels, two edit fields and a button)
 * into public final fields, with the RelativeLayout root returned by getRoot. inflate builds the
 * view tree and hands it to bind. bind checks the children in a fixed order and throws on the
 * first missing one, naming its resource. As a result, every instance holds non-null references to
 * all ten children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.mt.classystockmanagementapp.R;

public final class NewTransactionFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateTxt;

  @NonNull
  public final TextView inTxt;

  @NonNull
  public final TextView levelingTxt;

  @NonNull
  public final TextView outTxt;

  @NonNull
  public final EditText quantityEdt;

  @NonNull
  public final EditText remarkEdt;

  @NonNull
  public final TextView scannTxt;

  @NonNull
  public final TextView selectProductTxt;

  @NonNull
  public final TextView selectWarehouseTxt;

  @NonNull
  public final Button submitBtn;

  /**
   * mainLayout is the same object as rootView, since both come from casting the one root, and it
   * is not stored separately.
   */
  private NewTransactionFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout,
      @NonNull TextView dateTxt, @NonNull TextView inTxt, @NonNull TextView levelingTxt,
      @NonNull TextView outTxt, @NonNull EditText quantityEdt, @NonNull EditText remarkEdt,
      @NonNull TextView scannTxt, @NonNull TextView selectProductTxt,
      @NonNull TextView selectWarehouseTxt, @NonNull Button submitBtn) {
    this.rootView = rootView;
    this.dateTxt = dateTxt;
    this.inTxt = inTxt;
    this.levelingTxt = levelingTxt;
    this.outTxt = outTxt;
    this.quantityEdt = quantityEdt;
    this.remarkEdt = remarkEdt;
    this.scannTxt = scannTxt;
    this.selectProductTxt = selectProductTxt;
    this.selectWarehouseTxt = selectWarehouseTxt;
    this.submitBtn = submitBtn;
  }

  /**
   * Returns the exact view bind received, cast to RelativeLayout, not a fresh lookup.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false, so LayoutInflater can still use parent to
   * build the root's layout parameters. The root is then added to parent only when attachToParent
   * is true; in that case parent must not be null, because addView is called on it.
   */
  @NonNull
  public static NewTransactionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_transaction_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to RelativeLayout runs before any lookup, so a root of another type fails with
   * ClassCastException even if all ten children exist.
   */
  @NonNull
  public static NewTransactionFragmentBinding bind(@NonNull View rootView) {
    RelativeLayout mainLayout = (RelativeLayout) rootView;
    // Stops at the first required child that is missing.
    int id;
    // The labelled block lets any null lookup jump past the return to the throw. id lives outside
    // the block so the throw can report which ID failed.
    missingId: {
      id = R.id.date_txt;
      TextView dateTxt = ViewBindings.findChildViewById(rootView, id);
      if (dateTxt == null) {
        break missingId;
      }

      id = R.id.in_txt;
      TextView inTxt = ViewBindings.findChildViewById(rootView, id);
      if (inTxt == null) {
        break missingId;
      }

      id = R.id.leveling_txt;
      TextView levelingTxt = ViewBindings.findChildViewById(rootView, id);
      if (levelingTxt == null) {
        break missingId;
      }

      id = R.id.out_txt;
      TextView outTxt = ViewBindings.findChildViewById(rootView, id);
      if (outTxt == null) {
        break missingId;
      }

      id = R.id.quantity_edt;
      EditText quantityEdt = ViewBindings.findChildViewById(rootView, id);
      if (quantityEdt == null) {
        break missingId;
      }

      id = R.id.remark_edt;
      EditText remarkEdt = ViewBindings.findChildViewById(rootView, id);
      if (remarkEdt == null) {
        break missingId;
      }

      id = R.id.scann_txt;
      TextView scannTxt = ViewBindings.findChildViewById(rootView, id);
      if (scannTxt == null) {
        break missingId;
      }

      id = R.id.select_product_txt;
      TextView selectProductTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectProductTxt == null) {
        break missingId;
      }

      id = R.id.select_warehouse_txt;
      TextView selectWarehouseTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectWarehouseTxt == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      return new NewTransactionFragmentBinding((RelativeLayout) rootView, mainLayout, dateTxt,
          inTxt, levelingTxt, outTxt, quantityEdt, remarkEdt, scannTxt, selectProductTxt,
          selectWarehouseTxt, submitBtn);
    }
    // id still holds the ID of the lookup that broke out. For example, if every child but
    // submit_btn is present, the message ends with the full resource name of submit_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
