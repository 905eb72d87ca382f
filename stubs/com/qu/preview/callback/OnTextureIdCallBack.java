// Stand-in for the Aliyun (Qupai) recorder preview (com.qu.preview.callback.OnTextureIdCallBack):
// lets the app process each preview texture.
package com.qu.preview.callback;

public interface OnTextureIdCallBack {
    int onTextureIdBack(int textureId, int textureWidth, int textureHeight, float[] matrix);

    int onScaledIdBack(int textureId, int textureWidth, int textureHeight, float[] matrix);

    void onTextureDestroyed();
}
