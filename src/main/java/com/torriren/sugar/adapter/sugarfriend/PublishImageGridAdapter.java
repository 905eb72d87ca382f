/*
 * Lays out up to four image URLs as grid cells whose size depends on how many images there are.
 * Callers fill the list through getImageUrls, set a base cell size with setItemSize, and then hand
 * the adapter to a grid. getCount caps the count at four and caches it in imageCount. getView
 * reads that cached value to make the first one or two cells larger, and each cell loads its URL
 * into a SimpleDraweeView.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class PublishImageGridAdapter extends BaseAdapter {

    /**
     * Filled directly by callers through getImageUrls. Entries past the fourth are kept but never
     * shown.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private Context context;
    /**
     * Base cell size in pixels. Cells are either this size or a multiple of it, so set it before
     * the grid lays out.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Cached by getCount and read by getView, so the sizing in getView depends on getCount having
     * run first for the current list.
     */
    private int imageCount;

    public PublishImageGridAdapter(Context context) {
        this.context = context;
    }

    public void setItemSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    public int getCount() {
        // Caps the visible cells at four: 6 URLs give 4, 3 URLs give 3.
        imageCount = imageUrls.size() <= 4 ? imageUrls.size() : 4;
        return imageCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.adapter_sugar_friend_my_publish_img_item_layout, null);
            holder = new ImageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        // Worked sizes: 1 image gives cell 0 twice the base width and twice the height; 2 images
        // give each cell base width and double height; 3 images give cell 0 double height (2/3 is
        // 0 in integer division, so the width factor falls back to 1) and the rest base size; 4
        // images give all cells base size.
        holder.image.setImageURI(imageUrls.get(position));
        if (position == 0) {
            Logger.error("宽高",
                    (itemWidth * (2 / imageCount == 0 ? 1
                            : 2 / imageCount))
                            + "    " + (imageCount <= 3 ? itemHeight * 2 : itemHeight));
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth * (2 / imageCount == 0 ? 1
                    : 2 / imageCount), imageCount <= 3 ? itemHeight * 2 : itemHeight));
        } else if (position == 1) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, imageCount == 2 ? itemHeight * 2 : itemHeight));
        } else {
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
        }
        return convertView;
    }

    /**
     * Looks up the cell's views once per inflated cell so recycled cells skip findViewById.
     */
    class ImageHolder {
        RelativeLayout layout;
        SimpleDraweeView image;

        ImageHolder(View convertView) {
            layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            image = (SimpleDraweeView) convertView.findViewById(R.id.iv_icon);
        }
    }
}
