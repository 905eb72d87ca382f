/*
 * Click listener bound to the home activity whose onClick is empty, so a tap on its view has no
 * effect.
 */
package com.torriren.sugar;

import android.view.View;

class HomeClickListener implements View.OnClickListener {

        final BSKSugarHomeActivity activity;

        HomeClickListener(BSKSugarHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
        }
    }
