/*
 * Click listener that closes the given BaseActivity through its finishWithAnimation, whichever
 * view was clicked.
 */
package com.torriren.sugar;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
        ActivityClickListener(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finishWithAnimation();
        }

        final BaseActivity activity;
    }
