/*
 * Gives typed access to the popup_get_award2 layout, including the button btnGet and the text view
 * tvAmount. inflate creates the view tree and passes its root to bind. bind checks all eight
 * required children in a fixed order and only then builds an instance, so no public field is ever
 * null. A missing child ends binding with a NullPointerException naming the first id not found.
 * getRoot returns the LinearLayout that callers place in a dialog or container.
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

public final class PopupGetAward2Binding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows ViewBinding's View return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final TextView btnGet;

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
  public final TextView tvAmount;

  /**
   * Private, so every instance comes from bind after each view has passed its null check.
   */
  private PopupGetAward2Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout adContainer, @NonNull TextView btnGet, @NonNull ImageView imgCancel,
      @NonNull AppCompatImageView imgContent, @NonNull ImageView ivWave, @NonNull ImageView ivWave1,
      @NonNull ImageView ivWave2, @NonNull TextView tvAmount) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnGet = btnGet;
    this.imgCancel = imgCancel;
    this.imgContent = imgContent;
    this.ivWave = ivWave;
    this.ivWave1 = ivWave1;
    this.ivWave2 = ivWave2;
    this.tvAmount = tvAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGetAward2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved and the tree remains
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGetAward2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root. The parent, if any,
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.popup_get_award2, parent, false);
    if (attachToParent) {
      // Manual attachment needs a non-null parent when attachToParent is true; otherwise this line
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGetAward2Binding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the view that failed.
    // Reordering the lookups changes which missing id gets reported.
    missingId: {
      id = R.id.ad_container;
      RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btn_get;
      TextView btnGet = ViewBindings.findChildViewById(rootView, id);
      if (btnGet == null) {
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

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed, and it is reached only
      // when all eight lookups found a view.
      return new PopupGetAward2Binding((LinearLayout) rootView, adContainer, btnGet, imgCancel,
          imgContent, ivWave, ivWave1, ivWave2, tvAmount);
    }
    // Example: if everything up to iv_wave_2 is found but tv_amount is not, id equals
    // R.id.tv_amount and the message ends with a name of the form package:id/tv_amount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
