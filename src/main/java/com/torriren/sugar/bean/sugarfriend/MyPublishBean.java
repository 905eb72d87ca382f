/*
 * Carries one published article as strings, plus an image list and a flag that have no matching
 * server text; neither is derived from the other fields inside this class.
 */
package com.torriren.sugar.bean.sugarfriend;

import java.util.List;

/**
 * One article on a user's post page. thumbnails is the server's comma separated text; imgs and showTime are set by the page.
 */
public class MyPublishBean {
    private String articleId;
    private String content;
    private String svURL;
    private String svCover;
    private String linkUrl;
    /**
     * publishTime is kept as text, so comparing two times is a string comparison unless they are
     * parsed first.
     */
    private String publishTime;
    /**
     * Raw text only: no method here splits it, so imgs stays null until setImgs is called with the
     * split list.
     */
    private String thumbnails;
    private List<String> imgs;
    /**
     * Defaults to false, so a new bean shows no time until setShowTime(true) is called.
     */
    private boolean showTime;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSvURL() {
        return svURL;
    }

    public void setSvURL(String svURL) {
        this.svURL = svURL;
    }

    public String getSvCover() {
        return svCover;
    }

    public void setSvCover(String svCover) {
        this.svCover = svCover;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
