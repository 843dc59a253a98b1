/*
 * Builds the payment and recharge screen from a layout looked up by name, and holds the state its
 * helper classes share: the amount in cents, the two balances, which balance switches are on, and
 * the chosen payType. The constructor reads "amount" and "start" from the host Activity's intent,
 * and when start is "pay" it launches BalanceLoadTask, which fills in the balances later. The
 * switch listeners, AmountWatcher and the alipay and weixin click listeners all read and write
 * these fields directly. updatePayIcons turns payType into the visible selection marks, and
 * showChargeMode switches the same layout into a plain top-up form.
 */
package com.base.sdk.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.sdk.domain.OrderInfo;
import com.base.sdk.util.DialogUtil;
import com.base.sdk.util.ResourceUtil;
import com.base.sdk.util.SwitchView;

import java.text.DecimalFormat;

public class ChargeView extends BaseView {


    private RelativeLayout payContentLayout;//主布局
    private RelativeLayout chargeLayout;//充值布局
    private RelativeLayout topLayout;//顶部布局
    private RelativeLayout mainLayout;//中部布局
    private LinearLayout buttonLayout;//底部按钮布局
    private View dividerLine;

    private LinearLayout contentLayout;

    private RelativeLayout yxbLayout;//游戏币
    private ImageView closeButton;//关闭按钮
    private TextView productNameLabel;//标题标签
    private TextView productNameValue;//标题值
    private TextView balanceLabel;//当前金额标签

    private TextView confirmButton;
    private ImageView alipaySelected;
    private RelativeLayout alipayLayout;
    private ImageView weixinSelected;
    private RelativeLayout weixinLayout;
    Context context;
    TextView ptbValueView;
    TextView yxbValueView;
    private LinearLayout yxbCheckContainer;
    private LinearLayout ptbCheckContainer;
    SwitchView yxbCheck;
    SwitchView ptbCheck;
    DecimalFormat formatter;
    EditText chargeInput;//输入金额
    // 支付类型
    public String payType = "checkpay";


