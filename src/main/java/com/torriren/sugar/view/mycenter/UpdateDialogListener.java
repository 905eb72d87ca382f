/*
 * Handles the buttons of the update dialog opened by CheckUpdateCallback. Updating hands the
 * download URL, target folder, file name and version to UpdateService through an intent and closes
 * the popup. Cancelling only closes the popup.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.os.Bundle;

import com.torriren.sugar.bean.mycenter.SetCheckUpdate;
import com.torriren.sugar.framework.util.FileUtils2;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.service.UpdateService;

class UpdateDialogListener implements PopupHelper.UpdateCallback {

    final CheckUpdateCallback parent;

    final String requestUrl;

    final SetCheckUpdate update;

    UpdateDialogListener(CheckUpdateCallback parent, String requestUrl, SetCheckUpdate update) {
        this.parent = parent;
        this.requestUrl = requestUrl;
        this.update = update;
    }

    @Override
    public void onUpdate() {
        final boolean available = FileUtils2.isSdCardAvailable(this.parent.activity.activity);
        // Without available storage nothing happens and the popup stays open.
        if (available) {
            final Bundle bundle = new Bundle();
            bundle.putString("requestUrl", this.requestUrl);
            bundle.putString("savePath", FileUtils2.getDownloadDir(this.parent.activity.activity, "bskSugar/"));
            // The file name embeds the server version, so version "13" saves as BSKSugar13.apk
            // under the bskSugar/ download folder.
            bundle.putString("saveName", "BSKSugar" + this.update.getVersionCode() + ".apk");
            bundle.putString("version", this.update.getVersionCode());

            final Intent intent = new Intent(this.parent.activity.activity, UpdateService.class);
            intent.putExtras(bundle);
            this.parent.activity.activity.startService(intent);
            this.parent.activity.popupHelper.dismissPopup();
        }
    }

    @Override
    public void onUpdateCancel() {
        this.parent.activity.popupHelper.dismissPopup();
    }
}
