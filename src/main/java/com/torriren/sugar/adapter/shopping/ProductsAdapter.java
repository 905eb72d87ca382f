/*
 * Shows product beans as list rows with image, name, price, stock and star rating, recycling row
 * views through a holder stored in each view's tag. Callers fill the list from getProducts and the
 * adapter reads it on each draw.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.ProductDetailBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ProductsAdapter extends BaseAdapter {
    private List<ProductDetailBean> products = new ArrayList<ProductDetailBean>();
    private Context context;

    public ProductsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live backing list, so items added or removed there are what getCount and getView
     * see next.
     */
    public List<ProductDetailBean> getProducts() {
        return products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are only stable while the list order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_shopping_followed_products_item_layout, null);
            holder = new ProductHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }
        ProductDetailBean bean = products.get(position);
        holder.titleView.setText(bean.getName());
        // The image URL goes straight to the drawee view, which loads it asynchronously.
        holder.imageView.setImageURI(bean.getImageUrl());
        holder.priceView.setText(bean.getCurrentPrice());
        // The stock count is turned into a String first, because setText with an int would look it
        // up as a string resource id.
        holder.countView.setText(bean.getStockQuantity() + "");
        holder.ratingBar.setRating(bean.getStars());
        return convertView;
    }

    class ProductHolder {
        SimpleDraweeView imageView;
        TextView titleView, priceView, countView;
        RatingBar ratingBar;

        public ProductHolder(View convertView) {
            imageView = (SimpleDraweeView) convertView.findViewById(R.id.iv_icon);
            titleView = (TextView) convertView.findViewById(R.id.tv_title);
            priceView = (TextView) convertView.findViewById(R.id.tv_price);
            countView = (TextView) convertView.findViewById(R.id.tv_count);
            ratingBar = (RatingBar) convertView.findViewById(R.id.rb);
        }
    }
}
