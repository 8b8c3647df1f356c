/*
 * Binds the activity_user_center layout. inflate builds the view tree, optionally adds the root to
 * a parent, then hands the root to bind. bind looks up six views below the root and returns them,
 * together with the root LinearLayout, in one object whose fields are final. A missing view stops
 * bind with a NullPointerException naming the first absent id, so no partial binding is ever
 * returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.youfujiahuiyx.youyoudm.R;

/**
 * Binding for activity_user_center: the root LinearLayout and its six bound views, all non-null
 * once built.
 */
public final class ActivityUserCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvIngot;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private ActivityUserCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnLogout, @NonNull TextView tvBalance, @NonNull TextView tvId,
      @NonNull TextView tvIngot, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLogout = btnLogout;
    this.tvBalance = tvBalance;
    this.tvId = tvId;
    this.tvIngot = tvIngot;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no LayoutParams from its XML until a container
    // assigns some.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's LayoutParams. Attaching is left to the next step, so
    // bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_user_center, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCenterBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the id that was not found.
    // btn_back is checked first.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_ingot;
      TextView tvIngot = ViewBindings.findChildViewById(rootView, id);
      if (tvIngot == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws ClassCastException.
      return new ActivityUserCenterBinding((LinearLayout) rootView, btnBack, btnLogout, tvBalance,
          tvId, tvIngot, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view, using its full resource name rather than the numeric
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
