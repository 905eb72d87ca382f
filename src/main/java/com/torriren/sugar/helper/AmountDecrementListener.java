/*
 * Handles the minus button of the lottery amount picker. It lowers the bean's amount by one,
 * writes the new value into the amount text, then asks the owning PopupHelper to refresh its
 * buttons from the count and the amount.
 */
package com.torriren.sugar.helper;

import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.lottery.LotteryConfirmBean;

class AmountDecrementListener implements View.OnClickListener {

	final PopupHelper owner;
	final LotteryConfirmBean bean;
	final View contentView;

	AmountDecrementListener(PopupHelper popupHelper,
							LotteryConfirmBean bean, View contentView) {
		owner = popupHelper;
		this.bean = bean;
		this.contentView = contentView;
	}

	@Override
	public void onClick(View view) {
		// At zero or below the amount is left unchanged and the minus button is disabled instead.
		// For example, amount 1 becomes 0 on one click, and the next click only disables the
		// button.
		if (bean.getAmout() <= 0)
			contentView.findViewById(R.id.btn_del).setEnabled(false);
		else
			bean.setAmout(-1 + bean.getAmout());
		((TextView) contentView.findViewById(R.id.tv_amout)).setText((new StringBuilder())
				.append(bean.getAmout()).toString());
		owner.updateLotteryButtons(contentView, bean.getCount(),
				bean.getAmout());
	}
}
