/*
 * Runs the "add to cart" fly animation and pushes the cart count and total to registered
 * listeners. flyToCart reads both views' window positions and posts a FlyingImageRunnable, which
 * builds the image and calls back into animateFly. animateFly adds a full-screen overlay to the
 * activity's decor view, places the image by margins, starts a curved translate and notifies
 * listeners. count and extra are kept between calls, while notifyListeners always recomputes
 * totalPrice from the stored cart rows.
 */
package com.torriren.sugar.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.model.database.ShoppingCarDao;
import com.torriren.sugar.address.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAnimator {
	/**
	 * Created on the first getInstance call and kept for the process; later calls return it and
	 * ignore their context argument.
	 */
	private static ShoppingCartAnimator instance;

    private List<CartCountListener> listeners = new ArrayList<CartCountListener>();

    private float totalPrice;

    private float extra;

    private int count;

    /**
     * The context from the first getInstance call; used for the cart DAO, user preferences and the
     * overlay layout.
     */
    Context context;

    private ShoppingCartAnimator(Context context) {
        this.context = context;
    }

    /**
     * 单例模式
     *
     * @param context
     * @return
     */
    public static ShoppingCartAnimator getInstance(Context context) {
        if (instance == null) {
            instance = new ShoppingCartAnimator(context);
        }
        return instance;
    }

    /**
     * 添加监听器
     *
     * @param listener
     */
    public void addListener(CartCountListener listener) {
        // Duplicates are skipped, so a listener added twice is still notified once per update.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除监听器
     *
     * @param listener
     */
    public void removeListener(CartCountListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * 加入购物车的动画
     *
     * @param imgUrl 加入购物车图片地址
     * @param start  起始点控件
     * @param end    结束点控件
     */
    public void flyToCart(Activity activity, int count, View start, View end, String imgUrl) {
        // The new count only reaches listeners when animateFly calls notifyListeners after the
        // posted runnable runs.
        this.count = count;
        final View startView = start;

        int[] startposition = new int[2];
        int[] endposition = new int[2];
        // Both positions are window coordinates, so their difference gives the offset of the
        // flight.
        startView.getLocationInWindow(startposition);
        end.getLocationInWindow(endposition);
        // Deferred to the UI thread through the start view's message queue; the runnable adds half
        // the view's size to the start point and calls animateFly.
        startView.post(new FlyingImageRunnable(this, imgUrl, startposition, startView, activity, endposition));
    }

    /**
     * 刷新支付总额
     */
    public void refresh() {
        notifyListeners();
    }

    /**
     * 设置总价
     *
     * @param totalPrice 商品总价
     * @param extra
     */
    public void setTotal(float totalPrice, float extra) {
        try {
            // A later notifyListeners replaces this value with the sum recomputed from the cart,
            // so only extra reaches listeners unchanged.
            this.totalPrice = totalPrice;
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }

        this.extra = extra;
    }

    /**
     * 设置购物车数量
     *
     * @param count
     */
    public void setCount(int count) {
        this.count = count;
        notifyListeners();
    }

    /**
     * Recomputes the total as the sum of price times amount over the current user's cart rows,
     * e.g. price "12.5" with amount 2 and price "3" with amount 1 gives 28.0. A non-numeric price
     * or any other exception aborts the whole pass with a printed trace, so no listener is
     * updated.
     */
    private void notifyListeners() {
        try {
            ArrayList<ShoppingCarBean> carBeanList = ShoppingCarDao.getInstance(context).listCart(UserPrefs.getInstance(context).getUserId());
            totalPrice = 0;
            for (ShoppingCarBean carBean : carBeanList) {
                totalPrice += Float.valueOf(carBean.getPrice()) * carBean.getAmount();
            }
            for (CartCountListener listener : listeners) {
                // The cap of 99 is written back to count, so getCount also returns 99 afterwards,
                // e.g. 150 becomes 99. With no listeners the loop never runs and count stays
                // uncapped.
                if (count > 99) {
                    count = 99;
                }
                listener.update(count, this.totalPrice, extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Receives the capped count, the recomputed total widened to double, and the extra value from
     * setTotal.
     */
    public interface CartCountListener {
        void update(int count, double total, float extra);
    }

    /**
     * Adds a transparent match-parent LinearLayout on top of the decor view for each flight, so
     * the image can be placed anywhere in the window by margins.
     */
    private ViewGroup createOverlay(Activity activity) {
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup overlay = new LinearLayout(context);
        overlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        overlay.setBackgroundResource(android.R.color.transparent);
        parent.addView(overlay);
        return overlay;
    }

    final void animateFly(Activity activity, View item, int[] start, int[] end) {
        ViewGroup overlay = createOverlay(activity);
        overlay.addView(item);
        final View v = placeView(item, start);
        // Offsets are relative to the start point: start (100, 400) and end (600, 80) give endX
        // 500 and endY -320.
        int endX = end[0] - start[0];
        int endY = end[1] - start[1];
        Logger.error("开始坐标", start[0] + "," + start[1]);
        Logger.error("结束坐标", end[0] + "," + end[1]);
        // X moves linearly while Y accelerates, which bends the path into a curve. The set is
        // built with shareInterpolator false, so each animation keeps its own interpolator, and
        // setDuration gives both 500 ms.
        TranslateAnimation translateAnimationX = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, endX, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationY.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        // The set does not hold its end state, so the item returns to its margins once the flight
        // ends; VisibilityAnimationListener hides it at that point.
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(500);
        v.startAnimation(set);

        // Listeners are updated as the flight starts, not when it lands.
        notifyListeners();

        set.setAnimationListener(new VisibilityAnimationListener(this, item));
    }

    /**
     * The item must carry LinearLayout.LayoutParams, as FlyingImageRunnable sets; the window
     * coordinates become left and top margins inside the overlay.
     */
    private View placeView(View item, int[] position) {
        int x = position[0];
        int y = position[1];
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
        params.leftMargin = x;
        params.topMargin = y;
        item.setLayoutParams(params);
        return item;
    }
}
