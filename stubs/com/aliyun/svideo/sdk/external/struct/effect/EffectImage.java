// Stand-in for the Aliyun short-video SDK (com.aliyun.svideo...EffectImage): an image overlay.
package com.aliyun.svideo.sdk.external.struct.effect;

import android.graphics.Bitmap;

public class EffectImage {
    private final Bitmap bitmap;

    public EffectImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
