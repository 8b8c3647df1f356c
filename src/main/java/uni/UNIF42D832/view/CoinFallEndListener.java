package uni.UNIF42D832.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When a falling coin has landed, it is hidden and taken out of the rain layout.
 */
public class CoinFallEndListener extends AnimatorListenerAdapter {

    public final CoinFallListener outerListener;

    public CoinFallEndListener(CoinFallListener outerListener) {
        super();
        this.outerListener = outerListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        outerListener.holder.coinView.setAlpha(0);
        outerListener.outerView.coinRainLayout.removeView(outerListener.holder.coinView);
    }
}
