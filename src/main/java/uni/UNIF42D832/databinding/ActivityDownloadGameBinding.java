/*
 * Binds the activity_download_game layout: inflate builds the view tree and hands its root to
 * bind, which finds img_close, rv_game and tv_msg below the root and keeps them in final fields. A
 * binding exists only if all three are found; otherwise bind throws, naming the first absent id,
 * and no partial object is returned.
 */
package uni.UNIF42D832.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.youfujiahuiyx.youyoudm.R;

/**
 * Typed handles to the views of R.layout.activity_download_game.
 */
public final class ActivityDownloadGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RecyclerView rvGame;

  @NonNull
  public final TextView tvMsg;

  private ActivityDownloadGameBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgClose,
      @NonNull RecyclerView rvGame, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.rvGame = rvGame;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams for the root even when not attaching; with attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_download_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a layout missing a view is still left attached to parent when
    // bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadGameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rv_game;
      RecyclerView rvGame = ViewBindings.findChildViewById(rootView, id);
      if (rvGame == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all three
      // children were found.
      return new ActivityDownloadGameBinding((LinearLayout) rootView, imgClose, rvGame, tvMsg);
    }
    // id still holds the failed lookup's id, so if rv_game and tv_msg are both absent the message
    // names rv_game; getResourceName gives the qualified name rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
