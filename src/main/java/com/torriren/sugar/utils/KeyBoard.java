/*
 * Hides and shows the soft keyboard through an InputMethodManager that is fetched once and cached
 * statically.
 */
package com.torriren.sugar.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 *
 * 控制软键盘的弹出
 */
public class KeyBoard {

    /**
     * Filled from whichever context calls first, then reused by both methods.
     */
    private static InputMethodManager imm;

    /**
     * 隐藏软键盘
     * @param e 编辑框
     */
    public static void demissKeyBoard(Context c, EditText e){
        if(imm == null){
            imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Hiding needs the EditText's window token; the field is then also left unfocused.
        imm.hideSoftInputFromWindow(e.getWindowToken(), 0);
        e.clearFocus();
    }

    /**
     * 显示软键盘
     * @param e 编辑框
     */
    public static void showKeyBoard(Context c, EditText e){
        if(imm == null){
            imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // This toggles rather than forces the keyboard, so calling it while the keyboard is
        // visible may hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
