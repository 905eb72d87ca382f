/*
 * Dialog callback for the late-bedtime warning shown for bedtimes in hours 0 to 3. Both buttons
 * lead to the sleep upload, the same as with the other two sleep warnings.
 */
package com.torriren.sugar;

import com.torriren.sugar.helper.DialogHelper;

class OtherSleepDialogListener implements DialogHelper.DialogCallback {
                final SleepTimeChecker outer;

                OtherSleepDialogListener(SleepTimeChecker outer) {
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
