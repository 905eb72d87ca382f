/*
 * Turns community-feature JSON text from the server into bean objects using org.json. Each static
 * method parses one response shape on its own: a publisher profile with its articles, an array of
 * reminder messages, a bare array of articles, and a personal community page. The page's article
 * list uses the same per-article mapping as the article-array parser, plus location and topic
 * fields. Scalar fields are read with optString and optInt, so a missing key yields an empty
 * string or 0 instead of an error. Nested arrays are read with optJSONArray and walked directly,
 * so an exception ends the parse in a catch that prints the stack trace; the two object parsers
 * then return null, while the two list parsers return whatever items were added before the
 * failure.
 */
package com.torriren.sugar.model.json;

import com.torriren.sugar.bean.sugarfriend.CommentLikesInfoBean;
import com.torriren.sugar.bean.sugarfriend.CommentListBean;
import com.torriren.sugar.bean.sugarfriend.CommunityArticleListBean;
import com.torriren.sugar.bean.sugarfriend.CommunityMainBean;
import com.torriren.sugar.bean.sugarfriend.MyPublishBean;
import com.torriren.sugar.bean.sugarfriend.MyPublishDataBean;
import com.torriren.sugar.bean.sugarfriend.SugarFriendUnreadMessageBean;
import com.torriren.sugar.bean.sugarfriend.ThumbnailsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 糖友圈jsonparser
 */
public class SugarFriendJsonParser {
	
