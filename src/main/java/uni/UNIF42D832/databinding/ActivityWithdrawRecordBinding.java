/*
 * Binds activity_withdraw_record, a LinearLayout root holding a back ImageView, a
 * SmartRefreshLayout, a RecyclerView and a TextView. The inflate overloads create that layout and
 * pass its root to bind. bind finds the four children in order and either constructs the binding
 * or throws, naming the first id that is absent.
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

/**
 * Typed handles to the views of R.layout.activity_withdraw_record.
 */
public final class ActivityWithdrawRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final SmartRefreshLayout refreshViewRecord;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final TextView tvNodata;

  /**
   * Only bind calls this, so every argument has already been checked to be non-null.
   */
  private ActivityWithdrawRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull SmartRefreshLayout refreshViewRecord, @NonNull RecyclerView rvRecord,
      @NonNull TextView tvNodata) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.refreshViewRecord = refreshViewRecord;
    this.rvRecord = rvRecord;
    this.tvNodata = tvNodata;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller is responsible for adding getRoot to the view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is always the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_withdraw_record, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.refresh_view_record;
      // The local is typed SmartRefreshLayout, so a view of another class at refresh_view_record
      // makes this assignment throw ClassCastException.
      SmartRefreshLayout refreshViewRecord = ViewBindings.findChildViewById(rootView, id);
      if (refreshViewRecord == null) {
        break missingId;
      }

      id = R.id.rv_record;
      // rv_record is looked up from rootView and not from the refresh layout, so it is found at
      // any depth below the root.
      RecyclerView rvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRecord == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      TextView tvNodata = ViewBindings.findChildViewById(rootView, id);
      if (tvNodata == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityWithdrawRecordBinding((LinearLayout) rootView, btnBack, refreshViewRecord,
          rvRecord, tvNodata);
    }
    // getResourceName gives the resource name of the id that failed, which the message uses in
    // place of the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
