/*
 * Starts playback as soon as the MediaPlayer reports it is prepared, which fits asynchronous
 * preparation; the stored activity is never read.
 */
package com.torriren.sugar.view.machine.smt;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener
{
    final SmtLineMainActivity activity;
    
    PlayerPreparedListener( SmtLineMainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onPrepared( MediaPlayer player )
    {
        player.start();
    }
}
