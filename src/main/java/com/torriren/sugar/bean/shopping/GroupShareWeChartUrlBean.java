/*
 * Plain data holder for two share links, one per app; each getter returns what its setter last
 * stored, null included, without checks.
 */
package com.torriren.sugar.bean.shopping;

/**
 * 团购分享链接
 */
public class GroupShareWeChartUrlBean {
    private String url;//微信分享链接
    private String qqUrl;//QQ分享链接

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQqUrl() {
        return qqUrl;
    }

    public void setQqUrl(String qqUrl) {
        this.qqUrl = qqUrl;
    }
}
