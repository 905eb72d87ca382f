package com.torriren.sugar.view.otherview.zxingcode;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the QR scanner library's camera fragment. The camera is a device: this fragment
 * shows an empty preview area and decodes nothing; it only keeps the callback the scan screen sets.
 */
public class CaptureFragment extends Fragment {

    private ScanCodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(ScanCodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView preview = new TextView(getActivity());
        preview.setGravity(Gravity.CENTER);
        preview.setText("将二维码放入框内");
        return preview;
    }
}
