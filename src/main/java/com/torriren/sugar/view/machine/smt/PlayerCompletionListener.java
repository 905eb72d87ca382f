/*
 * Releases the MediaPlayer as soon as its playback completes, so each player serves one playback;
 * the stored activity is never read.
 */
package com.torriren.sugar.view.machine.smt;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener
{
    final SmtLineMainActivity activity;
    
    PlayerCompletionListener( SmtLineMainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onCompletion( MediaPlayer player )
    {
        player.release();
    }
}
