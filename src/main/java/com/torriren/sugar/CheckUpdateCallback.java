/*
 * Handles the version-check response for the home screen. It stores the hotline and apply numbers
 * in UserPrefs, and the video recording and filter durations and three share topic ids in
 * PreferenceHelper. It may clear the cache, then hands the payload to handleCheckUpdate. When the
 * wrapper or its data is null it only calls initTitleBar, so the title bar is still set up.
 * onStart does nothing.
 */
package com.torriren.sugar;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.mycenter.SetCheckUpdate;
import com.torriren.sugar.framework.cache.CacheManager;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.helper.PreferenceHelper;

/**
	 * 检查更新回调
	 */
	class CheckUpdateCallback implements ResponseCallback<SetCheckUpdate> {
	private final BSKSugarHomeActivity homeActivity;

	CheckUpdateCallback(BSKSugarHomeActivity homeActivity) {
		this.homeActivity = homeActivity;
		
	}

		@Override
		public void onStart() {
			
		}

		@Override
		public void onResponse(ResponseWrapper<SetCheckUpdate> wrapper) {
			if (wrapper != null) {
				SetCheckUpdate update = wrapper.data;
				if (update != null) {
					// 保存咨询电话和申请电话
					UserPrefs.getInstance(homeActivity.activity).setShoppingHotLine(
							update.getConsultMobile());
					UserPrefs.getInstance(homeActivity.activity).setApplyMobile(
							update.getApplyMobile());
					// 保存视频录制时间
					PreferenceHelper.getInstance(homeActivity.activity).putInt2(
							"video_record_duration", update.getSvTime());
					// 保留视频过滤时间
					PreferenceHelper.getInstance(homeActivity.activity).putInt2(
							"filter_video_duration", update.getSvFilterSeconds());

					// 保存话题id
					PreferenceHelper.getInstance(homeActivity.activity).putInt2(
							"topicIdForRankShare",
							update.getTopicIdForRankShare());
					PreferenceHelper.getInstance(homeActivity.activity).putInt2(
							"topicIdForRankDetailShare",
							update.getTopicIdForRankDetailShare());
					PreferenceHelper.getInstance(homeActivity.activity).putInt2(
							"topicIdForBloodSugarShare",
						update.getTopicIdForBloodSugarShare());

					// 为1时清除缓存
					if (update.getClearCache() == 1) {
						// The cache is cleared only when the clear flag equals 1; any other value
						// skips this whole block.
						if (update.getClearClients() == null) {
							// 未指定用户时全部清除
							CacheManager.getInstance(homeActivity.activity).clear();
						} else {
							// 如果给了定向的用户则判断当前用户id是否在其中
							if (update.getClearClients().size() == 0) {
								// An empty target list counts the same as no list, so the cache is
								// cleared for every user.
								CacheManager.getInstance(homeActivity.activity).clear();
							} else {
								// Each entry equal to the current user id triggers a clear; the
								// loop does not stop at a match, so a repeated id clears again.
								for (int i = 0; i < update.getClearClients().size(); i++) {
									if (update.getClearClients().get(i) == homeActivity.getDbHelper()
											.getUserId()) {
										CacheManager.getInstance(homeActivity.activity).clear();
									}
								}
							}
						}

					}
					// Runs only after every value is stored and any clearing is done; only this
					// branch passes the payload on, while the null branches just rebuild the title
					// bar.
					homeActivity.handleCheckUpdate(update);
				} else {
					// 数据为null
					homeActivity.initTitleBar();
				}
			} else {
				// 请求响应异常
				homeActivity.initTitleBar();
			}
		}
	}
