/*
 * Card payment screen where the user picks a stored card, requests an SMS code and types it in,
 * after which the code is checked through PayByYeepalLogic. It replaces the base layout through
 * setContentView and binds its own views in initView. initLogic selects the first card and hands
 * the logic object to the base class. The retry button calls pay on the logic, and the logic's
 * results come back through the interface methods here, which disable or enable the button, run a
 * 60-second countdown and show errors. Digits come from the on-screen keyboard or from hardware
 * number keys, and a check is sent as soon as six digits are present.
 */
package com.letv.pay.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.coresdk.utils.NetWorkTypeUtils;
import com.letv.pay.PayUtils;
import com.letv.pay.R;
import com.letv.pay.control.interfaces.IPayByYeepalInterface;
import com.letv.pay.control.logic.PayByYeepalLogic;
import com.letv.pay.model.http.response.OrderPayInfoModel;
import com.letv.pay.model.http.response.YeepalCardModel;
import com.letv.pay.model.utils.NumberUtil;
import com.letv.pay.view.activity.PayActivityManager;
import com.letv.pay.view.activity.YeepalSelectCardActivity;
import com.letv.pay.view.widget.DataErrorView;
import com.letv.pay.view.widget.LetvToast;
import com.letv.pay.view.widget.SmsCodeInputView;
import com.letv.pay.view.widget.keyboard.IKeyBoardController;
import com.letv.pay.view.widget.keyboard.KeyBoardModel;
import com.letv.pay.view.widget.keyboard.KeyBoardView;

import java.util.List;

/**
 * 易乐卡支付Fragment
 */
