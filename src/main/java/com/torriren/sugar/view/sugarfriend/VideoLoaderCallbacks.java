/*
 * Loads videos from the MediaStore external video table for the selector fragment and turns each
 * row into a Video. Loader 0 queries all matching videos, and loader 1 limits them to paths
 * containing a folder path. Both keep four MIME types and a duration window, newest first. Results
 * go to the fragment's videoAdapter. While fragment.isLoading is false, rows are also grouped into
 * fragment.folders by parent directory for the folder adapter.
 */
package com.torriren.sugar.view.sugarfriend;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.torriren.sugar.bean.sugarfriend.Folder4Video;
import com.torriren.sugar.bean.sugarfriend.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * VideoLoaderCallbacks: 视频加载回调，匹配格式：mp4, ext-mp4, 3gpp, mov，获取时长、添加时间、id等属性
 */
class VideoLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    private final String[] projection;
    final SingleVideoSelectorFragment fragment;

    VideoLoaderCallbacks(SingleVideoSelectorFragment fragment) {
        this.fragment = fragment;
        // Column order matters: bindVideoCursor and the id 1 query read these by index 0 to 4
        // (path, name, date added, id, duration).
        projection = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DURATION,
        };
    }

    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        // The raw LoaderCallbacks type hands the cursor over as Object, so it is cast here.
        bindVideoCursor(loader, (Cursor) cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 0) {
            // The format fills in the MIME and duration column names and the two bounds. A row
            // needs a duration above fragment.requestCode and below fragment.maxDurationMs, both
            // exclusive; e.g. bounds 1000 and 60000 keep 1001 to 59999 ms. The four MIME values
            // bind to the ? slots.
            return new CursorLoader(fragment.getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, String.format("%1$s IN (?, ?, ? ,?) AND %2$s > %3$d AND %2$s < %4$d",
                    MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DURATION, fragment.requestCode,
                    fragment.maxDurationMs),
                    new String[]{
                            "video/mp4", "video/ext-mp4",
                            "video/3gpp", "video/mov"}, MediaStore.Video.Media.DATE_ADDED + " DESC");

        } else if (id == 1) { // 加载指定文件夹
            // The fifth argument "%" + path + "%" matches the data column anywhere, so args must
            // carry a "path" string. Any id other than 0 or 1 returns null.
            return new CursorLoader(fragment.getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, String.format("%1$s IN (?, ?, ? ,?) AND %2$s > %3$d AND %2$s < %4$d AND ",
                    MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DURATION, fragment.requestCode,
                    fragment.maxDurationMs) + projection[0] + " like ?",
                    new String[]{
                            "video/mp4", "video/ext-mp4",
                            "video/3gpp", "video/mov", "%" + args.getString("path") + "%"}, projection[2] + " DESC");
        }
        return null;
    }

    public void bindVideoCursor(Loader<Cursor> loader, Cursor cursor) {
        // A null cursor or one with no rows changes nothing, so the adapter keeps its previous
        // videos.
        if (cursor != null) {
            List<Video> temps = new ArrayList<>();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                    long dateTime = cursor.getLong(cursor.getColumnIndexOrThrow(projection[2]));
                    int picId = cursor.getInt(cursor.getColumnIndexOrThrow(projection[3]));
                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow(projection[4]));
                    // 获取缩略图路径
                    String thumbnailPath = fragment.getVideoThumbnailPath(picId, fragment.getActivity());
                    // 组装视频实体
                    Video video = new Video(picId, path, name, dateTime, thumbnailPath, duration);
                    // Each row produces one Video, with its thumbnail path looked up through the
                    // fragment.
                    temps.add(video);

                    // 累加文件夹信息
                    if (!fragment.isLoading) {
                        // contains and indexOf match folders through Folder4Video's equals. A new
                        // folder gets this video as cover and first image, which is its newest
                        // video given the newest-first order. A known folder only gains the video
                        // in its images list.
                        File folderFile = new File(path).getParentFile();
                        Folder4Video folder = new Folder4Video();
                        folder.name = folderFile.getName();
                        folder.path = folderFile.getAbsolutePath();
                        folder.cover = video;
                        if (!fragment.folders.contains(folder)) {
                            List<Video> images = new ArrayList<>();
                            images.add(video);
                            folder.images = images;
                            fragment.folders.add(folder);
                        } else { // 更新数据
                            Folder4Video f = fragment.folders.get(fragment.folders.indexOf(folder));
                            f.images.add(video);
                        }

                    }
                } while (cursor.moveToNext());

                fragment.videoAdapter.setData(temps);
                if (null != fragment.selectedPaths && fragment.selectedPaths.size() > 0) {
                    fragment.videoAdapter.setDefaultSelected(fragment.selectedPaths);
                }

                if (cursor != null) {
                    cursor.close();
                }

                fragment.folderAdapter.setData(fragment.folders);

                // Setting isLoading true after the first non-empty load stops later reloads, such
                // as picking all videos again, from adding the same videos to folders twice.
                fragment.isLoading = true;
            }
        }
    }
}
