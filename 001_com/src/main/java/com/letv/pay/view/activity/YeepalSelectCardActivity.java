/*
 * Lets the user pick one of the bound bank cards held in PayInfo. initData binds the card list to
 * the grid and restores the stored selection, clamped to the list range, and each selection change
 * writes the position back into PayInfo. Center or Enter, and back, all end the screen with result
 * code 1 and no result data, so the chosen card travels only through PayInfo.
 */
package com.letv.pay.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.letv.core.view.PageGridView;
import com.letv.pay.PayId;
import com.letv.pay.PayLayout;
import com.letv.pay.PayStatistics;
import com.letv.pay.manager.PayManager;
import com.letv.pay.model.PayInfo;
import com.letv.pay.model.http.response.YeepalCardModel;
import com.letv.pay.view.adapter.CardAdapter;

import java.util.List;

/**
 * 绑卡列表页面.
 * 
 */
public class YeepalSelectCardActivity extends BasePayActivity implements
		AdapterView.OnItemSelectedListener {

	/**
	 * 页面pgv.
	 */
	private PageGridView cardGridView;
	/**
	 * pgv的适配器.
	 */
	private CardAdapter cardAdapter;
	/**
	 * 可用银行卡列表
	 */
	private final List<YeepalCardModel> cards = PayManager.getInstance().getPayInfo()
			.getYeepalCards();
	/**
	 * 订单信息
	 */
	private final PayInfo payModel = PayManager.getInstance().getPayInfo();
	/**
	 * 被选中项的位置.
	 */
	private int selectedPosition;

	private final com.letv.core.log.Logger logger = new com.letv.core.log.Logger("card");

	@Override
	public void onBackPressed() {
		// Same result code as confirming with Enter; the stored card position is whatever was last
		// selected.
		this.setResult(1);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, which reads it for tracking.
		pageId = "1000631";

		super.onCreate(savedInstanceState);
		setContentView(PayLayout.activity_select_card);

		cardGridView = (PageGridView) this.findViewById(PayId.card_grid);
		cardGridView.setOnItemSelectedListener(this);

		initData();
	}

	private void initData() {
		logger.debug("initData");

		// With no cards the grid gets no adapter and cardAdapter stays null.
		if (cards == null || cards.size() == 0) {
			return;
		}
		// 初始化PGV
		cardAdapter = new CardAdapter(cards, this);

		cardGridView.bindAdapter(cardAdapter);
		// 选中的位置
		int seletedPos = payModel.getSelectedCardPosition();
		// Clamps the stored position into range: with 3 cards, -1 becomes 0 and 5 becomes 2.
		if (seletedPos < 0) {
			seletedPos = 0;
		} else if (seletedPos > cards.size() - 1) {
			seletedPos = cards.size() - 1;
		}
		// 恢复到已选定状态.
		cardGridView.setSelection(seletedPos);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		logger.debug("onItemSelected and position is " + position);

		if (cardAdapter != null) {

			logger.debug("onItemSelect and notify");
		}

		logger.debug("onItemSeleted and pgv seleted item is "
				+ cardGridView.getSelectedItemPosition());

		selectedPosition = position;
		// Stored on each selection change, so PayInfo holds the card currently highlighted.
		payModel.setSelectedCardPosition(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * 按键事件的监听器.
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER: {
			// The statistics branch reads the card at the stored position and runs only when a
			// statistics instance exists and the card list is non-empty.
			if (PayStatistics.getInstance() != null && payModel.getYeepalCards() != null
					&& !payModel.getYeepalCards().isEmpty()) {

				String bankName = payModel.getYeepalCards()
						.get(payModel.getSelectedCardPosition())
						.getBankname();
				String position = String.valueOf(selectedPosition + 1);

				PayStatistics.getInstance();
			}

			// Both confirm keys finish the screen with result code 1, and the key event still goes
			// on to the superclass.
			setResult(1);
			finish();
			break;
		}
		}

		return super.onKeyDown(keyCode, event);
	}

}
