/*
 * Reuses the falling coin's cleanup, taking the view and holder from a CoinSideFallListener.
 */
package uni.UNIF42D832.view;

/**
 * When a side-falling coin's second hop ends, the coin is hidden and taken out of the rain layout,
 * as a falling coin is.
 */
public class CoinSideFallEndListener extends CoinFallEndListener {

    public CoinSideFallEndListener(CoinSideFallListener outerListener) {
        super(outerListener.outerView, outerListener.holder);
    }
}
