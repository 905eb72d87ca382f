/*
 * Lists the goods of one order. Callers fill the live list from getItems and then refresh. Each
 * row shows the image, name, a price parsed from text and formatted as money, and the amount. Its
 * divider is hidden only on the last row, and a click opens the product's detail page through
 * OrderDetailItemClickListener.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.OrderDetailGoodsList;
import com.torriren.sugar.framework.util.SugarUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailGoodsAdapter extends BaseAdapter {
    private List<OrderDetailGoodsList> items = new ArrayList<>();
    Context context;

    public OrderDetailGoodsAdapter(Context context) {
        this.context = context;
    }

    public List<OrderDetailGoodsList> getItems() {
        // Returns the backing list itself. Changes made through it appear only after
        // notifyDataSetChanged.
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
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
        OrderDetailViewHolder viewHolder;
        if (convertView == null){
            convertView = View.inflate(context, R.layout.adapter_shop_orderdetail_item_layout,null);
            viewHolder = new OrderDetailViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderDetailViewHolder) convertView.getTag();
        }

        OrderDetailGoodsList goodsItem = items.get(position);
        // A null entry skips binding, so a recycled row keeps whatever it showed before.
        if (goodsItem != null){
            viewHolder.icon.setImageURI(goodsItem.getImageUrl());
            viewHolder.nameText.setText(goodsItem.getName());
            // getOpPrice is text. Double.parseDouble throws on null or non-numeric input; for
            // example, "12.50" becomes 12.5 before formatMoney.
            viewHolder.priceText.setText(SugarUtils.formatMoney(Double.parseDouble(goodsItem.getOpPrice())));
            viewHolder.amountText.setText(""+ goodsItem.getAmount());

            // The divider is set both ways because views are recycled. Without the else branch, a
            // recycled former last row would stay without its divider.
            if (position == items.size()-1){
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        }

        // A new listener is attached on every bind, so a recycled view always opens the product at
        // its current position.
        convertView.setOnClickListener(new OrderDetailItemClickListener(this,goodsItem));
        return convertView;
    }

    class OrderDetailViewHolder {
        SimpleDraweeView icon;
        TextView nameText;
        TextView priceText;
        TextView amountText;
        TextView divider;
        public OrderDetailViewHolder(View convertView) {
            icon = (SimpleDraweeView) convertView.findViewById(R.id.iv_icon);
            nameText = (TextView) convertView.findViewById(R.id.tv_name);
            priceText = (TextView) convertView.findViewById(R.id.tv_price);
            amountText = (TextView) convertView.findViewById(R.id.tv_amount);
            divider = (TextView) convertView.findViewById(R.id.tv_shoporderdetail_item_line);

        }
    }
}
