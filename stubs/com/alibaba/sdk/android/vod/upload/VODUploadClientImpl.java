// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload.VODUploadClientImpl):
// video upload service. The Aliyun video store is not reachable: each file starts and then fails
// (code "ServiceUnavailable"), unless a test has set the object name the store answers with.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {
    private static String testObject;

    private final List<UploadFileInfo> files = new ArrayList<UploadFileInfo>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
    }

    /** For tests: the object name the next uploads succeed with; null makes them fail. */
    public static void setTestObject(String object) {
        testObject = object;
    }

    @Override
    public void setRegion(String region) {
    }

    @Override
    public void setRecordUploadProgressEnabled(boolean enabled) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setPartSize(long partSize) {
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath));
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
    }

    @Override
    public void start() {
        if (callback == null) {
            return;
        }
        for (UploadFileInfo info : files) {
            callback.onUploadStarted(info);
            if (testObject != null) {
                info.setObject(testObject);
                callback.onUploadSucceed(info);
            } else {
                callback.onUploadFailed(info, "ServiceUnavailable", "VOD service is not reachable");
            }
        }
        files.clear();
    }
}
