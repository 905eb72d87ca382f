/*
 * Refreshes the balance shown by ShoppingPayTypeView. A successful reply with data is saved to
 * UserPrefs, the saved value is formatted to two decimals into the tv_balance view, and
 * updateBalanceState is then called on the view.
 */
package com.torriren.sugar.view.shopping;

import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.MyCenterInfoBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.address.UserPrefs;

class BalanceCallback implements ResponseCallback<MyCenterInfoBean> {
	final ShoppingPayTypeView payTypeView;

	BalanceCallback(ShoppingPayTypeView view) {
		this.payTypeView = view;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResponse(ResponseWrapper<MyCenterInfoBean> response) {
		if ((response.header.code == 1) && (response.data != null)) {
			try {
				// The text is read back from UserPrefs after saving, so it shows the stored value;
				// an exception in any step is printed and skips the steps after it.
				UserPrefs.getInstance(this.payTypeView.context).setBalance(response.data.getBalance());
				((TextView) this.payTypeView.payTypeView.findViewById(R.id.tv_balance)).setText(SugarUtils.formatFloatTwoDecimals(UserPrefs.getInstance(this.payTypeView.context).getBalance()));
				this.payTypeView.updateBalanceState();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
