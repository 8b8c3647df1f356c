/*
 * Binds the popup_show_code layout, which has a save button and a RoundedImageView for a code
 * image. inflate builds the tree and gives its root to bind. bind finds btn_save and then
 * img_code, and it returns a binding only when both exist. Otherwise it throws a
 * NullPointerException that names the first id not found. getRoot returns the layout's
 * LinearLayout.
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

public final class PopupShowCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final RoundedImageView imgCode;

  private PopupShowCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave,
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
  public static PopupShowCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved and the tree is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupShowCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the layout's root is returned. The parent only supplies layout
    // parameters, and it must be non-null if attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.popup_show_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupShowCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves id on the missing view. btn_save is
    // checked first, so it is reported if both views are missing.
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

      // The root has to be a LinearLayout for this cast to succeed.
      return new PopupShowCodeBinding((LinearLayout) rootView, btnSave, imgCode);
    }
    // Example: a layout without img_code reaches this line with id equal to R.id.img_code, and
    // getResourceName supplies its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
