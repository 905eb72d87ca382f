package com.torriren.sugar.framework.support.lookpicksure;

/**
 * 触摸接口
 *
 */
public interface GestureDetectorListenerMarker {
}
