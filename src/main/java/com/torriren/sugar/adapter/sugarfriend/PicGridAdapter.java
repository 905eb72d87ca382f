package com.torriren.sugar.adapter.sugarfriend;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torriren.sugar.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

/**
 * The pictures chosen for a post, followed by an "add" cell while fewer than MAX_COUNT are
 * chosen. With none chosen the count is 1 (the add cell alone).
 */
public class PicGridAdapter extends BaseAdapter {
    private static final int MAX_COUNT = 9;

    private final Context context;
    private final ArrayList<String> images;

    /** The list is kept by reference: the screen adds and removes paths and then notifies. */
    public PicGridAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size() < MAX_COUNT ? images.size() + 1 : images.size();
    }

    /** The path at the position; null for the add cell. */
    @Override
    public Object getItem(int position) {
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_pic_grid_item, null);
        }
        SimpleDraweeView image = (SimpleDraweeView) convertView.findViewById(R.id.adapter_pic_grid_img);
        if (position < images.size()) {
            image.setImageURI(Uri.fromFile(new File(images.get(position))));
        } else {
            image.setActualImageResource(R.drawable.sf_publish_add_picture);
        }
        return convertView;
    }
}
