/*
 * Popup dismiss listener for the home activity whose onDismiss is empty, so closing the popup
 * triggers nothing further.
 */
package com.torriren.sugar;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
        final BSKSugarHomeActivity activity;

        PopupDismissListener(BSKSugarHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
        }

    }
