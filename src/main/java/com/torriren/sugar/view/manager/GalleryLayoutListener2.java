/*
 * One-shot global-layout listener for ManagerSugarGalleryView. Once the RecyclerView has real
 * dimensions, it copies its width and height into the gallery view's fields and pins the
 * RecyclerView to that width. It then passes the size to the adapter and scrolls to the newest
 * entry.
 */
package com.torriren.sugar.view.manager;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.torriren.sugar.framework.util.Logger;

 //待画廊布局完成后获得其宽度与高度传给Adapter用于画图，并移动到最后一个点
 class GalleryLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final ManagerSugarGalleryView galleryView;
    GalleryLayoutListener2(ManagerSugarGalleryView galleryView){
        this.galleryView = galleryView;
    }
    @Override
    public void onGlobalLayout() {
        //布局完成后才能获得其高度与宽度，只需处理一次
        galleryView.galleryView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        galleryView.galleryHeight = galleryView.galleryView.getHeight();
        galleryView.galleryWidth = galleryView.galleryView.getWidth();
        // Turns the measured width into an exact pixel width with MATCH_PARENT height, wrapped in
        // LinearLayout params for the parent layout.
        galleryView.marginParams = new ViewGroup.MarginLayoutParams(galleryView.galleryWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        galleryView.galleryLayoutParams = new LinearLayout.LayoutParams(galleryView.marginParams);
        galleryView.galleryView.setLayoutParams(galleryView.galleryLayoutParams);

        //设置Adapter中的宽度和高度
        if(galleryView.adapter != null){
            galleryView.adapter.setChartSize(galleryView.galleryWidth,galleryView.galleryHeight);
            // With seven placeholders in front, the last of n entries in allItems sits at index n
            // + 6; for n = 3 that is index 9.
            galleryView.adapter.setSelectedPosition(galleryView.allItems.size() + 6);
            galleryView.adapter.notifyDataSetChanged();
        }
        //默认显示最新的一个
        if (galleryView.allItems.size() > 0) {
            Logger.error("位置",(galleryView.allItems.size() - 1)+"");
            galleryView.galleryView.scrollToPosition(galleryView.allItems.size()-1);
        }
    }
}
