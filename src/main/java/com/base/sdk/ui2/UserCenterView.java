/*
 * Inflates the user center panel and finds its text fields and eight clickable views by resource
 * name. The constructor also shows the global progress dialog and starts BalanceShowTask with this
 * view. The fields are package-private, so classes in this package, such as that task, can reach
 * them. Clicks are not handled here: setClickListener sends all eight views to one listener, which
 * UserCenterClickListener tells apart by the same id names.
 */
package com.base.sdk.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.sdk.util.DialogUtil;
import com.base.sdk.util.ResourceUtil;

import java.text.DecimalFormat;

/**
 * 用户中心：邮箱、余额、游戏币和六个入口
 */
public class UserCenterView extends BaseView {

	Context context;
	DecimalFormat formatter;
	TextView emailText;
	TextView balanceText;
	TextView gameCoinText;
	TextView rechargeButton;
	TextView accountButton;
	TextView supportButton;
	TextView giftButton;
	TextView couponButton;
	TextView helpButton;
	private TextView switchLink;
	private View closeButton;
	private RelativeLayout userCenterLayout;

	public UserCenterView(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(ResourceUtil.getResourceId(context, "layout", "basesdk_activity_user_center"), null);
		userCenterLayout = (RelativeLayout) findView("rl_user_center");
		emailText = (TextView) findView("tv_uc_email");
		balanceText = (TextView) findView("tv_uc_balance");
		gameCoinText = (TextView) findView("tv_uc_game_coin");
		rechargeButton = (TextView) findView("btn_uc_recharge");
		accountButton = (TextView) findView("btn_uc_account");
		supportButton = (TextView) findView("btn_uc_support");
		giftButton = (TextView) findView("btn_uc_gift");
		couponButton = (TextView) findView("btn_uc_coupon");
		helpButton = (TextView) findView("btn_uc_help");
		switchLink = (TextView) findView("tv_switch_account");
		closeButton = findView("iv_user_center_close");
		// The dialog cannot be cancelled; it stays up until DialogUtil.dismissProgress is called
		// or another showProgress replaces it.
		DialogUtil.showProgress(context, "正在努力的加载...");
		new BalanceShowTask(this).execute();
	}

	/**
	 * Depends on rootView being inflated first, which is why the constructor inflates the layout
	 * before any lookup.
	 */
	private View findView(String name) {
		return rootView.findViewById(ResourceUtil.getResourceId(context, "id", name));
	}

	public void setClickListener(View.OnClickListener listener) {
		rechargeButton.setOnClickListener(listener);
		accountButton.setOnClickListener(listener);
		supportButton.setOnClickListener(listener);
		giftButton.setOnClickListener(listener);
		couponButton.setOnClickListener(listener);
		helpButton.setOnClickListener(listener);
		switchLink.setOnClickListener(listener);
		closeButton.setOnClickListener(listener);
	}

	public View getLayout() {
		return userCenterLayout;
	}

	public View getView() {
		return rootView;
	}

	@Override
	public void onClick(View v) {
	}
}
