/*
 * Continues a coin's flight once the animation it listens to ends, usually the coin's rise. It
 * starts a second arc that shifts the coin 80 dp from its stored position, left for side 0 and
 * right otherwise. It then passes itself to CoinFallEndListener for that arc's end.
 */
package uni.UNIF42D832.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import java.util.Random;

import uni.UNIF42D832.utils.PxUtils;

public class CoinFallListener extends AnimatorListenerAdapter {

    public final RPEarnCashEntranceView outerView;
    public final RPEarnCashEntranceView.CoinHolder holder;
    public final int side;
    public final Random random;

    public CoinFallListener(RPEarnCashEntranceView outerView, RPEarnCashEntranceView.CoinHolder holder, int side,
                     Random random) {
        super();
        this.outerView = outerView;
        this.holder = holder;
        this.side = side;
        this.random = random;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final int distance = PxUtils.dpToPx(outerView.context, 80);
        // Side 0 takes 600 ms and any other side 800 ms; the y target is random in 350..449 px, so
        // coins on the same side end their arcs at different heights.
        AnimatorSet fallDown =
                outerView.createMoveAnimator(holder.coinView,
                        side == 0 ? 600 : 800, side == 0 ? holder.position - distance : holder.position + distance,
                        random.nextInt(100) + 350);
        fallDown.start();
        fallDown.addListener(new CoinFallEndListener(this));
    }
}
