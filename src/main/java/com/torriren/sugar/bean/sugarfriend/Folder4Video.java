/*
 * Describes a folder of videos by name, path, cover and video list; two folders compare equal when
 * their paths match, ignoring case.
 */
package com.torriren.sugar.bean.sugarfriend;

import java.util.List;

public class Folder4Video {
    public String name;
    public String path;
    public Video cover;
    public List<Video> images;

    @Override
    public boolean equals(Object o) {
        // An argument of another type fails the cast and falls back to Object.equals, which gives
        // false.
        try {
            Folder4Video other = (Folder4Video) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);

    }
}
