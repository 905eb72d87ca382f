/*
 * Submits a share once a group is chosen. If slot 0 of the selection array is empty, it only shows
 * a toast. Otherwise it closes the popup and calls one of three owner publish methods. A non-empty
 * title or content selects publishArticle. When both are empty, an empty link selects
 * publishArticleWithImages, and a non-empty link selects publishArticleSimple.
 */
package com.torriren.sugar.helper;

import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.framework.util.ToastUtil;

class SubmitShareClickListener implements View.OnClickListener{
    private final PopupHelper owner;
    private final String[] selectedTyhIds;
    private final String titleText;
    private final String contentText;
    private final String linkUrl;
    private final String shareTitle;
    private final String shareContent;
    private final String shareImageUrl;
    private final String rptTitle;
    private final String groupId;
    private final PopupHelper.ShareTextCallback publishListener;

    SubmitShareClickListener(PopupHelper owner, String[] selectedTyhIds, String titleText, String contentText, String linkUrl, String shareTitle, String shareContent, String shareImageUrl, String rptTitle, String groupId, PopupHelper.ShareTextCallback publishListener) {
        this.owner = owner;
        this.selectedTyhIds = selectedTyhIds;
        this.titleText = titleText;
        this.contentText = contentText;
        this.linkUrl = linkUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImageUrl = shareImageUrl;
        this.rptTitle = rptTitle;
        this.groupId = groupId;
        this.publishListener = publishListener;
    }

    @Override
    public void onClick(View v) {
        // Slot 0 is read at click time, so a choice made after this listener was built still
        // counts; null and "" both mean no choice, and the popup stays open.
        if (TextUtils.isEmpty(selectedTyhIds[0])) {
            ToastUtil.getInstance().showShort("请选择一个糖友汇");
        } else {
            // The popup is dismissed before any publish call, so publishing proceeds with the
            // share popup already closed.
            owner.popupWindow.dismiss();
            //发表文章
            if(!TextUtils.isEmpty(titleText)||!TextUtils.isEmpty(contentText)){
                owner.publishArticle(selectedTyhIds[0],titleText,contentText,shareImageUrl,publishListener);
            }else {
                // This point is reached only when title and content are both empty; for example,
                // title "", content "" and linkUrl "" go to publishArticleWithImages, which is the
                // only path that passes rptTitle.
                if(TextUtils.isEmpty(linkUrl)){
                    owner.publishArticleWithImages(selectedTyhIds[0],shareTitle,shareContent,shareImageUrl,rptTitle,groupId,publishListener);
                }else {
                    owner.publishArticleSimple(selectedTyhIds[0],shareTitle,linkUrl,shareImageUrl,groupId,publishListener);
                }
            }
        }
    }
}
