/*
 * Binds item_withdraw_record2, a LinearLayout root with four TextViews: tv_result, tv_time,
 * tv_title and tv_type. The inflate overloads inflate the layout detached, optionally attach it,
 * and pass the root to bind. bind checks the four ids in that fixed order and constructs the
 * object only when every one is present. All fields are final, so the binding is built once per
 * inflated row.
 */
package uni.UNIF42D832.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.youfujiahuiyx.youyoudm.R;

/**
 * Typed handles to the views of R.layout.item_withdraw_record2, one withdrawal record.
 */
public final class ItemWithdrawRecord2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Stores the four views. Their non-null values depend on bind being the only caller.
   */
  private ItemWithdrawRecord2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvResult,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.tvResult = tvResult;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithdrawRecord2Binding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithdrawRecord2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the row root and attaching, if any, is done below.
    View root = inflater.inflate(R.layout.item_withdraw_record2, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithdrawRecord2Binding bind(@NonNull View rootView) {
    // Updated before every lookup, so it still names the failed id after a break.
    int id;
    missingId: {
      id = R.id.tv_result;
      // findChildViewById searches the descendants of rootView. A null result means the row layout
      // lacks tv_result.
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // All four TextViews were found. The root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new ItemWithdrawRecord2Binding((LinearLayout) rootView, tvResult, tvTime, tvTitle,
          tvType);
    }
    // The lookup order decides which name is reported. For example, if tv_time and tv_type are
    // both missing, the message names tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
