/*
 * Pay desk for a single channel item: onCreate sets pageId, runs the shared setup, hides the pay
 * button, shifts the channel grid by a scaled left margin and finds the info views.
 * bindCashierInfo fills icon, name, price and description from the PayInfo's channel info, then
 * requests cashier data using the order type. When that data is loaded, the channel grid is built.
 * Retrying repeats the whole bind and request.
 */
package com.letv.pay.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.core.image.ImageLoader;
import com.letv.core.scaleview.ScaleCalculator;
import com.letv.pay.PayDimen;
import com.letv.pay.PayId;
import com.letv.pay.PayLayout;
import com.letv.pay.PayString;
import com.letv.pay.model.ChannelInfo;
import com.letv.pay.model.PayConfig;
import com.letv.pay.model.PayMode;
import com.letv.pay.model.http.response.UnityCashierInfoModel;

/**
 * 单一会员收银台
 * 
 */
public class CommonPayDeskActivity extends AbsPayDeskActivity {

	private ImageView channelIcon;
	private TextView titleView;
	private TextView priceView;
	private TextView descView;

	private ChannelInfo selectedChannel;

	private void bindCashierInfo() {

		// Without channel info nothing is filled in and no cashier request is made.
		if (payInfo.getChannelInfo() != null) {

			selectedChannel = payInfo.getChannelInfo();

			ImageLoader.display(payInfo.getChannelInfo().getImageUrl(), channelIcon);
			titleView.setText(selectedChannel.getName());
			// Live SDK mode picks a different price format string; either one is filled with the
			// channel price through String.format.
			String formatPrice = PayConfig.getPayMode() == PayMode.LIVE_SDK ? getString(PayString.price_format_live)
					: getString(PayString.price_format);
			priceView.setText(String.format(formatPrice,
					selectedChannel.getPrice()));

			// Only types 1 and 3 set a description; for other types the text view keeps its layout
			// text.
			if (selectedChannel.getType() == 1) {
				descView.setText(selectedChannel.getDescription());
			} else if (selectedChannel.getType() == 3) {
				descView.setText(selectedChannel.getDescription());
			}
			// Enum ordinal plus one: the first OrderType constant maps to cashier type 1, the
			// second to 2.
			int cashierType = payInfo.getOrderType().ordinal() + 1;
			requestCashierInfo(cashierType);
		}
	}

	@Override
	protected final void onCashierInfoLoaded(UnityCashierInfoModel data) {

		super.onCashierInfoLoaded(data);
		// 绑定渠道列表数据到View
		setupChannelGrid();
	}

	/**
	 * 加载子类内容
	 */
	@Override
	protected final void inflateContent() {

		inflateExtraLayout(PayLayout.layout_common_pay_desk);
	}

	/**
	 * 重试获取收银台
	 */
	@Override
	public final void onRetry() {

		bindCashierInfo();
	}

	@Override
	protected void onCreate(Bundle save) {

		// Set before super.onCreate because the base reads pageId there for tracking.
		pageId = "1000613";
		super.onCreate(save);

		payButton.setVisibility(View.GONE);
		// 调整内容
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) channelGrid
				.getLayoutParams();
		ScaleCalculator.getInstance();
		int dimen = (int) getResources().getDimension(PayDimen.channel_grid_left_margin);
		// The dimension resource comes back in pixels and is then scaled by ScaleCalculator before
		// it becomes the grid's left margin.
		params.leftMargin = ScaleCalculator.scale(dimen);
		channelGrid.setLayoutParams(params);

		channelIcon = (ImageView) findViewById(PayId.channel_icon);
		if (PayConfig.getPayMode() == PayMode.LIVE_SDK) {
			// A fully transparent color clears the icon background in live SDK mode.
			channelIcon.setBackgroundColor(0x00000000);
		}
		titleView = (TextView) findViewById(PayId.title_text);
		priceView = (TextView) findViewById(PayId.price_text);
		descView = (TextView) findViewById(PayId.desc_text);

		bindCashierInfo();
	}
}
