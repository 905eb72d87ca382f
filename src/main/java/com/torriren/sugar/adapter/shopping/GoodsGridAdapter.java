/*
 * Feeds goods thumbnails to the single-row grid shown for orders with several goods.
 * OrderListAdapter clears and refills the list returned by getGoods and then calls
 * notifyDataSetChanged. getView binds each item's image URL into a fixed 60dp square cell and
 * reuses recycled cells through a holder stored as the view tag.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.ShoppingOrderGoodsBean;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GoodsGridAdapter extends BaseAdapter {
    /**
     * This mutable list is handed out by getGoods and changed directly by callers, so they must
     * call notifyDataSetChanged afterwards.
     */
    private List<ShoppingOrderGoodsBean> goods = new ArrayList<>();
    private Context context;

    public GoodsGridAdapter(Context context) {
        this.context = context;
    }

    public List<ShoppingOrderGoodsBean> getGoods() {
        return goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId are not used to look up goods; they return null and 0 for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.adapter_shopping_order_gridview_product_item, null);
            holder = new GoodsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        ShoppingOrderGoodsBean bean = goods.get(position);
        holder.image.setImageURI(bean.getImageUrl());
        // Layout params are set on every bind so recycled cells keep the 60dp by 60dp size that
        // OrderListAdapter assumes when it computes the grid width.
        convertView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 60.0F), DisplayUtil.dpToPx(context, 60.0F)));
        return convertView;
    }

    /**
     * GridView 适配器Holder
     */
    class GoodsViewHolder {
        private LinearLayout layoutIcon;
        private SimpleDraweeView image;

        GoodsViewHolder(View view) {
            image = (SimpleDraweeView) view.findViewById(R.id.iv_icon);
            layoutIcon = (LinearLayout) view.findViewById(R.id.layout_icon);
        }
    }
}
