/*
 * Shows the available payment modes as rows of a grid, each with the price the user would pay
 * through that mode and a discount or bank-card note. Each row's price is worked out from the
 * shared order's current price minus any package activity and channel activity discounts, except
 * for the Lepoint row, which always shows the undiscounted price. Each row's view holder keeps its
 * position, price and channel activity id, so the click listener reads the current values after
 * the view is reused. A click writes that choice into the order, moves the pay context to
 * OnPayByModeState, runs it, and reports the click. Arrow keys move focus back up to the price
 * package grid and stop it from leaving the first row to the left.
 */
package com.letv.pay.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.core.utils.ParseUtil;
import com.letv.core.utils.StringUtils;
import com.letv.core.view.PageGridView;
import com.letv.pay.PayUtils;
import com.letv.pay.R;
import com.letv.pay.control.OrderManager;
import com.letv.pay.control.PayContext;
import com.letv.pay.control.PayTransactionManager;
import com.letv.pay.control.states.OnPayByModeState;
import com.letv.pay.model.Order;
import com.letv.pay.model.PayConstants;
import com.letv.pay.model.http.response.PaymentActivityModel;
import com.letv.pay.model.utils.NumberUtil;
import com.letv.pay.view.activity.AbsPayDeskActivity;
import com.letv.pay.view.widget.LargeFocusUtil;

import java.util.Map;

public class PaymentModeAdapter extends BaseAdapter {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private final PayConstants.PayMode[] mPaymodes;
    /**
     * The order and its activity map are read once, when the adapter is created, and are shared
     * with the order manager.
     */
    private final Order mOrder = OrderManager.getInstance().getOrder();
    private final Map<String, PaymentActivityModel> mActivities = mOrder.getActivities();
    /**
     * Index of the Lepoint row, or -1 if no mode has the Lepoint channel id.
     */
    private final int mLepointIndex;
    /**
     * Price package grid above this one, or null. Used for moving focus up and for click
     * reporting.
     */
    private final PageGridView mPricePackageView;
    /**
     * Maps a channel id, as a string, to an activity id. It is not final, so
     * setPayChannelActivities can replace it.
     */
    private Map<String, String> mPayChannelActivities;
    private final String mCurUrl;

    public PaymentModeAdapter(Context context, PayConstants.PayMode[] paymodes, PageGridView pricePackageView, Map<String, String> payChannelActivities) {
        mContext = context;
        mPaymodes = paymodes;
        mLayoutInflater = LayoutInflater.from(mContext);
        // This must run after mPaymodes is assigned, because getLepointIndex scans that array.
        mLepointIndex = getLepointIndex();
        mPricePackageView = pricePackageView;
        mPayChannelActivities = payChannelActivities;
        // The context must be an AbsPayDeskActivity, or this cast throws ClassCastException.
        mCurUrl = ((AbsPayDeskActivity) mContext).getCurUrl();
    }

    @Override
    public int getCount() {
        return mPaymodes.length;
    }

