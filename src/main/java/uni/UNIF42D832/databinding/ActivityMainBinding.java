/*
 * Binds the activity_main layout: twenty-two descendants of its LinearLayout root are found by id
 * and stored in final fields for callers to use directly. The inflate overloads build the tree,
 * attach it to a parent only when asked, and pass the root to bind. bind can also be called on a
 * tree inflated elsewhere. bind checks the ids one after another and throws at the first gap, so
 * only a complete set of views reaches the private constructor. getRoot hands back that same root
 * for display.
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
 * Holds the views of the activity_main layout (QuizActivity), looked up once in bind. The root is a
 * LinearLayout; no field is null.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * This is the bound view itself rather than a looked-up child. bind casts it to LinearLayout, so
   * a root of another class throws ClassCastException there.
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

  /**
   * Like imgNext, this is an ImageView, so the id img_back must name an ImageView or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final ImageView imgNext;

  /**
   * A TextView despite the img prefix, matching the type that bind assigns from the img_share
   * lookup.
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

  @NonNull
  public final RecyclerView rvAnswer;

  @NonNull
  public final RelativeLayout topBannerAdContainer;

  @NonNull
  public final NumberDanceTextView tvCoin;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvWaitTime;

  @NonNull
  public final NumberDanceTextView tvYb;

  /**
   * Spelled as the id it is read from in bind, txt_quize_num.
   */
  @NonNull
  public final TextView txtQuizeNum;

  @NonNull
  public final TextView txtTimer;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private and reached only from bind, after every lookup has returned a view. It stores the
   * references as given without checking them again.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout
      bannerAdContainer, @NonNull TextView bubble1, @NonNull TextView bubble2, @NonNull TextView
      bubble3, @NonNull ImageView imgBack, @NonNull ImageView imgHead, @NonNull ImageView imgNext,
      @NonNull TextView imgShare, @NonNull ImageView ivRewardWaiting, @NonNull ImageView
      ivShowReward, @NonNull LinearLayout lnlTask, @NonNull LinearLayout lnlUser, @NonNull
      RelativeLayout rlMain, @NonNull RecyclerView rvAnswer, @NonNull RelativeLayout
      topBannerAdContainer, @NonNull NumberDanceTextView tvCoin, @NonNull TextView tvUsername,
      @NonNull TextView tvWaitTime, @NonNull NumberDanceTextView tvYb, @NonNull TextView
      txtQuizeNum, @NonNull TextView txtTimer, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.bubble1 = bubble1;
    this.bubble2 = bubble2;
    this.bubble3 = bubble3;
    this.imgBack = imgBack;
    this.imgHead = imgHead;
    this.imgNext = imgNext;
    this.imgShare = imgShare;
    this.ivRewardWaiting = ivRewardWaiting;
    this.ivShowReward = ivShowReward;
    this.lnlTask = lnlTask;
    this.lnlUser = lnlUser;
    this.rlMain = rlMain;
    this.rvAnswer = rvAnswer;
    this.topBannerAdContainer = topBannerAdContainer;
    this.tvCoin = tvCoin;
    this.tvUsername = tvUsername;
    this.tvWaitTime = tvWaitTime;
    this.tvYb = tvYb;
    this.txtQuizeNum = txtQuizeNum;
    this.txtTimer = txtTimer;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Always the instance that was passed to bind, whether or not inflate attached it to a parent.
    return rootView;
  }

  /**
   * Passing no parent means the root's layout_ attributes produce no LayoutParams. Whoever adds it
   * later either supplies them or gets the container's defaults.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root and not the
    // parent. The parent, when given, only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A null parent with attachToParent set to true reaches addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so a missing required view throws only once the root is already inside
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Needs no initial value, because the block assigns it before any break. After a break, it
    // holds the id whose lookup failed.
    int id;
    missingId: {
      id = R.id.banner_ad_container;
      // findChildViewById searches the tree under rootView and returns null when the id is absent.
      // Its generic result is cast to the variable's type on this assignment.
      RelativeLayout bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        // Jumps to the error code after the block and skips the remaining lookups. For example,
        // when bubble1 is missing, img_back and the later ids are never searched.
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

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.img_next;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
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
      NumberDanceTextView tvYb = ViewBindings.findChildViewById(rootView, id);
      if (tvYb == null) {
        break missingId;
      }

      id = R.id.txt_quize_num;
      TextView txtQuizeNum = ViewBindings.findChildViewById(rootView, id);
      if (txtQuizeNum == null) {
        break missingId;
      }

      id = R.id.txt_timer;
      TextView txtTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtTimer == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned a view. The tree's layout resource is
      // never checked, only these ids and their view classes.
      return new ActivityMainBinding((LinearLayout) rootView, bannerAdContainer, bubble1, bubble2,
          bubble3, imgBack, imgHead, imgNext, imgShare, ivRewardWaiting, ivShowReward, lnlTask,
          lnlUser, rlMain, rvAnswer, topBannerAdContainer, tvCoin, tvUsername, tvWaitTime, tvYb,
          txtQuizeNum, txtTimer, txtTitle);
    }
    // Only the first missing id is turned into a name, in the package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a null binding, so a broken layout fails here instead of
    // at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
