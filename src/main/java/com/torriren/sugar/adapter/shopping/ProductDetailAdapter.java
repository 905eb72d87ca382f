/*
 * Shows a product detail page as a list of exactly two rows: an image banner at position 0 and a
 * detail block at position 1. bindData must run before the detail row shows anything. It turns the
 * product's comma-separated image list into banner beans and replaces the detail image list with
 * an HTML page that the detail row loads in a WebView. Banner taps go to
 * ProductBannerClickListener, which reads the package-visible context and banners fields, and the
 * plus and minus buttons get listeners built from this adapter.
 */
package com.torriren.sugar.adapter.shopping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.CommentBean;
import com.torriren.sugar.bean.shopping.ProductDetailDataBean;
import com.torriren.sugar.bean.shopping.ShoppingHotMallBannerBean;
import com.torriren.sugar.framework.support.banner.BannerView;
import com.torriren.sugar.framework.util.DisplayUtil;

import java.util.ArrayList;

public class ProductDetailAdapter extends BaseAdapter {

	/**
	 * Package-visible so ProductBannerClickListener can start activities from it.
	 */
	Context context;
	/**
	 * One bean per banner image; filled by bindData and read by the banner row and by its click
	 * listener.
	 */
	ArrayList<ShoppingHotMallBannerBean> banners = new ArrayList<ShoppingHotMallBannerBean>();
	ProductDetailDataBean productDetail;
	private ArrayList<CommentBean> comments = new ArrayList<CommentBean>();
	/**
	 * Fixed at 2 and used both as the row count and as the view type count, so each position has
	 * its own view type.
	 */
	private int itemCount = 2;

	public ProductDetailAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Expects a non-null bean whose getProductDetail() is also non-null. Neither branch notifies
	 * the list, so call notifyDataSetChanged after binding.
	 */
	public void bindData(ProductDetailDataBean productdetailbean) {
		this.productDetail = productdetailbean;
		// Banners are cleared and rebuilt only when an image list is present; an empty one leaves
		// the previous banners in place. For example, "a.jpg,b.jpg" with base B yields two
		// banners, B+"a.jpg" and B+"b.jpg".
		if (!TextUtils.isEmpty(productDetail.getProductDetail().getImageUrl())) {
			String[] images = productDetail.getProductDetail().getImageUrl().split(",");
			banners.clear();
			for (String image : images) {
				ShoppingHotMallBannerBean bean = new ShoppingHotMallBannerBean();
				bean.setImageUrl(productDetail.getBaseUrl() + image);
				banners.add(bean);
			}
		}
		// Each comma-separated image becomes an HTML-encoded, full-width img element inside a
		// link. The finished page overwrites the detail image field, which getView later hands to
		// the WebView.
		if (!TextUtils.isEmpty(productDetail.getProductDetail().getDetailImages())) {
			String[] detailImages = productDetail.getProductDetail().getDetailImages().split(",");
			StringBuffer bf = new StringBuffer();
			bf.append("<html>");
			for (String detailImage : detailImages) {
				bf.append("<script> function a(){bsksugar.productId(\"123456\");} </script>");
				bf.append("<a href=\"http://click\"><img style=\"width:100%;height:auto\" src=\"");
				bf.append(TextUtils.htmlEncode(productDetail.getBaseUrl() + detailImage));
				bf.append("\" onclick='a();'  /></a></h>");
			}
			bf.append("</html>");
			productDetail.getProductDetail().setDetailImages(bf.toString());
		}
	}


	/**
	 * Returns the bean last passed to bindData, or null before the first bind.
	 */
	public ProductDetailDataBean getProductDetail() {
		return productDetail;
	}

	/**
	 * Returns the adapter's own list, so changes the caller makes are seen here.
	 */
	public ArrayList<CommentBean> getComments() {
		return comments;
	}

