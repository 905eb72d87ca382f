/*
 * Each voice row gets its own VoicePlayer as its click listener, while the static fields current
 * and playing are shared by every instance, so a tap on any row first stops whatever is playing.
 * onClick decides whether to stop, play, or both. playVoice prepares a MediaPlayer, records itself
 * as current and then acknowledges a received message. stopPlayVoice runs when playback completes
 * or when another tap stops it; it releases the player, clears the shared state and redraws the
 * list.
 */
package com.torriren.sugar.adapter.chat;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;

/**
 * Plays a voice message when its row is tapped; a second tap on the playing message stops it.
 * Only one message plays at a time. Playing a received message marks it read.
 */
public class VoicePlayer implements View.OnClickListener {
    /**
     * The instance whose message is playing, or null; together with playing, this is the only
     * state that links different rows.
     */
    private static VoicePlayer current;
    private static boolean playing;

    private final EMMessage message;
    private final ImageView voiceIcon;
    private final ImageView unreadDot;
    private final BaseAdapter adapter;
    private final Activity activity;
    private MediaPlayer mediaPlayer;

    public VoicePlayer(EMMessage message, ImageView voiceIcon, ImageView unreadDot, BaseAdapter adapter,
                       Activity activity) {
        this.message = message;
        this.voiceIcon = voiceIcon;
        this.unreadDot = unreadDot;
        this.adapter = adapter;
        this.activity = activity;
    }

    public static boolean isPlaying() {
        return playing;
    }

    public static VoicePlayer getInstance() {
        return current;
    }

    @Override
    public void onClick(View v) {
        if (playing) {
            // Messages are compared by id rather than by instance, so a VoicePlayer made again for
            // the same row when the list redraws still counts as the same message. Tapping the
            // playing row stops it and returns; tapping another row stops the first message and
            // then falls through to play the new one.
            boolean same = current != null && current.message.getMsgId().equals(message.getMsgId());
            if (current != null) {
                current.stopPlayVoice();
            }
            if (same) {
                return;
            }
        }
        String path = ((EMVoiceMessageBody) message.getBody()).getLocalUrl();
        // A voice whose local path is null or whose file is missing shows a toast and is not
        // played.
        if (path == null || !new File(path).exists()) {
            Toast.makeText(activity, "语音文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        playVoice(path);
    }

    private void playVoice(String path) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // prepare() blocks until the file is ready, and any failure from setDataSource or
            // prepare goes to the catch, which releases this player before current and playing are
            // set.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayVoice();
                }
            });
            current = this;
            playing = true;
            mediaPlayer.start();
            voiceIcon.setSelected(true);
        } catch (Exception e) {
            mediaPlayer.release();
            mediaPlayer = null;
            Toast.makeText(activity, "语音无法播放", Toast.LENGTH_SHORT).show();
            return;
        }
        // The read flag is set only after playback has started, so a voice that fails to play
        // stays unread; sent messages and messages already acked are skipped.
        if (message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked()) {
            message.setAcked(true);
            if (unreadDot != null) {
                unreadDot.setVisibility(View.INVISIBLE);
            }
            try {
                // If the read receipt fails it is only logged, and the local acked flag stays set.
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopPlayVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        voiceIcon.setSelected(false);
        playing = false;
        current = null;
        // The list is redrawn so that rows showing the stopped message refresh their icons.
        adapter.notifyDataSetChanged();
    }
}
