/*
 * Backs a list of hot-mall recommendation images, one image view per row. Each image's height is
 * set to three eighths of the screen width, and its URI is a shared prefix plus the bean's path.
 * Rows are recycled through a holder kept in the view's tag.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torriren.sugar.R;
import com.torriren.sugar.address.CommonParams;
import com.torriren.sugar.bean.shopping.ShoppingHotMallRecommendBean;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HotMallRecommendAdapter extends BaseAdapter {
    private Context context;
    private List<ShoppingHotMallRecommendBean> recommends;

    public HotMallRecommendAdapter(Context context, List<ShoppingHotMallRecommendBean> recommends) {
        this.context = context;
        this.recommends = recommends;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, not as an error.
        return recommends != null ? recommends.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed placeholders; getView reads the list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotMallRecommendViewHolder viewHolder;
        if (convertView == null){
            convertView = View.inflate(context,R.layout.activity_shopping_hot_recommend_tablerow_layout,null);
            viewHolder = new HotMallRecommendViewHolder();
            viewHolder.icon = (SimpleDraweeView) convertView.findViewById(R.id.header_shopping_hot_mall_recommend_iv_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HotMallRecommendViewHolder) convertView.getTag();
        }
        // The height is set on every bind, recycled or not. Integer math applies: a 1080 px wide
        // screen gives 1080*3/8 = 405 px, and a 1000 px screen gives 3000/8 = 375 px.
        DisplayUtil.setViewHeight(DisplayUtil.getScreenWidth(context)*3/8,viewHolder.icon);
        // The image URI is CommonParams.lastMobileType followed by the bean's path, with no
        // separator added.
        viewHolder.icon.setImageURI(CommonParams.lastMobileType + recommends.get(position).getImageUrl());
        return convertView;
    }

    class HotMallRecommendViewHolder{
        public SimpleDraweeView icon;
    }
}
