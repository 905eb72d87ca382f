/*
 * Pairs a pinyin initial letter with a visibility flag that defaults to false.
 */
package com.torriren.sugar.bean.risk;

/**
 * 拿来当做缓存拼音含有的
 *
 */
public class DrugPinyin {

    private String firtWord; //拼音首字母
    private boolean isShow; // 是否展示

    public String getFirtWord() {
        return firtWord;
    }

    public void setFirtWord(String firtWord) {
        this.firtWord = firtWord;
    }

    /**
     * Because the getter is isShow and the setter is setShow, bean tools see the property as show,
     * not isShow.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
