package uni.UNIF42D832.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When a side-falling coin's second hop ends, the coin is hidden and taken out of the rain layout.
 */
public class CoinSideFallEndListener extends AnimatorListenerAdapter {

    public final CoinSideFallListener outerListener;

    public CoinSideFallEndListener(CoinSideFallListener outerListener) {
        super();
        this.outerListener = outerListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        outerListener.holder.coinView.setAlpha(0);
        outerListener.outerView.coinRainLayout.removeView(outerListener.holder.coinView);
    }
}
