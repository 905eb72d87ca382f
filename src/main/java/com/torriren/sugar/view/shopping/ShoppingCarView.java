/*
 * A bottom shopping-cart bar that inflates its own layout, puts a badge on the cart icon and
 * registers itself with the ShoppingCartAnimator singleton as a CartCountListener. Each update
 * call switches the bar between a filled state and an empty state, then writes the price. Both
 * clickable views open ShoppingCarActivity only when SessionUtils.ensureLoggedIn returns true. The
 * registration made on construction stays in place until unregisterListener removes it.
 */
package com.torriren.sugar.view.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.support.badgeview.BadgeView;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.helper.ShoppingCartAnimator;

public class ShoppingCarView extends LinearLayout implements View.OnClickListener, ShoppingCartAnimator.CartCountListener {
    /**
     * Kept from construction and cast to Activity in onClick, so the bar must be built with an
     * Activity context or a click throws ClassCastException.
     */
    private Context context;
    private View     carLayout;
    private BadgeView badgeView;

    public ShoppingCarView(Context context) {
        super(context);
        initView(context);
    }

    public ShoppingCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShoppingCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors end here. With a null root, View.inflate ignores the layout root's
     * own params, and addView then attaches the result with this LinearLayout's default params.
     */
    private void initView(Context context) {
        this.context = context;
        carLayout = inflate(this.context, R.layout.include_shopping_car_layout, null);
        carLayout.findViewById(R.id.btn_go).setOnClickListener(this);
        carLayout.findViewById(R.id.v_shoppingcar).setOnClickListener(this);
        // The badge targets the same cart icon view whose drawable update swaps between the filled
        // and empty icons.
        badgeView = new BadgeView(this.context, carLayout.findViewById(R.id.v_shoppingcar));

        this.addView(carLayout);
        this.setBackgroundColor(getResources().getColor(R.color.translate));

        // Registration happens once per constructed bar, and the bar is not removed again until
        // unregisterListener runs.
        ShoppingCartAnimator.getInstance(this.context).addListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both cases behave the same way, so the go button and the cart icon are two targets for
        // one action.
        switch (v.getId()) {
            case R.id.btn_go:
                if (SessionUtils.ensureLoggedIn(context, true)) {
                    context.startActivity(new Intent(context, ShoppingCarActivity.class));
                    // The transition is applied after startActivity, on the same context that the
                    // Activity cast requires.
                    ActivityTransition.applySlideInTransition((Activity) context);
                }
                break;
            case R.id.v_shoppingcar:
                if (SessionUtils.ensureLoggedIn(context, true)) {
                    context.startActivity(new Intent(context, ShoppingCarActivity.class));
                    ActivityTransition.applySlideInTransition((Activity) context);
                }
                break;
        }
    }

    /**
     * 取消添加监听
     */
    protected void unregisterListener() {
        // Removes the listener added in initView. Call it when the owner is finished with this
        // bar.
        ShoppingCartAnimator.getInstance(context).removeListener(this);
    }

    @Override
    public void update(int count, double price, float subTotal) {
        // Logs the three values at error level on every update, even when the count is zero.
        Logger.error("购物车底部", count + "  " + price + "  " + subTotal);

        // Any count above zero selects the filled state. For example, a count of 3 shows the price
        // views, hides the tip, puts 3 on the badge and colours the go button with health_color2.
        // A count of zero or below selects the empty state and the grey colour.
        if (count > 0) {
            carLayout.findViewById(R.id.tv_price_title1).setVisibility(View.VISIBLE);
            carLayout.findViewById(R.id.tv_price_title2).setVisibility(View.VISIBLE);
            carLayout.findViewById(R.id.tv_price).setVisibility(View.VISIBLE);
            carLayout.findViewById(R.id.tip).setVisibility(View.GONE);
            DisplayUtil.setupBadge(context, badgeView, 0, 0, count);
            carLayout.findViewById(R.id.v_shoppingcar).setBackgroundResource(R.drawable.ic_shoppingcar);
            carLayout.findViewById(R.id.btn_go).setBackgroundColor(context.getResources().getColor(R.color.health_color2));
        } else {
            // The badge is hidden only if it exists and is currently shown, so an empty cart on
            // first update does not touch a badge that was never displayed.
            if (null != badgeView && badgeView.isShown()) {
                badgeView.hide();
            }
            carLayout.findViewById(R.id.tv_price_title1).setVisibility(View.GONE);
            carLayout.findViewById(R.id.tv_price_title2).setVisibility(View.GONE);
            carLayout.findViewById(R.id.tv_price).setVisibility(View.GONE);
            carLayout.findViewById(R.id.tip).setVisibility(View.VISIBLE);
            carLayout.findViewById(R.id.v_shoppingcar).setBackgroundResource(R.drawable.ic_shoppingcar_null);
            carLayout.findViewById(R.id.btn_go).setBackgroundColor(context.getResources().getColor(R.color.home_data_gray));
        }

        // The price text is written in both branches, including the empty state where it is
        // hidden. If formatting throws, the stack trace is printed and the previous text stays.
        try {
            String price1 = SugarUtils.formatTwoDecimals(price);
            TextView tv_price = (TextView) carLayout.findViewById(R.id.tv_price);
            tv_price.setText(price1);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
