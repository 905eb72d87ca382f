/*
 * Callback that receives the selected index of each shown wheel, in wheel order.
 */
package com.torriren.sugar.utils;

import java.util.List;

public interface SelectPopupListener {
	void selectPopup(List<Integer> values);
}
