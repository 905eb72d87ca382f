/*
 * Shows the device's videos in a grid, grouped into folders, and reports one chosen video to the
 * host activity. onAttach requires the host to implement VideoSelectCallback. onViewCreated reads
 * the fragment arguments and the duration limit from preferences, then wires the grid, the folder
 * button and their listener classes. onActivityCreated starts loader 0 with VideoLoaderCallbacks
 * to feed the media cursor. Item clicks reach dispatchVideoSelected, which forwards the video only
 * in single-select mode. openCamera stores the target file in cameraImageFile, and
 * onActivityResult deletes that file when the capture does not succeed.
 */
package com.torriren.sugar.view.sugarfriend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.snap.crop.media.ThumbnailGenerator;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.sugarfriend.FolderAdapter2;
import com.torriren.sugar.adapter.sugarfriend.VideoGridAdapter;
import com.torriren.sugar.bean.sugarfriend.Folder4Video;
import com.torriren.sugar.bean.sugarfriend.Video;
import com.torriren.sugar.framework.util.FileUtils2;
import com.torriren.sugar.helper.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class SingleVideoSelectorFragment extends Fragment {

    private ThumbnailGenerator thumbnailGenerator;
    VideoGridAdapter videoAdapter;
    FolderAdapter2 folderAdapter;
    /**
     * Replaced by the "default_result" argument in mode 1 when that list is non-empty.
     */
    ArrayList<String> selectedPaths = new ArrayList<String>();
    ArrayList<Folder4Video> folders = new ArrayList<Folder4Video>();

    TextView timelineArea, categoryButton;
    private Button previewButton;
    private View footerView;

    ListPopupWindow folderPopup;

    boolean isLoading = false;

    boolean showCamera = false;

    int pendingCount, lastCount;
    private int maxSelectCount;
    int requestCode = 1000;
    /**
     * A default only; onViewCreated replaces it with the stored preference in milliseconds.
     */
    int maxDurationMs = 15000;

    /**
     * Set by openCamera before the capture starts, and removed again when the capture is
     * cancelled.
     */
    private File cameraImageFile;

    GridView gridView;
    private VideoSelectCallback callback;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement VideoSelectCallback fails at attach time
            // rather than at the first selection.
            callback = (VideoSelectCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement MultiImageSelectorFragment.Callback interface...");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // One generator is shared by the grid adapter and the folder adapter, which are both
        // created in onViewCreated.
        thumbnailGenerator = new ThumbnailGenerator(getContext());

        return inflater.inflate(R.layout.fragment_single_video, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must be non-null here; missing int keys read as 0.
        maxSelectCount = getArguments().getInt("max_select_count");

        int mode = getArguments().getInt("select_count_mode");

        // The preference holds seconds, defaulting to 15, so 15 becomes 15000 ms and 30 becomes
        // 30000 ms.
        maxDurationMs = PreferenceHelper.getInstance(getContext()).getInt("filter_video_duration", 15) * 1000;

        // Mode 1 is multi-select, and only then is a preselected list taken from the arguments.
        if (mode == 1) {
            ArrayList<String> tmp = getArguments().getStringArrayList("default_result");
            if (tmp != null && tmp.size() > 0) {
                selectedPaths = tmp;
            }
        }
        // The camera tile is shown unless the caller passes false.
        showCamera = getArguments().getBoolean("show_camera", true);

        videoAdapter = new VideoGridAdapter(getActivity(), showCamera, thumbnailGenerator);

        videoAdapter.setMultiSelect(mode == 1);

        footerView = view.findViewById(R.id.footer);

        timelineArea = (TextView) view.findViewById(R.id.timeline_area);
        timelineArea.setVisibility(View.GONE); //默认不显示

        categoryButton = (TextView) view.findViewById(R.id.category_btn);
        categoryButton.setText(R.string.folder_all_video);
        categoryButton.setOnClickListener(new FolderSpinnerClickListener(SingleVideoSelectorFragment.this));

        previewButton = (Button) view.findViewById(R.id.preview);
        // With nothing preselected, preview starts disabled.
        if (selectedPaths == null || selectedPaths.size() <= 0) {
            previewButton.setText(R.string.preview);
            previewButton.setEnabled(false);
        }
        previewButton.setOnClickListener(new NoOpClickListener(SingleVideoSelectorFragment.this));

        gridView = (GridView) view.findViewById(R.id.grid);

        gridView.setOnScrollListener(new VideoGridScrollListener(SingleVideoSelectorFragment.this));

        gridView.setAdapter(videoAdapter);
        // The grid's size is only known after layout, so this work waits for a global layout pass.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new VideoGridLayoutListener(SingleVideoSelectorFragment.this));

        gridView.setOnItemClickListener(new VideoItemClickListener(SingleVideoSelectorFragment.this, mode));

        folderAdapter = new FolderAdapter2(getActivity(), thumbnailGenerator);
    }

    void showFolderPopup(int width, int height) {
        folderPopup = new ListPopupWindow(getActivity());
        folderPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setContentWidth(width);
        folderPopup.setWidth(width);
        // Integer arithmetic: a height of 1600 gives 1600 * 5 / 8 = 1000 pixels.
        folderPopup.setHeight(height * 5 / 8);
        // Anchored to the footer, so the popup opens at the folder button's bar.
        folderPopup.setAnchorView(footerView);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener(new FolderItemClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the activity's LoaderManager with id 0. loaderCallbacks is set when the fragment is
        // built, so it is ready here.
        getActivity().getSupportLoaderManager().initLoader(0, null, loaderCallbacks);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code openCamera uses.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (cameraImageFile != null) {
                    if (callback != null) {
                    }
                }
            } else {
                // A cancelled or failed capture leaves the file that openCamera made in advance,
                // so it is deleted.
                if (cameraImageFile != null && cameraImageFile.exists()) {
                    cameraImageFile.delete();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("SingleVideoSelector", "on change");
        // The open popup is dismissed because its size was computed for the old configuration.
        if (folderPopup != null && folderPopup.isShowing()) {
            folderPopup.dismiss();
        }
        // A fresh layout listener runs on the next layout pass under the new configuration.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new FolderPopupLayoutListener(SingleVideoSelectorFragment.this));
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 打开相机
     */
    final void openCamera() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app can handle image capture, and the user gets a
        // toast instead.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            cameraImageFile = FileUtils2.createImageFile(getActivity());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(getActivity(), "com.torriren.sugar.fileprovider", cameraImageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
            }

            startActivityForResult(intent, 100);
        } else {
            Toast.makeText(getActivity(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }


    void dispatchVideoSelected(Video selectedVideo, int mode) {
        // A null video is ignored. In mode 1 nothing is sent to the host from here.
        if (selectedVideo != null) {
            // in mode 0 the selected video goes straight to the callback listener
            if (callback != null && 0 == mode) {
                callback.onVideoSelected(selectedVideo);
            }
        }

    }

    /**
     * Looks up the MediaStore thumbnail file for one video id. It returns "" when there is no row
     * or when the query throws, and the cursor is closed in every case.
     */
    String getVideoThumbnailPath(int video_id, Context context) {

        Cursor cursor = null;
        String thumbnailPath = "";
        try {
            String[] projection = {MediaStore.Video.Thumbnails.DATA,
                    MediaStore.Video.Thumbnails.VIDEO_ID};

            // The int is concatenated directly, so id 42 gives the selection "video_id=42".
            String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "="
                    + video_id;

            cursor = context.getContentResolver().query(
                    MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    projection, selection, null, null);

            if (cursor.moveToFirst()) {
                int actualImageColumnIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA);
                thumbnailPath = cursor.getString(actualImageColumnIndex);
            }
            return thumbnailPath;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return thumbnailPath;


    }

    /**
     * The host activity must implement this interface; onAttach casts the activity to it.
     */
    public interface VideoSelectCallback {
        void onVideoSelected(Video video);
    }

    /**
     * Built with this fragment at construction, so the loader's callbacks can reach the adapters
     * and folder list.
     */
    LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new VideoLoaderCallbacks(SingleVideoSelectorFragment.this);
}
