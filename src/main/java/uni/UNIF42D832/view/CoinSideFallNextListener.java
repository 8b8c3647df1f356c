/*
 * Links a side-falling coin's two hops: attached to the first hop, it starts the given second hop.
 */
package uni.UNIF42D832.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * When a side-falling coin's first hop ends, its second hop starts.
 */
public class CoinSideFallNextListener extends AnimatorListenerAdapter {

    public final CoinSideFallListener outerListener;
    public final AnimatorSet nextHop;

    public CoinSideFallNextListener(CoinSideFallListener outerListener, AnimatorSet nextHop) {
        super();
        this.outerListener = outerListener;
        this.nextHop = nextHop;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Starting the second hop here, and not alongside the first, makes the hops run one after
        // the other.
        nextHop.start();
    }
}
