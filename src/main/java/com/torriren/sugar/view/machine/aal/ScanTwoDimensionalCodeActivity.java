/*
 * Hosts the CaptureFragment scanner and passes its outcome back to AddDeviceActivity. The fragment
 * is placed in the frame and given scanListener. A decode returns result_type 1 with the decoded
 * text, and a failure returns result_type 2 with the error text; both use RESULT_OK and then
 * finish. The back button finishes without setting any result.
 */
package com.torriren.sugar.view.machine.aal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.view.otherview.zxingcode.CaptureFragment;
import com.torriren.sugar.view.otherview.zxingcode.ScanCodeUtils;

/**
 * 扫描界面
 *
 */
public class ScanTwoDimensionalCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.scantwodimensionalcode_layout);
        initListeners();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void initData() {
        hideTitleBar();
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.activity_scantwodimensionalcode_goback_btn).setOnClickListener(this);

        // scanListener is set by a field initializer, so it already exists when it is handed to
        // the fragment here.
        CaptureFragment fragment = new CaptureFragment();
        /**
         * 设置二维码扫描成功，返回码
         */
        fragment.setAnalyzeCallback(scanListener);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_scantwodimensionalcode_fl, fragment).commit();
    }

    @Override
    protected void onViewClicked(int viewId) {
        switch (viewId) {
            case R.id.activity_scantwodimensionalcode_goback_btn://返回
                finish();
                // The transition is applied right after finish, so the closing screen animates.
                ActivityTransition.applyPushRightTransition(activity);
                break;
        }

    }

    ScanCodeUtils.AnalyzeCallback scanListener = new ScanCodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(String analyzeResult, Bitmap mBitmap) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", analyzeResult);
            resultIntent.putExtras(bundle);
            // RESULT_OK is set for failures too, so the caller has to tell the cases apart by
            // result_type, as AddDeviceActivity does.
            setResult(RESULT_OK, resultIntent);
            finish();
        }

        @Override
        public void onAnalyzeFailed(String errText) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", errText);
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    };

}
