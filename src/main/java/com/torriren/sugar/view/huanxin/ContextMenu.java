/*
 * Shows an action menu for one chat message and reports the chosen action back to the caller. The
 * caller passes the message type as an EMMessage.Type ordinal and the message's list position.
 * Each action method returns a fixed result code with that same position and then finishes. A
 * touch that the menu's views do not consume finishes the screen with no result set.
 */
package com.torriren.sugar.view.huanxin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.torriren.sugar.R;
import com.hyphenate.chat.EMMessage;

/**
 * 消息的操作menu
 */
public class ContextMenu extends Activity{
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = EMMessage.Type.TXT.ordinal();
        
        // This overwrites the initial TXT value. A missing or unknown type leaves -1, and then no
        // layout is set.
        type = getIntent().getIntExtra("type", -1);
        if(type == EMMessage.Type.TXT.ordinal())
            setContentView(R.layout.context_menu_for_text);
        else if(type == EMMessage.Type.LOCATION.ordinal())
            setContentView(R.layout.context_menu_for_location);
        else if(type == EMMessage.Type.IMAGE.ordinal())
            setContentView(R.layout.context_menu_for_image);
        else if(type == EMMessage.Type.VOICE.ordinal())
            setContentView(R.layout.context_menu_for_voice);
        else if(type == EMMessage.Type.VIDEO.ordinal())
            setContentView(R.layout.context_menu_for_video);
        // Is -1 when no position was passed; the value is sent back unchanged with every result.
        position  = getIntent().getIntExtra("position", -1);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Finishing without calling setResult yields RESULT_CANCELED, so the caller sees no
        // action.
        finish();
        return true;
    }
    
    /**
     * copy message
     */
    public void copy(View view){
        // Result codes 1 to 6 map to copy, delete, forward, open, download and save to cloud. The
        // caller must check for the same numbers.
        setResult(1, new Intent().putExtra("position", position));
        finish();
    }
    
    /**
     * delete message
     */
    public void delete(View view){
        setResult(2, new Intent().putExtra("position", position));
        finish();
    }
    
    /**
     * transmit message
     */
    public void forward(View view){
        setResult(3, new Intent().putExtra("position", position));
        finish();
    }
    
    /**
     * open file
     */
    public void open(View view){
        setResult(4, new Intent().putExtra("position", position));
        finish();
    }
    
    /**
     * download file
     */
    public void download(View view){
        setResult(5, new Intent().putExtra("position", position));
        finish();
    }

    /**
     * 保存到云盘
     */

    public void toCloud(View view) {
        setResult(6, new Intent().putExtra("position", position));
        finish();
    }
}
