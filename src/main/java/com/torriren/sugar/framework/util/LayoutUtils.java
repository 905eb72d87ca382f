/*
 * Hooks global layout listeners onto an activity's decor view so that keyboard height changes
 * reach a KeyboardListener. scrollToInputView works out where the bottom of an input field sits
 * and how much screen stays above the keyboard, then hands both to a KeyboardScrollListener
 * wrapped in a KeyboardHeightListener. The last listener it added is held only through weak
 * references, so these static fields do not keep a finished activity's views alive.
 */
package com.torriren.sugar.framework.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import java.lang.ref.WeakReference;

import com.torriren.sugar.framework.storage.SharedPrefsHelper;

/**
 * Each listenKeyboardVisibility call adds another layout listener; scrollToInputView replaces its previous one.
 */
public class LayoutUtils {
    private static WeakReference<View> sScrollDecorView;
    private static WeakReference<ViewTreeObserver.OnGlobalLayoutListener> sScrollLayoutListener;
    public interface KeyboardListener {
        void onKeyboardVisibilityChanged(int keyboardHeight, boolean isVisible);
    }

    /**
     * 监听键盘显示与隐藏
     *
     * @param activity activity
     * @param listener 监听
     */
    public static void listenKeyboardVisibility(final Activity activity, final KeyboardListener listener) {
        final View mContentView =activity.getWindow().getDecorView();
        ViewTreeObserver viewTreeObserver = mContentView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new KeyboardHeightListener(mContentView,activity,listener));
    }


    /**
     * 输入框被软键盘覆盖，点击输入框则滚动到该位置
     *
     * @param context  context
     * @param listView listView
     */
    public static void scrollToInputView(final Context context, final ListView listView, final View inputView) {
        listView.setSmoothScrollbarEnabled(true);
        final int[] inputLocation = new int[2];
        inputView.getLocationOnScreen(inputLocation);
        Logger.error("计算键盘位置", inputLocation[1]+"    "+inputView.getHeight());
        // inputLocation[1] now holds the screen y of the input's bottom edge.
        inputLocation[1]+=inputView.getHeight();
        // Visible height above the keyboard less a 40 dp margin, using the stored
        // SoftKeyboardHeight or half the screen if none is saved; e.g. a 1920 px screen, a stored
        // 800 and 40 dp as 120 px give 1000.
        int height =DisplayUtil.getScreenHeight(context)-SharedPrefsHelper.getInstance(context).getInt("SoftKeyboardHeight",
                DisplayUtil.getScreenHeight(context)/2)-DisplayUtil.dpToPx(context,40);
        Logger.error("计算键盘位置", inputLocation[1]+"    "+height);
        // context must be an Activity, otherwise this cast throws ClassCastException.
        Activity activity = (Activity) context;
        View decorView = activity.getWindow().getDecorView();
        // Either weak reference may already be cleared by garbage collection, in which case
        // nothing is removed.
        if (sScrollDecorView != null && sScrollLayoutListener != null) {
            View oldView = sScrollDecorView.get();
            ViewTreeObserver.OnGlobalLayoutListener oldListener = sScrollLayoutListener.get();
            if (oldView != null && oldListener != null) {
                oldView.getViewTreeObserver().removeGlobalOnLayoutListener(oldListener);
            }
        }
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardHeightListener(decorView, activity,
                new KeyboardScrollListener(context,listView,inputLocation,height));
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        sScrollDecorView = new WeakReference<>(decorView);
        sScrollLayoutListener = new WeakReference<>(layoutListener);
    }

}
