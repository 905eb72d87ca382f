/*
 * Texture callback for the recorder preview that hands back the incoming texture id unchanged from
 * both hooks, so frames pass through without extra processing. Destruction needs no cleanup.
 */
package com.torriren.sugar.view;

import com.qu.preview.callback.OnTextureIdCallBack;

class SendVideoTextureCallback implements OnTextureIdCallBack {
    final SendVideoActivity activity;

    SendVideoTextureCallback(SendVideoActivity sendVideoActivity) {
        this.activity = sendVideoActivity;
    }

    @Override
    public int onTextureIdBack(int textureId, int textureWidth, int textureHeight, float[] matrix) {
        return textureId;
    }

    @Override
    public int onScaledIdBack(int textureId, int textureWidth, int textureHeight, float[] matrix) {
        return textureId;
    }

    @Override
    public void onTextureDestroyed() {

    }
}
