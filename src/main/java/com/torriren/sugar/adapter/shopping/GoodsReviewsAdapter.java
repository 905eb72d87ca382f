/*
 * Lists goods to review. Each row shows name, image and a ¥ price. Text saved in UserPrefs under
 * the product id is shown as the review body, and both body views are hidden when nothing is
 * saved. Rows are recycled through a ReviewViewHolder kept in the view tag. Each bind attaches
 * fresh write and rating listeners for that row.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.shopping.GoodsReviewsBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GoodsReviewsAdapter extends BaseAdapter {
    Context context;
    List<GoodsReviewsBean> reviews;
    Handler handler;
    int index;




    /**
     * The review list is held by reference and must not be null, since getCount reads its size
     * directly.
     */
    public GoodsReviewsAdapter(Context context, List<GoodsReviewsBean> reviews,Handler handler){
        this.context = context;
        this.reviews = reviews;
        this.handler = handler;
    }
    @Override
    public int getCount() {
        return reviews.size();
    }

    /**
     * Rows are always read from the review list by position; getItem and getItemId return
     * placeholders.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }





    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ReviewViewHolder holder;
        // A new row is inflated and its views looked up once; a recycled row reuses the holder
        // stored in its tag.
        if(view == null){
            holder = new ReviewViewHolder();
            view = View.inflate(context, R.layout.goodsreviewslistview_item,null);
            holder.nameView = (TextView) view.findViewById(R.id.reviews_name);
            holder.priceView = (TextView) view.findViewById(R.id.reviews_price);
            holder.scoreView = (TextView) view.findViewById(R.id.reviews_reviewscore);
            holder.contentView = (TextView) view.findViewById(R.id.reviews_reviewscontends);
            holder.contentViewMore= (TextView) view.findViewById(R.id.reviews_reviewscontends_view);
            holder.imageView = (SimpleDraweeView) view.findViewById(R.id.reviewsitem_imageurl);
            holder.writeView=(TextView) view.findViewById(R.id.reviews_write);
            holder.ratingBar=(RatingBar)view.findViewById(R.id.reviews_star);
            view.setTag(holder);
        }else {
            holder = (ReviewViewHolder) view.getTag();
        }
        holder.nameView.setText(reviews.get(position).getName());
        holder.imageView.setImageURI(reviews.get(position).getImageUrl());
        holder.priceView.setText("¥"+reviews.get(position).getPrice());
        // TextUtils.isEmpty treats both a missing (null) and an empty saved string as no review,
        // and hides both body views.
        if (!TextUtils.isEmpty(UserPrefs.getInstance(context).getString(reviews.get(position).getProductId()))) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentViewMore.setVisibility(View.VISIBLE);
            holder.contentView.setText(UserPrefs.getInstance(context).getString(reviews.get(position).getProductId()));
        }else {
            holder.contentView.setVisibility(View.GONE);
            holder.contentViewMore.setVisibility(View.GONE);
        }
        // The listeners are replaced on every bind; a recycled row would otherwise keep the
        // position of the item it last showed.
        holder.writeView.setOnClickListener(new GoodsReviewClickListener(this, position));
        holder.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this,holder,position));
        return view;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is inflated.
     */
    class ReviewViewHolder{
        TextView nameView;
        TextView priceView;
        TextView scoreView;
        TextView contentView;
        TextView contentViewMore;
        SimpleDraweeView imageView;
        TextView writeView;
        RatingBar ratingBar;
    }
}
