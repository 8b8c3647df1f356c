// Stand-in for the WindMill ad SDK (com.windmill.sdk, not served here): one native ad. It is a
// plain picture ad with nothing to download; connecting it puts the render's view in the
// container and reports it seen.
package com.windmill.sdk.natives;

import android.app.Activity;
import android.view.View;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public class WMNativeAdData {

    /** A picture ad (the SDK's 4 is a video). */
    private static final int PATTERN_IMAGE = 2;
    /** Opens a page when tapped (the SDK's 1 is an app download). */
    private static final int INTERACTION_BROWSER = 0;

    private final String placementId;
    private NativeAdInteractionListener interactionListener;

    public WMNativeAdData(String placementId) {
        this.placementId = placementId;
    }

    public int getAdPatternType() {
        return PATTERN_IMAGE;
    }

    public int getInteractionType() {
        return INTERACTION_BROWSER;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
        View view = render.createView(activity, getAdPatternType());
        render.renderAdView(view, this);
        container.removeAllViews();
        container.addView(view);
        // Exposure is reported as soon as the view is in the container, and only if
        // setInteractionListener came first. Nothing here ever calls onADClicked or onADError,
        // while the SDK reports the ad's taps and failures through this listener.
        if (interactionListener != null) {
            interactionListener.onADExposed(new AdInfo(placementId));
        }
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /** A picture ad plays no video. */
    public void setMediaListener(NativeADMediaListener listener) {
    }

    /** A picture ad downloads nothing. */
    public void setDownloadListener(AppDownloadListener listener) {
    }

    /** The blank ad offers no dislike menu. */
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
    }

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, WindMillError error);
    }

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindMillError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }

    public interface AppDownloadListener {
        void onIdle();

        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
