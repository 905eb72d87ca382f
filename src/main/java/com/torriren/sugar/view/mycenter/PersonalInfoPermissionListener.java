/*
 * Answers the two choices of the camera popup on the personal-info screen.
 */
package com.torriren.sugar.view.mycenter;

import android.Manifest;

import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.helper.PopupHelper;

class PersonalInfoPermissionListener implements PopupHelper.CameraCallback {
    final MyCenterEditPersonalInfoActivity activity;

    PersonalInfoPermissionListener(MyCenterEditPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTake() {
        // The take choice opens the image selector without any permission check here.
        this.activity.openImageSelector();
    }

    @Override
    public void onPick() {
        // The pick choice calls pickImage only when both the storage-write and camera permissions
        // are already granted. Otherwise it does nothing.
        if (PermissionUtils.hasPermission(this.activity.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionUtils.hasPermission(this.activity.activity, Manifest.permission.CAMERA)) {
            this.activity.imagePicker.pickImage();
        }
    }
}
