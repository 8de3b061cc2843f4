/*
 * Binds the list of price packages to a paged grid. Each item shows its duration, its price after
 * the package's activity discount, and its discount and highlight labels. While binding, the item
 * at the grid's selected position is marked, and its price is written as the shared order's final
 * price. The adapter is also each item's focus and key listener. Down, center and enter move the
 * selection to the first row of the payment mode grid, and left and right are blocked at the ends
 * of the list.
 */
package com.letv.pay.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.core.utils.ParseUtil;
import com.letv.core.utils.StringUtils;
import com.letv.core.view.PageGridView;
import com.letv.pay.R;
import com.letv.pay.control.OrderManager;
import com.letv.pay.model.http.response.PaymentActivityModel;
import com.letv.pay.model.http.response.PricePackageModel;
import com.letv.pay.view.widget.LargeFocusUtil;

import java.util.List;
import java.util.Map;

public class PricePackageGridAdapter extends BaseAdapter implements View.OnFocusChangeListener,View.OnKeyListener{

	/**
	 * A package with this duration, in months, gets the most-favorable label when no package
	 * carries an activity.
	 */
	private static final int MONTH_YEAR = 12;
	private final Context mContext;
	private final List<PricePackageModel> mPricePackageList;
	private final Map<String, PaymentActivityModel> activities;
	private final LayoutInflater mLayoutInflater;
	private final PageGridView mPaymodeView;
	private final PageGridView mPageGridView;
	
	public PricePackageGridAdapter(Context context, Map<String, PaymentActivityModel> activities, PageGridView pageGridView, List<PricePackageModel> pricePackageList,PageGridView paymodeView){
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mPageGridView = pageGridView;
		mPricePackageList = pricePackageList;
		this.activities = activities;
		mPaymodeView = paymodeView;
	}
	
	/**
	 * Returns the index of the first package whose id equals packageType. It returns -1 for a null
	 * or empty list, an empty type, or no match.
	 */
	public int getPositionForPackageType(String packageType){
	    if(mPricePackageList != null &&  !mPricePackageList.isEmpty() && !TextUtils.isEmpty(packageType)){
	        for (int i = 0; i < mPricePackageList.size(); i++) {
	            PricePackageModel mode = mPricePackageList.get(i);
                if (mode != null && packageType.equals(mode.getId())) {
                    return i;
                }
            }
	        return -1;
	    }else{
	        return -1;
	    }
	}
	
	@Override
	public int getCount() {
		return mPricePackageList.size();
	}

	@Override
	public PricePackageModel getItem(int index) {
		return mPricePackageList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.layout_price_package_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			// The listeners are set only on inflation, because a reused view already has them.
			convertView.setOnKeyListener(this); 
			convertView.setOnFocusChangeListener(this);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
        PricePackageModel pricePackage = mPricePackageList.get(index);
        PaymentActivityModel paymentActivity = null;
		String packageActivityId = pricePackage.getPackageActivityId();
		if (!StringUtils.isStringEmpty(packageActivityId)) {
			// A package with no activity id keeps a null activity and is shown undiscounted.
			paymentActivity = activities.get(packageActivityId);
		}
		int month = pricePackage.getDuration();
		String packagePrice = null;
		float finalPrice = 0;
		// The price is the current price minus the activity discount, with unparsable values as 0.
		// For example, "30" and "5" give 25. If formatting throws, the error text is shown
		// instead.
		try {
			if (paymentActivity == null) {
				finalPrice = ParseUtil.parseFloat(pricePackage.getCurrentPrice(), 0);
			} else {
				finalPrice = ParseUtil.parseFloat(pricePackage.getCurrentPrice(), 0) - ParseUtil.parseFloat(paymentActivity.getDiscount(), 0);
			}
			packagePrice = String.format(mContext.getString(R.string.paydesk_package_price),finalPrice,pricePackage.getOriginPrice());
		} catch (Exception e) {
			e.printStackTrace();
			packagePrice = mContext.getString(R.string.paydesk_price_error);
		}
		
		// When any package has an activity, the icon shows only on packages with an activity,
		// using its icon text. Otherwise only the 12-month package gets the most-favorable text.
		if(checkContainMonthPayActivity()){
			if (paymentActivity != null) {
				holder.pricePackageFavorableIcon.setText(paymentActivity.getIconText());
				holder.pricePackageFavorableIcon.setVisibility(View.VISIBLE);
			} else {
				holder.pricePackageFavorableIcon.setVisibility(View.GONE);
			}
		}else{
			if (month == MONTH_YEAR) {
				holder.pricePackageFavorableIcon.setText(mContext.getString(R.string.paydesk_most_favorable));
				holder.pricePackageFavorableIcon.setVisibility(View.VISIBLE);
			} else {
				holder.pricePackageFavorableIcon.setVisibility(View.GONE);
			}
		}
		pricePackage.setPackageName(pricePackage.getPackageName());
		String iconText = null;
		
		if(paymentActivity != null){
			iconText = paymentActivity.getBodyText();
		}
		// The discount line is shown only for non-blank body text of the package's activity.
		if(StringUtils.isBlank(iconText)){
			holder.pricePackageDiscountInfo.setVisibility(View.GONE);
		}else{
			holder.pricePackageDiscountInfo.setText(iconText);
			holder.pricePackageDiscountInfo.setVisibility(View.VISIBLE);
		}
		holder.pricePackageMonth.setText(String.valueOf(month));
		holder.pricePackagePrice.setText(packagePrice);
		// The order's final price follows whichever package is bound at the selected position, so
		// it changes when the selection changes and the grid binds again.
		if (mPageGridView.getSelectedItemPosition() == index) {
			holder.pricePackageDot.setSelected(true);
			//默认选中的套餐
			OrderManager.getInstance().getOrder().setFinalPrice(finalPrice);
		} else {
			holder.pricePackageDot.setSelected(false);
		}

		return convertView;
	}
	
