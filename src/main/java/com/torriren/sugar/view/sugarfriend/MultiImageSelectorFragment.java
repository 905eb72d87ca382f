/*
 * Shows a grid of device images that the user can pick one of, or several up to a limit, and can
 * add a new photo from the camera. onAttach requires the host Activity to implement Callback, and
 * every pick, unpick or photo is reported through it. onViewCreated reads the fragment arguments,
 * builds the grid and folder adapters and wires the listeners. The image query starts in
 * onActivityCreated, after the view exists. selectedPaths is the shared selection state:
 * selectImage updates it, refreshes the preview button and mirrors the change in imageAdapter.
 */
package com.torriren.sugar.view.sugarfriend;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.Folder;
import com.torriren.sugar.bean.sugarfriend.Image;
import com.torriren.sugar.framework.util.FileUtils2;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片选择Fragment
 */
@SuppressLint("NewApi")
public class MultiImageSelectorFragment extends Fragment{

    // 回调,方便Activity之间交互
    private Callback callback;

    // 单选
    public static final int MODE_SINGLE = 0;

    // 多选
    public static final int MODE_MULTI = 1;

    // 最多选择图片个数控制
    private int maxSelectCount;
    // 存在上次选过的路径
    ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Bound in onViewCreated; footer is also the anchor view for the folder popup.
     */
    GridView gridView;
    View footer;
    TextView categoryButton;
    TextView timelineArea;

    com.torriren.sugar.adapter.sugarfriend.FolderAdapter folderAdapter;
    // 预览按钮
    private Button previewButton;

    /**
     * Null until showFolderPopup first runs; a new popup replaces it on each call.
     */
    ListPopupWindow folderPopup;

    /**
     * Set by openCamera before the capture starts and read back in onActivityResult, because the
     * camera writes to this file rather than returning the image in the result intent.
     */
    private File cameraFile;

    // 拍照进程 请求码
    private static final int REQUEST_CAMERA = 100;

    com.torriren.sugar.adapter.sugarfriend.ImageGridAdapter imageAdapter;

    ArrayList<Folder> folders = new ArrayList<>();

    /**
     * Package-private, so classes in this package that receive this fragment, such as the
     * listeners built in onViewCreated, can reach these fields.
     */
    boolean loadingFinished = false;

    // 是否展示 拍照
    boolean showCamera = false;

    int firstVisibleItem;
    int visibleItemCount;

    /**
     * Implemented by the host Activity. Single mode only fires onSingleImageSelected; multi mode
     * fires onImageSelected or onImageUnselected after selectedPaths has changed;
     * onCameraImageTaken fires only when the camera returns RESULT_OK.
     */
    public interface Callback {
        // 选择图片
        void onSingleImageSelected(String imagePath);

        void onCameraImageTaken(File imageFile);

        void onImageSelected(String imagePath);

        void onImageUnselected(String imagePath);
    }

