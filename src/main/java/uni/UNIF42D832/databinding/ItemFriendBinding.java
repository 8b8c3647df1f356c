/*
 * Binds an item_friend row. inflate produces the LinearLayout root, and bind locates img_head as a
 * RoundedImageView and tv_name as a TextView. If either is absent, bind throws with the missing
 * id's resource name. The object keeps these final references and nothing else.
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

/**
 * Binding for item_friend: the root LinearLayout plus img_head and tv_name, both non-null once
 * built.
 */
public final class ItemFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView imgHead;

  @NonNull
  public final TextView tvName;

  private ItemFriendBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView imgHead,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root has no LayoutParams until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the item root and not the parent.
    View root = inflater.inflate(R.layout.item_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_head;
      // RoundedImageView comes from an external library. A view at img_head of another class makes
      // this assignment throw ClassCastException.
      RoundedImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root must be a LinearLayout for the cast to
      // pass.
      return new ItemFriendBinding((LinearLayout) rootView, imgHead, tvName);
    }
    // Holds the name of whichever of the two ids failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
