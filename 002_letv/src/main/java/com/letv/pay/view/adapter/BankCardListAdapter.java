/*
 * Adapter that renders each card from a list as a row with a selection dot, bank name and card
 * number, and animates rows as focus moves. getView marks the dot and requests focus for the row
 * whose index equals the order's current card position in OrderManager, so whoever updates that
 * position decides which row starts highlighted. After that, onFocusChange drives the dot from
 * focus, reading each row's ViewHolder from its tag.
 */
package com.letv.pay.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.core.view.PageGridView;
import com.letv.pay.R;
import com.letv.pay.control.OrderManager;
import com.letv.pay.model.http.response.YeepalCardModel;
import com.letv.pay.view.widget.LargeFocusUtil;

import java.util.List;

/**
 * yeepal卡列表adapter
 */
public class BankCardListAdapter extends BaseAdapter implements View.OnFocusChangeListener {

    private final LayoutInflater mLayoutInflater;
    private final List<YeepalCardModel> mCardList;
    private final Context mContext;

    public BankCardListAdapter(List<YeepalCardModel> cardList, Context context, PageGridView pgvCardList) {

        // The list reference is stored as passed, so getCount and getItem read that same list.
        mCardList = cardList;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mCardList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder tag and focus listener are attached only when a row is inflated; recycled
            // rows keep both, which is what onFocusChange relies on.
            convertView = mLayoutInflater.inflate(R.layout.layout_bankcard_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            convertView.setOnFocusChangeListener(this);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset on every bind, since a recycled row can show a different index.
        holder.position = position;

        YeepalCardModel yeepalCardModel = mCardList.get(position);

        int currentCardPostion = OrderManager.getInstance().getOrder().getCurrentCardPosition();

        if (position == currentCardPostion) {
            holder.iVSelectDot.setSelected(true);
            // Requesting focus moves focus onto the current card's row as it is bound; if focus
            // changes, onFocusChange runs and plays the focus-in animation.
            convertView.requestFocus();
        } else {
            holder.iVSelectDot.setSelected(false);
        }

        holder.tvBankName.setText(yeepalCardModel.getBankname());

        holder.tvCardNumber.setText(yeepalCardModel.getCardno());

        return convertView;
    }

    class ViewHolder {
        ImageView iVSelectDot;
        TextView tvBankName;
        TextView tvCardNumber;

        int position;

        public ViewHolder(View convertView) {
            iVSelectDot = (ImageView) convertView.findViewById(R.id.iv_select_dot);
            tvBankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
            tvCardNumber = (TextView) convertView.findViewById(R.id.tv_card_number);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cast works because this listener is only set on views that getView tagged with a
        // ViewHolder.
        if (v != null) {
            ViewHolder holder = (ViewHolder) v.getTag();
            // The dot follows focus, so after the first bind the highlighted row is the focused
            // one, not necessarily the order's stored position.
            holder.iVSelectDot.setSelected(hasFocus);
            if(hasFocus) {
                LargeFocusUtil.playAnimationFocusIn(v);
            } else {
                LargeFocusUtil.playAnimationFocusOut(v);
            }
        }
    }
}
