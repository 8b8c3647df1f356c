// Stand-in for XPopup (com.lxj.xpopup, not served here): the builder calls the app makes.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {
        private boolean dismissOnBackPressed = true;

        public Builder(Context context) {
        }

        /** A dismissed popup is always let go here. */
        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            // The argument is ignored here. In XPopup it defaults to false, and only true has the
            // popup destroyed once it is dismissed.
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setDismissOnBackPressed(dismissOnBackPressed);
            return popupView;
        }
    }
}
