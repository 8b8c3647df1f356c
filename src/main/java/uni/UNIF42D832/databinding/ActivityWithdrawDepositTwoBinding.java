/*
 * Binds activity_withdraw_deposit_two, whose required ids and view types are the same as those of
 * the withdraw deposit binding above: one ImageView, ten TextViews and two GridViews under a
 * LinearLayout root. The inflate overloads both end in bind, and bind is the only caller of the
 * private constructor. bind either returns a fully populated object or throws before constructing
 * anything. Fields are final and public, so callers read the views directly and the object itself
 * holds nothing else.
 */
package uni.UNIF42D832.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.youfujiahuiyx.youyoudm.R;

/**
 * Typed handles to the views of R.layout.activity_withdraw_deposit_two.
 */
public final class ActivityWithdrawDepositTwoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns this same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnFeedback;

  @NonNull
  public final TextView btnQq;

  @NonNull
  public final TextView btnWithdrawAll;

  @NonNull
  public final TextView btnWithdrawImmediately;

  @NonNull
  public final TextView btnWithdrawRecord;

  @NonNull
  public final GridView grid;

  @NonNull
  public final GridView grid1;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmount2;

  @NonNull
  public final TextView tvAmount3;

  @NonNull
  public final TextView tvAmount4;

  @NonNull
  public final TextView txtMsg;

  /**
   * Stores each argument without checks. Non-null values are guaranteed only because bind is the
   * sole caller.
   */
  private ActivityWithdrawDepositTwoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnFeedback, @NonNull TextView btnQq,
      @NonNull TextView btnWithdrawAll, @NonNull TextView btnWithdrawImmediately,
      @NonNull TextView btnWithdrawRecord, @NonNull GridView grid, @NonNull GridView grid1,
      @NonNull TextView tvAmount, @NonNull TextView tvAmount2, @NonNull TextView tvAmount3,
      @NonNull TextView tvAmount4, @NonNull TextView txtMsg) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFeedback = btnFeedback;
    this.btnQq = btnQq;
    this.btnWithdrawAll = btnWithdrawAll;
    this.btnWithdrawImmediately = btnWithdrawImmediately;
    this.btnWithdrawRecord = btnWithdrawRecord;
    this.grid = grid;
    this.grid1 = grid1;
    this.tvAmount = tvAmount;
    this.tvAmount2 = tvAmount2;
    this.tvAmount3 = tvAmount3;
    this.tvAmount4 = tvAmount4;
    this.txtMsg = txtMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawDepositTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching, so the caller must
    // add getRoot to a container or window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawDepositTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build LayoutParams for the root. attachToRoot stays
    // false so the returned view is the layout root.
    View root = inflater.inflate(R.layout.activity_withdraw_deposit_two, parent, false);
    // Attaching happens after inflation but before bind, so a missing child is reported only after
    // the root is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawDepositTwoBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.btn_back;
      // Each lookup is assigned to a typed local. If the view at that id has an incompatible
      // class, the implicit cast throws ClassCastException rather than breaking out.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      TextView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_qq;
      TextView btnQq = ViewBindings.findChildViewById(rootView, id);
      if (btnQq == null) {
        break missingId;
      }

      id = R.id.btn_withdraw_all;
      TextView btnWithdrawAll = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdrawAll == null) {
        break missingId;
      }

      id = R.id.btn_withdraw_immediately;
      TextView btnWithdrawImmediately = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdrawImmediately == null) {
        break missingId;
      }

      id = R.id.btn_withdraw_record;
      TextView btnWithdrawRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdrawRecord == null) {
        break missingId;
      }

      id = R.id.grid;
      // Both GridViews must be present. For example, a layout with grid but without grid1 fails at
      // the next check.
      GridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.grid1;
      GridView grid1 = ViewBindings.findChildViewById(rootView, id);
      if (grid1 == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_amount2;
      TextView tvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount2 == null) {
        break missingId;
      }

      id = R.id.tv_amount3;
      TextView tvAmount3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount3 == null) {
        break missingId;
      }

      id = R.id.tv_amount4;
      TextView tvAmount4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount4 == null) {
        break missingId;
      }

      id = R.id.txt_msg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. rootView must be a LinearLayout for the
      // cast to pass.
      return new ActivityWithdrawDepositTwoBinding((LinearLayout) rootView, btnBack, btnFeedback,
          btnQq, btnWithdrawAll, btnWithdrawImmediately, btnWithdrawRecord, grid, grid1, tvAmount,
          tvAmount2, tvAmount3, tvAmount4, txtMsg);
    }
    // Only the first absent id is reported, even if several are missing, because the search stops
    // at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
