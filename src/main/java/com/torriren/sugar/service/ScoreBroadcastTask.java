/*
 * Runs on a pool thread. It stores the server's scores through the service's two save methods and
 * only then sends the home-refresh and sync-success broadcasts, so listeners refresh after both
 * saves.
 */
package com.torriren.sugar.service;

import android.content.Intent;

import java.util.ArrayList;

class ScoreBroadcastTask implements Runnable {
    final ScoreFetchCallback parent;
    final ArrayList scores;

    ScoreBroadcastTask(ScoreFetchCallback parent, ArrayList scores) {
        this.parent = parent;
        this.scores = scores;
    }

    public void run() {
        parent.service.saveServerScores(parent.cid, scores);
        parent.service.saveHealthScores(parent.cid,scores);
        parent.service.sendBroadcast(new Intent("refresh_home"));
        parent.service.sendBroadcast(new Intent("synch_score_sucess"));
    }
}
