/*
 * Voice result callback that defers applying a recognised sugar entry, by posting a
 * VoiceResultRunnable on a Handler created on the calling thread.
 */
package com.torriren.sugar.view.manager;

import android.os.Handler;

import com.torriren.sugar.bean.manager.VoiceSugarBean;
import com.torriren.sugar.view.otherview.Iflytekcode.VoiceDialogHelper.VoiceResultCallback;

class VoiceResultListener implements VoiceResultCallback{
	final SugarInputDialog.VoiceTouchListener dialog;
	VoiceResultListener(SugarInputDialog.VoiceTouchListener voiceTouchListener) {
		dialog = voiceTouchListener;
	}

	@Override
	public void onVoiceResult(VoiceSugarBean bean) {
		Handler h = new Handler();
		// The delay is 3000 ms minus the decode time: a 1200 ms decode waits 1800 ms, so decoding
		// plus waiting totals 3000 ms.
		h.postDelayed(new VoiceResultRunnable(this, bean), (3000L-bean.getDecodeTime()));
	}

}
