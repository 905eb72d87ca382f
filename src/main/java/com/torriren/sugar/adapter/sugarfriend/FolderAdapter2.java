/*
 * Builds the video picker's folder list in the same way as the photo picker's: a private copy of
 * the folders, with position 0 as the "all" row and folder i at position i+1. The differences are
 * the "all" label resource, the unit shown after each count, and the covers, which come from each
 * folder cover's thumbnail path. The constructor keeps only the context.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.Folder4Video;
import com.aliyun.snap.crop.media.ThumbnailGenerator;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The folder list of the video picker: "all" first (with the total count), then each folder
 * with its cover, name and count; the selected one is marked.
 */
public class FolderAdapter2 extends BaseAdapter {
    private final Context context;
    private final List<Folder4Video> folders = new ArrayList<Folder4Video>();
    /**
     * An adapter position, so 0 is the "all" row and folder i is at i+1.
     */
    private int selectIndex = 0;

    public FolderAdapter2(Context context, ThumbnailGenerator thumbnailGenerator) {
        this.context = context;
    }

    /**
     * The folders are copied, and null leaves only the "all" row.
     */
    public void setData(List<Folder4Video> data) {
        folders.clear();
        if (data != null) {
            folders.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws only when the index actually changes.
     */
    public void setSelectIndex(int index) {
        if (selectIndex != index) {
            selectIndex = index;
            notifyDataSetChanged();
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    public int getCount() {
        // The folders plus the "all" row, so with no folders the count is 1.
        return folders.size() + 1;
    }

    /** The folder at the position; null for the "all" entry. */
    @Override
    public Folder4Video getItem(int position) {
        return position == 0 ? null : folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_folder, null);
            holder = new FolderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FolderHolder) convertView.getTag();
        }
        if (position == 0) {
            // The sum of the folders' video counts, with a null list counting as 0; folders with 2
            // and 4 videos give 6.
            int total = 0;
            for (Folder4Video folder : folders) {
                total += folder.images == null ? 0 : folder.images.size();
            }
            holder.nameView.setText(context.getString(R.string.folder_all_video));
            holder.pathView.setText("");
            holder.sizeView.setText(total + "个");
            // The "all" row takes the first folder's cover; with no folders the cover is not set.
            if (!folders.isEmpty()) {
                showCover(holder, folders.get(0));
            }
        } else {
            Folder4Video folder = folders.get(position - 1);
            holder.nameView.setText(folder.name);
            holder.pathView.setText(folder.path);
            holder.sizeView.setText((folder.images == null ? 0 : folder.images.size()) + "个");
            showCover(holder, folder);
        }
        // Only the selected position shows the marker, and it is reset on every bind of a recycled
        // row.
        holder.indicator.setVisibility(selectIndex == position ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private void showCover(FolderHolder holder, Folder4Video folder) {
        // A cover is shown only when the folder has a cover with a thumbnail path.
        if (folder.cover != null && folder.cover.thumbImagePath != null) {
            holder.cover.setImageURI(Uri.fromFile(new File(folder.cover.thumbImagePath)));
        } else {
            // Clearing the image stops a recycled row from keeping another folder's thumbnail; the
            // cast chooses the Uri overload of setImageURI over the String one.
            holder.cover.setImageURI((Uri) null);
        }
    }

    class FolderHolder {
        SimpleDraweeView cover;
        TextView nameView;
        TextView pathView;
        TextView sizeView;
        ImageView indicator;

        FolderHolder(View view) {
            cover = (SimpleDraweeView) view.findViewById(R.id.cover);
            nameView = (TextView) view.findViewById(R.id.name);
            pathView = (TextView) view.findViewById(R.id.path);
            sizeView = (TextView) view.findViewById(R.id.size);
            indicator = (ImageView) view.findViewById(R.id.indicator);
        }
    }
}
