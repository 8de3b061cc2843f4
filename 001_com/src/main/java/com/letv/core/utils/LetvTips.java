/*
 * Shows a short toast with the given text at a point computed from the anchor's on-screen visible
 * rectangle, two gravity flags and offsets. The anchor gravity picks the point on the anchor, and
 * the tip gravity picks which part of the bubble sits on that point.
 */
package com.letv.core.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.core.R;

public class LetvTips {
	/**
	 * 显示Tip气泡
	 *
     * @param anchor
     *            定位锚点View
     * @param tips
     *            显示在气泡中的文本
     *
     * @param anchorGravity
     *            定位锚点的挂载方式
     * @param tipsGravity
     *            气泡的挂载方式
     * @param offsetX
     *            气泡位置X的偏移量
     * @param offsetY
     *            气泡位置Y的偏移量
	 */
	public static void showTip(View anchor, String tips,int anchorGravity,int tipsGravity,int offsetX,int offsetY) {
        // anchor must be non-null; its context inflates the layout and creates the toast.
        Context context = anchor.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		TextView toastRoot = (TextView) inflater.inflate(
				R.layout.layout_letv_tips, null);
		toastRoot.setText(tips);

		// The bubble is measured before it is shown so its width and height can shift the position
		// below.
		toastRoot.measure(View.MeasureSpec.makeMeasureSpec(-2, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(-2, View.MeasureSpec.UNSPECIFIED));
		// 先计算出锚点View的GlobalVisibleRect
		Rect anchorRect = new Rect();
		anchor.getGlobalVisibleRect(anchorRect);
		// 获取左边和上边坐标值
		int finalX = anchorRect.left;
		int finalY = anchorRect.top;

		// 根据anchorGravity来设定锚点View的leftX
		if ((anchorGravity & Gravity.LEFT) == Gravity.LEFT) {
			finalX = anchorRect.left;
		} else if ((anchorGravity & Gravity.RIGHT) == Gravity.RIGHT) {
			finalX = anchorRect.right;
		} else {
			finalX = anchorRect.left + anchorRect.width() / 2;
		}
		// 根据anchorGravity来设定锚点View的topY
		if ((anchorGravity & Gravity.TOP) == Gravity.TOP) {
			finalY = anchorRect.top;
		} else if ((anchorGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
			finalY = anchorRect.bottom;
		} else {
			finalY = anchorRect.top + anchorRect.height() / 2;
		}

		// finalX、finalY为锚点坐标
		// tipsX、tipsY为气泡相对锚点的偏移
		int tipsX = 0;
		int tipsY = 0;
        finalX += offsetX;
        finalY += offsetY;

		// RIGHT puts the bubble's right edge on the point by moving it left by its full width.
		// Without LEFT or RIGHT, a 120-pixel-wide bubble moves left by 60 to centre it.
		if ((tipsGravity & Gravity.LEFT) == Gravity.LEFT) {
			tipsX += 0;
		} else if ((tipsGravity & Gravity.RIGHT) == Gravity.RIGHT) {
			tipsX -= toastRoot.getMeasuredWidth();

		} else {

			tipsX -= toastRoot.getMeasuredWidth() / 2;
		}

		// The same rule applies vertically: BOTTOM moves the bubble up by its full height, and no
		// flag moves it up by half its height.
		if ((tipsGravity & Gravity.TOP) == Gravity.TOP) {
			tipsY += 0;
		} else if ((tipsGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
			tipsY -= toastRoot.getMeasuredHeight();

		} else {
			tipsY -= toastRoot.getMeasuredHeight() / 2;
		}
        finalX += tipsX;
        finalY += tipsY;
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		// With LEFT|TOP gravity, the x and y offsets count from the top-left corner.
		toast.setGravity(Gravity.LEFT | Gravity.TOP, finalX,  finalY);
		toast.setView(toastRoot);
		toast.show();
	}
		
}
