/*
 * Gallery adapter for purchasable services. Each item shows an icon chosen by product ID and is
 * drawn larger when it sits at the selected position. setSelectedPosition stores a new index and
 * triggers a rebind. getView then resizes every item, enlarging and animating only the selected
 * one. Holders kept in the view tags avoid repeated view lookups.
 */
package com.torriren.sugar.adapter.vipservice;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.vipservices.VipBuyServiceBean;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VipGalleryAdapter extends BaseAdapter {
	Context context;
	private List<VipBuyServiceBean> buyServices;
	/**
	 * Starts at 0, so the first item is drawn as selected before any call to setSelectedPosition.
	 */
	private int selectedPosition;
	Activity activity;

	public VipGalleryAdapter(Context context, List<VipBuyServiceBean> buyServices) {
		this.context = context;
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		this.activity = (Activity) context;
		this.buyServices = buyServices;
	}

	@Override
	public int getCount() {
		return buyServices == null ? 0 : buyServices.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a bean.
		return position;
	}

	public void setSelectedPosition(int position) {
		// The list is rebound only when the index actually changes, so selecting the same item
		// again neither redraws it nor restarts the pop animation.
		if (selectedPosition != position) {
			selectedPosition = position;
			this.notifyDataSetChanged();
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder holder = null;
		if (convertView == null) {
			holder = new GalleryViewHolder();
			convertView = View.inflate(context, R.layout.adapter_vipservice_gallery_item_layout, null);
			holder.root = (RelativeLayout) convertView.findViewById(R.id.adapter_vipservice_gallery_item_rv);
			holder.icon = (ImageView) convertView.findViewById(R.id.adapter_vipservice_gallery_item_iv_icon);
			holder.iconBg = (ImageView) convertView.findViewById(R.id.adapter_vipservice_gallery_item_iv_icon_bg);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.adapter_vipservice_gallery_item_iv_type);
			convertView.setTag(holder);
		} else {
			holder = (GalleryViewHolder) convertView.getTag();
		}

		VipBuyServiceBean bean = buyServices.get(position);
		// Product "10022" gets a fixed drawable. Product "10020" loads the bean's person image
		// with options built from the default avatar drawable. Any other product ID sets no icon
		// here.
		if (bean.getProductId().equals("10022")) {
			holder.icon.setImageResource(R.drawable.ic_mycenter_puvip_open);

		} else if (bean.getProductId().equals("10020")) {
			ImageLoader.getInstance().displayImage(bean.getPersonImage(), holder.icon,
					ImageOptionsHelper.createOptionsForResource(R.drawable.ic_personal_center_avatar_normal));
		}

		// A selected item gets a 90x90 dp root, a 32x32 dp type icon and the pop_scale_in
		// animation; every other item gets 60 dp and 24 dp. Sizes are set on every bind, so a
		// recycled view never keeps the enlarged size.
		if (selectedPosition == position) {
			Animation popScaleInAnimation = AnimationUtils.loadAnimation(context, R.anim.pop_scale_in);
			DisplayUtil.setViewWidth(DisplayUtil.dpToPx(context, 90), holder.root);
			DisplayUtil.setViewHeight(DisplayUtil.dpToPx(context, 90), holder.root);
			DisplayUtil.setViewHeight(DisplayUtil.dpToPx(context, 32), holder.typeIcon);
			DisplayUtil.setViewWidth(DisplayUtil.dpToPx(context, 32), holder.typeIcon);
			holder.root.startAnimation(popScaleInAnimation);
		} else {
			DisplayUtil.setViewWidth(DisplayUtil.dpToPx(context, 60), holder.root);
			DisplayUtil.setViewHeight(DisplayUtil.dpToPx(context, 60), holder.root);
			DisplayUtil.setViewHeight(DisplayUtil.dpToPx(context, 24), holder.typeIcon);
			DisplayUtil.setViewWidth(DisplayUtil.dpToPx(context, 24), holder.typeIcon);
		}

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class GalleryViewHolder {
		RelativeLayout root;
		ImageView icon;
		ImageView iconBg;
		ImageView typeIcon;
	}
}
