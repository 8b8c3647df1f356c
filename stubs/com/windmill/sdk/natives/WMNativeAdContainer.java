// Stand-in for the WindMill ad SDK (com.windmill.sdk, not served here): the view a native ad is
// put in.
package com.windmill.sdk.natives;

import android.content.Context;
import android.widget.FrameLayout;

public class WMNativeAdContainer extends FrameLayout {

    public WMNativeAdContainer(Context context) {
        super(context);
    }
}
