/*
 * Dialog callback for the late-bedtime warning shown at 23:31 and later. Confirming and cancelling
 * both continue to the sleep upload, so the warning never stops the record from being saved.
 */
package com.torriren.sugar;

import com.torriren.sugar.helper.DialogHelper;

class LateSleepDialogListener implements DialogHelper.DialogCallback {
                final SleepTimeChecker outer;

                LateSleepDialogListener(SleepTimeChecker outer) {
                    this.outer = outer;
                }

                @Override
                public void onConfirm() {
                    outer.activity.uploadSleepRecord();
                }

                @Override
                public void onCancel() {
                    outer.activity.uploadSleepRecord();
                }
            }