public class YeepalPayFragment extends BasePayModeFragment implements
        IPayByYeepalInterface, IKeyBoardController, View.OnClickListener {
    /**
     * Digits in an SMS code. Both the keyboard view's limit and the automatic check trigger use
     * it.
     */
    private static final int SMSCODE_LENGTH = 6;
    /**
     * Countdown tick in seconds; the timer below multiplies it by 1000 to get milliseconds.
     */
    private static final int SMSCODE_RETRY_TIME_PERIOD = 1;
    /**
     * Retry wait in seconds: 1 * 60 = 60, so the countdown runs for 60000 ms.
     */
    private static final int SMSCODE_RETRY_LIMIT_TIME = SMSCODE_RETRY_TIME_PERIOD * 60;
    /**
     * One logic instance per fragment. It is passed to the base class via setLogic and is also
     * called directly here for pay, SMS checks and restarting after a card switch.
     */
    private final PayByYeepalLogic mpByYeepalLogic = new PayByYeepalLogic();

    private KeyBoardView mKeyBoardView;
    private TextView mTvCardSimpleInfo;
    private TextView mTvCardNumber;
    private SmsCodeInputView mEtSmsCodeInput;
    private Button mBtnRequestSmsCode;
    private LinearLayout mLayoutCardItem;
    private RelativeLayout mLayoutContent;

    /**
     * Last text read from the input view; overwritten on every key press and length check.
     */
    private String smsCode;

    @Override
    protected View setContentView() {
       // Inflated without a parent. initView calls this and keeps the result in contentView.
       return layoutInflater.inflate(R.layout.fragment_yeepal_pay, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurUrl = "1000629";

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        // This override does not call super.initView, so the inherited views this screen needs
        // (dataErrorView, tvOrderName, tvAmount) are all bound here from this layout.
        contentView = setContentView();
        mLayoutContent=(RelativeLayout) contentView.findViewById(R.id.layout_content);
        dataErrorView=(DataErrorView) contentView.findViewById(R.id.data_error_view);
        tvOrderName=(TextView) contentView.findViewById(R.id.tv_order_name);
        tvAmount=(TextView) contentView.findViewById(R.id.tv_order_price);
        mLayoutCardItem=(LinearLayout) contentView.findViewById(R.id.layout_card_item);
        mTvCardSimpleInfo=(TextView) contentView.findViewById(R.id.tv_card_info);
        mKeyBoardView=(KeyBoardView)contentView.findViewById(R.id.keyboard);
        mEtSmsCodeInput=(SmsCodeInputView) contentView.findViewById(R.id.et_sms_code_input);
        mBtnRequestSmsCode=(Button) contentView.findViewById(R.id.btn_retry);
        mTvCardNumber=(TextView) contentView.findViewById(R.id.tv_card_number);

        dataErrorView.setErrorListener(this);
        // The keyboard is capped at SMSCODE_LENGTH characters and reports each key to
        // onKeyClicked.
        mKeyBoardView.setTextLength(SMSCODE_LENGTH);
        mKeyBoardView.setKeyBoardController(this);

        tvOrderName.setText(order.getOrderName());
        tvAmount.setText(String.format(getString(R.string.payment_amount),
                NumberUtil.getNumberShowStr(order.getFinalPrice())));
        mBtnRequestSmsCode.setOnClickListener(this);
        // Focus starts on the request button, so the first action available is asking for a code.
        mBtnRequestSmsCode.requestFocus();

        // Shows how many cards the order holds; this relies on the card list being non-null.
        mTvCardNumber.setText(String.format(getString(R.string.yeepal_card_number),order.getCardList().size()));
        mLayoutCardItem.setOnClickListener(this);

    }

    @Override
    protected void initLogic() {
        // Selects the first card before setLogic. selectCard calls get(0), so the card list must
        // already hold at least one entry.
        selectCard(0);
        //初始化业务逻辑
        setLogic(mpByYeepalLogic);
    }

    private void selectCard(int cardPostion){
        // A non-null entry stores its position on the order, which is where onActivityResult later
        // reads it back. A null entry resets the stored position to 0 when the list is non-empty.
        YeepalCardModel yeepalCardModel=order.getCardList().get(cardPostion);
        if(yeepalCardModel==null) {
            List<YeepalCardModel> cardList = order.getCardList();
            if(cardList!=null && cardList.size()>0){
                order.setCurrentCardPosition(0);
            }
        }else {
            order.setCurrentCardPosition(cardPostion);
        }
        mTvCardSimpleInfo.setText(yeepalCardModel.getSimpleCardInfo());
    }


    @Override
    protected void showData(OrderPayInfoModel orderPayInfoModel) {
        //显示支付信息
        mLayoutContent.setVisibility(View.VISIBLE);
    }

    /**
     * 获取验证码成功
     */
    public void onRequestSmsCodeSucceed() {
        // Starts the countdown, clears old input, moves focus to the keyboard and disables the
        // request button.
        setSmsCodeViewsStatus(true);
        dataErrorView.hide();
    }

    /**
     * 获取验证码失败
     */
    public void onRequestSmsCodeFailed(int errorCode, String msg, String errorCodeDetail) {
        // Failure re-enables and focuses the request button so the user can retry at once.
        setSmsCodeViewsStatus(false);
        dataErrorView.hide();
        handleError(errorCode, msg, errorCodeDetail, false);
    }

    /**
     * 校验验证码成功
     */
    public void onCheckSmsCodeSucceed() {
    }

    /**
     * 校验验证码错误
     */
    public void onCheckSmsCodeFailed(int errrorCode, String msg, String errorCodeDetail) {
        dataErrorView.hide();
        // With no network, the server message is replaced by the local no-network string before it
        // is toasted and passed to handleError.
        if (!NetWorkTypeUtils.isNetAvailable(context)) {
            msg = context.getString(R.string.error_rwl001);
        }
        LetvToast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        handleError(errrorCode, msg, errorCodeDetail, false);
        // Both the keyboard buffer and the shown code are cleared, so the user enters all six
        // digits again.
        mKeyBoardView.clearText();
        mEtSmsCodeInput.setText(null);
    }

    /**
     * 得到支付信息返回
     */
    @Override
    public void onGetPayInfoSucceed(OrderPayInfoModel orderPayInfoModel) {
        super.onGetPayInfoSucceed(orderPayInfoModel);
        // Copies the server's order number onto the shared order after the base class has handled
        // the model.
        order.setOrdernumber(orderPayInfoModel.getOrdernumber());
    }

    /**
     * 校验短信验证码
     */
    private void checkSmsCode(String smsCode) {
        // The loading view stays until a callback that calls hide arrives: a failed check, a
        // failed code request or a pay result.
        dataErrorView.showLoading();
        mpByYeepalLogic.checkSMSCode(smsCode);
    }

    @Override
    public void onKeyClicked(KeyBoardModel key, StringBuilder textInput) {
        // The keyboard passes its whole buffer. The input view mirrors it, and the length check
        // reads the text back from that view.
        smsCode = textInput.toString();
        mEtSmsCodeInput.setText(smsCode);
        checkSmsCodeLength();
    }

    @Override
    public void onKeyFocusChanged(View v, boolean hasFocus) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Retry shows loading, marks the logic as needing payment, calls pay and then reports the
        // action.
        if (id == R.id.btn_retry) {
            dataErrorView.showLoading();
            mpByYeepalLogic.setmNeedPay(true);
            mpByYeepalLogic.pay();
            reportAction();
        }else if (id == R.id.layout_card_item) {
            // With a single card there is nothing to switch to, so the click does nothing.
            if(order.getCardList().size()>1) {
                gotoSwitchCard();
            }
        }
    }

    private void setSmsCodeViewsStatus(boolean isSucceed) {
        if(isSucceed) {
            countDownTimer.start();
            mEtSmsCodeInput.setText(null);
            mKeyBoardView.requestFocus();
            setRequestCodeBtnStatus(true);
        }
        else {
            mBtnRequestSmsCode.requestFocus();
            setRequestCodeBtnStatus(false);
        }

    }

    /**
     * Here true means disabled: not clickable or focusable, no shadow and a dim color. False
     * restores the normal clickable look.
     */
    private void setRequestCodeBtnStatus(boolean flag){
        if(flag){
            mBtnRequestSmsCode.setClickable(false);
            mBtnRequestSmsCode.setFocusable(false);
            mBtnRequestSmsCode.setFocusableInTouchMode(false);
            mBtnRequestSmsCode.setShadowLayer(0,0,0,getResources().getColor(R.color.color_10ffffff));
            mBtnRequestSmsCode.setBackgroundResource(R.drawable.yeelpal_retry_btn_disable);
            mBtnRequestSmsCode.setTextColor(getResources().getColor(R.color.color_10ffffff));
        }else {
            mBtnRequestSmsCode.setClickable(true);
            mBtnRequestSmsCode.setFocusable(true);
            mBtnRequestSmsCode.setFocusableInTouchMode(true);
            mBtnRequestSmsCode.setShadowLayer(3,0,1,getResources().getColor(R.color.color_80000000));
            mBtnRequestSmsCode.setBackgroundResource(R.drawable.yeelpal_retry_btn_normal);
            mBtnRequestSmsCode.setTextColor(getResources().getColor(R.color.color_ffffff));
        }
    }

    /**
     * Only a positive count updates the label; for example, 59 is formatted into the
     * yeepal_pay_time string.
     */
    private void setRequestCodeBtnStatus(int timeLeft) {
        if (timeLeft > 0) {
            //设置(1分钟)
            mBtnRequestSmsCode.setText(String.format(context.getString(R.string.yeepal_pay_time),timeLeft));
        }
    }

    private void setRequestCodeBtnStatusFinish() {
        // When the countdown ends, the button is re-enabled and its label changes to the
        // retry-again text.
        setRequestCodeBtnStatus(false);
        //设置重新获取
        mBtnRequestSmsCode.setText(R.string.payment_yeepal_sms_code_retry_twice);
    }

    private void gotoSwitchCard(){
        Intent intent = new Intent();
        intent.setClass(context,
                YeepalSelectCardActivity.class);
        // Uses request code 1. The result is matched on its result code in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This checks the result code, not the request code. The card position is then read back from
        // the order.
        if(resultCode == PayActivityManager.RESULT_CODE_SELECT_CARD) {
            // On return with a chosen card, the countdown stops, the button is re-enabled and
            // relabeled, and the card row is refreshed from the order's stored position. The logic
            // is then stopped before it is started again, so the old run ends before a new one
            // begins for the new card.
            countDownTimer.cancel();
            setRequestCodeBtnStatus(false);
            mBtnRequestSmsCode.requestFocus();
            mBtnRequestSmsCode.setText(R.string.payment_yeepal_sms_code_retry);
            selectCard(order.getCurrentCardPosition());
            mpByYeepalLogic.stopPayByModeLogic();
            mpByYeepalLogic.startPayByModeLogic(context, this, order);
        }
    }

    @Override
    public boolean fragmentKeyEvent(int keyCode, KeyEvent event) {
        boolean isConsume = false;
        // 判断是否是键盘的0-9按键
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            String number = String.valueOf(keyCode - KeyEvent.KEYCODE_0);
            appendEtSmsCodeInput(number);
            // The digit is also passed to the on-screen keyboard view. Non-digit keys fall through
            // to the base class's handling.
            mKeyBoardView.setText(number);
            isConsume = true;
        } else {
            isConsume = super.fragmentKeyEvent(keyCode, event);
        }
        return isConsume;
    }

    @Override
    public void onPaySucceed() {
        // Hides the loading view before the base class handles the result.
        dataErrorView.hide();
        super.onPaySucceed();
    }

    @Override
    public void onPayFailed(int errorCode, String msg, String errorCodeDetail) {
        dataErrorView.hide();
        super.onPayFailed(errorCode, msg,errorCodeDetail);
    }

    /**
     * 追加验证码到输入框
     */
    private void appendEtSmsCodeInput(String text) {
        mEtSmsCodeInput.appendText(text);
        checkSmsCodeLength();
    }

    /**
     * 判断输入验证码是否达到最大长度
     */
    private void checkSmsCodeLength() {
        // Reads the text back from the input view. Only an exact length of 6, for example
        // "123456", sends the check.
        smsCode = mEtSmsCodeInput.getText().toString();
        if (smsCode.length() == SMSCODE_LENGTH) {
            checkSmsCode(smsCode);
        }
    }

    /**
     * Runs for 60000 ms with a tick every 1000 ms. The single timer is created with the fragment
     * and started again after each successful code request.
     */
    CountDownTimer countDownTimer = new CountDownTimer(SMSCODE_RETRY_LIMIT_TIME*1000, SMSCODE_RETRY_TIME_PERIOD*1000) {

        public void onTick(long millisUntilFinished) {
            // Ticks can arrive after the fragment is detached. The isAdded guard stops resource
            // and string lookups that a detached fragment cannot make.
            if (isAdded()) {
                // The long is cast to int, then divided; for example, 58999 ms gives 58 seconds.
                setRequestCodeBtnStatus((int)millisUntilFinished/1000);
            }
        }

        public void onFinish() {
            if (isAdded()) {
                setRequestCodeBtnStatusFinish();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending tick or finish callback from firing after destroy.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void reportAction(){
        //数据上报
        if(PayUtils.getPayReportInterface()!=null) {
            // The action is sent only when a report interface is registered. It carries this
            // page's mCurUrl with action code "0" and null for the other fields.
            String acode= "0";
            String curUrl=mCurUrl;
            PayUtils.getPayReportInterface().reportAction(curUrl, null, null, null, null, null, acode);
        }
    }
}
