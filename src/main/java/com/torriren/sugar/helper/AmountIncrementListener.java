/*
 * Handles the plus button of the lottery amount picker. It raises the bean's amount by one up to
 * 10, shows the new value and asks the owning PopupHelper to refresh its buttons.
 */
package com.torriren.sugar.helper;

import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.lottery.LotteryConfirmBean;
import com.torriren.sugar.framework.util.ToastUtil;

class AmountIncrementListener implements View.OnClickListener {

	final PopupHelper owner;
	final View contentView;
	final LotteryConfirmBean bean;

	AmountIncrementListener(PopupHelper popupHelper,
							View contentView, LotteryConfirmBean bean) {
		owner = popupHelper;
		this.contentView = contentView;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		// The minus button is re-enabled on every press, undoing the disable that the decrement
		// listener applies at zero.
		contentView.findViewById(R.id.btn_del).setEnabled(true);
		// At exactly 10 only a tip toast is shown and the amount stays. For example, 9 becomes 10,
		// and the next press shows the tip.
		if (bean.getAmout() == 10) {
			ToastUtil.getInstance().showResId(
					R.string.mycenter_integral_lottery_tip_amout);
		} else {
			bean.setAmout(1 + bean.getAmout());
			((TextView) contentView.findViewById(R.id.tv_amout))
					.setText((new StringBuilder()).append(bean.getAmout())
							.toString());
			owner.updateLotteryButtons(contentView, bean.getCount(),
					bean.getAmout());
		}
	}
}
