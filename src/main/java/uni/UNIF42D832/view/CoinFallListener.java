package uni.UNIF42D832.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import java.util.Random;

import uni.UNIF42D832.utils.PxUtils;

/**
 * After the rise, the coin moves 80 dp left in 600 ms or 80 dp right in 800 ms of its position.
 */
public class CoinFallListener extends AnimatorListenerAdapter {

    public final RPEarnCashEntranceView outerView;
    public final RPEarnCashEntranceView.CoinHolder holder;
    public final int i;
    public final Random random;

    public CoinFallListener(RPEarnCashEntranceView outerView, RPEarnCashEntranceView.CoinHolder holder, int i,
                     Random random) {
        super();
        this.outerView = outerView;
        this.holder = holder;
        this.i = i;
        this.random = random;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final int distance = PxUtils.dpToPx(outerView.context, 80);
        AnimatorSet fallDown =
                outerView.createMoveAnimator(holder.coinView,
                        i == 0 ? 600 : 800, i == 0 ? holder.position - distance : holder.position + distance,
                        random.nextInt(100) + 350);
        fallDown.start();
        fallDown.addListener(new CoinFallEndListener(this));
    }
}