	static class ViewHolder{
		final ImageView pricePackageDot;
		final TextView pricePackageMonth;
		final TextView pricePackagePrice;
		final TextView pricePackageDiscountInfo;
		final TextView pricePackageFavorableIcon;
		
		public ViewHolder(View view) {
			pricePackageDot = (ImageView) view.findViewById(R.id.iv_price_package_dot);
			pricePackageMonth = (TextView) view.findViewById(R.id.tv_price_package_month);
			pricePackagePrice = (TextView)view .findViewById(R.id.tv_price_package_price);
			pricePackageDiscountInfo = (TextView) view.findViewById(R.id.tv_price_package_discount_info);
			pricePackageFavorableIcon= (TextView) view.findViewById(R.id.iv_most_favorable);
		}
	}

	@Override
	public void onFocusChange(View view, boolean focus) {
		// The selected state of both labels follows focus, together with the focus animation.
		if (view != null) {
			if(focus){
				LargeFocusUtil.playAnimationFocusIn(view);
			}else{
				LargeFocusUtil.playAnimationFocusOut(view);
			}
			((ViewHolder)view.getTag()).pricePackageDiscountInfo.setSelected(focus);
			((ViewHolder)view.getTag()).pricePackageFavorableIcon.setSelected(focus);
		}
	}
	@Override
	public boolean onKey(View v, int keycode, KeyEvent event) {
		boolean isHandle = false;
		// Only ACTION_DOWN selects the first payment mode, but these keys are consumed for both
		// actions.
		if (keycode == KeyEvent.KEYCODE_DPAD_DOWN|| keycode== KeyEvent.KEYCODE_DPAD_CENTER
				|| keycode == KeyEvent.KEYCODE_ENTER) {
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				mPaymodeView.setSelection(0);
			}
			isHandle = true;
		} else if ((keycode == KeyEvent.KEYCODE_DPAD_LEFT  && mPageGridView.getSelectedItemPosition() == 0) || 
				(keycode == KeyEvent.KEYCODE_DPAD_RIGHT && mPageGridView.getSelectedItemPosition() == getCount()-1)) {
			isHandle = true;
		}
		return isHandle;	
	}
	/**
	 * True only if the activity map is non-empty and at least one package has a non-empty activity
	 * id. It scans the whole list on every bind.
	 */
	private boolean checkContainMonthPayActivity(){
		boolean isHaveActivity = false;
		if(activities != null && activities.size() != 0){
			for (PricePackageModel packageModel : mPricePackageList) {
				if(!StringUtils.isStringEmpty(packageModel.getPackageActivityId())){
					isHaveActivity = true;
					break;
				}
			}
			return isHaveActivity;
		}
		return isHaveActivity;
	}
}
