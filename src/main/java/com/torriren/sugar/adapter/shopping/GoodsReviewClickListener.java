/*
 * Click handler for one row of the goods-review list. On click it opens WriteGoodsReviewsActivity
 * and passes that row's image URL, name, price and product id as intent extras, looked up through
 * the adapter's review list at the stored position.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.bean.shopping.GoodsReviewsBean;
import com.torriren.sugar.view.shopping.WriteGoodsReviewsActivity;

class GoodsReviewClickListener implements View.OnClickListener {
    final GoodsReviewsAdapter adapter;
    final int position;

    GoodsReviewClickListener(GoodsReviewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, WriteGoodsReviewsActivity.class);
        // The entry is fetched again for each extra at click time. The values therefore come from
        // the adapter's list as it is when the click happens, not as it was when the listener was
        // made.
        intent.putExtra("writegoodsreview_img", adapter.reviews.get(position).getImageUrl());
        intent.putExtra("writegoodsreview_name", adapter.reviews.get(position).getName());
        intent.putExtra("writegoodsreview_price", adapter.reviews.get(position).getPrice());
        intent.putExtra("writegoodsreview_pid", adapter.reviews.get(position).getProductId());
        adapter.context.startActivity(intent);
    }
}
