/*
 * Shows an entrance image above a coin-rain area and plays a one-time coin animation when the view
 * is constructed. Construction inflates the layout, fixes the rain height and adds 15 invisible
 * coins at random margins. Each coin gets a Handler message, 30 ms after the previous one, whose
 * index picks its animation. Every animation first makes the coin visible and drops it 500 px.
 * Some coins then arc sideways and are removed; the coin at index 7 flies to the top-right and
 * makes the entrance image spin. Detaching drops any coin messages still queued.
 */
package uni.UNIF42D832.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Random;

import online.youfujiahuiyx.youyoudm.R;

import uni.UNIF42D832.utils.PxUtils;

public class RPEarnCashEntranceView extends RelativeLayout {
    public ImageView entranceImage;
    public LinearLayout coinRainLayout;

    /**
     * Kept for dp conversions here and in the coin listeners, which read it through their outer
     * view.
     */
    public Context context;
    public int screenWidth;
    /**
     * Set once to 25 dp and used both as each coin's square size and in its stored position.
     */
    public int coinSize;

    public RPEarnCashEntranceView(@NonNull Context context) {
        this(context,null);
    }


    public RPEarnCashEntranceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RPEarnCashEntranceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Running delay for coin messages; it grows by 30 ms per message and is never reset.
     */
    public long nextDelay = 0;
    /**
     * Inflation must come before the lookups, and spawnCoins must run last because it needs
     * screenWidth, coinSize and the rain layout.
     */
    public final void initView(Context context) {
        this.context = context;
        screenWidth = PxUtils.getDeviceWidthInPixel(context);
        coinSize = PxUtils.dpToPx(context, 25);
        LayoutInflater.from(context).inflate(R.layout.inflate_result_page_earn_cash_entrance,
                this,true);
        entranceImage = findViewById(R.id.earn_cash_entrance);
        coinRainLayout = findViewById(R.id.earn_cash_coins_rain);


        setRainLayoutHeight();
        entranceImage.setImageResource(R.mipmap.img_coin);
        spawnCoins();

    }

    public final void spawnCoins() {
        // The loop index becomes the message code, so 15 coins give codes 0..14, and each code
        // selects an animation in the handler.
        for (int i = 0; i < 15; i++) {
            Random random = new Random();
            // Random left margin in 0..screenWidth-1 px.
            int jittered = random.nextInt(screenWidth);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(coinSize, coinSize);
            params.leftMargin = jittered;
            ImageView coin = new ImageView(getContext());
            coin.setImageResource(R.mipmap.img_coin);
            coin.setLayoutParams(params);
            coin.setVisibility(INVISIBLE);
            coinRainLayout.addView(coin);
            // The stored position is a horizontal base for later moves; for example, jittered 100,
            // i 2 and coinSize 75 give 100*3 + 2*75 = 450.
            CoinHolder holder = new CoinHolder(coin, jittered * (i + 1) + i * coinSize);
            Log.e("positionX", "positionX=" + (jittered * (i + 1) + i * coinSize));
            sendCoinMessage(holder, i);

        }
    }

    public final void setRainLayoutHeight() {
        // The cast holds only while the inflated layout gives coinRainLayout LinearLayout
        // parameters; otherwise it throws ClassCastException.
        LinearLayout.LayoutParams rainLayoutParams= (LinearLayout.LayoutParams) coinRainLayout.getLayoutParams();
        rainLayoutParams.height = PxUtils.dpToPx(context,612);
        coinRainLayout.setLayoutParams(rainLayoutParams);
    }



    public final void sendCoinMessage(CoinHolder holder, int i) {
        Message message = Message.obtain();
        message.obj = holder;
        message.what = i;
        // Coin i is posted 30*(i+1) ms after construction, so the 15 messages span 30 to 450 ms.
        nextDelay +=30;
        handler.sendMessageDelayed(message,nextDelay);
    }

