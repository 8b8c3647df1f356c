/*
 * Binds the popup_show_code2 layout, which holds a save button and a RoundedImageView for the code
 * image. inflate creates the tree and passes its root to bind. bind requires both children,
 * checking btn_save first and then img_code. If either is absent, it throws a NullPointerException
 * naming the first missing id; otherwise it returns a binding whose getRoot is the layout's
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

public final class PopupShowCode2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final RoundedImageView imgCode;

  private PopupShowCode2Binding(@NonNull LinearLayout rootView, @NonNull TextView btnSave,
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
  public static PopupShowCode2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree is detached and the root's layout parameters are not
    // applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupShowCode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so inflate returns the layout root. addView below attaches it when asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_show_code2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupShowCode2Binding bind(@NonNull View rootView) {
    int id;
    // id is stored before each lookup, so after a break it names the view that was not found.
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

      // The cast requires the root to be a LinearLayout.
      return new PopupShowCode2Binding((LinearLayout) rootView, btnSave, imgCode);
    }
    // Example: if btn_save is found but img_code is not, id equals R.id.img_code and the message
    // names img_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
