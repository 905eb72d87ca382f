/*
 * Fills SFCInformationActivity's detail screen from the reply to an article load request, using
 * only the first element of the returned list. A null or empty list ends with a toast and leaves
 * every view as it was. onResponse copies author and like data into activity fields (userId,
 * userType, huanXinCode, phone, likeState, communityArticle, uploadLinkBean, commentList,
 * commentAdapter). It sets the header, tag, category, link, image, video, like and comment views,
 * then posts ScrollToTopTask to run 200 ms later. The image listeners it creates hold this
 * callback and reach the activity through its field.
 */
package com.torriren.sugar.view.sugarfriend;

import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.sugarfriend.CommentListAdapter;
import com.torriren.sugar.adapter.sugarfriend.ImageGridAdapter;
import com.torriren.sugar.bean.sugarfriend.CommentLikesInfoBean;
import com.torriren.sugar.bean.sugarfriend.CommunityArticleListBean;
import com.torriren.sugar.bean.sugarfriend.UploadSugarLinkUrlBean;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class ArticleLoadCallback implements ResponseCallback<List<CommunityArticleListBean>>{
	/**
	 * Screen whose views and fields this callback writes; ImageClickListener,
	 * ThumbnailItemClickListener and ScrollToTopTask reach the activity through this field.
	 */
	final SFCInformationActivity activity;
	ArticleLoadCallback(SFCInformationActivity act){
		this.activity = act;
	}

	@Override
	public void onError() {
		this.activity.showLoading();
	}

	@Override
	public void onResponse(ResponseWrapper<List<CommunityArticleListBean>> result) {
		activity.hideLoading();
		// A null data list and an empty list are handled alike: toast and return before any view
		// or field is touched.
		if(result.data==null){
			activity.showToast("亲，这篇文章已经被删除了哟");
			return;
		}
		if(result.data.size()>0){
			activity.communityArticle = result.data.get(0);
		}else{
			activity.showToast("亲，这篇文章已经被删除了哟");
			return;
		}
		
		// The display name falls back to the masked mobile number; if both are empty, nameText
		// keeps whatever text it had.
		if(TextUtils.isEmpty(activity.communityArticle.getUserName())){
			if(!TextUtils.isEmpty(activity.communityArticle.getUserMobile())){
				activity.nameText.setText(SugarUtils.maskPhone(activity.communityArticle.getUserMobile()));
			}
		}else{
			activity.nameText.setText(activity.communityArticle.getUserName());
		}
		
		activity.userId = activity.communityArticle.getUserId();
		activity.userType = activity.communityArticle.getUserType();
		activity.huanXinCode = activity.communityArticle.getHuanXinCode();
		activity.phone = activity.communityArticle.getUserMobile();
		if(TextUtils.isEmpty(activity.communityArticle.getGender())){
			activity.genderText.setVisibility(View.GONE);
		}else{
			activity.genderText.setVisibility(View.VISIBLE);
			// Gender "1" gets sfc_women and "0" gets sfc_man; any other non-empty value shows the
			// view with its previous background.
			if(activity.communityArticle.getGender().equals("1")){
				activity.genderText.setBackgroundResource(R.drawable.sfc_women);
			}else if(activity.communityArticle.getGender().equals("0")){
				activity.genderText.setBackgroundResource(R.drawable.sfc_man);
			}
		}
		
		activity.timeText.setText(activity.communityArticle.getPublishTime());
		ImageLoader.getInstance().displayImage(activity.communityArticle.getUserImage(), activity.avatarImage, ImageOptionsHelper.createOptionsForResource(R.drawable.sugarfriends_defoult_touxiang));
		activity.setLinkifiedText(activity.contentText, activity.communityArticle.getContent());
		
		// A sticky article always shows sf_icon_stick. Otherwise tag 1, 2 or 3 picks hot, headline
		// or stick, and any other tag leaves the background unchanged.
		if(activity.communityArticle.getIsSticky()==0){
			if(activity.communityArticle.getTag()==1){
				activity.stickText.setBackgroundResource(R.drawable.sf_icon_hot);
			}else if(activity.communityArticle.getTag()==2){
				activity.stickText.setBackgroundResource(R.drawable.sf_icon_headline);
			}else if(activity.communityArticle.getTag()==3){
				activity.stickText.setBackgroundResource(R.drawable.sf_icon_stick);
			}
		}else{
			activity.stickText.setBackgroundResource(R.drawable.sf_icon_stick);
		}
		
		// Categories map to icons: 0 quiz, 1 activity, 2/8/9 saysay, 3 article, 5/7 groupshop, 6
		// rank. Any other value, such as 4, leaves typeText and typeImage untouched.
		if(activity.communityArticle.getCategory()==0){
			activity.typeText.setText("提问");
			activity.typeImage.setImageResource(R.drawable.sf_icon_quiz);
		}else if(activity.communityArticle.getCategory()==1){
			activity.typeText.setText("活动");
			activity.typeImage.setImageResource(R.drawable.sf_icon_activity);
		}else if(activity.communityArticle.getCategory()==2||activity.communityArticle.getCategory() == 8||activity.communityArticle.getCategory() == 9){
			activity.typeText.setText("说说");
			activity.typeImage.setImageResource(R.drawable.sf_icon_saysay);
		}else if(activity.communityArticle.getCategory()==3){
			activity.typeText.setText("文章");
			activity.typeImage.setImageResource(R.drawable.sf_icon_article);
		}else if(activity.communityArticle.getCategory()==5||activity.communityArticle.getCategory() == 7){
			activity.typeText.setText("团购");
			activity.typeImage.setImageResource(R.drawable.sf_icon_groupshop);
		}else if(activity.communityArticle.getCategory()==6){
			activity.typeText.setText("排行");
			activity.typeImage.setImageResource(R.drawable.sf_icon_rank);
		}
		if(activity.communityArticle.getIsDatebao()==0){
			activity.baoText.setVisibility(View.GONE);
		}else{
			activity.baoText.setVisibility(View.VISIBLE);
		}

		// Only isNVip 1 shows the vip badge and the red name colour; every other value hides the
		// badge and uses the normal name colour.
		if(activity.communityArticle.getIsNVip()==1){
			activity.vipText.setVisibility(View.VISIBLE);
			activity.vipText.setBackgroundResource(R.drawable.ic_sugar_friend_vip_high);
			activity.nameText.setTextColor(activity.activity.getResources().getColor(R.color.sfc_nameredcolor));
		}else{
			activity.vipText.setVisibility(View.GONE);
			activity.nameText.setTextColor(activity.activity.getResources().getColor(R.color.sfc_username_txtcolor));
		}
		if(TextUtils.isEmpty(activity.communityArticle.getEducation())){
			activity.doctorText.setVisibility(View.GONE);
		}else{
			activity.doctorText.setVisibility(View.VISIBLE);
			activity.doctorText.setText(activity.communityArticle.getEducation());
		}

		
		// The delete button appears only when the article's author id equals the logged-in user
		// id. The author id is parsed with Integer.parseInt, so a non-numeric id throws
		// NumberFormatException here.
		if(Integer.parseInt(activity.communityArticle.getUserId())==UserPrefs.getInstance(activity.activity).getUserId()){
			activity.deleteText.setVisibility(View.VISIBLE);
		}else{
			activity.deleteText.setVisibility(View.GONE);
		}
		//有连接地址时显示链接
		if(TextUtils.isEmpty(activity.communityArticle.getLinkUrl())){
			activity.linkLayout.setVisibility(View.GONE);
		}else{
			activity.linkLayout.setVisibility(View.VISIBLE);
			// Categories 5, 7, 6 and 8 get fixed link labels from resources; any other category
			// shows the raw linkUrl string.
			if(activity.communityArticle.getCategory() == 5){
				activity.linkText.setText(activity.activity.getString(R.string.shopping_group_buy_go));
			}else if(activity.communityArticle.getCategory() == 7){
				activity.linkText.setText(activity.activity.getString(R.string.shopping_group_buy_sendredpar_go));
			}else if(activity.communityArticle.getCategory() == 6){
				activity.linkText.setText(activity.activity.getString(R.string.sugarfriend_rlinktxt));
			}else if(activity.communityArticle.getCategory() == 8){
				activity.linkText.setText(activity.activity.getString(R.string.sugarfriend_rlinkviphealthtxt));
			}else{
				activity.linkText.setText(activity.communityArticle.getLinkUrl());
			}
			
			// linkUrl is also parsed as JSON into UploadSugarLinkUrlBean, which is stored on the
			// activity. When that bean has a non-empty title, the title replaces the label chosen
			// above.
			activity.uploadLinkBean = GsonHelper.getInstance().fromJson(activity.communityArticle.getLinkUrl(), UploadSugarLinkUrlBean.class);
			if(activity.uploadLinkBean != null && !TextUtils.isEmpty(activity.uploadLinkBean.getLinkUrlTitle())){
				activity.linkText.setText(activity.uploadLinkBean.getLinkUrlTitle());
			}
		}
		
		int likes = activity.communityArticle.getLikes();
		activity.likeState = activity.communityArticle.getCurrentUserLike();
		List<CommentLikesInfoBean> likesInfos = activity.communityArticle.getLikesInfo();
		// likesView is rebound only when there are likers. Its visibility is decided further down
		// from the likes count, not from this list.
		if(likesInfos.size()>0){
			activity.likesView.bind(likesInfos, 2,activity,false);
		}
		// Both lists collect the thumbnail field of each entry: hdImages from getHdImages() and
		// thumbnails from getThumbnails(). The size of hdImages decides the layout, and both lists
		// go to the grid click listener.
		ArrayList<String> hdImages = new ArrayList<String>();
		for(int i = 0;i<activity.communityArticle.getHdImages().size();i++){
			hdImages.add(activity.communityArticle.getHdImages().get(i).getThumbnail());
		}
		ArrayList<String> thumbnails = new ArrayList<String>();
		for(int i = 0 ; i < activity.communityArticle.getThumbnails().size();i++){
			thumbnails.add(activity.communityArticle.getThumbnails().get(i).getThumbnail());
		}
		// No HD images hides both image views. Exactly one shows contentImage loaded with the HD
		// url. Two or more show the grid filled from the thumbnail beans; for example, three HD
		// images give a visible grid and a hidden contentImage.
		if(hdImages.size() == 0){
			activity.gridView.setVisibility(View.GONE);
			activity.contentImage.setVisibility(View.GONE);
		}else{
			final String hdImageUrl = activity.communityArticle.getHdImages().get(0).getThumbnail();
			// Requires getThumbnails() to have at least one entry whenever getHdImages() does.
			String imageUrl = activity.communityArticle.getThumbnails().get(0).getThumbnail();
			if(hdImages.size()>1) {
				activity.gridView.setVisibility(View.VISIBLE);
				activity.contentImage.setVisibility(View.GONE);
				ImageGridAdapter imageGridAdapter = new ImageGridAdapter(activity.activity);
				imageGridAdapter.getList().clear();
				imageGridAdapter.getList().addAll(activity.communityArticle.getThumbnails());
				activity.gridView.setAdapter(imageGridAdapter);
				activity.gridView.setOnItemClickListener(new ThumbnailItemClickListener(this, thumbnails, hdImages));
			}else{
				activity.gridView.setVisibility(View.GONE);
				activity.contentImage.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(hdImageUrl, activity.contentImage, ImageOptionsHelper.createOptionsForResource(R.drawable.img_default_icon));
			}
			// The single-image click listener is attached in both branches, but contentImage is
			// visible only when there is exactly one image.
			activity.contentImage.setOnClickListener(new ImageClickListener(this, hdImageUrl, imageUrl));
		}

		if(!TextUtils.isEmpty(activity.communityArticle.getSvURL())) {
			activity.videoContainer.setVisibility(View.VISIBLE);
			activity.videoImage.setImageURI(activity.communityArticle.getSvCover());
		}else{
			activity.videoContainer.setVisibility(View.GONE);
		}
		// Server comments are appended to activity.commentList, which CommentDeleteCallback and
		// CommentSubmitCallback later edit; the adapter receives the entries in its own list.
		activity.commentList.addAll(activity.communityArticle.getCommentList());
		activity.commentAdapter = new CommentListAdapter(activity.activity,2,activity);
		activity.commentAdapter.getComments().clear();
		activity.commentAdapter.getComments().addAll(activity.commentList);
		activity.listView.setAdapter(activity.commentAdapter);
		
		// The header shows when there is any comment or any like, and the divider only when both
		// exist. For example, 0 comments and 3 likes show the header and likesView but hide the
		// divider.
		if(activity.commentList.size()>0 || likes > 0){
			activity.commentTopText.setVisibility(View.VISIBLE);
			if(likes > 0){
				activity.likesView.setVisibility(View.VISIBLE);
			}else{
				activity.likesView.setVisibility(View.GONE);
			}
			
			if(activity.communityArticle.getCommentList().size()>0 && likes > 0){
				activity.likesLineText.setVisibility(View.VISIBLE);
			}else{
				activity.likesLineText.setVisibility(View.GONE);
			}
		}else{
			activity.commentTopText.setVisibility(View.GONE);
		}
		
		// Posted on mainHandler 200 ms later, so the scroll reset runs after this method has
		// finished filling the views.
		activity.mainHandler.postDelayed(new ScrollToTopTask(this), 200);
	}
}
