/*
 * Handles the home screen's main data request. onStart shows loading, and onResponse hides it. On
 * success it stores the real mobile number and physical type, updates the message badge,
 * medication text, daily login score and health views, and copies the latest activity into a new
 * bean before asking for permissions. Whatever the outcome, it then syncs steps, schedules
 * delayHandler message 0 after one second, and queries daily tips and the health report.
 */
package com.torriren.sugar;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.HomeDataBean;
import com.torriren.sugar.bean.PrivilegeProductInfoBean;
import com.torriren.sugar.bean.PrivilegeProductInfoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * 首页数据请求回调
 */
class HomeDataCallback implements ResponseCallback<HomeDataBean> {
	private final BSKSugarHomeActivity homeActivity;

	HomeDataCallback(BSKSugarHomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void onStart() {
		homeActivity.showLoading();
	}

	@Override
	public void onResponse(ResponseWrapper<HomeDataBean> wrapper) {
		homeActivity.hideLoading();
		// Only status code 1 with non-null data counts as success; anything else skips every
		// update below but not the follow-up calls at the end.
		if (wrapper.status.code == 1 && wrapper.data != null) {
			UserPrefs.getInstance(homeActivity.activity).setRealMobilePhone(
					wrapper.data.getRealMobile());
			UserPrefs.getInstance(homeActivity.activity).setPhysicalType(wrapper.data.getPhysicalType());

			if (wrapper.data.getMessageInfo() != null) {
				// Any non-zero unread count, even a negative one, shows the badge and zero hides
				// it; missing message info leaves the badge as it was.
				if (wrapper.data.getMessageInfo().getCount() != 0) {
					homeActivity.showBadge(true);
				} else {
					homeActivity.showBadge(false);
				}
			}
			homeActivity.updateMedicineText(wrapper.data.getMedicationRecod());
			// 每日登录积分
			if (wrapper.data.getClientInfo() != null) {
				int score = wrapper.data.getClientInfo().getScore();
				homeActivity.homeBean.setScore(score);
				// A score of 0 means nothing was awarded and shows no toast; a score of 5 toasts
				// the daily-login text, the integral label and +5.
				if (score != 0) {
					homeActivity.showToast("每日登陆，"+homeActivity.getString(R.string.mycenter_integral)+"+"+homeActivity.homeBean.getScore());
				}
			}
			// 分析数据
			homeActivity.updateHomeViews(homeActivity.healthScores);
			PrivilegeProductInfoDataBean data = wrapper.data.getLatestActivity();
			if (data != null) {

				// A fresh bean replaces any earlier latestActivity on each successful response
				// that has one; a response without it keeps the old bean.
				homeActivity.latestActivity = new PrivilegeProductInfoBean();
				/**
				 * 是否有评论(评论图标)
				 */
				homeActivity.latestActivity.setIsEval(data.getIsEval());
				/**
				 * 类型
				 */
				homeActivity.latestActivity.setShowType(data.getShowType());
				/**
				 * 商品图片地址
				 */
				homeActivity.latestActivity.setImageUrl(data.getImageUrl());
				/**
				 * 商品id
				 */
				homeActivity.latestActivity.setProductId(data.getProductId());
				/**
				 * 拼团中的拼单id
				 */
				homeActivity.latestActivity.setGroupPurchaseId(data.getGroupPurchaseId());
				/**
				 * 链接
				 */
				homeActivity.latestActivity.setLinkUrl(data.getLinkUrl());
				/**
				 * 打开模式
				 */
				homeActivity.latestActivity.setOpenMode(data.getOpenMode());
				/**
				 * 类型
				 */
				homeActivity.latestActivity.setType(data.getType());
				/**
				 * 分享标题
				 */
				homeActivity.latestActivity.setShareTitle(data.getShareTitle());
				/**
				 * 分享内容
				 */
				homeActivity.latestActivity.setShareContent(data.getShareContent());
				/**
				 * 糖友会分享标题
				 */
				homeActivity.latestActivity.setTyhShareTitle(data.getTyhShareTitle());
				/**
				 * 糖友会分享内容
				 */
				homeActivity.latestActivity.setTyhShareContent(data.getTyhShareContent());
				/**
				 * 分享地址
				 */
				homeActivity.latestActivity.setShareUrl(data.getNewShareUrl());
				/**
				 * 糖友会分享地址
				 */
				homeActivity.latestActivity.setTyhShareUrl(data.getNewTyhShareUrl());
				/**
				 * 分享图片地址
				 */
				homeActivity.latestActivity.setShareImageUrl(data.getShareImageUrl());
				/**
				 * 是否需要分享
				 */
				homeActivity.latestActivity.setIsNeedShare(data.getIsNeedShare());
				// Permissions are requested only after latestActivity is fully populated.
				homeActivity.requestPermissions();
			}

		}
		// These calls run even when the request failed, so the rest of the home screen still
		// refreshes.
		homeActivity.syncSteps();
		homeActivity.delayHandler.sendEmptyMessageDelayed(0, 1000);
		homeActivity.queryDailyTips();
		homeActivity.queryHealthReport();
	}


}
