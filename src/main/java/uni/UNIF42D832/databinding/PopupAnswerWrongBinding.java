/*
 * Binds the popup_answer_wrong layout, whose only required child is the image img_content. inflate
 * creates the tree and hands its root to bind, which finds that image and wraps it together with
 * the root LinearLayout. If the image is absent, bind throws a NullPointerException naming its id.
 */
package uni.UNIF42D832.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.youfujiahuiyx.youyoudm.R;

public final class PopupAnswerWrongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgContent;

  private PopupAnswerWrongBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgContent) {
    this.rootView = rootView;
    this.imgContent = imgContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAnswerWrongBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAnswerWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's root rather than the parent. The
    // optional parent only supplies layout parameters; the addView below attaches when asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_answer_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAnswerWrongBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the search so that, after the break, the error message can name the
      // missing view.
      id = R.id.img_content;
      AppCompatImageView imgContent = ViewBindings.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new PopupAnswerWrongBinding((LinearLayout) rootView, imgContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
