/*
 * Base screen for the app's activities: it wraps each page in a shared shell with a title bar, a
 * content area, a network-error page, a second error page and a loading overlay. Subclasses build
 * their page in initViews and initData, then use the public helpers to set up the title bar,
 * search bar, tabs and error or loading states. Every title-bar view that has no listener of its
 * own sends its click to onClick, which handles retry and back and then always passes the id on to
 * onViewClicked. The lifecycle methods register the activity with ActivityStack, report to Umeng
 * analytics, show the privacy dialog or request permissions, and record permission results in
 * preferences.
 */
package com.torriren.sugar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.activity.ActivityStack;
import com.torriren.sugar.framework.support.badgeview.BadgeView;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.torriren.sugar.helper.PreferenceHelper;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.view.customview.PrivacyDialog;
import com.torriren.sugar.view.otherview.support.BTextView;
import com.umeng.analytics.MobclickAgent;

/**
 * Subclasses must fill in initViews, initData, onViewClicked and retryLoad. Before they add their
 * own views, they should call setContentLayout, because it clears contentLayout first.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Set by showLoading and cleared by hideLoading. While it is true, onKeyDown uses the back key
     * to close the overlay instead of leaving the page.
     */
    private boolean loadingShown = false;
    /**
     * When true, the back key sends the "refresh_main_tab" broadcast and the activity stays open.
     */
    private boolean goToMainOnBack = false;
    /**
     * When true, the back key goes through exitApp before the page is finished.
     */
    private boolean confirmExit = false;
    /**
     * Only onClick reads this flag, to decide whether a tap on the left icon or its container
     * finishes the page. The left-icon listener setters clear it, and only setBackEnabled turns it
     * back on.
     */
    private boolean backEnabled = true;
    /**
     * Package-private because exitApp reads and sets it between two back presses.
     */
    boolean exitPending = false;
    /**
     * The activity used as context for toasts, transitions, permissions and preferences. It is the
     * parent activity when this one is embedded in another, and this activity otherwise.
     */
    public Activity activity = null;
    /**
     * Runs the delayed focus-and-keyboard tasks that the search bar helpers post.
     */
    public Handler searchHandler = new BaseActivityHandler(this);
    /**
     * exitApp sends message 0 to this handler 2000 ms after the first back press.
     */
    public Handler exitHandler = new BaseActivityResetHandler(this);
    protected ViewGroup titleBar;
    protected ViewGroup contentLayout;
    protected ViewGroup netErrorLayout;
    protected ViewGroup loadingLayout;
    protected RelativeLayout rvLeft,rvTitle,rvRight,rvViewPagerTitle;
    private ImageView ivLeft;
    private ImageView ivLeftClose;
    private ImageView ivRight;
    private ImageView ivRightCar;
    private ImageView ivLeftRight;
    private BTextView tvLeft;
    private TextView tvRight, tvTitle;
    private TextView tvViewPagerLeft,lineLeft,tvViewPagerRight,lineRight;
    protected LayoutInflater inflater;
    private RadioGroup titleRadioGroup;
    private BadgeView badgeView;
    private UserPrefs dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every page joins ActivityStack here, and onDestroy takes it out again.
        ActivityStack.getInstance().pushActivity(this);
        // The title must be turned off before setContentView, because the shell supplies its own
        // title bar from activity_base_layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base_layout);
        activity = this;
        if (getParent() != null) {
            activity = getParent();
        }
        initViews();
        initTitleBar();
        initData();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        config.fontScale = 1f;// 设置正常字体大小的倍数
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Creates the UserPrefs instance the first time it is asked for, using the host activity as
     * context, and returns the cached one after that.
     */
    public UserPrefs getDbHelper() {
        if (dbHelper == null) {
            dbHelper = UserPrefs.getInstance(activity);
        }
        return dbHelper;
    }

    public void setBackEnabled(boolean enabled) {
        this.backEnabled = enabled;
    }

    public void setGoToMainOnBack(boolean b){
        this.goToMainOnBack=b;
    }


    protected abstract void initViews();

    protected abstract void initData();



    protected abstract void initListeners();

    protected GsonHelper getAppConfig() {
        return GsonHelper.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        boolean is_First = PreferenceHelper.getInstance(getApplication()).getBoolean("FIRST_START", true);
        if (is_First) { //此处放弹框代码
            PrivacyDialog.getInstance(this).show();
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestPermissions();
                }
            },500);
        }
    }
    /**
     * Asks for storage and phone-state access with request code 0. onRequestPermissionsResult has
     * no branch for code 0, so this result is only logged.
     */
    private void requestPermissions() {
        PermissionUtils.requestPermissions(activity, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        },0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Finds every shell view and points each clickable one at this activity's onClick. The error
     * and loading layouts are themselves clickable, so a tap on one of them goes through onClick
     * as well. Both start hidden.
     */
    private void initTitleBar() {
        // The badge is attached to the right title icon, and showBadge later shows or hides it.
        badgeView = new BadgeView(this, findViewById(R.id.title_iv_right));
        titleBar = (ViewGroup) findViewById(R.id.page_title);
        ivLeft = (ImageView) titleBar.findViewById(R.id.title_iv_left);
        ivLeftClose = (ImageView) titleBar.findViewById(R.id.title_iv_leftclose);
        ivRight = (ImageView) titleBar.findViewById(R.id.title_iv_right);
        ivRightCar = (ImageView) titleBar.findViewById(R.id.title_iv_rightcar);
        ivLeftRight = (ImageView) titleBar.findViewById(R.id.title_leftiv_right);
        tvLeft = (BTextView) titleBar.findViewById(R.id.title_tv_left);
        tvRight = (TextView) titleBar.findViewById(R.id.title_tv_right);
        tvTitle = (TextView) titleBar.findViewById(R.id.title_tv_text);
        tvViewPagerLeft = (TextView) titleBar.findViewById(R.id.title_viewpagertitie_textleft);
        lineLeft = (TextView) titleBar.findViewById(R.id.title_viewpagertitie_lineleft);
        tvViewPagerRight = (TextView) titleBar.findViewById(R.id.title_viewpagertitie_textright);
        lineRight = (TextView) titleBar.findViewById(R.id.title_viewpagertitie_lineright);
        rvLeft = (RelativeLayout) titleBar.findViewById(R.id.rv_left);
        rvTitle = (RelativeLayout) titleBar.findViewById(R.id.rv_title);
        rvRight = (RelativeLayout) titleBar.findViewById(R.id.rv_right);
        rvViewPagerTitle = (RelativeLayout) titleBar.findViewById(R.id.rv_viewpagertitie);
        titleRadioGroup = (RadioGroup) titleBar.findViewById(R.id.title_radiogroup);

        contentLayout = (ViewGroup) findViewById(R.id.page_content);
        netErrorLayout = (ViewGroup) findViewById(R.id.page_net_error);
        loadingLayout = (ViewGroup) findViewById(R.id.page_loading);

        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivRightCar.setOnClickListener(this);
        ivLeftRight.setOnClickListener(this);
        tvLeft.setDelegateClickListener(this);
        tvRight.setOnClickListener(this);
        tvViewPagerLeft.setOnClickListener(this);
        tvViewPagerRight.setOnClickListener(this);
        rvLeft.setOnClickListener(this);
        rvTitle.setOnClickListener(this);
        rvRight.setOnClickListener(this);
        netErrorLayout.findViewById(R.id.activity_net_error_ll).setOnClickListener(this);
        loadingLayout.setOnClickListener(this);
        netErrorLayout.setOnClickListener(this);
        findViewById(R.id.page_net_tyh_error).setOnClickListener(this);
        findViewById(R.id.activity_net_tyh_error_btn).setOnClickListener(this);
        tvTitle.setOnClickListener(this);

        netErrorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        inflater = LayoutInflater.from(this);
    }

     /**
      * When need is true, DisplayUtil sizes and shows the badge. Otherwise the badge is hidden,
      * but only if it exists and is currently shown.
      */
     public void showBadge(boolean need){
         if (need) {
             DisplayUtil.setupBadgeSize(activity,badgeView,8, 8, 6, 6);
         }else {
             if (badgeView!=null && badgeView.isShown()) {
                 badgeView.hide();
             }
         }
     }

    public void setRightIconVisible(boolean need){
        ivRight.setVisibility(need ? View.VISIBLE : View.GONE);
    }

    /**
     * Resource ids are positive, so an id of 0 keeps the current image and only changes
     * visibility.
     */
    public void setRightIcon(boolean need, @DrawableRes int id) {
        ivRight.setVisibility(need ? View.VISIBLE : View.GONE);
        if (need && id > 0) {
            ivRight.setImageResource(id);
        }
    }


    /**
     * A non-null listener replaces this activity on both the icon and the right container. Taps
     * there then stop reaching onClick and onViewClicked. With a null listener the earlier
     * handlers stay in place.
     */
    public void setRightIconWithListener(boolean need, @DrawableRes int id, View.OnClickListener listener) {
        ivRight.setVisibility(need ? View.VISIBLE : View.GONE);
        if (need ) {
            if (id > 0) {
                ivRight.setImageResource(id);
            }
            if (listener != null) {
                ivRight.setOnClickListener(listener);
                rvRight.setOnClickListener(listener);
            }
        }
    }

    /**
     * Same as setRightIconWithListener, but it also resizes the icon. width and height go straight
     * into the layout params as pixels or as MATCH_PARENT/WRAP_CONTENT, replacing the icon's
     * existing params. The resize only happens when need is true.
     */
    public void setRightIconWithSizeAndListener(boolean need, @DrawableRes int id, int width,int height, View.OnClickListener listener) {
        ivRight.setVisibility(need ? View.VISIBLE : View.GONE);
        if (need ) {
            if (id > 0) {
                ivRight.setImageResource(id);
            }
            if (listener != null) {
                ivRight.setOnClickListener(listener);
                rvRight.setOnClickListener(listener);
            }
            FrameLayout.LayoutParams LayoutParams1 = new FrameLayout.LayoutParams(width, height);
            ivRight.setLayoutParams(LayoutParams1);
        }
    }

    /**
     * Sets two icons on the right side. The listeners are attached only to the icons, so a tap
     * elsewhere in the right container still goes to onClick.
     */
    public void setLeftAndRightIcons(boolean need, @DrawableRes int idLeft,  View.OnClickListener listenerLeft,boolean needRight, @DrawableRes int idRight, View.OnClickListener listenerRight) {
        ivLeftRight.setVisibility(need ? View.VISIBLE : View.GONE);
        ivRight.setVisibility(needRight ? View.VISIBLE : View.GONE);
        int dpWidth= DisplayUtil.dpToPx(activity, 31.0F);
        int dpHeight= DisplayUtil.dpToPx(activity, 30.0F);
        if (need ) {
            if (idLeft > 0) {
                ivLeftRight.setImageResource(idLeft);
            }
            if (listenerLeft != null) {
                ivLeftRight.setOnClickListener(listenerLeft);
            }
        }
        if (needRight ) {
            if (idRight > 0) {
                ivRight.setImageResource(idRight);
            }
            if (listenerRight != null) {
                ivRight.setOnClickListener(listenerRight);
            }
        }
        FrameLayout.LayoutParams LayoutParams_iv0 = new FrameLayout.LayoutParams(dpWidth, dpHeight);
        ivRight.setLayoutParams(LayoutParams_iv0);
    }

    /**
     * Works the same way as setRightIconWithSizeAndListener, but for the second right icon. A
     * non-null listener also takes over the shared right container.
     */
    public void setRightCarIcon(boolean need, @DrawableRes int id, int width,int height, View.OnClickListener listener) {
        ivRightCar.setVisibility(need ? View.VISIBLE : View.GONE);
        if (need ) {
            if (id > 0) {
                ivRightCar.setImageResource(id);
            }
            if (listener != null) {
                ivRightCar.setOnClickListener(listener);
                rvRight.setOnClickListener(listener);
            }
            FrameLayout.LayoutParams LayoutParams1 = new FrameLayout.LayoutParams(width, height);
            ivRightCar.setLayoutParams(LayoutParams1);
        }
    }

    public void setLeftIconVisible(boolean need) {
        ivLeft.setVisibility(need ? View.VISIBLE : View.GONE);
    }

    /**
     * A non-null listener replaces this activity on the left icon and its container and also
     * clears backEnabled. The flag stays cleared if the method is called again with null.
     */
    public void setLeftIconWithListener(boolean need, View.OnClickListener listener) {
        ivLeft.setVisibility(need ? View.VISIBLE : View.GONE);
        if (listener != null) {
            backEnabled = false;
            ivLeft.setOnClickListener(listener);
            rvLeft.setOnClickListener(listener);
        }
    }

    /**
     * Unlike the right-icon setters, this one sets the background and not the image source, so any
     * image already on the icon is drawn on top of the new resource.
     */
    public void setLeftIconResource(boolean need, @DrawableRes int id) {
        ivLeft.setVisibility(need ? View.VISIBLE : View.GONE);
        if (need && id > 0) {
            ivLeft.setBackgroundResource(id);
        }
    }

    /**
     * The close icon has no default handler here. A non-null listener is its only click handler,
     * and setting one also clears backEnabled.
     */
    public void setLeftCloseIcon(boolean need, View.OnClickListener listener) {
        ivLeftClose.setVisibility(need ? View.VISIBLE : View.GONE);
        if (listener != null) {
            backEnabled = false;
            ivLeftClose.setOnClickListener(listener);
        }
    }

    /**
     * set search bar visible , edit view only request focus
     */
    public void showSearchBar(String hit, TextView.OnEditorActionListener listener, TextWatcher watcher, boolean shouldRequestFocus) {
        // Swaps the normal title row for the search row. The right text of the search row is wired
        // to hideSearchBar, which swaps the two rows back.
        findViewById(R.id.title_lv_normal).setVisibility(View.GONE);
        findViewById(R.id.layout_title_lv_search).setVisibility(View.VISIBLE);
        findViewById(R.id.title_search_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearchBar();
            }
        });
        // An empty hint leaves the hint from the layout in place.
        if (!TextUtils.isEmpty(hit)) {
            ((EditText) findViewById(R.id.edit_search)).setHint(hit);
        }
        ( (EditText) findViewById(R.id.edit_search)).setOnEditorActionListener(listener);
        ( (EditText) findViewById(R.id.edit_search)).addTextChangedListener(watcher);
        // The focus and keyboard step waits 1000 ms on searchHandler. Each call also adds another
        // text watcher to the same EditText, and the earlier watchers stay attached.
        if (shouldRequestFocus)
            searchHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.edit_search).setFocusable(true);
                    ((EditText) findViewById(R.id.edit_search)).requestFocus();
                    SessionUtils.showKeyboard(((EditText) findViewById(R.id.edit_search)));

                }
            }, 1000);
    }

    /**
     * Like showSearchBar, but the caller can replace the right action's handler and label. A null
     * actionListener falls back to hideSearchBar, and an empty actionText keeps the current label.
     */
    public void showSearchBarWithAction(String hit, String actionText, TextView.OnEditorActionListener listener, TextWatcher watcher,
            View.OnClickListener actionListener,boolean shouldRequestFocus) {
        findViewById(R.id.title_lv_normal).setVisibility(View.GONE);
        findViewById(R.id.layout_title_lv_search).setVisibility(View.VISIBLE);
        if (actionListener != null) {
            findViewById(R.id.title_search_tv_right).setOnClickListener(actionListener);
        }else {
            findViewById(R.id.title_search_tv_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSearchBar();
                }
            });
        }
        if (!TextUtils.isEmpty(hit)) {
            ((EditText) findViewById(R.id.edit_search)).setHint(hit);
        }
        if (!TextUtils.isEmpty(actionText)) {
            ((TextView) findViewById(R.id.title_search_tv_right)).setText(actionText);
        }
        ( (EditText) findViewById(R.id.edit_search)).setOnEditorActionListener(listener);
        ( (EditText) findViewById(R.id.edit_search)).addTextChangedListener(watcher);

        ( (EditText) findViewById(R.id.edit_search)).setText("");
        if (shouldRequestFocus)
            searchHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.edit_search).setFocusable(true);
                    ((EditText) findViewById(R.id.edit_search)).requestFocus();
                    SessionUtils.showKeyboard(((EditText) findViewById(R.id.edit_search)));

                }
            }, 1000);
    }

    /**
     * Only switches rows. The search text, the watchers, the editor listener and the action
     * handler all stay on the search views.
     */
    public void hideSearchBar() {
        findViewById(R.id.title_lv_normal).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_lv_search).setVisibility(View.GONE);
    }

    /**
     * The search bar without the delayed focus or keyboard, and without clearing the text.
     */
    public void showSearchBarSimple(String hit, TextView.OnEditorActionListener listener, TextWatcher watcher){
        findViewById(R.id.title_lv_normal).setVisibility(View.GONE);
        findViewById(R.id.layout_title_lv_search).setVisibility(View.VISIBLE);
        findViewById(R.id.title_search_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearchBar();
            }
        });
        if (!TextUtils.isEmpty(hit)) {
            ((EditText) findViewById(R.id.edit_search)).setHint(hit);
        }
        ( (EditText) findViewById(R.id.edit_search)).setOnEditorActionListener(listener);
        ( (EditText) findViewById(R.id.edit_search)).addTextChangedListener(watcher);
    }

    /**
     * A null or empty title leaves the current text. The title cannot be blanked through this
     * method.
     */
    public void setTitleText(String title) {
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        if (resId > 0)
            tvTitle.setText(getString(resId));
    }

    public void setTitleWithListener(String title, View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        if (onClickListener != null)
            tvTitle.setOnClickListener(onClickListener);
    }

    /**
     * setCompoundDrawables only draws a drawable whose bounds are already set. Without setBounds,
     * which here uses the drawable's minimum size, the arrow would not show.
     */
    public void setTitleWithRightDrawable(String title, View.OnClickListener onClickListener, int resId) {
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        if (onClickListener != null)
            tvTitle.setOnClickListener(onClickListener);
        if (resId > 0) {
            Drawable drawable = getResources().getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTitle.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * The color and shadow are applied even when title and listener are null. Both drawables are
     * set only when both ids are positive. The left one is forced to 12 by 16 dp, and the right
     * one keeps its minimum size.
     */
    public void setTitleWithDrawables(String title, View.OnClickListener onClickListener,int resIdL, int resIdR) {
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        tvTitle.setTextColor(getResources().getColor(R.color.tabtext_color));
        tvTitle.setShadowLayer(0.5f , 0.2f, 0.3f, getResources().getColor(R.color.tabtext_color));
        if (onClickListener != null)
            tvTitle.setOnClickListener(onClickListener);
        if (resIdR > 0 && resIdL > 0) {
            Drawable drawableLeft = getResources().getDrawable(resIdL);
            drawableLeft.setBounds(0, 0, DisplayUtil.dpToPx(activity,12.0F), DisplayUtil.dpToPx(activity,16.0F));
            Drawable drawableRight = getResources().getDrawable(resIdR);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tvTitle.setCompoundDrawables(drawableLeft, null, drawableRight, null);
        }
    }

    /**
     * Shows the text slot on the left and always hides the left icon. The view is the same
     * BTextView as tvLeft, so a non-null listener replaces the delegate that initTitleBar set to
     * this activity.
     */
    public void setLeftText(boolean need, String text, View.OnClickListener listener) {
        findViewById(R.id.title_tv_left).setVisibility(need ? View.VISIBLE : View.GONE);
        findViewById(R.id.title_iv_left).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_tv_left)).setText(text);
        if (listener != null) {
            ((BTextView)findViewById(R.id.title_tv_left)).setDelegateClickListener(listener);
        }
    }

    /**
     * Switches back to the normal title row and hides the search action and all three right icons.
     * The plain right text ends up as the only visible right-hand item, and its text changes only
     * when a non-empty string is given.
     */
    public void setRightText(boolean need, String text) {
        findViewById(R.id.title_lv_normal).setVisibility(View.VISIBLE);
        findViewById(R.id.title_tv_right).setVisibility(need ? View.VISIBLE : View.GONE);
        findViewById(R.id.title_search_tv_right).setVisibility(View.GONE);
        findViewById(R.id.title_iv_right).setVisibility(View.GONE);
        findViewById(R.id.title_iv_rightcar).setVisibility(View.GONE);
        findViewById(R.id.title_leftiv_right).setVisibility(View.GONE);
        findViewById(R.id.title_tv_right).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            ((TextView) findViewById(R.id.title_tv_right)).setText(text);
        }

    }

    /**
     * Does the same as setRightText, and a non-null listener also takes over the right container.
     * That keeps the whole right area responding to one handler.
     */
    public void setRightTextWithListener(boolean need, String text, View.OnClickListener listener) {
        findViewById(R.id.title_lv_normal).setVisibility(View.VISIBLE);
        findViewById(R.id.title_tv_right).setVisibility(need ? View.VISIBLE : View.GONE);
        findViewById(R.id.title_search_tv_right).setVisibility(View.GONE);
        findViewById(R.id.title_iv_right).setVisibility(View.GONE);
        findViewById(R.id.title_iv_rightcar).setVisibility(View.GONE);
        findViewById(R.id.title_leftiv_right).setVisibility(View.GONE);
        findViewById(R.id.title_tv_right).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            ((TextView) findViewById(R.id.title_tv_right)).setText(text);
        }
        if (listener != null) {
            findViewById(R.id.title_tv_right).setOnClickListener(listener);
            findViewById(R.id.rv_right).setOnClickListener(listener);
        }
    }

    /**
     * With need true, the icons and the search action are hidden first so the text stands alone.
     * With false, only the text is hidden and the other right-hand views keep their state.
     */
    public void setRightTextVisible(boolean need) {
        if (need) {
            findViewById(R.id.title_lv_normal).setVisibility(View.VISIBLE);
            findViewById(R.id.title_iv_right).setVisibility(View.GONE);
            findViewById(R.id.title_iv_rightcar).setVisibility(View.GONE);
            findViewById(R.id.title_leftiv_right).setVisibility(View.GONE);
            findViewById(R.id.title_search_tv_right).setVisibility(View.GONE);
        }
        findViewById(R.id.title_tv_right).setVisibility(need ? View.VISIBLE : View.GONE);
    }

    public View getRightLayout() {
        return findViewById(R.id.rv_right);
    }

    public View getRightTextView() {
        return findViewById(R.id.title_tv_right);
    }
    public View getRightCarIcon() {
        return findViewById(R.id.title_iv_rightcar);
    }

    /**
     * A textColor of 0 means "keep the current color", so fully transparent text cannot be set
     * this way.
     */
    public void setSubRightText(boolean need, String text, int textColor, View.OnClickListener listener) {
        tvRight.setVisibility(need ? View.VISIBLE : View.GONE);
        if (need) {
            if (!TextUtils.isEmpty(text)) {
                tvRight.setText(text);
            }
            if (textColor != 0) {
                tvRight.setTextColor(textColor);
            }
            if (listener != null) {
                tvRight.setOnClickListener(listener);
            }
        }
    }

    /**
     * Requires the radio group to hold at least two RadioButtons. A check of 1 selects the second
     * one, and any other value selects the first. The buttons are checked before the new listener
     * is attached, so that listener does not hear this first selection.
     */
    protected void setTabSwitch(boolean need, int check, RadioGroup.OnCheckedChangeListener listener) {
        titleRadioGroup.setVisibility(need ? View.VISIBLE : View.GONE);
        if (check == 1) {
            ((RadioButton) titleRadioGroup.getChildAt(0)).setChecked(false);
            ((RadioButton) titleRadioGroup.getChildAt(1)).setChecked(true);
        } else {
            ((RadioButton) titleRadioGroup.getChildAt(0)).setChecked(true);
            ((RadioButton) titleRadioGroup.getChildAt(1)).setChecked(false);
        }
        if (listener != null) {
            titleRadioGroup.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * Also hides the divider line under the title, which is a separate view from titleBar.
     */
    protected void hideTitleBar() {
        if (titleBar != null){
            titleBar.setVisibility(View.GONE);
            findViewById(R.id.page_title_line).setVisibility(View.GONE);
        }
    }
    /**
     * Besides the colors, this puts the down-arrow drawable to the right of the title and replaces
     * any drawables set earlier.
     */
    protected void setTitleBarDark() {
        if (titleBar != null){
            titleBar.setBackgroundResource(R.color.main_bg_deepblue);
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            Drawable drawable = getResources().getDrawable(R.drawable.bg_home_down_icon_selector);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTitle.setCompoundDrawables(null, null, drawable, null);
            tvLeft.setTextColor(getResources().getColor(R.color.white));
            findViewById(R.id.page_title_line).setVisibility(View.GONE);
        }
    }
    protected void setTitleBarLight() {
        if (titleBar != null) {
            titleBar.setBackgroundResource(R.color.tabtext_color);
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            tvLeft.setTextColor(getResources().getColor(R.color.white));
            tvRight.setTextColor(getResources().getColor(R.color.white));
            findViewById(R.id.page_title_line).setVisibility(View.GONE);
        }
    }

    /**
     * resId is used as a background, so a color resource works too. color is a color resource id,
     * not a packed ARGB value.
     */
    protected void setTitleBarStyle(@DrawableRes int resId,@ColorRes int color) {
        if (titleBar != null){
            titleBar.setBackgroundResource(resId);
            tvTitle.setTextColor(getResources().getColor(color));
            tvLeft.setTextColor(getResources().getColor(color));
            tvRight.setTextColor(getResources().getColor(color));
            findViewById(R.id.page_title_line).setVisibility(View.GONE);
        }
    }


    /**
     * In single mode the normal title comes back and the tab texts and listeners are left alone.
     * In tab mode the two listeners replace this activity on the tab texts, so those taps stop
     * reaching onViewClicked.
     */
    protected void setViewPagerTitles(boolean singleShow,String leftText,String RightText,View.OnClickListener LeftListener,View.OnClickListener RightListener ) {
        if (singleShow) {
            rvTitle.setVisibility(View.VISIBLE);
            rvViewPagerTitle.setVisibility(View.GONE);
        }else {
            rvTitle.setVisibility(View.GONE);
            rvViewPagerTitle.setVisibility(View.VISIBLE);

            tvViewPagerLeft.setText(leftText);
            tvViewPagerRight.setText(RightText);
            tvViewPagerLeft.setOnClickListener(LeftListener);
            tvViewPagerRight.setOnClickListener(RightListener);

        }

    }
    /**
     * Marks one tab as active with the tab color and an underline. The other tab gets the plain
     * title color and a clear underline.
     */
    public void setViewPagerTabSelected(boolean selectLeft) {
        if (selectLeft) {
            tvViewPagerLeft.setTextColor(getResources().getColor(R.color.tabtext_color));
            lineLeft.setBackgroundResource(R.color.tabtext_color);
            tvViewPagerRight.setTextColor(getResources().getColor(R.color.titletxt_color));
            lineRight.setBackgroundResource(R.color.clear);
        }else {
            tvViewPagerLeft.setTextColor(getResources().getColor(R.color.titletxt_color));
            lineLeft.setBackgroundResource(R.color.clear);
            tvViewPagerRight.setTextColor(getResources().getColor(R.color.tabtext_color));
            lineRight.setBackgroundResource(R.color.tabtext_color);
        }

    }

    /**
     * Replaces whatever content was there before. The layout is inflated with no parent, so its
     * root's layout attributes are dropped and match-parent params are used in their place. The
     * cast means the root of the layout must be a ViewGroup.
     */
    protected void setContentLayout(int id) {
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.removeAllViews();
        View content = inflater.inflate(id, null);
        contentLayout.addView((ViewGroup) content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Hides the loading overlay first, so the error page is not left covered by it.
     */
    public void showNetError() {
        hideLoading();
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both error pages, so it also undoes showSecondaryError.
     */
    public void hideNetError() {
        contentLayout.setVisibility(View.VISIBLE);
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        findViewById(R.id.page_net_tyh_error).setVisibility(View.GONE);
    }

    /**
     * Unlike showNetError, this leaves netErrorLayout alone and shows the second error page.
     */
    public void showSecondaryError(){
        hideLoading();
        contentLayout.setVisibility(View.GONE);
        findViewById(R.id.page_net_tyh_error).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_net_error_ll:
            case R.id.page_net_tyh_error:
            case R.id.page_net_error:
            case R.id.activity_net_tyh_error_btn:
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    hideNetError();
                    retryLoad();
                } else {
                    ToastUtil.getInstance().showResId(R.string.request_network_error);
                }
                break;

            case R.id.title_iv_left:
            case R.id.rv_left:
                if (backEnabled) {
                    finish();
                    ActivityTransition.applyPushRightTransition(activity);
                }
                break;
        }
        PermissionUtils.hideSoftInput(activity, getWindow().getDecorView().getWindowToken());
        onViewClicked(v.getId());
    }


    /**
     * Gets the id of every view whose click reaches onClick, including the ids handled above.
     */
    protected abstract void onViewClicked(int id) ;

    /**
     * Called after a retry tap, but only when the network is available and the error pages have
     * already been hidden.
     */
    protected abstract void retryLoad();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if (loadingShown) {
                hideLoading();
                return true;
            }
            if (goToMainOnBack) {
                Logger.info("点击返回","fafaf");
                Intent intent = new Intent("refresh_main_tab");
                intent.putExtra("goto", 1);
                sendBroadcast(intent);
                return  true;
            }
            if (confirmExit) {
                exitApp();
            }
            finishWithAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs two presses. The first sets exitPending, shows a toast and schedules message 0 on
     * exitHandler after 2000 ms. A later call that finds exitPending still true finishes this page
     * and hands null to ActivityStack.finishActivitiesUntil.
     */
    public void exitApp() {
        if (!exitPending) {
            exitPending = true;
            ToastUtil.getInstance().showShort("再按一次\"退出\"程序");
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            ActivityStack.getInstance().finishActivitiesUntil(null);
            System.gc();
        }
    }

    public void showLoading() {
        // The flag is set even when the overlay view is missing, so the back key still counts the
        // page as loading.
        loadingShown = true;
        if (loadingLayout == null)
            return;
        // Raises the overlay above the content inside its parent so it is drawn on top.
        loadingLayout.bringToFront();
        loadingLayout.setVisibility(View.VISIBLE);
        // This keeps the clickability that initTitleBar gave the overlay, so the overlay consumes
        // taps itself.
        loadingLayout.setClickable(true);
    }

    public boolean isLoading() {
        return loadingShown;
    }

    public void hideLoading() {
        loadingShown = false;
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Time of the last launch that went through, in milliseconds. Both throttled start methods
     * share it, so together they allow one launch per second.
     */
    private long lastJumpTime = 0;

    /**
     * A launch goes ahead only when more than 1000 ms have passed since the last one. For example,
     * after a launch at t=5000, a call at 5800 (gap 800) or at 6000 (gap exactly 1000) is dropped
     * and logged, and a call at 6001 goes through. Because the field starts at 0, the first call
     * always goes through.
     */
    public void startActivityThrottled(Intent intent) {
        if (System.currentTimeMillis() - lastJumpTime > 1000) {
            Logger.info("跳转", "====" + intent.getComponent());
            lastJumpTime = System.currentTimeMillis();
            startActivity(intent);
            ActivityTransition.applySlideInTransition(activity);
        } else {
            Logger.info("等待跳转", "====");
        }
    }

    /**
     * Same one-per-second rule and shared timestamp as startActivityThrottled, for launches that
     * expect a result.
     */
    public void startActivityForResultThrottled(Intent intent, int requestCode) {
        if (System.currentTimeMillis() - lastJumpTime > 1000) {
            Logger.info("跳转", "====" + intent.getComponent());
            lastJumpTime = System.currentTimeMillis();
            startActivityForResult(intent, requestCode);
            ActivityTransition.applySlideInTransition(activity);
        } else {
            Logger.info("等待跳转", "====");
        }
    }

    /**
     * The same exit path that the back key and the default left-icon tap use.
     */
    public void finishWithAnimation() {
        finish();
        ActivityTransition.applyPushRightTransition(activity);
    }

    public void finishActivity() {
        finish();
    }

    public void showToast(String toast) {
        ToastUtil.getInstance().showShort(toast);
    }

    public void showToastRes(int resId) {
        ToastUtil.getInstance().showResId(resId);
     }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PermissionUtils.hideSoftInput(activity, getWindow().getDecorView().getWindowToken());
        return super.onTouchEvent(event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.info("BaseActivity回调权限打印：","回调"+permissions.length);
        if (requestCode == 3) {
            PreferenceHelper.getInstance(activity).putBoolean2("isSugarFrist"+Manifest.permission.CAMERA, false);
        }else if (requestCode == 8) {// 打电话
            PreferenceHelper.getInstance(activity).putBoolean2("isSugarFrist"+Manifest.permission.CALL_PHONE, false);
        }else if (requestCode == 9) {
            PreferenceHelper.getInstance(activity).putBoolean2("isSugarFrist"+Manifest.permission.RECORD_AUDIO, false);
        }else if (requestCode == 4 || requestCode == 5) {   //定位
            PreferenceHelper.getInstance(activity).putBoolean2("isSugarFrist"+Manifest.permission.ACCESS_COARSE_LOCATION, false);
            PreferenceHelper.getInstance(activity).putBoolean2("isSugarFrist"+Manifest.permission.ACCESS_FINE_LOCATION, false);
            Logger.info("BaseActivity回调权限打印：","定位requestCode"+requestCode);
            // Only the screen on top of the stack is told to refresh after a location request,
            // each through its own broadcast action. Any other screen gets nothing.
            if (SessionUtils.isTopActivity(activity, "com.torriren.sugar.view.sugarfriend.OfflineServiceStationActivity")) {
                Intent intent = new Intent("refresh_OfflineServiceStation");
                sendBroadcast(intent);
            }else if (SessionUtils.isTopActivity(activity, "com.torriren.sugar.view.sugarfriend.SugarFriendCommunityListActivity")) {
                Intent intent = new Intent("perrefresh_sfclist");
                sendBroadcast(intent);
            }
        }else if (requestCode == 10) {
            Logger.info("BaseActivity回调权限打印：",""+permissions.length);
            // Every permission in the result gets its key set, whether or not it was granted. Help
            // images are preloaded when storage write is among the permissions and the first
            // result is a grant.
            for (int i = 0;i <permissions.length;i++) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults.length>0 &&  grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        ImageOptionsHelper.preloadHelpImages(activity);
                    }
                }
                PreferenceHelper.getInstance(activity).putBoolean2("isSugarFrist"+permissions[i], false);
            }
        }
    }


}
