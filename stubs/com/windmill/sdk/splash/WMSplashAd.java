// Stand-in for the WindMill ad SDK's splash ad (com.windmill.sdk, not served here; no ad network
// here): loadAdAndShow loads a plain full-screen ad (the app's title and description) for a
// placement, shows it in the container or over the activity, and closes it after SHOW_MILLIS or on
// its skip button, reporting each step to the listener on the main thread.
package com.windmill.sdk.splash;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public class WMSplashAd {

    private static final long SHOW_MILLIS = 3000;

    private final Activity activity;
    private final WMSplashAdRequest request;
    private final WMSplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean closed;
    private View adView;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    /** True from the ad's load until it shows. */
    public boolean isReady() {
        return ready;
    }

    /** Loads the ad, then shows it in container, or over the activity's window when it is null. */
    public void loadAdAndShow(ViewGroup container) {
        String placementId = request.getPlacementId();
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onSplashAdFailToLoad(new WindMillError(600000, "placementId is empty"), placementId);
                return;
            }
            ready = true;
            listener.onSplashAdSuccessLoad(placementId);
            show(container, new AdInfo(placementId));
        });
    }

    private void show(ViewGroup container, AdInfo adInfo) {
        ViewGroup parent = container != null ? container : (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout ad = new LinearLayout(activity);
        ad.setOrientation(LinearLayout.VERTICAL);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
        ad.addView(text(request.getAppTitle(), 28));
        ad.addView(text(request.getAppDesc(), 18));
        ad.addView(text("广告", 14));
        // A tap only reports the click and opens nothing, whereas the SDK opens the ad's landing
        // page on a tap.
        ad.setOnClickListener(v -> listener.onSplashAdClicked(adInfo));
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(ad, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        TextView skip = text("跳过", 16);
        skip.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        skip.setPadding(24, 12, 24, 12);
        skip.setOnClickListener(v -> close(adInfo));
        frame.addView(skip, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP | Gravity.END));
        adView = frame;
        parent.addView(frame, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        ready = false;
        listener.onSplashAdSuccessPresent(adInfo);
        handler.postDelayed(() -> close(adInfo), SHOW_MILLIS);
    }

    private TextView text(String value, int sp) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextSize(sp);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private void close(AdInfo adInfo) {
        if (closed) {
            return;
        }
        closed = true;
        IWMSplashEyeAd eyeAd = null;
        if (request.isDisableAutoHideAd()) {
            View view = adView;
            eyeAd = () -> view;
        } else {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        listener.onSplashClosed(adInfo, eyeAd);
    }
}
