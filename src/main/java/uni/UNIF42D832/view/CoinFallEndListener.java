/*
 * Ends a falling coin's animation by hiding its view and removing it from the rain layout of the
 * RPEarnCashEntranceView that owns it.
 */
package uni.UNIF42D832.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When a falling coin has landed, it is hidden and taken out of the rain layout.
 */
public class CoinFallEndListener extends AnimatorListenerAdapter {

    private final RPEarnCashEntranceView outerView;
    private final RPEarnCashEntranceView.CoinHolder holder;

    /**
     * Takes the view and holder from a CoinFallListener; the package-private constructor serves
     * CoinSideFallEndListener.
     */
    public CoinFallEndListener(CoinFallListener outerListener) {
        this(outerListener.outerView, outerListener.holder);
    }

    CoinFallEndListener(RPEarnCashEntranceView outerView, RPEarnCashEntranceView.CoinHolder holder) {
        this.outerView = outerView;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        holder.coinView.setAlpha(0);
        outerView.coinRainLayout.removeView(holder.coinView);
    }
}