    @Override
    public Object getItem(int position) {
        return mPaymodes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
      
    /**
     * Returns the last matching index, because the scan runs backwards, or -1 for a null array,
     * PAY_CHANNEL_NONE, or no match. PAY_CHANNEL_YEEPAL_ALL matches a row of either YEEPAL or
     * YEEPAL_BINDCARD.
     */
    public int getPositionForPayChannel(int payChannelId) {
        if(mPaymodes != null && payChannelId != PayConstants.PAY_CHANNEL_NONE){
            for (int i=mPaymodes.length-1;i>=0;i--) {
                 if (payChannelId == PayConstants.PAY_CHANNEL_YEEPAL_ALL) {
                     int tempChannelId = mPaymodes[i].getPayChannelId();
                     if (tempChannelId == PayConstants.PAY_CHANNEL_YEEPAL || tempChannelId == PayConstants.PAY_CHANNEL_YEEPAL_BINDCARD) {
                         return i;
                     }
                 }else if(payChannelId == mPaymodes[i].getPayChannelId()){
                     return i;
                 }
            }
        }
        return -1;
    }

    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder tag;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.paylib_layout_paymode_item, null);
            tag = new ViewHolder(convertView);
            setHolderListener(tag);
            convertView.setTag(tag);
            convertView.setTag(R.id.payment_mode_id, Integer.valueOf(position));
        } else {
            tag = (ViewHolder) convertView.getTag();
        }
        // Every bind refreshes the holder's fields, because the click listener was set only when
        // the view was first inflated.
        tag.position = position;
        tag.payModeId = mPaymodes[position].getPayChannelId();
        tag.paymodeImage.setImageResource(mPaymodes[position].getIcon());
        tag.paymodeName.setText(mPaymodes[position].getName());
        float discount = 0;
        if (mActivities != null && mPayChannelActivities != null) {
            // If the map has no entry for this channel, the id is null and the activity lookup
            // finds nothing, so the discount stays 0 and the note is hidden.
            String payChannelActivityid = mPayChannelActivities.get(String.valueOf(tag.payModeId));
            tag.payChannelActivityid = payChannelActivityid;
            PaymentActivityModel activityModel = mActivities.get(payChannelActivityid);
            if(activityModel != null){
                // An unparsable discount counts as 0.
                discount = ParseUtil.parseFloat(activityModel.getDiscount(), 0);
                String bodyText = activityModel.getBodyText();
                tag.paymodeDiscount.setText(bodyText);
                tag.paymodeDiscount.setVisibility(View.VISIBLE);
            } else {
                tag.paymodeDiscount.setVisibility(View.INVISIBLE);
            }
        }else{
            tag.payChannelActivityid = null;
            tag.paymodeDiscount.setVisibility(View.INVISIBLE);
        }
        // Row price is the order's current price minus the package activity's discount and the
        // channel discount. For example, 118 minus 20 minus 2 gives 96.
        PaymentActivityModel packageActivity = mActivities == null || StringUtils.equalsNull(mOrder.getPackageActivityId())
                ? null : mActivities.get(mOrder.getPackageActivityId());
        if (packageActivity != null) {
            discount += ParseUtil.parseFloat(packageActivity.getDiscount(), 0);
        }
        tag.finalPrice = mOrder.getCurrentPrice() - discount;
        String amount;
        // On the Lepoint row, discounts are dropped. The discount note becomes a Lepoint notice if
        // the order or this channel has any activity id. The amount is ten times the current
        // price, so 118 shows as 1180.
        if (position == mLepointIndex) {
            if (!StringUtils.equalsNull(mOrder.getPackageActivityId()) || !StringUtils.equalsNull(tag.payChannelActivityid)) {
                tag.paymodeDiscount.setText(mContext.getString(R.string.lepoint_pay_activity_index));
                tag.paymodeDiscount.setVisibility(View.VISIBLE);
            }
            tag.finalPrice = mOrder.getCurrentPrice();
            amount = String.format(mContext.getString(R.string.paydesk_pay_lepoint), tag.finalPrice * 10);
        } else {
            amount = String.format(mContext.getString(R.string.paydesk_pay_amount), NumberUtil.getNumberShowStr(tag.finalPrice));
        }
        tag.paymodeAmount.setText(amount);
        // Bind-card rows always say no bank is bound. Plain Yeepal rows show the bound card count:
        // none gives the same text with no logo, one gives that bank's name, and two or more give
        // the count. For example, 3 cards pass "3".
        if (mPaymodes[position].getPayChannelId() == PayConstants.PAY_CHANNEL_YEEPAL_BINDCARD) {
            tag.bankName.setVisibility(View.VISIBLE);
            tag.bankName.setText(mContext.getString(R.string.no_bank_binding));
        } else if (mPaymodes[position].getPayChannelId() == PayConstants.PAY_CHANNEL_YEEPAL) {
            if (mOrder.getCardList() == null || mOrder.getCardList().size() == 0) {
                tag.bankLogo.setVisibility(View.GONE);
                tag.bankName.setVisibility(View.VISIBLE);
                tag.bankName.setText(mContext.getString(R.string.no_bank_binding));
            } else if (mOrder.getCardList().size() == 1) {
                tag.bankLogo.setVisibility(View.VISIBLE);
                tag.bankName.setVisibility(View.VISIBLE);
                tag.bankName.setText(mOrder.getCardList().get(0).getBankname());
            } else { //size >= 2
                tag.bankLogo.setVisibility(View.VISIBLE);
                tag.bankName.setVisibility(View.VISIBLE);
                tag.bankName.setText(mContext.getString(R.string.bank_binding, mOrder.getCardList().size() + ""));
            }
        } else {
            // Other modes hide both bank views, because a reused view may have shown them.
            tag.bankLogo.setVisibility(View.INVISIBLE);
            tag.bankName.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Called once per inflated view. Each listener reads the holder, not a captured position, so
     * it follows the row that the view currently shows.
     */
    private void setHolderListener(final ViewHolder viewHolder) {
        viewHolder.paymodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PayUtils.getPayReportInterface() != null) {
                    PayUtils.getPayReportInterface().setRef(mCurUrl);
                }
                PayConstants.PayMode paymode = mPaymodes[viewHolder.position];
                // The order is given this row's mode, price and channel activity before the pay
                // context is switched and handled.
                mOrder.setPayMode(paymode);
                mOrder.setFinalPrice(viewHolder.finalPrice);
                mOrder.setPayChannelActivityId(viewHolder.payChannelActivityid);
                PayTransactionManager payTransactionManager = PayTransactionManager.getInstance();
                PayContext payContext = payTransactionManager.getPayContext();
                payContext.setState(OnPayByModeState.class);
                payContext.handle();
                // This runs after the order's pay mode is set, and the report takes its name from
                // that mode.
                reportActionClick(viewHolder.position);
            }
        });
        viewHolder.paymodeLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v != null) {
                    // The amount text is visible only on the focused row.
                    if (hasFocus) {
                        LargeFocusUtil.playAnimationFocusIn(v);
                        viewHolder.paymodeAmount.setVisibility(View.VISIBLE);  //in the focus state, display the paymodeAmount
                        viewHolder.paymodeDiscount.setSelected(true); //跑马灯
                    } else {
                        LargeFocusUtil.playAnimationFocusOut(v);
                        viewHolder.paymodeAmount.setVisibility(View.INVISIBLE);  //out of focus state, hidden paymodeAmount
                        viewHolder.paymodeDiscount.setSelected(false);
                    }
                }
            }
        });

        viewHolder.paymodeLayout.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Keys other than the two handled here return false, so default navigation
                // applies.
                boolean isHandle = false;
                //The first item of the payment mode, press the left key whether not to move
                if (viewHolder.position == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    isHandle = true;
                    //move focus back to the selected price package
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // Only ACTION_DOWN moves the selection, but up is consumed for both actions.
                    // Focus then goes back to the package already selected, not to whichever
                    // package the default focus search picks.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && mPricePackageView != null) {
                        mPricePackageView.setSelection(mPricePackageView.getSelectedItemPosition());
                    }
                    isHandle = true;
                }
                return isHandle;
            }
        });
    }

    static class ViewHolder {
        RelativeLayout paymodeLayout;
        ImageView paymodeImage;
        TextView paymodeName;
        TextView paymodeDiscount;
        TextView paymodeAmount;
        ImageView bankLogo;
        TextView bankName;
        int position;
        float finalPrice;
        int payModeId;
        String payChannelActivityid;
        public ViewHolder(View view) {
            paymodeLayout = (RelativeLayout) view.findViewById(R.id.layout_payment_channel_item);
            paymodeImage = (ImageView) view.findViewById(R.id.iv_paymode_image);
            paymodeName = (TextView) view.findViewById(R.id.tv_paymode_name);
            paymodeDiscount = (TextView) view.findViewById(R.id.tv_paymode_discount);
            paymodeAmount = (TextView) view.findViewById(R.id.tv_paymode_amount);
            bankLogo = (ImageView) view.findViewById(R.id.bank_logo);
            bankName = (TextView) view.findViewById(R.id.bank_name);
        }
    }

    /**
     * Returns the first index whose channel id equals LEPOINT_PAY's, or -1.
     */
    private int getLepointIndex() {
        for (int i = 0; i < mPaymodes.length; i++) {
            if (mPaymodes[i].getPayChannelId() == PayConstants.PayMode.LEPOINT_PAY.getPayChannelId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rows that are already bound keep their old discount until they are bound again.
     */
    public void setPayChannelActivities(Map<String, String> payChannelActivities) {
        this.mPayChannelActivities = payChannelActivities;
    }
    
    /**
     * Each listed mode maps to a fixed target string. Other modes report a null target.
     */
    private void reportActionClick(int paymentPositon){
        if(PayUtils.getPayReportInterface() != null){
            String targeUrl = null;
            switch (mPaymodes[paymentPositon]) {
                case WEIXIN_PAY:
                    targeUrl = "1000603";
                    break;
                case ALI_PAY:
                    targeUrl = "1000604";
                    break;
                case YEEPAL_PAY:
                    targeUrl = "1000629";
                    break;
                case YEEPAL_BINDCARD_PAY:
                    targeUrl = "1000630";
                    break;
                case LEPOINT_PAY:
                    targeUrl = "1000606";
                    break;
                case LAKALA_PAY:
                    targeUrl = "1000616";
                    break;
                default:
                    break;
            }
            String containerCode = "1";
            String position = null;
            // With a package grid, two actions are reported: the package at an odd position and
            // then the payment row at an even one. For example, package 1 and payment row 0 give
            // "3" then "2". Without the grid, the position is the row index plus 1.
            if (mPricePackageView != null) {
                position = String.valueOf(mPricePackageView.getSelectedItemPosition() * 2 + 1);
                String name = mOrder.getProduct().getProductName();
                PayUtils.getPayReportInterface().reportAction(mCurUrl, targeUrl, containerCode, position, name, null, "0");
                position = String.valueOf(paymentPositon * 2 + 2);
            }else{
                position = String.valueOf(paymentPositon + 1);
            }
            String name = mContext.getResources().getString(mOrder.getPayMode().getName());
            PayUtils.getPayReportInterface().reportAction(mCurUrl, targeUrl, containerCode, position, name, null, "0");
        }
    }
}
