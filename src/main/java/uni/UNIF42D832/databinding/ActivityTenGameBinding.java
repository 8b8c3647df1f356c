/*
 * Wraps the activity_ten_game layout in a typed object holding its root LinearLayout and nineteen
 * child views. Callers either inflate, which builds the views, optionally adds the root to a
 * parent and then binds, or pass an already inflated view straight to bind. bind fetches each id
 * beneath the root in one pass and stops with a NullPointerException at the first absent one, so
 * only complete bindings are ever constructed. The object keeps no state beyond its final view
 * references.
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

import online.youfujiahuiyx.youyoudm.R;

import uni.UNIF42D832.view.NumberDanceTextView;

/**
 * Holds the views of the activity_ten_game layout, which are looked up once in bind. The root is a
 * LinearLayout, and every public field refers to a view below it. After construction, no field is
 * null and none is reassigned.
 */
public final class ActivityTenGameBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the view handed to bind itself, never a child
   * looked up by id, so the layout root needs no id for binding to work.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bannerAdContainer;

  @NonNull
  public final TextView bubble1;

  @NonNull
  public final TextView bubble2;

  @NonNull
  public final TextView bubble3;

  @NonNull
  public final ImageView imgHead;

  /**
   * Declared as TextView, so whatever view carries the img_share id must be a TextView or a
   * subclass of it. An ImageView with that id fails the cast during bind.
   */
  @NonNull
  public final TextView imgShare;

  @NonNull
  public final ImageView ivRewardWaiting;

  @NonNull
  public final ImageView ivShowReward;

  @NonNull
  public final LinearLayout lnlTask;

  @NonNull
  public final LinearLayout lnlUser;

  @NonNull
  public final RelativeLayout rlMain;

  /**
   * Only the view reference is stored here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvAnswer;

  @NonNull
  public final RelativeLayout topBannerAdContainer;

  /**
   * The layout's tv_coin and tv_yb views must be NumberDanceTextView or a subclass of it. A plain
   * TextView with either id fails the cast in bind.
   */
  @NonNull
  public final NumberDanceTextView tvCoin;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvWaitTime;

  @NonNull
  public final NumberDanceTextView tvYb;

  /**
   * Private, so every instance comes from bind, which has already rejected a layout with any of
   * these views absent.
   */
  private ActivityTenGameBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bannerAdContainer, @NonNull TextView bubble1,
      @NonNull TextView bubble2, @NonNull TextView bubble3, @NonNull ImageView imgHead,
      @NonNull TextView imgShare, @NonNull ImageView ivRewardWaiting,
      @NonNull ImageView ivShowReward, @NonNull LinearLayout lnlTask, @NonNull LinearLayout lnlUser,
      @NonNull RelativeLayout rlMain, @NonNull RecyclerView rvAnswer,
      @NonNull RelativeLayout topBannerAdContainer, @NonNull NumberDanceTextView tvCoin,
      @NonNull TextView tvNum, @NonNull TextView tvQuestion, @NonNull TextView tvUsername,
      @NonNull TextView tvWaitTime, @NonNull NumberDanceTextView tvYb) {
    // bind passes the views by position, and bubble1, bubble2 and bubble3 share one type. Swapping
    // those arguments or these assignments would still compile while crossing the fields.
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.bubble1 = bubble1;
    this.bubble2 = bubble2;
    this.bubble3 = bubble3;
    this.imgHead = imgHead;
    this.imgShare = imgShare;
    this.ivRewardWaiting = ivRewardWaiting;
    this.ivShowReward = ivShowReward;
    this.lnlTask = lnlTask;
    this.lnlUser = lnlUser;
    this.rlMain = rlMain;
    this.rvAnswer = rvAnswer;
    this.topBannerAdContainer = topBannerAdContainer;
    this.tvCoin = tvCoin;
    this.tvNum = tvNum;
    this.tvQuestion = tvQuestion;
    this.tvUsername = tvUsername;
    this.tvWaitTime = tvWaitTime;
    this.tvYb = tvYb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same reference on every call: the view bind received, cast once to LinearLayout.
    return rootView;
  }

  /**
   * With no parent, the root gets no LayoutParams from its XML layout_ attributes. A container
   * that adds it later falls back to its own default params unless the caller sets some.
   */
  @NonNull
  public static ActivityTenGameBinding inflate(@NonNull LayoutInflater inflater) {
    // attachToParent is false, so the three-argument overload never reaches addView with this null
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTenGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout_ attributes become LayoutParams for that
    // parent. Attaching is done separately below, so the value bound is always the layout root and
    // never the parent.
    View root = inflater.inflate(R.layout.activity_ten_game, parent, false);
    // parent may be null only when attachToParent is false. Otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      // Since inflate was given parent, the root already carries LayoutParams built for it, and
      // addView keeps those instead of substituting defaults.
      parent.addView(root);
    }
    // bind runs after addView. So when attachToParent is true and a view is missing, the root
    // stays in parent even though the exception means no binding is returned.
    return bind(root);
  }

  /**
   * Expects a view inflated from activity_ten_game. If rootView is not a LinearLayout, the cast in
   * the constructor call throws ClassCastException. The nineteen required children are looked up
   * in a fixed order, and the first one missing ends the search.
   */
  @NonNull
  public static ActivityTenGameBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block because every local found inside it goes out of scope at
    // a break; only id reaches the error path.
    int id;
    // id is set before each lookup, so after a break out of this labelled block it still holds the
    // id that was not found.
    missingId: {
      id = R.id.banner_ad_container;
      // findChildViewById returns the view typed as this variable. A view with this id but of
      // another class therefore throws ClassCastException here, instead of yielding null and
      // reaching the break.
      RelativeLayout bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        // Skips straight to the code after the block, so the return is never reached and no later
        // id is searched.
        break missingId;
      }

      id = R.id.bubble1;
      TextView bubble1 = ViewBindings.findChildViewById(rootView, id);
      if (bubble1 == null) {
        break missingId;
      }

      id = R.id.bubble2;
      TextView bubble2 = ViewBindings.findChildViewById(rootView, id);
      if (bubble2 == null) {
        break missingId;
      }

      id = R.id.bubble3;
      TextView bubble3 = ViewBindings.findChildViewById(rootView, id);
      if (bubble3 == null) {
        break missingId;
      }

      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.img_share;
      TextView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.iv_reward_waiting;
      ImageView ivRewardWaiting = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardWaiting == null) {
        break missingId;
      }

      id = R.id.iv_show_reward;
      ImageView ivShowReward = ViewBindings.findChildViewById(rootView, id);
      if (ivShowReward == null) {
        break missingId;
      }

      id = R.id.lnl_task;
      LinearLayout lnlTask = ViewBindings.findChildViewById(rootView, id);
      if (lnlTask == null) {
        break missingId;
      }

      id = R.id.lnl_user;
      LinearLayout lnlUser = ViewBindings.findChildViewById(rootView, id);
      if (lnlUser == null) {
        break missingId;
      }

      id = R.id.rl_main;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.rv_answer;
      RecyclerView rvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rvAnswer == null) {
        break missingId;
      }

      id = R.id.top_banner_ad_container;
      RelativeLayout topBannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBannerAdContainer == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      NumberDanceTextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_wait_time;
      TextView tvWaitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTime == null) {
        break missingId;
      }

      id = R.id.tv_yb;
      // Checked last, so a missing tv_yb is reported only when all eighteen earlier views were
      // found.
      NumberDanceTextView tvYb = ViewBindings.findChildViewById(rootView, id);
      if (tvYb == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view.
      return new ActivityTenGameBinding((LinearLayout) rootView, bannerAdContainer, bubble1,
          bubble2, bubble3, imgHead, imgShare, ivRewardWaiting, ivShowReward, lnlTask, lnlUser,
          rlMain, rvAnswer, topBannerAdContainer, tvCoin, tvNum, tvQuestion, tvUsername, tvWaitTime,
          tvYb);
    }
    // Only the first missing view is reported. For example, if both bubble2 and tv_yb are absent,
    // the message names bubble2. The name is the full package:type/entry form, not the bare id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException even though no null was dereferenced, so a catch for that
    // type around inflate or bind also catches a missing view. The message is the fixed prefix
    // followed directly by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
