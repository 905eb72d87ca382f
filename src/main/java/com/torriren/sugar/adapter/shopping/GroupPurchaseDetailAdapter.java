/*
 * Shows one group-purchase item as a two-row list: row 0 is an image banner and row 1 holds the
 * details. setDetail splits the bean's comma-separated image URLs into banner entries and rewrites
 * its detail images into an HTML page. getView binds row 1 from that detail and picks the ongoing
 * or ended layout from the end time and remaining count. It also starts a countdown whose ticks go
 * through CountdownCallback, CountdownTickTask and UiTickUpdater back to the row's time views. The
 * package's listener classes read this adapter's banners, detail, context, endTime and callbacks
 * directly, so those fields are shared state.
 */
package com.torriren.sugar.adapter.shopping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.GroupPurchaseDetailBean;
import com.torriren.sugar.bean.shopping.ShoppingHotMallBannerBean;
import com.torriren.sugar.framework.support.banner.BannerView;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.CountdownTimer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 团购商品详情
 */
public class GroupPurchaseDetailAdapter extends BaseAdapter {
    /**
     * Starts empty, so the banner row can render before setDetail has run; BannerClickListener
     * builds its URL list from it.
     */
    ArrayList<ShoppingHotMallBannerBean>  banners = new ArrayList<>();
    /**
     * Null until setDetail is called; row 1 binds nothing while it is null.
     */
    GroupPurchaseDetailBean detail;
    Context context;
    /**
     * Keyed by the row's end-hour TextView, so rebinding the same row view reuses its running
     * timer instead of starting another.
     */
    private HashMap<TextView,CountdownTimer> countdowns = new HashMap<>();
    OnDetailListener detailCallback;
    OnPositionListener positionCallback;
    /**
     * The detail's end time in seconds, copied on each bind of row 1; BuyButtonListener reads it.
     */
    long endTime;
    
    public interface OnDetailListener {
        public void onDetailLoaded(GroupPurchaseDetailBean bean);
    }

    public interface OnPositionListener {
        public void onSelect(int pos);
    }

    public GroupPurchaseDetailAdapter(Context context,OnDetailListener callback, OnPositionListener positionCallback){
        this.context = context;
        this.detailCallback = callback;
        this.positionCallback = positionCallback;
    }

    /**
     * Changes the given bean in place: its detail-images value is replaced by generated HTML.
     */
    public void setDetail(GroupPurchaseDetailBean bean){
        this.detail = bean;
        // Banners are cleared and rebuilt only when the URL string is non-empty; "a.jpg,b.jpg"
        // gives two banner entries, and an empty string keeps the previous list.
        if(!TextUtils.isEmpty(bean.getImageUrl())){
            String[]  strArray = bean.getImageUrl().split(",");
            banners.clear();
            for (String str : strArray){
                ShoppingHotMallBannerBean bannerBean = new ShoppingHotMallBannerBean();
                bannerBean.setImageUrl(str);
                banners.add(bannerBean);
            }
        }

        if(!TextUtils.isEmpty(bean.getDetailImages())){
            String[] detailsArray = bean.getDetailImages().split(",");
            StringBuffer detailsstr = new StringBuffer();
            detailsstr.append("<html>");
            // Each comma-separated link becomes its own full-width image wrapped in a link, so
            // taps reach UrlInterceptClient.
            for (String link : detailsArray){
            	detailsstr.append("<script> function a(){bsksugar.productId(\"123456\");} </script>");
            	detailsstr.append("<a href=\"http://click\"><img style=\"width:100%;height:auto\" src=\"");
                // escaped so that a link cannot break out of the src attribute
                detailsstr.append(TextUtils.htmlEncode(link));
                detailsstr.append("\" onclick='a();'  /></a></h>");
            }
            detailsstr.append("</html>");
            bean.setDetailImages(detailsstr.toString());
        }
    }

    public GroupPurchaseDetailBean getDetail(){
        return detail;
    }

