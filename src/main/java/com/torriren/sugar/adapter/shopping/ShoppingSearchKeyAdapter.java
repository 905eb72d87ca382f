/*
 * Lists search result products with image, name, price, stock, star rating and an in-cart quantity
 * control. For each row, getView looks up the current user's cart entry for the product through
 * ShoppingCarDao and shows or hides the count and minus button based on its amount. Plus and minus
 * taps become messages on the handler passed to the constructor. The adapter itself never changes
 * the cart, so rows show a new amount only after they are redrawn.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.shopping.ShoppingBySearchKeyBean;
import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.model.database.ShoppingCarDao;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingSearchKeyAdapter extends BaseAdapter{

	private Context context;
	private List<ShoppingBySearchKeyBean> products = new ArrayList<ShoppingBySearchKeyBean>();

	/**
	 * Supplies the user id for the cart lookup in getView.
	 */
	private UserPrefs session;

	public ShoppingSearchKeyAdapter(Context context,Handler messageHandler) {
		this.context = context;
		this.messageHandler = messageHandler;
		this.session = UserPrefs.getInstance(context);
	}
	/**
	 * Returns the adapter's own list; callers fill it and then call notifyDataSetChanged.
	 */
	public List<ShoppingBySearchKeyBean> getProducts() {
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
		// The id is the position, so a product's id changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShoppingSearchKeyViewHolder holder;
		if (convertView == null) {
			holder = new ShoppingSearchKeyViewHolder();
			convertView = View.inflate(context, R.layout.adapter_shopbysearchkey_itemlayout, null);
			holder.image=(SimpleDraweeView) convertView.findViewById(R.id.aitem_shopseachkey_img_icon);
			holder.nameView=(TextView) convertView.findViewById(R.id.item_shopseachkey_tv_name);
			holder.typeView=(TextView) convertView.findViewById(R.id.item_shopseachkey_type);
			holder.priceView=(TextView) convertView.findViewById(R.id.item_shopseachkey_price);
			holder.stockView=(TextView) convertView.findViewById(R.id.item_shopseachkey_stockquantity);
			holder.numView=(TextView) convertView.findViewById(R.id.item_shopseachkey_num);
			holder.minusButton=(TextView) convertView.findViewById(R.id.item_shopseachkey_minus);
			holder.plusButton=(TextView) convertView.findViewById(R.id.item_shopseachkey_plus);
			holder.ratingBar=(RatingBar) convertView.findViewById(R.id.item_shopseachkey_star);
			convertView.setTag(holder);
		} else {
			holder = (ShoppingSearchKeyViewHolder) convertView.getTag();
		}
		int num=0;
		final ShoppingBySearchKeyBean product=products.get(position);
		// A null entry skips binding, so the row keeps whatever the recycled view last showed.
		if(product!=null){
			holder.image.setImageURI(product.getImageUrl());
			holder.nameView.setText(product.getName());
			holder.priceView.setText("¥"+product.getCurrentPrice());
			final int stock = product.getStockQuantity();
			holder.stockView.setText("库存:"+stock+ "件");
			// The type label is shown only when purchaCount is nonzero.
			if (product.getPurchaCount() == 0) {
				holder.typeView.setVisibility(View.GONE);
			} else {
				holder.typeView.setVisibility(View.VISIBLE);
			}
			holder.ratingBar.setRating((float) product.getStars());
			// Queried on every bind, so the count reflects the cart as stored at that moment.
			ShoppingCarBean shoppingCar = ShoppingCarDao.getInstance(context).findCartItem(session.getUserId(), product.getProductId());
			num=shoppingCar==null?	0:shoppingCar.getAmount();
			// With no cart entry, or an amount of 0, only the plus button shows, in its unselected
			// style.
			if (num == 0) {
				holder.numView.setVisibility(View.GONE);
				holder.minusButton.setVisibility(View.GONE);
				holder.plusButton.setBackgroundResource(R.drawable.shopping_plus_selector);
			} else {
				holder.numView.setVisibility(View.VISIBLE);
				holder.numView.setText("" + num);
				holder.minusButton.setVisibility(View.VISIBLE);
				holder.plusButton.setBackgroundResource(R.drawable.shopping_selected_plus_selector);
			}
			holder.minusButton.setOnClickListener(new ShoppingMinusClickListener(this,product));
			// The plus listener receives the stock and cart entry read during this bind. Both
			// listeners are recreated on each bind, so a recycled view never keeps another
			// product's listener.
			holder.plusButton.setOnClickListener(new ShoppingPlusClickListener(this,stock,shoppingCar,product));
		}
		return convertView;
	}

	class ShoppingSearchKeyViewHolder {
		SimpleDraweeView image;
		TextView nameView;
		TextView typeView;
		TextView priceView;
		TextView stockView;
		TextView numView;
		TextView minusButton;
		TextView plusButton;
		RatingBar ratingBar;

	}

	/**
	 * Shared with ShoppingMinusClickListener and ShoppingPlusClickListener, which send their
	 * messages through it.
	 */
	Handler messageHandler;

}
