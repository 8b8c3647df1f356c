/*
 * Gives typed access to the views of the popup_answer_right layout. inflate builds the view tree
 * and passes its root to bind. bind looks up each required child by id and only then calls the
 * private constructor, so every instance holds non-null references to all eight children. Callers
 * either inflate a new tree or bind one they already have, then put getRoot on screen. If a child
 * is absent, binding stops with a NullPointerException that names the first id not found.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.youfujiahuiyx.youyoudm.R;

public final class PopupAnswerRightBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose LinearLayout return type narrows the View
   * declared by ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final TextView btnComfirm;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final AppCompatImageView imgContent;

  @NonNull
  public final ImageView ivWave;

  @NonNull
  public final ImageView ivWave1;

  @NonNull
  public final ImageView ivWave2;

  @NonNull
  public final LinearLayout lnlContent;

  /**
   * Private, so bind is the only path to an instance, and it passes views only after checking each
   * one for null.
   */
  private PopupAnswerRightBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout adContainer, @NonNull TextView btnComfirm,
      @NonNull ImageView imgCancel, @NonNull AppCompatImageView imgContent,
      @NonNull ImageView ivWave, @NonNull ImageView ivWave1, @NonNull ImageView ivWave2,
      @NonNull LinearLayout lnlContent) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnComfirm = btnComfirm;
    this.imgCancel = imgCancel;
    this.imgContent = imgContent;
    this.ivWave = ivWave;
    this.ivWave1 = ivWave1;
    this.ivWave2 = ivWave2;
    this.lnlContent = lnlContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAnswerRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters from the XML are not resolved against any
    // container, and the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAnswerRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout's own root rather
    // than the parent. The parent here only supplies layout parameters.
    View root = inflater.inflate(R.layout.popup_answer_right, parent, false);
    if (attachToParent) {
      // Attaching is done by hand, which needs a non-null parent whenever attachToParent is true,
      // or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAnswerRightBinding bind(@NonNull View rootView) {
    // Each step stores its id before the lookup, so breaking out of the labeled block leaves id
    // set to the view that was not found. Because the lookups run in a fixed order, only the first
    // missing view is reported.
    int id;
    missingId: {
      id = R.id.ad_container;
      RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btn_comfirm;
      TextView btnComfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnComfirm == null) {
        break missingId;
      }

      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.img_content;
      AppCompatImageView imgContent = ViewBindings.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

      id = R.id.iv_wave;
      ImageView ivWave = ViewBindings.findChildViewById(rootView, id);
      if (ivWave == null) {
        break missingId;
      }

      id = R.id.iv_wave_1;
      ImageView ivWave1 = ViewBindings.findChildViewById(rootView, id);
      if (ivWave1 == null) {
        break missingId;
      }

      id = R.id.iv_wave_2;
      ImageView ivWave2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWave2 == null) {
        break missingId;
      }

      id = R.id.lnl_content;
      LinearLayout lnlContent = ViewBindings.findChildViewById(rootView, id);
      if (lnlContent == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout, and it runs only after all eight
      // children are found.
      return new PopupAnswerRightBinding((LinearLayout) rootView, adContainer, btnComfirm,
          imgCancel, imgContent, ivWave, ivWave1, ivWave2, lnlContent);
    }
    // Example: if ad_container and btn_comfirm are found but img_cancel is not, id still holds
    // R.id.img_cancel here. getResourceName turns it into a name of the form package:id/img_cancel
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