    /**
     * context must be an Activity, because it is cast to read the launching intent; the orderInfo
     * argument is not used here.
     */
    public ChargeView(Context context, OrderInfo orderInfo) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceUtil.getResourceId(context, "layout",
                "basesdk_activity_charge_two"), null);
        formatter = new DecimalFormat("0.00");
        /**获取充值类型，首次进入充值界面**/
        Intent intent = ((Activity) context).getIntent();
        String start = intent.getStringExtra("start");

        payContentLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "rl_pay_content"));//主布局
        chargeLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "rl_charge_layout"));//充值布局
        topLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "rl_layout"));//顶部布局
        mainLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "rl_main_layout"));//中部布局
        buttonLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "ll_tv_but"));//底部布局
        dividerLine = rootView.findViewById(ResourceUtil.getResourceId(context, "id", "view_line"));//底部分隔线

        contentLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "mainLayout"));//中部布局
        yxbLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "rl_yxb_layout"));//游戏币
        closeButton = (ImageView) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "img_payed_close"));//关闭按钮
        chargeInput = (EditText) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "et_charge_value"));//输入金额


        productNameLabel = (TextView) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "tv_pay_productname"));//标题标签
        // The amount is an int in cents, and it is 0 when the intent has no "amount" extra; for
        // example, 600 is shown as "6.00元".
        chargeAmount = ((Activity) context).getIntent().getIntExtra("amount", 0);//先转换整型

        //充值金额，(转换Double 类型)
        chargeAmountValue = chargeAmount;
        productNameLabel.setText("订单总额");


        productNameValue = (TextView) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "tv_pay_productname_value"));//标题值
        productNameValue.setText(formatter.format(chargeAmount / 100.0) + "元");
        balanceLabel = (TextView) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "tv_pay_balance"));//当前金额标签
        balanceLabel.setText("当前余额");
        ptbValueView = (TextView) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "ptb_value"));//余额金额
        ptbValueView.setText("0");
        TextView tv = (TextView) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "tv_game_coin"));//游戏币标签
        tv.setText("当前游戏币");
        yxbValueView = (TextView) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "yxb_value"));//游戏币金额
        yxbValueView.setText("0");
        moneyText = (TextView) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "tv_money"));//底部金额
        // balanceAmount still holds its initial 0.0 here, so this branch prints "还需支付：0.0元".
        if (balanceAmount == 0.0) {
            moneyText.setText("还需支付：" + balanceAmount + "元");
        } else {
            moneyText.setText("还需支付：" + formatter.format(balanceAmount / 100.0) + "元");
        }

        yxbCheckContainer = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "yxb_check"));//游戏币多选框
        ptbCheckContainer = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "ptb_check"));//余额多选框
        confirmButton = (TextView) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "tv_affirm_pay"));//按钮
        confirmButton.setText("去充值");
        alipayLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "alipay_layout"));//选择支付方式布局
        alipaySelected = (ImageView) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "alipay_selected"));//选中支付方式
        weixinLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "weixin_layout"));//微信支付
        weixinSelected = (ImageView) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "weixin_selected"));//微信选中

        // This needs the two check containers found above, so it must come after their lookups.
        initSwitchViews();

        // Balances are fetched only in "pay" mode; otherwise both stay 0 and the value views keep
        // showing "0".
        if ("pay".equals(start)) {
            loadBalance();
        }
    }

    /**
     * ptbCheck gets PtbCheckListener and yxbCheck gets YxbCheckListener. yxbCheck is built with
     * ptbChecked, which is still its initial false at this point.
     */
    private void initSwitchViews() {
        ptbCheck = new SwitchView(context);
        ptbCheck.setChangeListener(new PtbCheckListener(this));
        ptbCheckContainer.addView(ptbCheck);

        yxbCheck = new SwitchView(context, ptbChecked);
        yxbCheck.setChangeListener(new YxbCheckListener(this));
        yxbCheckContainer.addView(yxbCheck);
    }


    /**
     * BalanceLoadTask.applyBalance dismisses this dialog when the request finishes.
     */
    private void loadBalance() {
        DialogUtil.showProgress(context, "正在努力的加载...");
        /**获取用户信息，取得余额和游戏币**/
        BalanceLoadTask task = new BalanceLoadTask(this);
        task.execute();
    }


    public View getView() {
        return rootView;
    }

    /**
     * Close and confirm clicks go to the caller's listener, while the two pay-method rows call
     * selectPayType with "alipay" or "nowpay".
     */
    public void setClickListener(View.OnClickListener onClickListener) {
        closeButton.setOnClickListener(onClickListener);
        confirmButton.setOnClickListener(onClickListener);
        alipayLayout.setOnClickListener(new AlipayClickListener(this));
        weixinLayout.setOnClickListener(new WeixinClickListener(this));
    }

    /**
     * While the yxb row is visible, choosing a pay method is ignored if the switched-on balances
     * already cover chargeAmount, so payType keeps the value the switch listeners set, such as
     * "money". Example: with chargeAmount 1000, yxbChecked on and ptbBalance 1200, the method
     * returns early. Each flag is paired with the balance its listener spends: yxbChecked with
     * ptbBalance, and ptbChecked with yxbBalance.
     */
    protected void selectPayType(String payMode) {
        if (yxbLayout.getVisibility() == View.VISIBLE) {
            // 所选余额已足够支付时不切换支付方式
            if ((yxbChecked && ptbBalance >= chargeAmount)
                    || (ptbChecked && yxbBalance >= chargeAmount)
                    || (yxbChecked && ptbChecked && (yxbBalance + ptbBalance >= chargeAmount))) {
                return;
            }
            payType = payMode;
        } else {
            payType = payMode;
        }
        updatePayIcons(payType);
    }

    @Override
    public void onClick(View view) {

    }

    public View getContentView() {
        return payContentLayout;
    }

    /**
     * Only "alipay" and "nowpay" show a mark; any other value, such as "money" or the initial
     * "checkpay", hides both marks.
     */
    protected void updatePayIcons(String payMode) {
        if ("alipay".equals(payMode)) {
            alipaySelected.setVisibility(View.VISIBLE);
            weixinSelected.setVisibility(View.GONE);
        } else {
            if ("nowpay".equals(payMode)) {
                alipaySelected.setVisibility(View.GONE);
                weixinSelected.setVisibility(View.VISIBLE);
            } else {
                alipaySelected.setVisibility(View.GONE);
                weixinSelected.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reuses the payment layout as a top-up form. The balance switches and the yxb row are hidden,
     * alipay is preselected, and the amount then comes from chargeInput through AmountWatcher.
     * Each call registers one more AmountWatcher, so calling it twice makes two watchers recompute
     * the same amount on every edit.
     */
    public void showChargeMode() {
        mainLayout.setBackgroundResource(0);
        ptbCheckContainer.setVisibility(View.GONE);
        payContentLayout.setBackgroundResource(ResourceUtil.getResourceId(context,
                "drawable", "basesdk_content_whitebg_shape"));
        payType = "alipay";
        updatePayIcons(payType);

        moneyText.setText("还需支付：" + formatter.format(chargeAmount / 100.0) + "元");
        chargeLayout.setVisibility(View.VISIBLE);
        //隐藏当前金额
        ptbValueView.setVisibility(View.GONE);
        balanceLabel.setText("充值数量");
        yxbLayout.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        confirmButton.setText("去充值");
        productNameLabel.setText("充值方式");
        productNameValue.setText("余额充值");
        chargeInput.addTextChangedListener(new AmountWatcher(this));
    }


    /**
     * Static, so its value is shared by every ChargeView.
     */
    public static boolean orderPaid = false;
    /**
     * Amount to pay, in cents. The constructor sets it from the intent, and AmountWatcher
     * overwrites it as the user types.
     */
    public int chargeAmount;
    /**
     * A copy of the intent amount taken in the constructor; it is not updated when chargeAmount
     * changes.
     */
    public double chargeAmountValue;
    TextView moneyText;
    /**
     * ptbChecked is written by YxbCheckListener and yxbChecked by PtbCheckListener; both start
     * off.
     */
    public boolean ptbChecked = false;
    public boolean yxbChecked = false;
    /**
     * Balances in cents, replaced by BalanceLoadTask only when the response code is 1.
     */
    public int ptbBalance = 0;
    public int yxbBalance = 0;
    public double balanceAmount = 0.0;
    String ptbAmountText;
    String yxbAmountText;
}
