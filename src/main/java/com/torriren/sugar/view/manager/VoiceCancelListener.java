/*
 * Voice cancel callback that stops recognition by calling cancel on the owning sugar input
 * dialog's speechRecognizer.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.view.otherview.Iflytekcode.VoiceDialogHelper.VoiceCancelCallback;

class VoiceCancelListener implements VoiceCancelCallback {

    final SugarInputDialog.VoiceTouchListener dialog;
	VoiceCancelListener(SugarInputDialog.VoiceTouchListener voiceSugarDialog) {
		super();
		this.dialog = voiceSugarDialog;
	}

	@Override
	public void cancelRecognition() {
		dialog.owner.speechRecognizer.cancel();
	}
}
