package com.torriren.sugar.view.otherview.zxingcode;

import android.graphics.Bitmap;

/**
 * Stand-in for the QR scanner library's utilities: only the result callback the scan screen
 * implements.
 */
public class ScanCodeUtils {

    /**
     * 扫描结果回调
     */
    public interface AnalyzeCallback {

        void onAnalyzeSuccess(String analyzeResult, Bitmap mBitmap);

        void onAnalyzeFailed(String errText);
    }
}
