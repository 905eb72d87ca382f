package com.torriren.sugar.helper;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Seek bar listener that shows the current progress as decimal text in the given text view, for
 * user and programmatic changes alike; tracking start and stop are ignored.
 */
class SeekBarTextListener implements SeekBar.OnSeekBarChangeListener {
    final TextView textViewPara;
    final PopupHelper popupHelper;

    SeekBarTextListener(PopupHelper popupHelper, TextView textView) {
        this.popupHelper = popupHelper;
        this.textViewPara = textView;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Concatenating with "" turns, for example, progress 42 into the text "42".
        this.textViewPara.setText(progress + "");
    }
}
