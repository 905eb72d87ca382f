/*
 * Content of the wake-up reminder: a title, body, image, closing text and type flag. The fields
 * are filled through setters only, and the class has no getters.
 */
package com.torriren.sugar.bean;

/**
 * 起床提醒的内容
 */
public class HomeGetUpContentBean {

    private String header;//标题
    private String body;//正文
    private String img;//图片
    private String footer;//结尾
    private String flag;//类型

    public void setHeader(String header) {
        this.header = header;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
