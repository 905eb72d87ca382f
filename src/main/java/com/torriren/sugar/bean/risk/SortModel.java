/*
 * A drug entry with an id, a name and a sortLetters value. This class stores sortLetters as given
 * and does not derive it from the name.
 */
package com.torriren.sugar.bean.risk;

/**
 * 按拼音首字母排序的药物
 */
public class SortModel {

    private int id;//药物id
    private String name;//药物名称
    private String sortLetters;//首字母

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
