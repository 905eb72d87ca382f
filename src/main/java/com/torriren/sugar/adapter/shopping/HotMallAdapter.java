/*
 * Lays out hot-mall products two per list row: row p shows items 2p and 2p+1, and the last row is
 * half empty when the count is odd. Each half shows image, title, price, stock and the current
 * user's cart quantity from ShoppingCarDao. Each half also gets listeners that open the product
 * detail screen or post plus and minus messages to the shared Handler. The minus listeners keep
 * only the row position and read goods when tapped, while the plus and open listeners hold the
 * item objects from bind time.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.bean.shopping.ShoppingHotMallGoodBean;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.model.database.ShoppingCarDao;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HotMallAdapter extends BaseAdapter {

	/**
	 * These three fields are package-private because the listener classes read the context, the
	 * goods list and the handler directly.
	 */
	Context context;
	List<ShoppingHotMallGoodBean> goods;
	Handler handler;
    private UserPrefs userInfoManager;

    public HotMallAdapter(Context context, List<ShoppingHotMallGoodBean> goods, Handler handler) {
        this.context = context;
		this.goods = goods;
		this.handler= handler;
        this.userInfoManager = UserPrefs.getInstance(context);
    }

	/**
	 * Does not call notifyDataSetChanged; the rows change on screen only when the caller does
	 * that.
	 */
	public void setGoods(List<ShoppingHotMallGoodBean> goods) {
		this.goods = goods;
	}

	public int getCount() {

		if(goods!=null){
			// The row count is the item count divided by two, rounded up: 5 goods give 3 rows, 4
			// give 2, and a null list gives 0.
			return goods.size() % 2 == 0 ? goods.size() / 2 : (goods.size() / 2) + 1;
		}else{
			return 0;
		}
	
	}

	public Object getItem(int position) {
		// Every position gives null here and 0 from getItemId, since each row holds two goods.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		HotMallViewHolder holder = null;
        if (convertView == null) {
            holder = new HotMallViewHolder();
            convertView = View.inflate(context, R.layout.adapter_shopping_hot_mall_item_layout, null);
            holder.leftContainer = (LinearLayout) convertView.findViewById(R.id.adapter_shopping_hot_mall_lv_product1);
            holder.rightContainer = (LinearLayout) convertView.findViewById(R.id.adapter_shopping_hot_mall_lv_product2);
            holder.image1 = (SimpleDraweeView) convertView.findViewById(R.id.adapter_shopping_hot_mall_iv_icon_1);
            holder.image2 = (SimpleDraweeView)convertView.findViewById(R.id.adapter_shopping_hot_mall_iv_icon_2);
            holder.plus1 = (TextView) convertView.findViewById(R.id.adapter_shopping_hot_mall_iv_plus_1);
            holder.plus2 = (TextView)convertView.findViewById(R.id.adapter_shopping_hot_mall_iv_plus_2);
            holder.title1 = (TextView) convertView.findViewById(R.id.adapter_shopping_hot_mall_tv_title_1);
            holder.title2 = (TextView)convertView.findViewById(R.id.adapter_shopping_hot_mall_tv_title_2);
            holder.price1 = (TextView) convertView.findViewById(R.id.adapter_shopping_hot_mall_tv_price_1);
            holder.price2 = (TextView)convertView.findViewById(R.id.adapter_shopping_hot_mall_tv_price_2);
            holder.stock1 = (TextView) convertView.findViewById(R.id.adapter_shopping_hot_mall_tv_stockQuantity_1);
            holder.stock2 = (TextView)convertView.findViewById(R.id.adapter_shopping_hot_mall_tv_stockQuantity_2);
            holder.minus1 = (TextView) convertView.findViewById(R.id.adapter_shopping_hot_mall_iv_minus_1);
            holder.minus2 = (TextView)convertView.findViewById(R.id.adapter_shopping_hot_mall_iv_minus_2);
            holder.num1 = (TextView) convertView.findViewById(R.id.adapter_shopping_hot_mall_tv_num_1);
            holder.num2 = (TextView)convertView.findViewById(R.id.adapter_shopping_hot_mall_tv_num_2);
            convertView.setTag(holder);
        } else {
            holder = (HotMallViewHolder) convertView.getTag();
        }

		// The left slot of row p is goods index 2p.
		final ShoppingHotMallGoodBean item1 = goods.get(position * 2);
		// With 5 goods, rows 0 and 1 read pairs 0/1 and 2/3, while row 2 reads index 4 and leaves
		// item2 null.
		ShoppingHotMallGoodBean item2 = null;
		// The last row holds only one item when the count is odd
		if (position != getCount() - 1 || goods.size() % 2 == 0) {
			item2 = goods.get(position * 2 + 1);
		}

		// Image height is half the screen width less 40 dp. For example, a 1080 px screen where 40
		// dp is 120 px gives 540 - 120 = 420 px.
		int width = DisplayUtil.getScreenWidth(context)
				/ 2 - DisplayUtil.dpToPx(context, 40.0F);
        DisplayUtil.setViewHeight(width, holder.image1);
        DisplayUtil.setViewHeight(width, holder.image2);

        holder.image1.setImageURI(item1.getImageUrl());
        holder.title1.setText(item1.getTitle());

        // Cart quantity for the left item under the current user id; no entry counts as 0.
        ShoppingCarBean cartBean1 = ShoppingCarDao.getInstance(context)
                .findCartItem(userInfoManager.getUserId(),goods.get(position * 2).getProductId());
        int num1 = (cartBean1 == null) ? 0 : cartBean1.getAmount();

        holder.stock1.setText("库存：" + item1.getStockQuantity() + "件");
        holder.price1.setText("¥" + SugarUtils.formatTwoDecimals(item1.getPrice()));

        holder.plus1.setEnabled(item1.isEnable());
        // Right-side buttons are disabled when the row has no right item.
        holder.plus2.setEnabled(item2 != null && item2.isEnable());
        holder.minus1.setEnabled(item1.isEnable());
        holder.minus2.setEnabled(item2 != null && item2.isEnable());

        if (num1 == 0) {
            holder.minus1.setVisibility(View.GONE);
            holder.num1.setVisibility(View.GONE);
            holder.plus1.setBackgroundResource(R.drawable.shopping_plus_selector);
        } else {
            holder.minus1.setVisibility(View.VISIBLE);
            holder.num1.setVisibility(View.VISIBLE);
            holder.num1.setText(num1 + "");
            holder.plus1.setBackgroundResource(R.drawable.shopping_selected_plus_selector);
        }

        // Right-side views are filled only when a second item exists; otherwise the slot is hidden
        // below.
        if (item2 != null) {
            holder.rightContainer.setVisibility(View.VISIBLE);
            holder.image2.setImageURI(item2.getImageUrl());
            holder.title2.setText(item2.getTitle());

            ShoppingCarBean cartBean2 = ShoppingCarDao.getInstance(context)
                    .findCartItem(userInfoManager.getUserId(),goods.get(position * 2 + 1).getProductId());
            int num2 = (cartBean2 == null) ? 0 : cartBean2.getAmount();
            holder.stock2.setText("库存：" + item2.getStockQuantity() + "件");
            holder.price2.setText("¥" + SugarUtils.formatTwoDecimals(item2.getPrice()));
            if (num2 == 0) {
                holder.minus2.setVisibility(View.GONE);
                holder.num2.setVisibility(View.GONE);
                holder.plus2.setBackgroundResource(R.drawable.shopping_plus_selector);
            } else {
                holder.minus2.setVisibility(View.VISIBLE);
                holder.num2.setVisibility(View.VISIBLE);
                holder.num2.setText(num2 + "");
                holder.plus2.setBackgroundResource(R.drawable.shopping_selected_plus_selector);
            }

            // The right plus listener is set only here, for rows that have a right item.
            holder.plus2.setOnClickListener(createPlusListener(holder.image2, item2, cartBean2));

        } else {
            // INVISIBLE rather than GONE, so the empty slot keeps its space in the row.
            holder.rightContainer.setVisibility(View.INVISIBLE);
        }


        holder.leftContainer.setOnClickListener(new HotMallLeftOpenListener(this, item1));
        // Receives item2 as it is, which is null on a half-empty last row.
        holder.rightContainer.setOnClickListener(new HotMallRightOpenListener(this, item2));
        // The minus listeners get the row position, not an item, and look up goods when tapped.
        holder.minus1.setOnClickListener(new HotMallLeftMinusListener(this,position));
        holder.minus2.setOnClickListener(new HotMallRightMinusListener(this,position));
        // Holds cartBean1 as read in this bind, so its stock check uses that amount.
        holder.plus1.setOnClickListener(createPlusListener(holder.image1, item1, cartBean1));
		return convertView;
	}

    /**
     * Wraps construction of the plus listener so that both slots build it the same way.
     */
    private View.OnClickListener createPlusListener(ImageView image, ShoppingHotMallGoodBean item, ShoppingCarBean cartBean) {
        return new HotMallPlusListener(this, item, cartBean,image);
    }

    /**
     * Views ending in 1 belong to the left slot and views ending in 2 to the right one; getView
     * fills them once when a row is inflated.
     */
    public class HotMallViewHolder {
		SimpleDraweeView image1,image2;
		TextView plus1, plus2,minus1,minus2;
		TextView title1, title2;
		TextView price1, price2;
		TextView stock1, stock2;
		TextView num1, num2;
		LinearLayout leftContainer, rightContainer;

    }
}