    /**
     * Field initializers run right after the superclass constructor, so this handler exists before
     * initView posts messages to it.
     */
    @SuppressLint("HandlerLeak")
    public CoinHandler handler = new CoinHandler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CoinHolder holder = (CoinHolder) msg.obj;
            // Codes 8 and 6 burst left and right, 7 flies to the entrance, 9 and 5 hop left and
            // right, 0..4 fall left and 10..14 fall right.
            if (msg.what == 8) {
                animateCoinBurst(holder, 0);
            } else if (msg.what == 6) {
                animateCoinBurst(holder, 1);
            } else if (msg.what == 7) {
                dropAndFlyOut(holder);
            } else if (msg.what == 9) {
                runSideFall(holder, 0);
            } else if (msg.what == 5) {
                runSideFall(holder, 1);
            } else if (msg.what < 5) {
                runCoinFall(holder,0);
            } else {
                runCoinFall(holder,1);
            }
        }

    };

    @Override
    public void onDetachedFromWindow() {
        // This clears View animations and the queued coin messages. ObjectAnimators already
        // running end on their own.
        entranceImage.clearAnimation();
        // A null token removes every pending message, so coins not yet started never animate.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public static class CoinHandler extends Handler {
    }

    /**
     * The coin drops first, and only after that drop ends does it fly toward the entrance image.
     */
    public final void dropAndFlyOut(final CoinHolder holder) {
        ObjectAnimator animator = startRiseAnimator(holder.coinView,1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                flyOutCoin(holder.coinView);
            }
        });
    }

    public final void flyOutCoin(final View coin) {
        // Targets are absolute: x stops 40 dp short of the screen width and y sits 12 dp from the
        // top. Only the x move accelerates.
        ObjectAnimator xMoveAnim = ObjectAnimator.ofFloat(coin, "x", screenWidth - PxUtils.dpToPx(context,40));
        ObjectAnimator yMoveAnim = ObjectAnimator.ofFloat(coin, "y", PxUtils.dpToPx(context,12));
        xMoveAnim.setInterpolator(new AccelerateInterpolator(0.5f));
        AnimatorSet flyInAnimatorSet = new AnimatorSet();
        flyInAnimatorSet.setDuration(1000);
        flyInAnimatorSet.playTogether(xMoveAnim, yMoveAnim);
        flyInAnimatorSet.start();
        flyInAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The coin is hidden before removal, and the spin follows right after.
                coin.setAlpha(0);
                coinRainLayout.removeView(coin);
                // The entrance spins when this coin reaches it, whatever other coins still fall.
                if (coinRainLayout != null) {
                    spinEntranceImageAnim();

                }
            }
        });

    }

    public static class CoinHolder {
        public View coinView;
        public int position;

        public CoinHolder(View coinView, int position) {
            super();
            this.coinView = coinView;
            this.position = position;
        }

    }

    /**
     * After the drop, two arcs run in sequence, and the coin is removed after the second one.
     */
    public final void animateCoinBurst(final CoinHolder holder, final int side) {
        ObjectAnimator riseAnim = startRiseAnimator(holder.coinView, 1000);
        riseAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatorSet animatorSet =
                        createMoveAnimator(holder.coinView, 600, side == 0 ? holder.position / 2 : holder.position + (screenWidth - holder.position) / 2, 300);
                animatorSet.start();
                // Built now but started only when the first arc ends, so the two arcs never
                // overlap.
                final AnimatorSet returnAnimator =
                        createMoveAnimator(holder.coinView, 600, side == 0 ? -holder.position / 2 : holder.position + (screenWidth - holder.position) / 2 * 3, 400);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        returnAnimator.start();
                    }
                });

                returnAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        holder.coinView.setAlpha(0);
                        coinRainLayout.removeView(holder.coinView);
                    }
                });
            }
        });
    }

    public final void spinEntranceImageAnim() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(entranceImage, "rotationY", 0F, 360F);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
    }

    /**
     * Sets absolute x and y targets and returns the set unstarted. CycleInterpolator(0.5f) follows
     * sin(πt), so y reaches its target halfway and is back at its start at the end, while x ends
     * at its target.
     */
    public final AnimatorSet createMoveAnimator(final View view, int duration, int x, int y) {
        ObjectAnimator xMoveAnim = ObjectAnimator.ofFloat(view, "x", x);
        ObjectAnimator yMoveAnim = ObjectAnimator.ofFloat(view, "y", y);
        yMoveAnim.setInterpolator(new CycleInterpolator(0.5f));
        AnimatorSet moveAnim = new AnimatorSet();
        moveAnim.setDuration(duration);
        moveAnim.playTogether(xMoveAnim, yMoveAnim);
        return moveAnim;
    }


    /**
     * Makes the coin visible and starts it at once; the drop is a fixed 500 px, not dp. The
     * started animator is returned so callers can attach end listeners.
     */
    public final ObjectAnimator startRiseAnimator(View coin,int duration) {
        coin.setVisibility(VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(coin, "translationY", 0, 500);
        animator.setDuration(duration);
        animator.start();
        return animator;
    }

    public final void runCoinFall(final CoinHolder holder, final int side) {
        // Each call makes its own Random, which the fall listener uses to pick the arc height.
        final Random random = new Random();
        ObjectAnimator animator = startRiseAnimator(holder.coinView,1000);
        animator.addListener(new CoinFallListener(this,holder,side,random));
    }

    public final void runSideFall(final CoinHolder holder, final int side) {
        ObjectAnimator animator = startRiseAnimator(holder.coinView,1000);
        animator.addListener(new CoinSideFallListener(this,holder,side));
    }


}
