/*
 * Feeds MediaStore image rows into the selector fragment. onCreateLoader builds the query,
 * onLoadFinished hands the cursor to loadImages, and loadImages turns each row into an Image for
 * the grid adapter. On the first non-empty load it also groups the images by parent directory into
 * fragment.folders for the folder adapter. After that, loadingFinished is true, so later loads
 * only refresh the grid.
 */
package com.torriren.sugar.view.sugarfriend;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.torriren.sugar.bean.sugarfriend.Folder;
import com.torriren.sugar.bean.sugarfriend.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    final MultiImageSelectorFragment fragment;
    /**
     * Index 0 is the file path, 1 the display name, and 2 the date added, which is also the sort
     * key. The _ID column is queried but never read below.
     */
    private final String[] projection = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID};

    ImageLoaderCallbacks(MultiImageSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {
        loadImages(cursorLoader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
    }

    /**
     * Loader id 0 lists every external image. Id 1 keeps only rows whose path contains the
     * bundle's "path" string, so it needs a non-null bundle. Both sort newest first.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
        // 0: 全部图片
        if (loaderId == 0) {
            return new CursorLoader(fragment.getActivity(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.projection, null, null,
                    this.projection[2] + " DESC");
        // 1: 指定路径下的图片
        } else if (loaderId == 1) {
            return new CursorLoader(fragment.getActivity(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.projection,
                    this.projection[0] + " like ?", new String[]{"%" + bundle.getString("path") + "%"},
                    this.projection[2] + " DESC");
        }
        // Any other loader id gets no loader.
        return null;
    }

    /**
     * A null or empty cursor changes nothing, and it leaves loadingFinished false so the folders
     * are built on a later load.
     */
    public void loadImages(Loader<Cursor> cursorLoader, Cursor data) {
        if (data != null) {
            List<Image> images = new ArrayList<>();

            // 这里可以尝试使用异步
            if (data.getCount() > 0) {
                // The do/while starts at the first row and stops when moveToNext returns false, so
                // it visits each row exactly once.
                data.moveToFirst();
                do {
                    String path = data.getString(data.getColumnIndexOrThrow(this.projection[0]));
                    String name = data.getString(data.getColumnIndexOrThrow(this.projection[1]));
                    long dateTime = data.getLong(data.getColumnIndexOrThrow(this.projection[2]));
                    Image image = new Image(path, name, dateTime);
                    images.add(image);

                    // Folders are grouped by the image file's parent directory. For example,
                    // /sdcard/DCIM/a.jpg and /sdcard/DCIM/b.jpg both fall into one folder named
                    // DCIM.
                    if (!fragment.loadingFinished) {
                        File imageFile = new File(path);
                        File folderFile = imageFile.getParentFile();
                        Folder folder = new Folder();
                        folder.name = folderFile.getName();
                        folder.path = folderFile.getAbsolutePath();
                        folder.cover = image;
                        // contains and indexOf compare through Folder.equals. The cover is set
                        // only when a folder is first added, so it is the newest image in that
                        // directory, given the DESC sort.
                        if (!fragment.folders.contains(folder)) {
                            List<Image> imageList = new ArrayList<>();
                            imageList.add(image);
                            folder.images = imageList;
                            fragment.folders.add(folder);
                        } else {
                            // 更新
                            Folder f = fragment.folders.get(fragment.folders.indexOf(folder));
                            // The existing entry's cover stays as it was. Only its image list
                            // grows.
                            f.images.add(image);
                        }
                    }

                } while (data.moveToNext());

                fragment.imageAdapter.setData(images);

                // 设定默认选择
                if (fragment.selectedPaths != null && fragment.selectedPaths.size() > 0) {
                    fragment.imageAdapter.setDefaultSelected(fragment.selectedPaths);
                }

                // The same list instance is handed to the adapter every time.
                fragment.folderAdapter.setData(fragment.folders);

                // This is set only after a non-empty load, which stops later loads from adding
                // duplicate images to the folders.
                fragment.loadingFinished = true;
            }
        }
    }
}
