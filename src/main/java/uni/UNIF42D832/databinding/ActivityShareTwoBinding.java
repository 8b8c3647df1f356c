/*
 * Binds the activity_share_two layout's views to typed fields so that callers do not repeat id
 * lookups. Either inflate method builds the layout and passes its root to bind. bind looks up
 * twenty child views in a fixed order and then calls the private constructor, so every instance
 * holds all of them, non-null. bind can also be called directly on a view already inflated from
 * this layout. If any required view is absent, bind throws instead of returning a partly filled
 * binding.
 */
package uni.UNIF42D832.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.itheima.roundedimageview.RoundedImageView;

import online.youfujiahuiyx.youyoudm.R;

public final class ActivityShareTwoBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot. bind casts the view it is given to
   * LinearLayout, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once by the constructor. bind fills it with the view found
   * under the root by the matching id, for example btnBack from R.id.btn_back.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnInvite;

  @NonNull
  public final ImageView btnMoreFriend;

  @NonNull
  public final TextView btnSecret;

  @NonNull
  public final TextView btnWithdraw;

  @NonNull
  public final RoundedImageView ivCode;

  @NonNull
  public final RoundedImageView ivReferences;

  @NonNull
  public final RoundedImageView ivUser;

  @NonNull
  public final TextView labReferences;

  @NonNull
  public final LinearLayout lnlShare;

  @NonNull
  public final LinearLayout lnlShareCode;

  @NonNull
  public final LinearLayout lnlShareWechat;

  @NonNull
  public final RelativeLayout rlReferences;

  /**
   * Only the reference is held here. This class sets no adapter or layout manager, so the caller
   * must attach both before the list can show items.
   */
  @NonNull
  public final RecyclerView rvFriends;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView txtContributionsBalance;

  @NonNull
  public final TextView txtFriendCount;

  /**
   * Private, so bind is the only way to build an instance, and every argument has been
   * null-checked first. Arguments are positional and many share the TextView type, so a swapped
   * pair would still compile but would wire the wrong view to a field.
   */
  private ActivityShareTwoBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnInvite, @NonNull ImageView btnMoreFriend, @NonNull TextView btnSecret,
      @NonNull TextView btnWithdraw, @NonNull RoundedImageView ivCode,
      @NonNull RoundedImageView ivReferences, @NonNull RoundedImageView ivUser,
      @NonNull TextView labReferences, @NonNull LinearLayout lnlShare,
      @NonNull LinearLayout lnlShareCode, @NonNull LinearLayout lnlShareWechat,
      @NonNull RelativeLayout rlReferences, @NonNull RecyclerView rvFriends,
      @NonNull TextView tvCode, @NonNull TextView tvId, @NonNull TextView tvName,
      @NonNull TextView tvUsername, @NonNull TextView txtContributionsBalance,
      @NonNull TextView txtFriendCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnInvite = btnInvite;
    this.btnMoreFriend = btnMoreFriend;
    this.btnSecret = btnSecret;
    this.btnWithdraw = btnWithdraw;
    this.ivCode = ivCode;
    this.ivReferences = ivReferences;
    this.ivUser = ivUser;
    this.labReferences = labReferences;
    this.lnlShare = lnlShare;
    this.lnlShareCode = lnlShareCode;
    this.lnlShareWechat = lnlShareWechat;
    this.rlReferences = rlReferences;
    this.rvFriends = rvFriends;
    this.tvCode = tvCode;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvUsername = tvUsername;
    this.txtContributionsBalance = txtContributionsBalance;
    this.txtFriendCount = txtFriendCount;
  }

  /**
   * Returns the same root on every call. This is the view to hand to setContentView or to add to a
   * parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's own layout
   * attributes take effect only once something attaches it.
   */
  @NonNull
  public static ActivityShareTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent but return the
    // layout's own root rather than parent. bind needs that root, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_share_two, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required ids one by one in field order. The labeled block gives every failed lookup
   * a single exit path that carries the failing id to the error message.
   */
  @NonNull
  public static ActivityShareTwoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_invite;
      TextView btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.btn_more_friend;
      ImageView btnMoreFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreFriend == null) {
        break missingId;
      }

      id = R.id.btn_secret;
      TextView btnSecret = ViewBindings.findChildViewById(rootView, id);
      if (btnSecret == null) {
        break missingId;
      }

      id = R.id.btn_withdraw;
      TextView btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.iv_code;
      RoundedImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.iv_references;
      RoundedImageView ivReferences = ViewBindings.findChildViewById(rootView, id);
      if (ivReferences == null) {
        break missingId;
      }

      id = R.id.iv_user;
      RoundedImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.lab_references;
      TextView labReferences = ViewBindings.findChildViewById(rootView, id);
      if (labReferences == null) {
        break missingId;
      }

      id = R.id.lnl_share;
      LinearLayout lnlShare = ViewBindings.findChildViewById(rootView, id);
      if (lnlShare == null) {
        break missingId;
      }

      id = R.id.lnl_share_code;
      LinearLayout lnlShareCode = ViewBindings.findChildViewById(rootView, id);
      if (lnlShareCode == null) {
        break missingId;
      }

      id = R.id.lnl_share_wechat;
      LinearLayout lnlShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (lnlShareWechat == null) {
        break missingId;
      }

      id = R.id.rl_references;
      RelativeLayout rlReferences = ViewBindings.findChildViewById(rootView, id);
      if (rlReferences == null) {
        break missingId;
      }

      id = R.id.rv_friends;
      RecyclerView rvFriends = ViewBindings.findChildViewById(rootView, id);
      if (rvFriends == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.txt_contributions_balance;
      TextView txtContributionsBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtContributionsBalance == null) {
        break missingId;
      }

      id = R.id.txt_friend_count;
      TextView txtFriendCount = ViewBindings.findChildViewById(rootView, id);
      if (txtFriendCount == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The cast still requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityShareTwoBinding((LinearLayout) rootView, btnBack, btnInvite, btnMoreFriend,
          btnSecret, btnWithdraw, ivCode, ivReferences, ivUser, labReferences, lnlShare,
          lnlShareCode, lnlShareWechat, rlReferences, rvFriends, tvCode, tvId, tvName, tvUsername,
          txtContributionsBalance, txtFriendCount);
    }
    // Reached only through a break, so id names the first view that is missing. Example: if
    // btn_back is found but btn_invite is not, id still holds R.id.btn_invite, and the message
    // ends with its full resource name, of the form package:id/btn_invite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
