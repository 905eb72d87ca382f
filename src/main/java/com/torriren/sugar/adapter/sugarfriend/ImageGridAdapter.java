/*
 * The constructor fixes the mode through picker, and every method branches on it. Article mode
 * shows the list returned by getList one cell per item, with the indicator hidden. Picker mode
 * shows the images from setData, with selection kept in selectedImages; when the camera cell is
 * shown, image positions shift by one. Cell size comes from setColumnWidth, and the two view types
 * keep camera and image layouts from being recycled into each other.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.Image;
import com.torriren.sugar.bean.sugarfriend.ThumbnailsBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Image grid of two kinds. Made with a context only, it shows an article's thumbnails (getList).
 * Made with showCamera, it is the photo picker's grid: the local images given by setData, a
 * camera cell first when showCamera is set, and a tick on each selected image when the select
 * indicator is on.
 */
public class ImageGridAdapter extends BaseAdapter {
    /**
     * View type values; they must stay below getViewTypeCount, which is 2.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_IMAGE = 1;

    private final Context context;
    /**
     * Fixed by the constructor used; every count, item and view decision checks it first.
     */
    private final boolean picker;
    private final List<ThumbnailsBean> thumbnails = new ArrayList<ThumbnailsBean>();
    private final List<Image> images = new ArrayList<Image>();
    /**
     * Image instances from images; setData clears this list, and select toggles entries by
     * contains and remove.
     */
    private final List<Image> selectedImages = new ArrayList<Image>();
    private boolean showCamera;
    private boolean showSelectIndicator = true;
    /**
     * 0 until setColumnWidth gives a width; while it is 0, setSize leaves the cells' layout params
     * alone.
     */
    private int itemSize;

    /** The thumbnails of an article. */
    public ImageGridAdapter(Context context) {
        this.context = context;
        this.picker = false;
    }

    /** The photo picker's grid. */
    public ImageGridAdapter(Context context, boolean showCamera) {
        this.context = context;
        this.picker = true;
        this.showCamera = showCamera;
    }

    /** The article's thumbnails, refilled by the caller. */
    public List<ThumbnailsBean> getList() {
        return thumbnails;
    }

    public void showSelectIndicator(boolean show) {
        this.showSelectIndicator = show;
    }

    public void setShowCamera(boolean showCamera) {
        if (this.showCamera != showCamera) {
            this.showCamera = showCamera;
            notifyDataSetChanged();
        }
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /** Selects the image, or deselects it when it is selected already. */
    public void select(Image image) {
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
        } else {
            selectedImages.add(image);
        }
        notifyDataSetChanged();
    }

    /** Marks as selected the images whose paths are given. */
    public void setDefaultSelected(ArrayList<String> paths) {
        // Must run after setData, which clears the selection, and paths must not be null. Each
        // path selects the first image with an equal path; a path with no matching image is
        // skipped.
        selectedImages.clear();
        for (String path : paths) {
            for (Image image : images) {
                if (image.path.equals(path)) {
                    selectedImages.add(image);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<Image> data) {
        // The old selection is dropped along with the images it pointed to.
        selectedImages.clear();
        images.clear();
        if (data != null) {
            images.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** The width (and height) of a cell in pixels. */
    public void setColumnWidth(int columnWidth) {
        if (itemSize != columnWidth) {
            itemSize = columnWidth;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, so the list recycles a camera cell only into the camera position and an
        // image cell only into image positions; getView relies on this when it reads the
        // ImageHolder from the tag.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the picker, with the camera shown, has a camera cell, and only at position 0.
        return picker && showCamera && position == 0 ? TYPE_CAMERA : TYPE_IMAGE;
    }

    @Override
    public int getCount() {
        if (!picker) {
            return thumbnails.size();
        }
        // The camera cell takes one extra position; 5 images with the camera shown give a count of
        // 6.
        return showCamera ? images.size() + 1 : images.size();
    }

    /** In the picker, the Image at the position (null for the camera cell). */
    @Override
    public Object getItem(int position) {
        if (!picker) {
            return thumbnails.get(position);
        }
        if (showCamera) {
            // Image positions are shifted by the camera cell: position 3 maps to images[2].
            return position == 0 ? null : images.get(position - 1);
        }
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The camera cell has no holder and no binding, only its size.
        if (getItemViewType(position) == TYPE_CAMERA) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_camera, null);
            }
            setSize(convertView);
            return convertView;
        }
        ImageHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_image, null);
            holder = new ImageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        // Article mode binds only the thumbnail; the size is not applied and the indicator is
        // hidden.
        if (!picker) {
            holder.image.setImageURI(thumbnails.get(position).getThumbnail());
            holder.indicator.setVisibility(View.GONE);
            return convertView;
        }
        Image image = (Image) getItem(position);
        holder.image.setImageURI(Uri.fromFile(new File(image.path)));
        if (showSelectIndicator) {
            holder.indicator.setVisibility(View.VISIBLE);
            holder.indicator.setSelected(selectedImages.contains(image));
            // The tick image and the selected state are both set from the same membership test.
            holder.indicator.setImageResource(selectedImages.contains(image)
                    ? R.drawable.btn_selected : R.drawable.btn_unselected);
        } else {
            holder.indicator.setVisibility(View.GONE);
        }
        setSize(convertView);
        return convertView;
    }

    private void setSize(View view) {
        // The cell is made square, itemSize by itemSize, only once a positive width is known.
        if (itemSize > 0) {
            view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        }
    }

    class ImageHolder {
        SimpleDraweeView image;
        ImageView indicator;

        ImageHolder(View view) {
            image = (SimpleDraweeView) view.findViewById(R.id.image);
            indicator = (ImageView) view.findViewById(R.id.checkmark);
        }
    }
}
