/*
 * Reacts to a rating bar change in a review row. It truncates the rating to a whole star count and
 * stores it in the owning adapter's shared index field. It then shows the matching score text in
 * the row and refreshes the adapter. Finally it sends a message with what 0 to the adapter's
 * handler, carrying the star count and the reviewed product's id.
 */
package com.torriren.sugar.adapter.shopping;

import android.os.Bundle;
import android.os.Message;
import android.widget.RatingBar;


/**
 *
 * 评分变更监听器
 *
 */
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

	private final GoodsReviewsAdapter.ReviewViewHolder holder;
	private final GoodsReviewsAdapter owner;
	private final int position;

	RatingChangeListener(GoodsReviewsAdapter owner, GoodsReviewsAdapter.ReviewViewHolder holder, int position) {
		this.owner = owner;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
								boolean fromUser) {
		// Truncation drops the fraction; for example, 2.5 gives 2, which fails the first test and
		// matches the "较差" branch.
		owner.index = (int) rating;
		// Branches are tried in order, so a boundary value takes the first match: 1 and below map
		// to the lowest text, and 2 maps to the second. Counts above 5 match none, leaving both
		// the text and the list unchanged, though the message is still sent.
		if (owner.index <= 1) {
			holder.scoreView.setText("评分：非常差");
			owner.notifyDataSetChanged();
		} else if (owner.index >= 1 && owner.index <= 2) {
			holder.scoreView.setText("评分：较差");
			owner.notifyDataSetChanged();
		} else if (owner.index >= 2 && owner.index <= 3) {
			holder.scoreView.setText("评分：一般");
			owner.notifyDataSetChanged();
		} else if (owner.index >= 3 && owner.index <= 4) {
			holder.scoreView.setText("评分：不错");
			owner.notifyDataSetChanged();
		} else if (owner.index >= 4 && owner.index <= 5) {
			holder.scoreView.setText("评分：非常好");
			owner.notifyDataSetChanged();
		}
		Message msg = new Message();
		msg.what = 0;
		Bundle bundle = new Bundle();
		bundle.putInt("star", owner.index);
		// position must still index owner.reviews. The product id is sent prefixed with "x".
		bundle.putString("proid", "x" + owner.reviews.get(position).getProductId());
		msg.setData(bundle);
		owner.handler.sendMessage(msg);
	}
}
