/*
 * Holds one news article: id, title, two image addresses (litpic and list_thumb) and the publish
 * time, all strings. list_thumb and inputtime have getters but no setters, so they stay null
 * unless filled by reflection, such as JSON parsing.
 */
package com.torriren.sugar.bean.information;

/**
 * 资讯文章
 */
public class InformationClassBean {

    private String id;//文章id
    private String title;//标题
    private String litpic;//缩略图
    private String list_thumb;//列表图
    private String inputtime;//发布时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getList_thumb() {
        return list_thumb;
    }

    public String getInputtime() {
        return inputtime;
    }
}
