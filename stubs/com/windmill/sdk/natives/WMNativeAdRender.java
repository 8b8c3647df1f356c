// Stand-in for the WindMill ad SDK (com.windmill.sdk, not served here): the app's drawing of a
// native ad.
package com.windmill.sdk.natives;

import android.content.Context;
import android.view.View;

public interface WMNativeAdRender<T extends WMNativeAdData> {

    View createView(Context context, int adPatternType);

    void renderAdView(View view, T adData);
}