    /**
     * Always two rows, banner then details, whatever the detail holds.
     */
    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Each row has its own view type, so the list only hands back a recycled view made from the
     * same layout, which keeps the holder casts below valid.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View convertView = view;
        int type = getItemViewType(position);
        switch (type){
            case 0:
                BannerHolder bannerHolder;
                if(convertView == null){
                    convertView = View.inflate(context, R.layout.adapter_shopping_product_detail_item1,null);
                    bannerHolder = new BannerHolder(convertView);
                    convertView.setTag(bannerHolder);
                }else {
                    bannerHolder = (BannerHolder)view.getTag();
                }
                bannerHolder.bannerView.setBanners(banners, 1);
                bannerHolder.bannerView.setBannerItemListener(new BannerClickListener(this,bannerHolder));
                // Height is screen width / 16 * 11 in integer math; a 1080-pixel-wide screen gives
                // 1080 / 16 = 67, then 67 * 11 = 737.
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(context) / 16 * 11));
                break;
            case 1:
                ItemViewHolder holder;
                if(convertView==null){
                    convertView = View.inflate(context,R.layout.adapter_groupshoppurchasedetail_item2,null);
                    holder = new ItemViewHolder(convertView);
                    convertView.setTag(holder);
                }else {
                    holder = (ItemViewHolder)view.getTag();
                }
                if(detail!=null){
                    holder.name.setText(detail.getName());
                    holder.size.setText(detail.getSize());
                    holder.currentPrice.setText("¥"+SugarUtils.formatTwoDecimals(detail.getCurrentPrice()));
                    // Sets the paint flags directly, which strikes through this price text.
                    holder.currentPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
                    holder.brand.setText(detail.getBrand());
                    holder.groupPrice.setText(SugarUtils.formatTwoDecimals(detail.getGroupPurchasePrice()));
                    // Sold count is total minus remaining, so 50 with 12 left shows 38.
                    holder.soldCount.setText(""+(detail.getCount()-detail.getRemainCount()));
                    holder.countText.setText(detail.getCount()+"件团");
                    if(TextUtils.isEmpty(detail.getDetail())){
                        holder.detailText.setVisibility(View.GONE);
                    }else {
                        holder.detailText.setVisibility(View.VISIBLE);
                        holder.detailText.setText(detail.getDetail());
                    }

                    // The limit view is only made visible here; when the limit is 0 it keeps
                    // whatever visibility it already had.
                    if(detail.getPurchasingCount()>0){
                        holder.purchasingCount.setVisibility(View.VISIBLE);
                        holder.purchasingCount.setText("限购"+detail.getPurchasingCount()+"件");
                    }

                    endTime = detail.getEndTime();
                    Logger.error("recLen","--------------------------"+endTime);
                    // A positive end time starts at most one timer per end-hour view; the timer
                    // gets the total in milliseconds, so 7200 s becomes 7,200,000 ms, and ticks
                    // every 1000 ms.
                    if(endTime>0){
                        CountdownTimer countdownTimer = countdowns.get(holder.endHour);
                        if (countdownTimer == null) {
                            countdownTimer = new CountdownTimer(endTime*1000, 1000,new CountdownCallback(this,holder));
                            countdownTimer.start();
                            countdowns.put(holder.endHour, countdownTimer);
                        }
                    }else {
                        holder.joinButton.setText("团购已结束");
                        holder.noFinishText.setVisibility(View.GONE);
                        holder.noFinishLayout.setVisibility(View.GONE);
                        holder.finishView.setVisibility(View.VISIBLE);
                        holder.soldCount.setText("" + detail.getCount());
                    }

                    // A sold-out item shows the ended state even while time remains.
                    if(detail.getRemainCount()==0){
                        holder.joinButton.setText("团购已结束");
                        holder.noFinishText.setVisibility(View.INVISIBLE);
                        holder.noFinishLayout.setVisibility(View.INVISIBLE);
                        holder.finishView.setVisibility(View.VISIBLE);
                        holder.soldCount.setText(""+detail.getCount());
                    }else {
                        if(endTime>0){
                            holder.noFinishText.setVisibility(View.VISIBLE);
                            holder.noFinishLayout.setVisibility(View.VISIBLE);
                            holder.finishView.setVisibility(View.INVISIBLE);
                        }else {
                            holder.joinButton.setText("团购已结束");
                            holder.noFinishText.setVisibility(View.INVISIBLE);
                            holder.noFinishLayout.setVisibility(View.INVISIBLE);
                            holder.finishView.setVisibility(View.VISIBLE);
                            holder.soldCount.setText(""+detail.getCount());
                        }
                    }
                    // Listeners are recreated on each bind and read the adapter's fields when
                    // tapped.
                    holder.joinButton.setOnClickListener(new BuyButtonListener(this));
                    holder.ruleTextButton.setOnClickListener(new GroupRuleTextListener(this));
                    holder.ruleImageButton.setOnClickListener(new GroupRuleImageListener(this));

                    holder.webView.getSettings().setJavaScriptEnabled(true);//支持js
                    holder.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    holder.webView.getSettings().setSavePassword(false);
                    holder.webView.setScrollbarFadingEnabled(false);
                    if (Build.VERSION.SDK_INT >= 21) {
                        holder.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    }
                    holder.webView.getSettings().setBlockNetworkImage(false);
                    if (Build.VERSION.SDK_INT >= 21) {
                        holder.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    }
                    // Loads the HTML built by setDetail with an empty base URL.
                    holder.webView.loadDataWithBaseURL("", detail.getDetailImages(), "text/html", "UTF-8", "");
                    holder.webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
                    // Link taps inside the page go to UrlInterceptClient and do not navigate.
                    holder.webView.setWebViewClient(new UrlInterceptClient(this));
                    holder.webView.addJavascriptInterface(new JsInterfaceBridge(context), "bsksugar_shop");
                }
                break;
        }
        return convertView;
    }
    
    
    /**
     * Child views of the details row; UiTickUpdater writes the four end-time views on each tick.
     */
    class ItemViewHolder {
        TextView name;
        TextView groupPrice;
        TextView currentPrice;
        TextView brand;
        TextView size;
        TextView countText;
        TextView soldCount;
        TextView endDay;
        TextView endHour;
        TextView endMinute;
        TextView endSecond;
        TextView joinButton;
        TextView ruleTextButton;
        TextView ruleImageButton;
        TextView noFinishText;
        TextView finishView;
        LinearLayout noFinishLayout;
        TextView detailText;
        WebView webView;
        TextView purchasingCount;
        private  ItemViewHolder(View view){
            name = (TextView)view.findViewById(R.id.item_grouppurchasedetail_name);
            groupPrice = (TextView)view.findViewById(R.id.item_grouppurchasedetail_groupPurchasePrice);
            currentPrice  = (TextView)view.findViewById(R.id.item_grouppurchasedetail_currentPrice);
            brand = (TextView)view.findViewById(R.id.item_grouppurchasedetail_brand);
            size = (TextView)view.findViewById(R.id.item_grouppurchasedetail_size);
            soldCount = (TextView)view.findViewById(R.id.item_grouppurchasedetail_soldcount);

            endDay = (TextView)view.findViewById(R.id.item_grouppurchasedetail_endTimeday);
            endHour = (TextView)view.findViewById(R.id.item_grouppurchasedetail_endTimehour);
            endMinute = (TextView)view.findViewById(R.id.item_grouppurchasedetail_endTimeminute);
            endSecond = (TextView)view.findViewById(R.id.item_grouppurchasedetail_endTimesecond);
            joinButton = (TextView)view.findViewById(R.id.item_grouppurchasedetail_joingroup_btn);
            countText = (TextView)view.findViewById(R.id.item_grouppurchasedetail_count);

            ruleTextButton = (TextView)view.findViewById(R.id.item_grouppurchasedetail_groupruletxt);
            ruleImageButton = (TextView)view.findViewById(R.id.item_grouppurchasedetail_groupruleimg);
            noFinishText = (TextView)view.findViewById(R.id.item_grouppurchasedetail_groupnofinshtxt);
            finishView = (TextView)view.findViewById(R.id.item_grouppurchasedetail_groupfinsh);
            purchasingCount = (TextView)view.findViewById(R.id.item_grouppurchasedetail_purchasingCount);

            noFinishLayout = (LinearLayout)view.findViewById(R.id.item_grouppurchasedetail_groupnofinsh);

            detailText = (TextView) view.findViewById(R.id.item_grouppurchasedetail_detail);
            webView = (WebView)view.findViewById(R.id.item_grouppurchasedetail_webview);
        }

    }

    /**
     * Looks up the banner view once, turns autoplay off and centres its indicator.
     */
    class BannerHolder{
        BannerView bannerView;
        private BannerHolder(View view){
            bannerView = (BannerView)view.findViewById(R.id.bannerview);
            bannerView.setAutoPlay(false);
            bannerView.setIndicatorGravity(Gravity.CENTER);
        }
    }

    private class JsInterfaceBridge {
        Context mContext;
        public JsInterfaceBridge(Context c) {
            mContext = c;

        }
    }
}
