/*
 * Shows the goods of a logistics screen. Each row has an image, name, title, price after the
 * fullwidth yen sign, and an "x" quantity. The number of rows comes from itemCount, set through
 * setItemCount, not from the size of the goods list. The list must therefore hold at least
 * itemCount entries, or getView indexes past its end.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.ShoppingLogisticsGoodsBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LogisticsGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<ShoppingLogisticsGoodsBean> goods;

    public LogisticsGoodsAdapter(Context context, List<ShoppingLogisticsGoodsBean> goods) {
        this.context = context;
        this.goods = goods;
    }
    // the shown row count is set separately from the goods list
    @Override
    public int getCount() {
        return getItemCount();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogisticsGoodsViewHolder viewHolder;
        // The bean is fetched first, so position must be within the goods list. A null list, or
        // one shorter than itemCount, throws here.
        ShoppingLogisticsGoodsBean bean = goods.get(position);
        if(convertView == null){
            viewHolder = new LogisticsGoodsViewHolder();
            convertView = View.inflate(context, R.layout.adapter_shopping_logistics_product_layout, null);
            viewHolder.icon = (SimpleDraweeView) convertView.findViewById(R.id.adapter_shopping_logistics_iv_icon);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.adapter_shopping_logistics_tv_name);
            viewHolder.detailText = (TextView) convertView.findViewById(R.id.adapter_shopping_logistics_tv_detail);
            viewHolder.currentPriceText = (TextView) convertView.findViewById(R.id.adapter_shopping_logistics_tv_currentprice);
            viewHolder.amountText = (TextView) convertView.findViewById(R.id.adapter_shopping_logistics_tv_amount);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (LogisticsGoodsViewHolder) convertView.getTag();
        }

        viewHolder.icon.setImageURI(bean.getImageUrl());
        viewHolder.nameText.setText(bean.getName());
        viewHolder.detailText.setText(bean.getTitle());
        viewHolder.currentPriceText.setText("\uffe5"+bean.getPrice());
        viewHolder.amountText.setText("x"+bean.getAmount());
        return convertView;
    }
    public int getItemCount() {
        // This is zero until setItemCount is called, so a new adapter shows no rows even when
        // goods were passed in.
        return itemCount;
    }

    class LogisticsGoodsViewHolder {
        SimpleDraweeView icon;
        TextView nameText;
        TextView detailText;
        TextView currentPriceText;
        TextView amountText;
    }

    private int itemCount;
    /**
     * Setting the count also notifies the attached view, so this call is what makes new data
     * appear.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        notifyDataSetChanged();
    }

    public void setGoods(List<ShoppingLogisticsGoodsBean> goods) {
        // This only swaps the list reference and sends no notification. Call it before
        // setItemCount so the refresh that follows reads the new list.
        this.goods = goods;
    }
}
