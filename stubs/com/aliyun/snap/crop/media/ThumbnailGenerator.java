// Stand-in for the Aliyun short-video SDK (com.aliyun.snap.crop.media.ThumbnailGenerator): makes
// video thumbnails.
package com.aliyun.snap.crop.media;

import android.content.Context;

public class ThumbnailGenerator {
    public ThumbnailGenerator(Context context) {
    }
}
