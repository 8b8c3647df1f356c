/*
 * Moves a coin in two hops once the animation it listens to ends, usually the coin's rise. The
 * first hop shifts it 50 dp from its stored position toward y 200, left for side 0 and right
 * otherwise. The second hop, 100 dp out toward y 300, is built here but not started. It goes with
 * this listener to CoinSideFallNextListener, and CoinSideFallEndListener is attached to it.
 */
package uni.UNIF42D832.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import uni.UNIF42D832.utils.PxUtils;

public class CoinSideFallListener extends AnimatorListenerAdapter {

    public final RPEarnCashEntranceView outerView;
    public final RPEarnCashEntranceView.CoinHolder holder;
    public final int side;

    public CoinSideFallListener(RPEarnCashEntranceView outerView, RPEarnCashEntranceView.CoinHolder holder, int side) {
        super();
        this.outerView = outerView;
        this.holder = holder;
        this.side = side;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final int distance = PxUtils.dpToPx(outerView.context, 50);
        final AnimatorSet fallDown =
                outerView.createMoveAnimator(holder.coinView,
                        600, side == 0 ? holder.position - distance : holder.position + distance, 200);
        fallDown.start();
        // Both offsets come from the same stored position, not from where the first hop ends; for
        // example, with distance 150 px and position 400 on side 1, the hops end at x 550 and x
        // 700.
        final AnimatorSet nextHop =
                outerView.createMoveAnimator(holder.coinView,
                        600, side == 0 ? holder.position - 2 * distance : holder.position + 2 * distance, 300);
        fallDown.addListener(new CoinSideFallNextListener(this, nextHop));
        nextHop.addListener(new CoinSideFallEndListener(this));
    }

}
