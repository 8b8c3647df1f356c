/*
 * Binds the popup_show_wework_code layout, which holds a save button and a RoundedImageView for a
 * code image. inflate creates the tree and hands its root to bind. bind checks btn_save and then
 * img_code, and it builds the binding only when both are present. A missing child causes a
 * NullPointerException naming the first id not found. getRoot exposes the layout's LinearLayout
 * for display.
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

import com.itheima.roundedimageview.RoundedImageView;

import online.youfujiahuiyx.youyoudm.R;

public final class PopupShowWeworkCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final RoundedImageView imgCode;

  private PopupShowWeworkCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave,
      @NonNull RoundedImageView imgCode) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.imgCode = imgCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupShowWeworkCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's XML layout parameters are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupShowWeworkCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root. Attaching happens below,
    // and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.popup_show_wework_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupShowWeworkCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it naming the missing
    // view, which is reported in lookup order.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.img_code;
      RoundedImageView imgCode = ViewBindings.findChildViewById(rootView, id);
      if (imgCode == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout.
      return new PopupShowWeworkCodeBinding((LinearLayout) rootView, btnSave, imgCode);
    }
    // Example: if btn_save is absent, the block exits at the first check with id equal to
    // R.id.btn_save, and the message names btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