    /**
     * Passed to initLoader with id 0 in onActivityCreated.
     */
    LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new ImageLoaderCallbacks(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement Callback fails here with a clearer message, so the
        // fragment never runs with the wrong host type.
        try {
            this.callback = (Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement MultiImageSelectorFragment.Callback interface...");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multi_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 选择图片最大数
        this.maxSelectCount = getArguments().getInt("max_select_count");

        // Any value other than MODE_SINGLE or MODE_MULTI makes selectImage ignore taps.
        final int mode = getArguments().getInt("select_count_mode");
        if (mode == MODE_MULTI) {
            // Earlier selections are only restored in multi mode; a null or empty list keeps the
            // fresh empty list.
            ArrayList<String> tmp = getArguments().getStringArrayList("default_result");
            if (tmp != null && tmp.size() > 0) {
                selectedPaths = tmp;
            }
        }

        // The camera entry is shown unless the caller passes false.
        showCamera = getArguments().getBoolean("show_camera", true);

        imageAdapter = new com.torriren.sugar.adapter.sugarfriend.ImageGridAdapter(getActivity(), showCamera);
        // 是否展示选择
        imageAdapter.showSelectIndicator((mode == MODE_MULTI));

        // 底部view
        footer = view.findViewById(R.id.footer);

        // 时间view
        timelineArea = (TextView) view.findViewById(R.id.timeline_area);
        timelineArea.setVisibility(View.GONE);

        // 分类按钮
        categoryButton = (TextView) view.findViewById(R.id.category_btn);
        categoryButton.setText(R.string.folder_all);
        categoryButton.setOnClickListener(new FolderButtonClickListener(this));

        // 预览按钮
        previewButton = (Button) view.findViewById(R.id.preview);
        // 初始化时，按钮不可点击
        if (selectedPaths == null || selectedPaths.size() <= 0) {
            previewButton.setText(R.string.preview);
            previewButton.setEnabled(false);
        }
        previewButton.setOnClickListener(new NoOpClickListener(this));

        gridView = (GridView) view.findViewById(R.id.grid);
        gridView.setOnScrollListener(new ImageGridScrollListener(this));
        gridView.setAdapter(imageAdapter);
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new GridWidthLayoutListener(this));
        gridView.setOnItemClickListener(new ImageItemClickListener(this,mode));

        // 文件夹
        folderAdapter = new com.torriren.sugar.adapter.sugarfriend.FolderAdapter(getActivity());

    }

    /**
     * Builds and configures the folder list popup without showing it. Its height is five eighths
     * of the given height, for example 1600 gives 1000. The popup is modal and anchored to the
     * footer.
     */
    void showFolderPopup(int width, int height) {
        // 得到 文件夹列表popup
        folderPopup = new ListPopupWindow(getActivity());
        folderPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setContentWidth(width);
        folderPopup.setWidth(width);
        folderPopup.setHeight(height * 5 / 8);
        folderPopup.setAnchorView(footer);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener(new FolderItemClickListener2(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 使用LoaderCallbacks查询图片
        getActivity().getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only camera results are handled here.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (cameraFile != null && callback != null) {
                    callback.onCameraImageTaken(cameraFile);
                }
            } else {
                // 取消拍照，不返回拍照成功的结果，删除掉生成的拍照文件
                if (cameraFile != null && cameraFile.exists()) {
                    cameraFile.delete();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("MultiImageSelector", "on change");
        // The popup was sized for the old layout, so it is closed; the layout listener added below
        // runs once the grid has been laid out again.
        if (folderPopup != null && folderPopup.isShowing()) {
            folderPopup.dismiss();
        }
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new GridSizeLayoutListener(this));
        super.onConfigurationChanged(newConfig);
    }

    final void openCamera() {
        // 打开相机
        Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app, only a toast appears and no file is created.
        if (captureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            cameraFile = FileUtils2.createImageFile(getActivity());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri imageUri = FileProvider.getUriForFile(getActivity(), "com.torriren.sugar.fileprovider", cameraFile);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            }

            startActivityForResult(captureIntent, REQUEST_CAMERA);
        } else {
            Toast.makeText(getActivity(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles one image in multi mode, or just reports it in single mode; a null image is ignored.
     */
    void selectImage(Image image,int mode) {
        // 多选
        if (image != null) {
            // 多选模式
            if (mode == MODE_MULTI) {
                // Tapping an already selected path removes it. The button then shows the new
                // count, for example preview(2), or is disabled when none remain.
                if (selectedPaths.contains(image.path)) {
                    selectedPaths.remove(image.path);
                    if (selectedPaths.size() != 0) {
                        previewButton.setEnabled(true);
                        previewButton.setText(getResources().getString(R.string.preview)
                                + "(" + selectedPaths.size() + ")");
                    } else {
                        previewButton.setEnabled(false);
                        previewButton.setText(R.string.preview);
                    }

                    if (callback != null) {
                        callback.onImageUnselected(image.path);
                    }
                } else {
                    // 判断选择数量问题
                    if (maxSelectCount == selectedPaths.size()) {
                        Toast.makeText(getActivity(), R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectedPaths.add(image.path);
                    previewButton.setEnabled(true);
                    previewButton.setText(getResources().getString(R.string.preview)
                            + "(" + selectedPaths.size() + ")");
                    if (callback != null) {
                        callback.onImageSelected(image.path);
                    }
                }
                // Runs after both add and remove, so the grid's check marks follow selectedPaths.
                imageAdapter.select(image);
            } else if (mode == MODE_SINGLE) {// 单选
                if (callback != null) {
                    callback.onSingleImageSelected(image.path);
                }
            }
        }
    }
}
