/*
 * Lets the user pick one of the bank cards stored on the shared order and returns the choice to
 * the caller through a result code. The card list and order are read from OrderManager when the
 * activity is constructed; initData shows the cards in a grid and selects the order's current card
 * position, clamped into range. Each selection writes its index back to the order at once, so on
 * Enter, center or Back the chosen position is already stored and the activity only sets the
 * result and finishes.
 */
package com.letv.pay.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.letv.core.log.Logger;
import com.letv.core.view.PageGridView;
import com.letv.pay.PayUtils;
import com.letv.pay.R;
import com.letv.pay.control.OrderManager;
import com.letv.pay.model.Order;
import com.letv.pay.model.http.response.YeepalCardModel;
import com.letv.pay.view.adapter.BankCardListAdapter;

import java.util.List;

/**
 * 卡列表
 */
public class YeepalSelectCardActivity extends BasePayActivity implements AdapterView.OnItemSelectedListener {

    private PageGridView mPgvCardList;
    private BankCardListAdapter mAdapter;

    /**
     * Field initializers run at construction, so both fields hold what the order contained when
     * this activity was created.
     */
    private final List<YeepalCardModel> mCardList = OrderManager.getInstance().getOrder().getCardList();
    private final Order mOrder = OrderManager.getInstance().getOrder();
    private int mSelectPosition;
    private final Logger mLogger = new Logger("card");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mCurUrl = "1000631";
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_select_card);
        mPgvCardList = (PageGridView) findViewById(R.id.pgv_yeepal_card);
        mPgvCardList.setOnItemSelectedListener(this);
    }

    private void initData() {
        mLogger.i("initData");
        // With no cards, no adapter is set and mAdapter stays null, leaving the grid empty.
        if (mCardList == null || mCardList.size() == 0) {
            return;
        }

        mAdapter = new BankCardListAdapter(mCardList, this, mPgvCardList);
        mPgvCardList.setAdapter(mAdapter);
        int currentPositon = mOrder.getCurrentCardPosition();
        // The stored position is clamped into range: with 3 cards, -1 becomes 0 and 5 becomes 2.
        if (currentPositon < 0) {
            currentPositon = 0;
        } else if (currentPositon > mCardList.size() - 1) {
            currentPositon = mCardList.size() - 1;
        }
        mPgvCardList.setSelection(currentPositon);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mLogger.i("onItemSelected and position is " + position);
        if (mAdapter != null) {
            mLogger.i("onItemSelect and notify");
        }
        mLogger.i("onItemSeleted and pgv seleted item is " + mPgvCardList.getSelectedItemPosition());
        // mSelectPosition is kept only for the report rank; the order's position is what the
        // adapter and the caller read.
        mSelectPosition = position;
        mOrder.setCurrentCardPosition(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Confirm reports the choice, sets the same result code as Back and finishes; the
                // key event is still passed to super.onKeyDown afterwards.
                reportAction();
                setResult(PayActivityManager.RESULT_CODE_SELECT_CARD);
                finish();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        setResult(PayActivityManager.RESULT_CODE_SELECT_CARD);
        finish();
    }

    private void reportAction() {
        if (PayUtils.getPayReportInterface() != null && mOrder.getCardList() != null
                && !mOrder.getCardList().isEmpty()) {
            // The bank name comes from the order's current position, which onItemSelected sets to
            // the same index as mSelectPosition.
            String name = mOrder.getCardList().get(mOrder.getCurrentCardPosition()).getBankname();
            // Addition runs before string concatenation, so the rank is 1-based: index 2 gives 3,
            // reported as "3".
            String rank = mSelectPosition + 1 + "";
            PayUtils.getPayReportInterface().reportAction(mCurUrl, "1000629", "", rank, name, null, null);
        }
    }
}
