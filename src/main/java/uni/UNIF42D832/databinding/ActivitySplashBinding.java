/*
 * Binds the activity_splash layout, whose root is a FrameLayout, to six typed child views. inflate
 * creates the tree and passes its root to bind, which looks the children up by id in a fixed order
 * and builds an instance through the private constructor. The first id with no matching view stops
 * bind, which throws a NullPointerException carrying that id's resource name.
 */
package uni.UNIF42D832.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.youfujiahuiyx.youyoudm.R;

/**
 * Typed handles to the views of R.layout.activity_splash.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ImageView imgLogin;

  @NonNull
  public final LinearLayout lnlLogin;

  @NonNull
  public final ImageView splashHolder;

  @NonNull
  public final TextView txtXy;

  @NonNull
  public final TextView txtZc;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbAgree,
      @NonNull ImageView imgLogin, @NonNull LinearLayout lnlLogin, @NonNull ImageView splashHolder,
      @NonNull TextView txtXy, @NonNull TextView txtZc) {
    this.rootView = rootView;
    this.cbAgree = cbAgree;
    this.imgLogin = imgLogin;
    this.lnlLogin = lnlLogin;
    this.splashHolder = splashHolder;
    this.txtXy = txtXy;
    this.txtZc = txtZc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only to get matching LayoutParams. The root is attached separately
    // below, and a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after any break it holds the id that was not found,
    // for example cb_agree's when the check box is absent.
    missingId: {
      id = R.id.cb_agree;
      // A view found with this id that is not a CheckBox throws ClassCastException here, not the
      // missing-view exception.
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.img_login;
      ImageView imgLogin = ViewBindings.findChildViewById(rootView, id);
      if (imgLogin == null) {
        break missingId;
      }

      id = R.id.lnl_login;
      LinearLayout lnlLogin = ViewBindings.findChildViewById(rootView, id);
      if (lnlLogin == null) {
        break missingId;
      }

      id = R.id.splash_holder;
      ImageView splashHolder = ViewBindings.findChildViewById(rootView, id);
      if (splashHolder == null) {
        break missingId;
      }

      id = R.id.txt_xy;
      TextView txtXy = ViewBindings.findChildViewById(rootView, id);
      if (txtXy == null) {
        break missingId;
      }

      id = R.id.txt_zc;
      TextView txtZc = ViewBindings.findChildViewById(rootView, id);
      if (txtZc == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. A root that is not a FrameLayout fails this
      // cast with ClassCastException.
      return new ActivitySplashBinding((FrameLayout) rootView, cbAgree, imgLogin, lnlLogin,
          splashHolder, txtXy, txtZc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
