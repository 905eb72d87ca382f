/*
 * Binds half-price products into a sectioned list whose current section header stays pinned at the
 * top. Each row reads the current user's cart quantity from ShoppingCarDao and gets plus and minus
 * listeners that post messages to the Handler passed in; the adapter itself never writes to the
 * cart. Section lookup depends on sectionPositions holding each section's first row index in
 * ascending order, paired index for index with sectionTitles. onScroll, getPinnedState and
 * configurePinnedHeader all go through that lookup. setData replaces all three lists together.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.shopping.HalfPriceBean;
import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.model.database.ShoppingCarDao;
import com.torriren.sugar.view.otherview.PinnedHeaderListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Arrays;
import java.util.List;

public class HalfPriceAdapter extends BaseAdapter  implements AbsListView.OnScrollListener,
        SectionIndexer, PinnedHeaderListView.PinnedSectionAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<HalfPriceBean> beans;
	private List<String> sectionTitles;
	private List<Integer> sectionPositions;
	private SectionChangeListener sectionListener;
	/**
	 * Only getPinnedState writes this, and it resets it to -1 whenever it gets past its first
	 * check.
	 */
	private int pinnedSection = -1;
	/**
	 * Package-private so the plus and minus listener classes in this package can post messages to
	 * it.
	 */
	Handler handler;
    private UserPrefs userInfoManager;


	public HalfPriceAdapter(Context context, List<HalfPriceBean> beans,
			List<String> sectionTitles, List<Integer> sectionPositions,SectionChangeListener listener, Handler handler) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.beans = beans;
		this.sectionTitles = sectionTitles;
		this.sectionPositions = sectionPositions;
		this.sectionListener = listener;
		this.handler = handler;
        userInfoManager = UserPrefs.getInstance(context);

	}

    /**
     * Replaces all three lists as a set so titles and start positions stay paired. It does not
     * call notifyDataSetChanged, so the list redraws only when the caller does that.
     */
    public void setData(List<HalfPriceBean> beans,
                        List<String> sectionTitles, List<Integer> sectionPositions) {
        this.beans = beans;
        this.sectionTitles = sectionTitles;
        this.sectionPositions = sectionPositions;

    }

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Worked out before the row is bound so the inline header can be decided below.
		int section = getSectionForPosition(position);
		HalfPriceViewHolder viewHolder = null;
        if(convertView==null){
            convertView = inflater.inflate(
                    R.layout.adapter_shopping_half_listview_item_layout, null);
            viewHolder = new HalfPriceViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
    		viewHolder = (HalfPriceViewHolder) convertView.getTag();
        }
		// Only the first row of a section shows its inline header. With sectionPositions [0,4,9],
		// row 4 shows title 1 and rows 5 to 8 hide it. The else branch matters because a recycled
		// row may still have its header visible.
		if (getPositionForSection(section) == position) {
			viewHolder.headerText.setVisibility(View.VISIBLE);
			viewHolder.headerText.setText(sectionTitles.get(section));
		} else {
			viewHolder.headerText.setVisibility(View.GONE);
		}

		final HalfPriceBean bean = beans.get(position);
        ShoppingCarBean cartBean = ShoppingCarDao.getInstance(context)
                .findCartItem(userInfoManager.getUserId(),bean.getProductId());
        // A missing cart entry counts as zero. The count is read on each bind, so the number on
        // screen changes only when the list redraws.
        int num = (cartBean == null) ? 0 : cartBean.getAmount();
		if (num==0) {
			viewHolder.numText.setVisibility(View.GONE);
			viewHolder.minusButton.setVisibility(View.GONE);
			viewHolder.plusButton.setBackgroundResource(R.drawable.shopping_plus_selector);
		} else {
			viewHolder.numText.setVisibility(View.VISIBLE);
			viewHolder.numText.setText(num + "");
			viewHolder.minusButton.setVisibility(View.VISIBLE);
			viewHolder.plusButton.setBackgroundResource(R.drawable.shopping_selected_plus_selector);
		}

        // Set on every bind, which also re-enables a button that a listener disabled on click.
        viewHolder.plusButton.setEnabled(bean.isEnable());
		viewHolder.minusButton.setEnabled(bean.isEnable());

		final int stock =bean.getStockQuantity();

        // A new listener on each bind, because a recycled row would otherwise act on the product
        // it showed before.
        viewHolder.minusButton.setOnClickListener(new HalfPriceMinusListener(this,bean));

        // Gets the cart entry read above, so its stock check uses the amount at bind time rather
        // than at click time.
        viewHolder.plusButton.setOnClickListener(new HalfPricePlusListener(this,stock,cartBean,bean,viewHolder));
		
		// The square image side is 103/500 of the screen width in integer math. A 1080 px screen
		// gives 111240 / 500 = 222 px.
		int width = DisplayUtil.getScreenWidth(context) * 103 / 500;
        DisplayUtil.setViewHeight(width, viewHolder.productImage);
        DisplayUtil.setViewWidth(width, viewHolder.productImage);
        String imageUrl = beans.get(position).getImageUrl();

        viewHolder.productImage.setImageURI(imageUrl);
		viewHolder.nameText.setText(beans.get(position).getName());
		// Only the visibility is set here; the text of this view is not set in this method.
		if (bean.getPurchaCount()==0) {
			viewHolder.purchaseCountText.setVisibility(View.GONE);
		}else {
			viewHolder.purchaseCountText.setVisibility(View.VISIBLE);
		}
		viewHolder.stockText.setText("库存:" + bean.getStockQuantity());
		viewHolder.priceText.setText("¥" + SugarUtils.formatTwoDecimals(bean.getCurrentPrice()));
		viewHolder.ratingBar.setRating((float) bean.getStars());
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// The header needs a visible row to measure against; the list calls again once laid out.
		if (view instanceof PinnedHeaderListView && visibleItemCount > 0) {
			((PinnedHeaderListView) view)
					.configureHeaderView(firstVisibleItem);
		}
	}

	// Returns 0 when no header is shown, 2 on the last item of a section, 1 otherwise.
	@Override
	public int getPinnedState(int position) {
		// pinnedSection is -1 on entry or is reset here, so any non-negative position passes, and
		// the listener hears the section on every such call. With sectionPositions [0,4,9],
		// position 3 is in section 0 and the next start is 4, so 3 == 4 - 1 returns 2. Position 5
		// returns 1. In the last section the next start is -1, so it returns 1.
		if (position >= 0 && (pinnedSection == -1 || pinnedSection != position)) {
			pinnedSection = -1;
			int section = getSectionForPosition(position);
			if (this.sectionListener != null) {
				sectionListener.onSectionChanged(section);
			}
			int nextSectionPosition = getPositionForSection(section + 1);
			if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
				return 2;
			}
			return 1;
		}
		return 0;
	}

	@Override
	public void configurePinnedHeader(View v, int position, int alpha) {
		// Skips an empty list. The header view passed in must contain friends_list_header_text.
		if (getCount() > 0) {
			int section = getSectionForPosition(position);
			String title = (String) getSections()[section];
			((TextView) v.findViewById(R.id.friends_list_header_text))
					.setText(title);
		}
	}

	@Override
	public Object[] getSections() {
		// Builds a new array from the titles list on each call.
		return sectionTitles.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections return -1, including section + 1 past the last one. getPinnedState
		// reads that as there being no following section.
		if (section >= 0 && section < sectionTitles.size()) {
			return sectionPositions.get(section);
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position >= 0 && position < getCount()) {
			// A binary search that needs sectionPositions sorted ascending. A hit means the
			// position starts that section.
			int index = Arrays.binarySearch(sectionPositions.toArray(),
					position);
			// A miss returns -(insertion point) - 1, so -index - 2 is the last section starting
			// before position. With [0,4,9] and position 6, the search returns -3 and the result
			// is 1. A position before the first start yields -1.
			return index >= 0 ? index : -index - 2;
		}
		return -1;
	}

	/**
	 * Caches the row's child views, looked up once when the row is inflated and kept as the row's
	 * tag.
	 */
	class HalfPriceViewHolder{
		TextView plusButton;
		RatingBar ratingBar;
		SimpleDraweeView productImage;
		TextView nameText;
		TextView numText;
		TextView purchaseCountText;
		TextView stockText;
		TextView priceText;
		TextView minusButton;
		TextView headerText;
		HalfPriceViewHolder(View view){
			plusButton = (TextView)view.findViewById(R.id.halfitem_plus); 
			ratingBar = (RatingBar)view.findViewById(R.id.halfitem_star);
			productImage = (SimpleDraweeView) view.findViewById(R.id.halfitem_imageurl); 
			nameText = (TextView)view.findViewById(R.id.halfitem_name);
			numText = (TextView)view.findViewById(R.id.halfitem_num); 
			purchaseCountText = (TextView)view.findViewById(R.id.halfitem_purchacount); 
			stockText = (TextView)view.findViewById(R.id.halfitem_stockquantity);
			priceText = (TextView)view.findViewById(R.id.halfitem_price); 
			minusButton = (TextView)view.findViewById(R.id.halfitem_minus); 
			headerText = (TextView)view.findViewById(R.id.friends_item_header_text); 
		}
	}

	/**
	 * Called from getPinnedState with the section of each position it is asked about.
	 */
	public interface SectionChangeListener {
		public void onSectionChanged(int section);
	}
}
