/*
 * Binds the result screen's layout to typed view references for the screen's code. Both inflate
 * overloads inflate the layout resource, optionally attach it, and pass the root to bind. bind
 * takes the root itself as one of the views and looks up every other required child by id in a
 * fixed order. When a child is missing, it raises an exception naming the first absent id instead
 * of returning a partly filled binding.
 */
package uni.UNIF42D832.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.itheima.roundedimageview.RoundedImageView;

import online.youfujiahuiyx.youyoudm.R;

import uni.UNIF42D832.view.NumberDanceTextView;

/**
 * Every public field is final and non-null once construction succeeds, so callers can use them
 * without null checks.
 */
public final class ActivityResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bannerAdContainer;

  @NonNull
  public final RoundedImageView imgHead;

  /**
   * Refers to the root view itself, so it is the same object getRoot returns rather than a
   * separate child.
   */
  @NonNull
  public final LinearLayout lnlResult;

  @NonNull
  public final LinearLayout lnlUser;

  @NonNull
  public final RelativeLayout topBannerAdContainer;

  @NonNull
  public final NumberDanceTextView tvCoin;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvFinished1;

  @NonNull
  public final TextView tvFinished2;

  @NonNull
  public final TextView tvLab1;

  @NonNull
  public final TextView tvLab2;

  @NonNull
  public final TextView tvLab3;

  @NonNull
  public final TextView tvLab4;

  @NonNull
  public final TextView tvRecruit;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final NumberDanceTextView tvYb;

  @NonNull
  public final TextView txtCode;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtUser;

  @NonNull
  public final TextView txtVersion;

  /**
   * Private so that instances come only from bind, which passes a view for every field only after
   * each lookup has succeeded.
   */
  private ActivityResultBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bannerAdContainer, @NonNull RoundedImageView imgHead,
      @NonNull LinearLayout lnlResult, @NonNull LinearLayout lnlUser,
      @NonNull RelativeLayout topBannerAdContainer, @NonNull NumberDanceTextView tvCoin,
      @NonNull TextView tvExit, @NonNull TextView tvFinished1, @NonNull TextView tvFinished2,
      @NonNull TextView tvLab1, @NonNull TextView tvLab2, @NonNull TextView tvLab3,
      @NonNull TextView tvLab4, @NonNull TextView tvRecruit, @NonNull TextView tvTime,
      @NonNull TextView tvUsername, @NonNull NumberDanceTextView tvYb, @NonNull TextView txtCode,
      @NonNull TextView txtTime, @NonNull TextView txtUser, @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.imgHead = imgHead;
    this.lnlResult = lnlResult;
    this.lnlUser = lnlUser;
    this.topBannerAdContainer = topBannerAdContainer;
    this.tvCoin = tvCoin;
    this.tvExit = tvExit;
    this.tvFinished1 = tvFinished1;
    this.tvFinished2 = tvFinished2;
    this.tvLab1 = tvLab1;
    this.tvLab2 = tvLab2;
    this.tvLab3 = tvLab3;
    this.tvLab4 = tvLab4;
    this.tvRecruit = tvRecruit;
    this.tvTime = tvTime;
    this.tvUsername = tvUsername;
    this.tvYb = tvYb;
    this.txtCode = txtCode;
    this.txtTime = txtTime;
    this.txtUser = txtUser;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, the same reference stored in lnlResult.
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false makes the inflater use the parent only to generate
    // the root's layout params, and keeps root pointing at the inflated layout rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, when a lookup fails, it names the id that failed.
    int id;
    // Any failed lookup jumps past the return at the end of this block straight to the exception
    // below.
    missingId: {
      id = R.id.banner_ad_container;
      // The found view is cast to the declared type of the variable; a matching id on a view of
      // another class throws ClassCastException.
      RelativeLayout bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.img_head;
      RoundedImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      // No lookup or null check is needed here, because the root is passed in non-null; it must be
      // a LinearLayout, and because this cast runs after the first two lookups, a missing
      // banner_ad_container or img_head is reported before a wrong root type.
      LinearLayout lnlResult = (LinearLayout) rootView;

      id = R.id.lnl_user;
      LinearLayout lnlUser = ViewBindings.findChildViewById(rootView, id);
      if (lnlUser == null) {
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

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tvFinished1;
      TextView tvFinished1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFinished1 == null) {
        break missingId;
      }

      id = R.id.tvFinished2;
      TextView tvFinished2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFinished2 == null) {
        break missingId;
      }

      id = R.id.tvLab1;
      TextView tvLab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLab1 == null) {
        break missingId;
      }

      id = R.id.tvLab2;
      TextView tvLab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLab2 == null) {
        break missingId;
      }

      id = R.id.tvLab3;
      TextView tvLab3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLab3 == null) {
        break missingId;
      }

      id = R.id.tvLab4;
      TextView tvLab4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLab4 == null) {
        break missingId;
      }

      id = R.id.tvRecruit;
      TextView tvRecruit = ViewBindings.findChildViewById(rootView, id);
      if (tvRecruit == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_yb;
      NumberDanceTextView tvYb = ViewBindings.findChildViewById(rootView, id);
      if (tvYb == null) {
        break missingId;
      }

      id = R.id.txt_code;
      TextView txtCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCode == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txt_user;
      TextView txtUser = ViewBindings.findChildViewById(rootView, id);
      if (txtUser == null) {
        break missingId;
      }

      id = R.id.txt_version;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as lnlResult, so both fields
      // share one object.
      return new ActivityResultBinding((LinearLayout) rootView, bannerAdContainer, imgHead,
          lnlResult, lnlUser, topBannerAdContainer, tvCoin, tvExit, tvFinished1, tvFinished2,
          tvLab1, tvLab2, tvLab3, tvLab4, tvRecruit, tvTime, tvUsername, tvYb, txtCode, txtTime,
          txtUser, txtVersion);
    }
    // Example: if tvLab3 is the first id in lookup order that is absent, id equals R.id.tvLab3 and
    // getResourceName gives a name of the form package:id/tvLab3; other missing views after it are
    // not reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException with the resource name so the failure points at the exact view the
    // layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
