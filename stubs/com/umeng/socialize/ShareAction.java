// Stand-in for the Umeng social SDK (com.umeng.socialize.ShareAction): sharing to a platform.
// A plain stand-in: no share client is reachable, so a share fails unless a test has made the
// platforms accept it (setShareSucceeds). The last share is kept for tests to read.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static boolean shareSucceeds;
    private static ShareAction last;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** For tests: whether the next shares are accepted by the platform. */
    public static void setShareSucceeds(boolean succeeds) {
        shareSucceeds = succeeds;
    }

    /** For tests: the last share sent. */
    public static ShareAction getLast() {
        return last;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public Object getMedia() {
        return media;
    }

    public void share() {
        last = this;
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        if (shareSucceeds) {
            callback.onResult(platform);
        } else {
            callback.onError(platform, new IllegalStateException(platform + " is not available"));
        }
    }
}
