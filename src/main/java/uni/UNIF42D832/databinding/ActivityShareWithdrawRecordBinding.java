/*
 * Binds the activity_share_withdraw_record layout's root and ten child views to typed, final
 * fields. The inflate methods build the layout and pass its root to bind. bind finds each child by
 * id in a fixed order and calls the private constructor only when all are present, so no field is
 * ever null. A missing view makes bind throw, with that view's resource name in the message.
 */
package uni.UNIF42D832.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import online.youfujiahuiyx.youyoudm.R;

public final class ActivityShareWithdrawRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFeedback;

  @NonNull
  public final ImageView btnWithdrawAll;

  @NonNull
  public final TextView lab1;

  @NonNull
  public final TextView lab2;

  /**
   * Pull-to-refresh container, looked up by id on its own. The binding records no link between it
   * and rvRecord, so wiring refresh events to reload the list is left to the caller.
   */
  @NonNull
  public final SmartRefreshLayout refreshViewRecord;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmount2;

  /**
   * Bound like every other view. This class never changes its visibility, so showing it for an
   * empty record list is up to the caller.
   */
  @NonNull
  public final TextView tvNodata;

  /**
   * Only bind calls this, after every argument has been found. The argument order must match the
   * field order, because several same-typed views sit next to each other.
   */
  private ActivityShareWithdrawRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnFeedback, @NonNull ImageView btnWithdrawAll,
      @NonNull TextView lab1, @NonNull TextView lab2, @NonNull SmartRefreshLayout refreshViewRecord,
      @NonNull RecyclerView rvRecord, @NonNull TextView tvAmount, @NonNull TextView tvAmount2,
      @NonNull TextView tvNodata) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFeedback = btnFeedback;
    this.btnWithdrawAll = btnWithdrawAll;
    this.lab1 = lab1;
    this.lab2 = lab2;
    this.refreshViewRecord = refreshViewRecord;
    this.rvRecord = rvRecord;
    this.tvAmount = tvAmount;
    this.tvAmount2 = tvAmount2;
    this.tvNodata = tvNodata;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params are built from it. false keeps the returned
    // view as this layout's root, which bind expects. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.activity_share_withdraw_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ten ids in field order. A null at any step breaks out of the block with id still
   * set to the id that failed.
   */
  @NonNull
  public static ActivityShareWithdrawRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      ImageView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_withdraw_all;
      ImageView btnWithdrawAll = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdrawAll == null) {
        break missingId;
      }

      id = R.id.lab1;
      TextView lab1 = ViewBindings.findChildViewById(rootView, id);
      if (lab1 == null) {
        break missingId;
      }

      id = R.id.lab2;
      TextView lab2 = ViewBindings.findChildViewById(rootView, id);
      if (lab2 == null) {
        break missingId;
      }

      id = R.id.refresh_view_record;
      SmartRefreshLayout refreshViewRecord = ViewBindings.findChildViewById(rootView, id);
      if (refreshViewRecord == null) {
        break missingId;
      }

      id = R.id.rv_record;
      RecyclerView rvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRecord == null) {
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

      id = R.id.tv_nodata;
      TextView tvNodata = ViewBindings.findChildViewById(rootView, id);
      if (tvNodata == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; it runs only after all lookups
      // have succeeded.
      return new ActivityShareWithdrawRecordBinding((LinearLayout) rootView, btnBack, btnFeedback,
          btnWithdrawAll, lab1, lab2, refreshViewRecord, rvRecord, tvAmount, tvAmount2, tvNodata);
    }
    // Example: if lab1 is found but lab2 is missing, id holds R.id.lab2, and the exception text
    // ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