	@Override
	public int getCount() {
		return itemCount;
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
	public int getViewTypeCount() {
		return itemCount;
	}

	/**
	 * Using the position as the type means row 0 views are only recycled into row 0 and row 1
	 * views only into row 1, so the holder casts in getView always match.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type) {
			case 0:
				ProductBannerViewHolder bannerViewHolder;
				if (convertView == null) {
					convertView = View.inflate(context, R.layout.adapter_shopping_product_detail_item1, null);
					bannerViewHolder = new ProductBannerViewHolder(convertView);
					convertView.setTag(bannerViewHolder);
				} else {
					bannerViewHolder = (ProductBannerViewHolder) convertView.getTag();
				}
				// Banners and the listener are set on every call, not only at inflation, so a
				// redraw after bindData shows the new images.
				bannerViewHolder.bannerView.setBanners(banners, 1);
				bannerViewHolder.bannerView.setBannerItemListener(new ProductBannerClickListener(this, bannerViewHolder));
				// Height is screen width / 16 * 11 in integer arithmetic; for example, a 1080 px
				// wide screen gives 1080/16 = 67, times 11 = 737 px.
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil
						.getScreenWidth(context) / 16 * 11));
				break;
			case 1:
				ProductDetailViewHolder holder;
				if (convertView == null) {
					convertView = View.inflate(context, R.layout.adapter_shopping_product_detail_item2, null);
					holder = new ProductDetailViewHolder(convertView);
					convertView.setTag(holder);
				} else {
					holder = (ProductDetailViewHolder) convertView.getTag();
				}
				// Before bindData the detail row stays as inflated, with no text or listeners set.
				if (productDetail != null) {
					// isEnable switches both buttons together.
					holder.plusButton.setEnabled(productDetail.getProductDetail().isEnable());
					holder.minusButton.setEnabled(productDetail.getProductDetail().isEnable());
					holder.purchasingView.setVisibility(productDetail.getProductDetail().getPurchasingCount() > 0 ? View.VISIBLE : View.GONE);
					if (TextUtils.isEmpty(productDetail.getProductDetail().getDetail())) {
						holder.detailView.setVisibility(View.GONE);
					} else {
						holder.detailView.setVisibility(View.VISIBLE);
						holder.detailView.setText(productDetail.getProductDetail().getDetail());
					}
					// A positive addNum shows the minus button and the count and puts plus in its
					// selected style. Zero or less hides both and uses the plain plus style.
					if (productDetail.getProductDetail().getAddNum() > 0) {
						holder.minusButton.setVisibility(View.VISIBLE);
						holder.numView.setVisibility(View.VISIBLE);
						holder.plusButton.setBackgroundResource(R.drawable.shopping_selected_plus_selector);
					} else {
						holder.minusButton.setVisibility(View.GONE);
						holder.numView.setVisibility(View.GONE);
						holder.plusButton.setBackgroundResource(R.drawable.shopping_plus_selector);
					}
					holder.plusButton.setOnClickListener(new ProductDetailButtonListener(this));
					holder.minusButton.setOnClickListener(new ProductDetailCartButtonListener(this));
					holder.brandView.setText(productDetail.getProductDetail().getBrand());
					holder.priceView.setText(productDetail.getProductDetail().getCurrentPrice());
					holder.sizeView.setText(productDetail.getProductDetail().getSize());
					holder.titleView.setText(productDetail.getProductDetail().getName());
					holder.numView.setText(productDetail.getProductDetail().getAddNum() + "");
					WebSettings webSettings = holder.webView.getSettings();
					holder.webView.getSettings().setJavaScriptEnabled(true);
					webSettings.setLayoutAlgorithm(
							WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					webSettings.setSavePassword(false);

					webSettings.setBlockNetworkImage(false);
					holder.webView.setScrollbarFadingEnabled(false);
					if (Build.VERSION.SDK_INT >= 21) {
						holder.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
					}
					// Loads the HTML page built by bindData. When no detail images were present,
					// the field still holds its unconverted value.
					holder.webView.loadDataWithBaseURL("", productDetail.getProductDetail().getDetailImages(), "text/html", "UTF-8", "");
					holder.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
					holder.webView.setWebViewClient(new ProductDetailWebViewClient(this));
					holder.webView.addJavascriptInterface(new ProductJsBridge(context), "bsksugar_shop");

					if (productDetail.getProductDetail().getPurchasingCount() != 0) {
						holder.periodView.setText(context.getString(R.string.shop_title_product_purchasingperiod) + productDetail.getProductDetail().getPurchasingCount() + context.getString(R.string.shop_title_product_purchasingcount));
					}
					// The stock text reuses the same unit string resource as the purchase limit
					// text.
					holder.stockView.setText("库存:"+productDetail.getProductDetail().getStockQuantity()+ context.getString(R.string.shop_title_product_purchasingcount));
				}
				break;
			default:
				break;
		}
		return convertView;
	}

	private class ProductJsBridge {
		Context context;

		public ProductJsBridge(Context context) {
			this.context = context;
		}
	}


	/**
	 * Holds the banner view; the constructor turns off auto-play and centres the indicator once
	 * per inflated row.
	 */
	class ProductBannerViewHolder {
		BannerView bannerView;

		private ProductBannerViewHolder(View view) {
			bannerView = (BannerView) view.findViewById(R.id.bannerview);
			bannerView.setAutoPlay(false);
			bannerView.setIndicatorGravity(Gravity.CENTER);
		}
	}

	/**
	 * Caches the detail row's views, which are looked up once when the row is inflated.
	 */
	private class ProductDetailViewHolder {

		TextView purchasingView;
		TextView titleView;
		TextView priceView;
		TextView stockView;
		TextView periodView;
		TextView numView;
		TextView brandView;
		TextView sizeView;
		Button minusButton;
		Button plusButton;
		TextView detailView;
		WebView webView;

		private ProductDetailViewHolder(View view) {
			purchasingView = (TextView) view.findViewById(R.id.tv_purchasing);
			titleView = (TextView) view.findViewById(R.id.tv_title);
			priceView = (TextView) view.findViewById(R.id.tv_price);
			stockView=(TextView) view.findViewById(R.id.tv_kucun);
			periodView = (TextView) view.findViewById(R.id.tv_xianou);
			numView = (TextView) view.findViewById(R.id.tv_num);
			brandView = (TextView) view.findViewById(R.id.tv_brand);
			sizeView = (TextView) view.findViewById(R.id.tv_size);
			minusButton = (Button) view.findViewById(R.id.btn_del);
			plusButton = (Button) view.findViewById(R.id.btn_add);
			detailView = (TextView) view.findViewById(R.id.item_productpurchasedetail_detail);
			webView = (WebView) view.findViewById(R.id.webview);
		}
	}
}
