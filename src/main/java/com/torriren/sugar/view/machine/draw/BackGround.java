package com.torriren.sugar.view.machine.draw;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 波形区域的尺寸：屏幕信息、波形区宽高（像素）和网格
 */
public class BackGround {

    /** 屏幕信息 */
    public static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    /** 每毫米的像素数 */
    public static float gridScale = metrics.ydpi / 25.4f;
    /** 波形区的网格行数 */
    public static int gridCount = 8;
    /** 波形区宽度（像素） */
    public static int viewWidth = metrics.widthPixels;
    /** 波形区高度（像素）：屏幕高度的四分之一 */
    public static int viewHeight = metrics.heightPixels / 4;

    /**
     * Sizes are kept in pixels, so a size passes through unchanged.
     */
    public static float scaleSize(float size) {
        return size;
    }
}
