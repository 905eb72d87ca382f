/*
 * Shows the hot-mall page: a list of goods under a header that holds a banner, a recommend grid, a
 * group-purchase image and entries for orders and followed products. setData fills every section
 * from a ShoppingHotMallBean and sets each good's count from the local cart database for the
 * current user. A null bean instead shows either an empty state or a network error view. Header
 * taps open activities after a login check. Pull-to-refresh and taps on the error view clear the
 * bean's lists and send message 1 to the handler given to the constructor. The two item listeners
 * keep this fragment and read bannerList, recommendList and context when tapped.
 */
package com.torriren.sugar.view.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.CommonParams;
import com.torriren.sugar.adapter.shopping.HotMallAdapter;
import com.torriren.sugar.adapter.shopping.HotMallRecommendAdapter;
import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.bean.shopping.ShoppingGroupPurchaseBean;
import com.torriren.sugar.bean.shopping.ShoppingHotMallBannerBean;
import com.torriren.sugar.bean.shopping.ShoppingHotMallBean;
import com.torriren.sugar.bean.shopping.ShoppingHotMallGoodBean;
import com.torriren.sugar.bean.shopping.ShoppingHotMallRecommendBean;
import com.torriren.sugar.framework.base.BaseView;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.support.badgeview.BadgeView;
import com.torriren.sugar.framework.support.banner.BannerView;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.model.database.ShoppingCarDao;
import com.torriren.sugar.view.otherview.huanxin.ExpandGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingHotMallFragment extends BaseView implements RefreshableView.RefreshListener {
    private BannerView bannerView;
    private TextView bannerTitleView;
    private LinearLayout hotLayout;
    private LinearLayout recommendLayout;
    private LinearLayout groupLayout;
    private LinearLayout netErrorLayout;
    private ExpandGridView recommendGrid;
    private TextView orderText;
    private SimpleDraweeView groupImage;
    private BadgeView orderBadge;
    private LinearLayout orderLayout;

    private HotMallAdapter goodsAdapter;
    private HotMallRecommendAdapter recommendAdapter;
    /**
     * Starts empty. setData replaces it with the bean's goods array and passes that array to the
     * adapter with setGoods.
     */
    private List<ShoppingHotMallGoodBean> goodsList = new ArrayList<>();
    /**
     * Package-visible so HotMallItemClickListener can read it. setData replaces this reference
     * with the bean's recommend array.
     */
    List<ShoppingHotMallRecommendBean> recommendList = new ArrayList<>();
    private List<ShoppingGroupPurchaseBean> groupPurchaseList = new ArrayList<>();
    /**
     * Package-visible so BannerItemClickListener can read it. setData replaces it with the bean's
     * banner array after prefixing the image URLs.
     */
    List<ShoppingHotMallBannerBean> bannerList = new ArrayList<>();
    private ListView listView;
    private RefreshableView refreshView;
    /**
     * The bean last passed to setData, which may be null. Refresh and error-view taps clear its
     * lists in place.
     */
    private ShoppingHotMallBean hotMallBean;
    /**
     * Handler from the constructor. Message 1 is sent to it on pull-to-refresh and on a tap on the
     * network error view.
     */
    private Handler handler;

    public ShoppingHotMallFragment(Context context, Handler mHandler) {
        super(context);
        handler = mHandler;
        // The goods adapter is given the same handler this view uses for reload messages.
        goodsAdapter = new HotMallAdapter(context, goodsList, mHandler);
        listView.setAdapter(goodsAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_shopping_hot_layout;
    }

    @Override
    protected void initView() {
        refreshView = (RefreshableView) findView(R.id.activity_shopping_hot_mall_fresh);
        refreshView.setTextColorResource(R.color.tabtext_color);
        refreshView.setBackgroundColorResource(R.color.white);
        refreshView.setRefreshListener(this);
        listView = (ListView) rootView.findViewById(R.id.activity_shopping_lv_hot_mall);
        netErrorLayout = (LinearLayout) rootView.findViewById(R.id.view_shopping_hot_lv_net_error);
        // The header is inflated on its own and added with addHeaderView, so the banner, recommend
        // and group sections scroll together with the goods.
        View headView = LayoutInflater.from(context).inflate(R.layout.header_shopping_hot_mall_layout, null);
        recommendGrid = (ExpandGridView) headView.findViewById(R.id.header_shopping_hot_mall_gv_recommend);
        bannerView = (BannerView) headView.findViewById(R.id.activity_shopping_hot_bannerview);
        bannerTitleView = (TextView) headView.findViewById(R.id.activity_shopping_hot_bannerview_ivbannerview);
        // The banner height is held at a 239:640 ratio to screen width using integer math, e.g.
        // 1080 px gives 1080 * 239 / 640 = 403 px. The title view gets the same size.
        bannerTitleView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                DisplayUtil.getScreenWidth(context) * 239 / 640));
        bannerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                DisplayUtil.getScreenWidth(context) * 239 / 640));
        bannerView.setBannerStyle(5);

        orderText = (TextView) headView.findViewById(R.id.activity_shopping_hot_ordertxt);
        groupImage = (SimpleDraweeView) headView.findViewById(R.id.activity_shopping_hot_imggroup);
        orderBadge = new BadgeView(context, orderText);
        orderBadge.setBadgePosition(6);
        DisplayUtil.setupBadgeSize(context, orderBadge, 6, 6, 0, 2);

        recommendLayout = (LinearLayout) headView.findViewById(R.id.activity_shopping_hot_lvrecommend);
        hotLayout = (LinearLayout) headView.findViewById(R.id.activity_shopping_hot_lvhot);
        groupLayout = (LinearLayout) headView.findViewById(R.id.activity_shopping_hot_lvgroup);

        orderLayout = (LinearLayout) headView.findViewById(R.id.activity_shopping_hot_order);

        // Both listeners read the fragment's lists when a tap happens, so they always use whatever
        // setData stored last.
        recommendGrid.setOnItemClickListener(new HotMallItemClickListener(this));

        bannerView.setBannerItemListener(new BannerItemClickListener(this));

        // Taps on the order, attention, error and group views are told apart by view id in
        // onViewClick.
        orderLayout.setOnClickListener(this);
        headView.findViewById(R.id.activity_shopping_hot_attention).setOnClickListener(this);

        netErrorLayout.setOnClickListener(this);
        groupImage.setOnClickListener(this);

        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headView);

        listView.setAdapter(goodsAdapter);
    }

    @Override
    protected void onViewClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.activity_shopping_hot_imggroup: {
                // Every header entry except the error view needs login first. A false result from
                // ensureLoggedIn ends the click without opening anything.
                if (!SessionUtils.ensureLoggedIn(context, true)) {
                    return;
                }
                // The whole group-purchase array goes to the next screen as one JSON string. An
                // empty array opens nothing.
                if (hotMallBean.getGroupPurchaseArray().size() > 0) {
                    intent = new Intent(context, ShoppingGroupPurchaseActivity.class);
                    intent.putExtra("GroupPurchaseList", GsonHelper.getInstance().toJson
                            (hotMallBean.getGroupPurchaseArray()));
                    context.startActivity(intent);
                    ActivityTransition.applySlideInTransition((Activity) context);
                }

                break;
            }
            case R.id.activity_shopping_hot_attention: {
                if (!SessionUtils.ensureLoggedIn(context, true)) {
                    return;
                }
                intent = new Intent(context, ShoppingFollowedProductsActivity.class);
                context.startActivity(intent);
                ActivityTransition.applySlideInTransition((Activity) context);
                break;
            }
            case R.id.activity_shopping_hot_order: {
                if (!SessionUtils.ensureLoggedIn(context, true)) {
                    return;
                }
                intent = new Intent(context, ShoppingOrderActivity.class);
                context.startActivity(intent);
                ActivityTransition.applySlideInTransition((Activity) context);
                break;
            }
            case R.id.view_shopping_hot_lv_net_error: {
                // When a bean is present, its banner, recommend and goods arrays are cleared and
                // the goods list is redrawn before message 1 is sent, just as in onRefresh.
                if (hotMallBean != null) {
                    hotMallBean.getBannerArray().clear();
                    hotMallBean.getRecommendArray().clear();
                    hotMallBean.getGoodsArray().clear();
                    goodsAdapter.notifyDataSetChanged();
                }
                handler.sendEmptyMessage(1);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 设置Badgeview的显示与隐藏
     */
    public void setBadgeVisible(boolean waitingBadge, boolean receiveBadge) {
        // Either flag shows the order badge. The badge is hidden only when it exists and is
        // currently shown.
        if (waitingBadge || receiveBadge) {
            orderBadge.show();
        } else {
            if (orderBadge != null && orderBadge.isShown()) {
                orderBadge.hide();
            }
        }
    }

    /**
     * 初始化数据
     * @param shoppingHotMallBean
     */
    public void setData(ShoppingHotMallBean shoppingHotMallBean) {
        // Refreshing is finished first, so the pull-to-refresh indicator closes for both a loaded
        // bean and a null one.
        refreshView.finishRefreshing();
        hotMallBean = shoppingHotMallBean;
        if (hotMallBean != null) {
            netErrorLayout.setVisibility(View.GONE);

            goodsList = hotMallBean.getGoodsArray();

            int size = goodsList.size();
            if (size > 0) {
                hotLayout.setVisibility(View.VISIBLE);
                // Each good is re-enabled and given as productSort the amount stored in the local
                // cart for the current user, or 0 when it is not in the cart. For example, a
                // product saved with amount 3 shows 3.
                for (int i = 0; i < size; i++) {
                    goodsList.get(i).setEnable(true);
                    ShoppingCarBean dbShoppingCar = ShoppingCarDao.getInstance(context).
                            findCartItem(getDialogHelper().getUserId(), goodsList.get(i).getProductId());
                    if (dbShoppingCar != null) {
                        goodsList.get(i).setProductSort(dbShoppingCar.getAmount());
                    } else {
                        goodsList.get(i).setProductSort(0);
                    }
                }
                goodsAdapter.setGoods(goodsList);
            } else {
                hotLayout.setVisibility(View.GONE);
            }

            // The bean's base URL is also stored in CommonParams.lastMobileType and is put in
            // front of each banner image path below.
            CommonParams.lastMobileType = hotMallBean.getBaskUrl();//基础url
//			设置轮播图
            bannerList = hotMallBean.getBannerArray();
            for (ShoppingHotMallBannerBean bean : bannerList) {
                // The URL is changed in place on each banner bean, so base B and path p.jpg become
                // B + p.jpg.
                bean.setImageUrl(hotMallBean.getBaskUrl() + bean.getImageUrl());//轮播图图片url
            }
            if (bannerList.size() > 0) {
                bannerView.setVisibility(View.VISIBLE);
                bannerView.setBanners(bannerList, 0);
            } else {
                bannerView.setVisibility(View.GONE);
            }
//			设置推荐产品
            recommendList = hotMallBean.getRecommendArray();
            if (recommendList.size() > 0) {
                recommendLayout.setVisibility(View.VISIBLE);
                recommendGrid.setVisibility(View.VISIBLE);
            } else {
                recommendLayout.setVisibility(View.GONE);
                recommendGrid.setVisibility(View.GONE);
            }
            // A new recommend adapter is built on every call, wrapping the latest recommendList.
            recommendAdapter = new HotMallRecommendAdapter(context, recommendList);
            recommendGrid.setAdapter(recommendAdapter);
            goodsAdapter.notifyDataSetChanged();

//            设置拼团;
            if (hotMallBean.getGroupPurchaseArray() != null) {
                showGroupPurchase(hotMallBean.getGroupPurchaseArray(), hotMallBean.getGroupWelcomeImageURL());
            }
        } else {
            // With no bean and the network up, the content sections are hidden and a no-goods
            // toast is shown. Without a network, only the error view is shown, and tapping it
            // sends message 1.
            if (NetworkUtil.isNetworkAvailable(context)) {
                netErrorLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);
                recommendGrid.setVisibility(View.GONE);
                // INVISIBLE, unlike the GONE used for the other sections, keeps the hot section's
                // space in the header.
                hotLayout.setVisibility(View.INVISIBLE);
                bannerView.setVisibility(View.GONE);
                ToastUtil.getInstance().showShort("暂时没有商品信息哦");
            } else {
                ToastUtil.getInstance().showShort("网络连接错误！");
                netErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showGroupPurchase(List<ShoppingGroupPurchaseBean> groupBeanList, String groupWelcomeImageURL) {
        if (groupBeanList.size() > 0) {
            groupLayout.setVisibility(View.VISIBLE);
            // The group image height is two fifths of the screen width, e.g. 1080 px gives 432 px.
            DisplayUtil.setViewHeight(DisplayUtil.getScreenWidth(context) * 2 / 5, groupImage);
            groupImage.setImageURI(groupWelcomeImageURL);
        } else {
            groupLayout.setVisibility(View.GONE);
        }

        // The entries are copied into this fragment's own list, so clearing the bean's list
        // afterwards leaves them in place.
        groupPurchaseList.clear();
        groupPurchaseList.addAll(groupBeanList);
    }

    public List<ShoppingHotMallGoodBean> inflateLayout() {
        // Returns the goods list last taken from the bean by setData, or the first empty list if
        // setData has not run.
        return goodsList;
    }

    public void refreshGoods() {
        // The null check skips the redraw while no adapter exists yet.
        if (goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置所有商品的购物车按钮可以使用
     */
    public void enableGoods() {
        for (int i = 0; i < goodsList.size(); i++) {
            goodsList.get(i).setEnable(true);
        }
        // The list is redrawn once, after every item is enabled, rather than once per item.
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(ViewGroup refreshableView) {
        // The bean's arrays are cleared before message 1 goes to the handler. Only setData calls
        // finishRefreshing, so the refresh indicator stays open until setData runs.
        if (hotMallBean != null) {
            hotMallBean.getBannerArray().clear();
            hotMallBean.getRecommendArray().clear();
            hotMallBean.getGoodsArray().clear();
            goodsAdapter.notifyDataSetChanged();
        }
        handler.sendEmptyMessage(1);
    }
}
