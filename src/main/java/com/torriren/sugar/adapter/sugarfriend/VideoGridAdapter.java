/*
 * Grid adapter for picking videos, where each cell shows a thumbnail, the length as mm:ss and, in
 * multi-select mode, a selected or unselected mark. When showCamera is set, position 0 is a camera
 * cell and every video moves down by one, which getCount, getItem and getItemViewType all account
 * for. setData replaces the list and clears the selection. setDefaultSelected marks videos by path
 * within the current list, so it must run after setData, which would clear it again. setItemSize
 * makes each cell a square of that many pixels.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.snap.crop.media.ThumbnailGenerator;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.Video;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The video picker's grid: the videos given by setData with their thumbnail and length, a camera
 * cell first when showCamera is set, and a tick on selected videos in multi-select mode.
 */
public class VideoGridAdapter extends BaseAdapter {
    /**
     * Two view types let the grid recycle camera cells and video cells apart, which matches
     * getViewTypeCount returning 2.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_VIDEO = 1;

    private final Context context;
    private final List<Video> videos = new ArrayList<Video>();
    /**
     * Holds entries taken from videos, and getView checks membership with contains.
     */
    private final List<Video> selectedVideos = new ArrayList<Video>();
    private boolean showCamera;
    private boolean multiSelect;
    private int itemSize;

    public VideoGridAdapter(Context context, boolean showCamera, ThumbnailGenerator thumbnailGenerator) {
        this.context = context;
        this.showCamera = showCamera;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setShowCamera(boolean showCamera) {
        // Notifies only when the value changes.
        if (this.showCamera != showCamera) {
            this.showCamera = showCamera;
            notifyDataSetChanged();
        }
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setData(List<Video> data) {
        // The selection is cleared as well, since it pointed into the old list.
        selectedVideos.clear();
        videos.clear();
        // Null data leaves an empty grid.
        if (data != null) {
            videos.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Marks as selected the videos whose paths are given. */
    public void setDefaultSelected(ArrayList<String> paths) {
        selectedVideos.clear();
        // For each path, the first video with that path is added. A path with no match adds
        // nothing, and a repeated path adds the same video twice.
        for (String path : paths) {
            for (Video video : videos) {
                if (video.path.equals(path)) {
                    selectedVideos.add(video);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /** The width (and height) of a cell in pixels. */
    public void setItemSize(int size) {
        // Notifies only when the size changes, so repeated calls with the same size redraw
        // nothing.
        if (itemSize != size) {
            itemSize = size;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera && position == 0 ? TYPE_CAMERA : TYPE_VIDEO;
    }

    @Override
    public int getCount() {
        // For example, 5 videos with the camera shown give 6 cells, and position 3 maps to videos
        // index 2.
        return showCamera ? videos.size() + 1 : videos.size();
    }

    /** The Video at the position (null for the camera cell). */
    @Override
    public Object getItem(int position) {
        if (showCamera) {
            return position == 0 ? null : videos.get(position - 1);
        }
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Camera cells carry no holder and only need sizing.
        if (getItemViewType(position) == TYPE_CAMERA) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_camera, null);
            }
            setSize(convertView);
            return convertView;
        }
        VideoHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_video, null);
            holder = new VideoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VideoHolder) convertView.getTag();
        }
        Video video = (Video) getItem(position);
        // A null or empty thumbnail path clears the image, so a recycled cell does not keep the
        // previous thumbnail.
        if (video.thumbImagePath != null && video.thumbImagePath.length() > 0) {
            holder.image.setImageURI(Uri.fromFile(new File(video.thumbImagePath)));
        } else {
            holder.image.setImageURI((Uri) null);
        }
        // The duration is in milliseconds, so 125000 gives 125 s, shown as "02:05". Integer
        // division drops any part under a second, and Locale.US keeps the digits ASCII.
        int seconds = video.duration / 1000;
        holder.durationView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        if (multiSelect) {
            holder.indicator.setVisibility(View.VISIBLE);
            holder.indicator.setImageResource(selectedVideos.contains(video)
                    ? R.drawable.btn_selected : R.drawable.btn_unselected);
        } else {
            holder.indicator.setVisibility(View.GONE);
        }
        setSize(convertView);
        return convertView;
    }

    private void setSize(View view) {
        // A size of 0 or less, the default, leaves the inflated layout's own size.
        if (itemSize > 0) {
            view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        }
    }

    /**
     * Keeps a video cell's child views on the tag so recycled cells skip the lookups.
     */
    class VideoHolder {
        SimpleDraweeView image;
        TextView durationView;
        ImageView indicator;

        VideoHolder(View view) {
            image = (SimpleDraweeView) view.findViewById(R.id.image);
            durationView = (TextView) view.findViewById(R.id.duration);
            indicator = (ImageView) view.findViewById(R.id.checkmark);
        }
    }
}