	/**
	 * 我的发表：解析用户信息及其发布的文章，解析失败返回null
	 * @param json
	 * @return
	 */
	public static MyPublishDataBean parseMyPublish(String json) {
		// Any failure, including malformed text or a missing articleList, lands in the catch
		// below, and the method returns null rather than a partly filled bean.
		try {
			MyPublishDataBean bean = new MyPublishDataBean();
			JSONObject jsonObject = new JSONObject(json);
			// optString returns an empty string when a key is absent, so setters receive "" rather
			// than null, and a numeric value such as userId 42 arrives as the text "42".
			bean.setUserId(jsonObject.optString("userId"));
			bean.setUserName(jsonObject.optString("userName"));
			bean.setSignature(jsonObject.optString("signature"));
			bean.setDiagnosisAge(jsonObject.optString("diagnosisAge"));
			bean.setEducation(jsonObject.optString("education"));
			bean.setGender(jsonObject.optString("gender"));
			bean.setManageTyhName(jsonObject.optString("manageTyhName"));
			bean.setModyType(jsonObject.optString("modyType"));
			bean.setUserImage(jsonObject.optString("userImage"));
			bean.setUserType(jsonObject.optString("userType"));
			
			List<MyPublishBean> articleList = new ArrayList<MyPublishBean>();
			// optJSONArray yields null when articleList is absent or not an array, and the length
			// call on the next line then throws, making the method return null. The key must
			// therefore be present, though an empty array simply gives an empty list.
			JSONArray articleListjsonArray = jsonObject.optJSONArray("articleList");
			for (int j = 0; j < articleListjsonArray.length(); j++) {
				// getJSONObject throws if an element is not a JSON object, which also aborts the
				// whole parse.
				JSONObject articleListJSON = articleListjsonArray.getJSONObject(j);
				MyPublishBean articleListBean = new MyPublishBean();
				articleListBean.setArticleId(articleListJSON.optString("articleId"));
				articleListBean.setContent(articleListJSON.optString("content"));
				articleListBean.setSvURL(articleListJSON.optString("svURL"));
				articleListBean.setSvCover(articleListJSON.optString("svCover"));
				articleListBean.setLinkUrl(articleListJSON.optString("linkUrl"));
				articleListBean.setPublishTime(articleListJSON.optString("publishTime"));
				// Thumbnails is read as one string here: if the server sends an array, optString
				// stores its JSON text, such as [{"thumbnail":"..."}], unlike the community
				// parsers, which build ThumbnailsBean lists.
				articleListBean.setThumbnails(articleListJSON.optString("thumbnails"));
				articleList.add(articleListBean);
			}
			bean.setArticleList(articleList);
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 消息列表
	 * @param json
	 * @return
	 */
	public static List<SugarFriendUnreadMessageBean> parseUnreadMessages(String json) {
		// The list is created before the try, so the caller never receives null; on failure it
		// holds the messages parsed before the bad element.
		List<SugarFriendUnreadMessageBean> list = new ArrayList<SugarFriendUnreadMessageBean>();
		try {
			// The input must be a top-level JSON array; an object or malformed text throws at once
			// and an empty list is returned.
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				SugarFriendUnreadMessageBean bean = new SugarFriendUnreadMessageBean() ;
				// Ids, status and type are read with optInt, which gives 0 when the key is missing
				// or not numeric, so a real 0 cannot be told apart from an absent value.
				bean.setUserId(jsonObject.optInt("userId"));
				bean.setUserName(jsonObject.optString("userName"));
				bean.setUserMobile(jsonObject.optString("userMobile"));
				bean.setAbbreviatedContent(jsonObject.optString("abbreviatedContent"));
				bean.setArticleContent(jsonObject.optString("articleContent"));
				bean.setArticleId(jsonObject.optInt("articleId"));
				bean.setComment(jsonObject.optString("comment"));
				bean.setHeadImage(jsonObject.optString("headImage"));
				bean.setImage(jsonObject.optString("image"));
				bean.setRemindsId(jsonObject.optInt("remindsId"));
				bean.setRemindsTime(jsonObject.optString("remindsTime"));
				bean.setStatus(jsonObject.optInt("status"));
				bean.setType(jsonObject.optInt("type"));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 文章列表
	 * @param json
	 */
	public static List<CommunityArticleListBean> parseCommunityArticleList(String json) {
		// As in parseUnreadMessages, the list exists before the try, so a failure on the third
		// article returns a list holding the first two.
		List<CommunityArticleListBean> list = new ArrayList<CommunityArticleListBean>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				CommunityArticleListBean bean = new CommunityArticleListBean();
				// articleId and userId are kept as strings here, while parseUnreadMessages reads
				// the same-named keys as ints.
				bean.setArticleId(jsonObject.optString("articleId"));
				// Flags such as isVip, isSticky and currentUserLike are ints read with optInt, so
				// each defaults to 0 when absent.
				bean.setCategory(jsonObject.optInt("category"));
				bean.setCommunity_type(jsonObject.optInt("community_type"));
				bean.setContent(jsonObject.optString("content"));
				bean.setCurrentUserLike(jsonObject.optInt("currentUserLike"));
				bean.setEducation(jsonObject.optString("education"));
				bean.setGender(jsonObject.optString("gender"));
				bean.setIsDatebao(jsonObject.optInt("isDatebao"));
				bean.setIsOldVip(jsonObject.optInt("isOldVip"));
				bean.setIsVip(jsonObject.optInt("isVip"));
				bean.setIsSticky(jsonObject.optInt("isSticky"));
				bean.setLikes(jsonObject.optInt("likes"));
				bean.setLinkUrl(jsonObject.optString("linkUrl"));
				bean.setPublishTime(jsonObject.optString("publishTime"));
				bean.setTag(jsonObject.optInt("tag"));
				bean.setSvURL(jsonObject.optString("svURL"));
				bean.setSvCover(jsonObject.optString("svCover"));
				bean.setUserId(jsonObject.optString("userId"));
				bean.setUserImage(jsonObject.optString("userImage"));
				bean.setUserMobile(jsonObject.optString("userMobile"));
				bean.setUserName(jsonObject.optString("userName"));
				bean.setUserType(jsonObject.optInt("userType"));
				bean.setUserProfile(jsonObject.optString("userProfile"));
				bean.setIsNVip(jsonObject.optInt("isNVip"));
				
				//thumbnails 
				List<ThumbnailsBean> thumbnails = new ArrayList<ThumbnailsBean>();
				// All four nested arrays (thumbnails, hdImages, likesInfo, commentList) must exist
				// on each article: a missing key gives null, the length call throws, and the whole
				// list parse stops at this article.
				JSONArray thumbnailsJSonArray = jsonObject.optJSONArray("thumbnails");
				for (int j = 0; j < thumbnailsJSonArray.length(); j++) {
					ThumbnailsBean thumbnailsBean = new ThumbnailsBean();
					JSONObject subJSON = thumbnailsJSonArray.getJSONObject(j);
					thumbnailsBean.setThumbnail(subJSON.optString("thumbnail"));
					thumbnails.add(thumbnailsBean);
				}
				bean.setThumbnails(thumbnails);
				
				//hdImages
				List<ThumbnailsBean> hdImages = new ArrayList<ThumbnailsBean>();
				// High-resolution images reuse ThumbnailsBean and read the same "thumbnail" key as
				// the thumbnails array.
				JSONArray hdimagesJSonArray = jsonObject.optJSONArray("hdImages");
				for (int j = 0; j < hdimagesJSonArray.length(); j++) {
					ThumbnailsBean thumbnailsBean = new ThumbnailsBean();
					JSONObject subJSON = hdimagesJSonArray.getJSONObject(j);
					thumbnailsBean.setThumbnail(subJSON.optString("thumbnail"));
					hdImages.add(thumbnailsBean);
				}
				bean.setHdImages(hdImages);
				
				// likesInfo
				List<CommentLikesInfoBean> likesInfo = new ArrayList<CommentLikesInfoBean>();
				JSONArray likesInfosJSonArray = jsonObject.optJSONArray("likesInfo");
				for (int j = 0; j < likesInfosJSonArray.length(); j++) {
					CommentLikesInfoBean likesInfoBean = new CommentLikesInfoBean();
					JSONObject subJSON = likesInfosJSonArray.getJSONObject(j);
					likesInfoBean.setUserType(subJSON.optInt("userType"));
					likesInfoBean.setMobile(subJSON.optString("mobile"));
					likesInfoBean.setName(subJSON.optString("name"));
					// A liker's userId is read as an int, whereas a commenter's userId below is
					// read as a string.
					likesInfoBean.setUserId(subJSON.optInt("userId"));
					likesInfo.add(likesInfoBean);
				}
				bean.setLikesInfo(likesInfo);
				
				//commentList[]
				List<CommentListBean> commentList = new ArrayList<CommentListBean>();
				JSONArray commentListJSonArray = jsonObject.optJSONArray("commentList");
				for (int j = 0; j < commentListJSonArray.length(); j++) {
					CommentListBean commentListBean = new CommentListBean();
					// Each comment entry must be a JSON object, or getJSONObject throws and ends
					// the parse as above.
					JSONObject subJSON = commentListJSonArray.getJSONObject(j);
					commentListBean.setUserType(subJSON.optInt("userType"));
					commentListBean.setComment(subJSON.optString("comment"));
					commentListBean.setCommentId(subJSON.optString("commentId"));
					commentListBean.setEducation(subJSON.optString("education"));
					commentListBean.setGender(subJSON.optString("gender"));
					commentListBean.setIsDatebao(subJSON.optInt("isDatebao"));
					commentListBean.setIsOldVip(subJSON.optInt("isOldVip"));
					commentListBean.setIsVip(subJSON.optInt("isVip"));
					// Reply fields come from the same comment object; when absent they read as
					// empty strings or 0 like every other field.
					commentListBean.setReplyedName(subJSON.optString("replyedName"));
					commentListBean.setReplyedUserId(subJSON.optString("replyedUserId"));
					commentListBean.setReplyedUserType(subJSON.optInt("replyedUserType"));
					commentListBean.setReplyMobile(subJSON.optString("replyMobile"));
					commentListBean.setReplyTime(subJSON.optString("replyTime"));
					commentListBean.setUserId(subJSON.optString("userId"));
					commentListBean.setUserImage(subJSON.optString("userImage"));
					commentListBean.setUserMobile(subJSON.optString("userMobile"));
					commentListBean.setUserName(subJSON.optString("userName"));
					commentListBean.setIsNVip(subJSON.optInt("isNVip"));
					commentList.add(commentListBean);
				}
				bean.setCommentList(commentList);
				
				// The article is appended only after all four nested lists are set, so a failure
				// partway through leaves no half-built article in the returned list.
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 个人社区主页，解析失败返回null
	 * @param json
	 * @return
	 */
	public static CommunityMainBean parseCommunityMain(String json) {
		// Unlike the two list parsers, any failure here returns null from the catch, so callers
		// must check for null before use.
		try {
			CommunityMainBean bean = new CommunityMainBean();
			JSONObject jsonObject = new JSONObject(json);
			bean.setAddress(jsonObject.optString("address"));
			bean.setBackgroundImage(jsonObject.optString("backgroundImage"));
			bean.setBaseUrl(jsonObject.optString("baseUrl"));
			bean.setDoctorDuty(jsonObject.optString("doctorDuty"));
			bean.setDoctorImage(jsonObject.optString("doctorImage"));
			bean.setDoctorName(jsonObject.optString("doctorName"));
			bean.setHeadPortrait(jsonObject.optString("headPortrait"));
			bean.setIntro(jsonObject.optString("intro"));
			bean.setIsDatebao(jsonObject.optInt("isDatebao"));
			bean.setIsOldVip(jsonObject.optInt("isOldVip"));
			bean.setIsVip(jsonObject.optInt("isVip"));
			bean.setManageDoctorId(jsonObject.optString("manageDoctorId"));
			// pageTotal is only copied into the bean; this method does not use it to decide how
			// many articles to read.
			bean.setPageTotal(jsonObject.optInt("pageTotal"));
			bean.setReminds(jsonObject.optString("reminds"));
			bean.setTyhId(jsonObject.optString("tyhId"));
			bean.setTyhName(jsonObject.optString("tyhName"));
			// linkUrls is stored as one string; if the value is a JSON array, optString keeps its
			// JSON text.
			bean.setLinkUrls(jsonObject.optString("linkUrls"));
			bean.setRank(jsonObject.optInt("rank"));
			bean.setIsNVip(jsonObject.optInt("isNVip"));
			
			// articleList 文章列表
			JSONArray articleListJSonArray = jsonObject.optJSONArray("articleList");
			List<CommunityArticleListBean> articleList = new ArrayList<CommunityArticleListBean>();
			for (int i = 0; i < articleListJSonArray.length(); i++) {
				JSONObject articleListJSON = articleListJSonArray.getJSONObject(i);
				// The per-article mapping matches parseCommunityArticleList, except that location,
				// topicId and topicName are also read, so a change to the shared fields has to be
				// made in both methods.
				CommunityArticleListBean articleListBean = new CommunityArticleListBean();
				articleListBean.setArticleId(articleListJSON.optString("articleId"));
				articleListBean.setCategory(articleListJSON.optInt("category"));
				articleListBean.setCommunity_type(articleListJSON.optInt("community_type"));
				articleListBean.setContent(articleListJSON.optString("content"));
				articleListBean.setCurrentUserLike(articleListJSON.optInt("currentUserLike"));
				articleListBean.setEducation(articleListJSON.optString("education"));
				articleListBean.setGender(articleListJSON.optString("gender"));
				articleListBean.setIsDatebao(articleListJSON.optInt("isDatebao"));
				articleListBean.setIsOldVip(articleListJSON.optInt("isOldVip"));
				articleListBean.setIsVip(articleListJSON.optInt("isVip"));
				articleListBean.setIsSticky(articleListJSON.optInt("isSticky"));
				articleListBean.setLikes(articleListJSON.optInt("likes"));
				articleListBean.setLinkUrl(articleListJSON.optString("linkUrl"));
				articleListBean.setPublishTime(articleListJSON.optString("publishTime"));
				articleListBean.setTag(articleListJSON.optInt("tag"));
				articleListBean.setUserId(articleListJSON.optString("userId"));
				articleListBean.setUserImage(articleListJSON.optString("userImage"));
				articleListBean.setUserMobile(articleListJSON.optString("userMobile"));
				articleListBean.setUserName(articleListJSON.optString("userName"));
				articleListBean.setUserType(articleListJSON.optInt("userType"));
				articleListBean.setUserProfile(articleListJSON.optString("userProfile"));
				articleListBean.setSvCover(articleListJSON.optString("svCover"));
				articleListBean.setSvURL(articleListJSON.optString("svURL"));
				articleListBean.setLocation(articleListJSON.optString("location"));
				articleListBean.setTopicId(articleListJSON.optString("topicId"));
				articleListBean.setTopicName(articleListJSON.optString("topicName"));
				articleListBean.setIsNVip(articleListJSON.optInt("isNVip"));

				//thumbnails 
				List<ThumbnailsBean> thumbnails = new ArrayList<ThumbnailsBean>();
				// Nested arrays are read from the article object, not the page object, and each
				// must exist for the same reason as articleList.
				JSONArray thumbnailsJSonArray = articleListJSON.optJSONArray("thumbnails");
				for (int j = 0; j < thumbnailsJSonArray.length(); j++) {
					ThumbnailsBean thumbnailsBean = new ThumbnailsBean();
					JSONObject subJSON = thumbnailsJSonArray.getJSONObject(j);
					thumbnailsBean.setThumbnail(subJSON.optString("thumbnail"));
					thumbnails.add(thumbnailsBean);
				}
				articleListBean.setThumbnails(thumbnails);
				
				//hdImages
				List<ThumbnailsBean> hdImages = new ArrayList<ThumbnailsBean>();
				JSONArray hdimagesJSonArray = articleListJSON.optJSONArray("hdImages");
				for (int j = 0; j < hdimagesJSonArray.length(); j++) {
					ThumbnailsBean thumbnailsBean = new ThumbnailsBean();
					JSONObject subJSON = hdimagesJSonArray.getJSONObject(j);
					thumbnailsBean.setThumbnail(subJSON.optString("thumbnail"));
					hdImages.add(thumbnailsBean);
				}
				articleListBean.setHdImages(hdImages);
				
				// likesInfo
				List<CommentLikesInfoBean> likesInfo = new ArrayList<CommentLikesInfoBean>();
				JSONArray likesInfosJSonArray = articleListJSON.optJSONArray("likesInfo");
				for (int j = 0; j < likesInfosJSonArray.length(); j++) {
					CommentLikesInfoBean likesInfoBean = new CommentLikesInfoBean();
					JSONObject subJSON = likesInfosJSonArray.getJSONObject(j);
					likesInfoBean.setUserType(subJSON.optInt("userType"));
					likesInfoBean.setMobile(subJSON.optString("mobile"));
					likesInfoBean.setName(subJSON.optString("name"));
					likesInfoBean.setUserId(subJSON.optInt("userId"));
					likesInfo.add(likesInfoBean);
				}
				articleListBean.setLikesInfo(likesInfo);
				
				//commentList[]
				List<CommentListBean> commentList = new ArrayList<CommentListBean>();
				JSONArray commentListJSonArray = articleListJSON.optJSONArray("commentList");
				for (int j = 0; j < commentListJSonArray.length(); j++) {
					CommentListBean commentListBean = new CommentListBean();
					JSONObject subJSON = commentListJSonArray.getJSONObject(j);
					commentListBean.setUserType(subJSON.optInt("userType"));
					commentListBean.setComment(subJSON.optString("comment"));
					commentListBean.setCommentId(subJSON.optString("commentId"));
					commentListBean.setEducation(subJSON.optString("education"));
					commentListBean.setGender(subJSON.optString("gender"));
					commentListBean.setIsDatebao(subJSON.optInt("isDatebao"));
					commentListBean.setIsOldVip(subJSON.optInt("isOldVip"));
					commentListBean.setIsVip(subJSON.optInt("isVip"));
					commentListBean.setReplyedName(subJSON.optString("replyedName"));
					commentListBean.setReplyedUserId(subJSON.optString("replyedUserId"));
					commentListBean.setReplyedUserType(subJSON.optInt("replyedUserType"));
					commentListBean.setReplyMobile(subJSON.optString("replyMobile"));
					commentListBean.setReplyTime(subJSON.optString("replyTime"));
					commentListBean.setUserId(subJSON.optString("userId"));
					commentListBean.setUserImage(subJSON.optString("userImage"));
					commentListBean.setUserMobile(subJSON.optString("userMobile"));
					commentListBean.setUserName(subJSON.optString("userName"));
					commentListBean.setIsNVip(subJSON.optInt("isNVip"));
					commentList.add(commentListBean);
				}
				articleListBean.setCommentList(commentList);
				
				// Each article is added only after its four nested lists are set.
				articleList.add(articleListBean);
			}
			bean.setArticleList(articleList);
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
