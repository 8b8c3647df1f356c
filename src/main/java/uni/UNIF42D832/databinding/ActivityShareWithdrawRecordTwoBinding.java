/*
 * Binds the activity_share_withdraw_record_two layout's root and twelve child views to typed,
 * final fields. As in the other bindings, inflate builds the layout and hands its root to bind.
 * bind resolves each id in field order and only then calls the private constructor, so every field
 * is non-null once an instance exists. The first id that cannot be found ends the lookups, and
 * bind throws with that id's resource name.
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

public final class ActivityShareWithdrawRecordTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnWithdraw;

  /**
   * Typed as plain View, so any view class under this id satisfies bind without a narrower cast.
   * Callers get only View methods on it.
   */
  @NonNull
  public final View dashedLine1;

  @NonNull
  public final TextView lab1;

  @NonNull
  public final TextView lab2;

  @NonNull
  public final TextView lab5;

  @NonNull
  public final SmartRefreshLayout refreshViewRecord;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmount2;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the sole caller and every argument has already passed its null check.
   * Arguments are positional, and several TextViews sit side by side, so their order must match
   * the fields.
   */
  private ActivityShareWithdrawRecordTwoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnWithdraw, @NonNull View dashedLine1,
      @NonNull TextView lab1, @NonNull TextView lab2, @NonNull TextView lab5,
      @NonNull SmartRefreshLayout refreshViewRecord, @NonNull RecyclerView rvRecord,
      @NonNull TextView tvAmount, @NonNull TextView tvAmount2, @NonNull TextView tvNodata,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnWithdraw = btnWithdraw;
    this.dashedLine1 = dashedLine1;
    this.lab1 = lab1;
    this.lab2 = lab2;
    this.lab5 = lab5;
    this.refreshViewRecord = refreshViewRecord;
    this.rvRecord = rvRecord;
    this.tvAmount = tvAmount;
    this.tvAmount2 = tvAmount2;
    this.tvNodata = tvNodata;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareWithdrawRecordTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareWithdrawRecordTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds layout params from parent while still returning the
    // layout's root for bind. A true attachToParent needs a non-null parent, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.activity_share_withdraw_record_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the twelve ids in field order. Any null breaks out of the labeled block with id left
   * on the view that failed, so only the first missing view is reported.
   */
  @NonNull
  public static ActivityShareWithdrawRecordTwoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_withdraw;
      TextView btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      // findChildViewById is generic, so the result is typed to the local's declared class. Here
      // that class is View, which any view found under this id satisfies.
      id = R.id.dashed_line1;
      View dashedLine1 = ViewBindings.findChildViewById(rootView, id);
      if (dashedLine1 == null) {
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

      id = R.id.lab5;
      TextView lab5 = ViewBindings.findChildViewById(rootView, id);
      if (lab5 == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new ActivityShareWithdrawRecordTwoBinding((LinearLayout) rootView, btnBack,
          btnWithdraw, dashedLine1, lab1, lab2, lab5, refreshViewRecord, rvRecord, tvAmount,
          tvAmount2, tvNodata, tvTitle);
    }
    // Example: if tv_nodata is found but tv_title is not, id holds R.id.tv_title, and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
