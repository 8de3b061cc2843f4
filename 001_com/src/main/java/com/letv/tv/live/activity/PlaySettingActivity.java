/*
 * Lists the streams passed in the intent extra as one item each, and marks and focuses the item
 * whose code equals the saved clarity. A click stores that item's code as the clarity and closes
 * the screen; the caller picks it up in onActivityResult. Focused items grow to 1.1 scale and
 * shrink back when they lose focus.
 */
package com.letv.tv.live.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.core.scaleview.ScaleCalculator;
import com.letv.core.utils.FocusViewUtil;
import com.letv.tv.live.R;
import com.letv.tv.live.model.LiveStreamInfo;
import com.letv.tv.live.model.PlayerSettingModel;

import java.util.List;

/**
 * 播放器设置页
 *
 */
public class PlaySettingActivity extends LiveSdkBackActiviy implements View.OnClickListener, View.OnFocusChangeListener {

    private LinearLayout mSettingOptionsContainer;
    private List<LiveStreamInfo> streamList;
    private int mChildMargin;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initClarityOptions();
    }

    private void initView() {
        mChildMargin = getResources().getDimensionPixelSize(R.dimen.dimen_5dp);
        setContentView(R.layout.activity_player_setting);
        mSettingOptionsContainer = (LinearLayout) findViewById(R.id.playersetting_item_container);

    }

    @SuppressWarnings("unchecked")
    private void initClarityOptions() {
        // A missing extra leaves the container empty.
        streamList = (List<LiveStreamInfo>) (getIntent().getSerializableExtra(PlayerSettingModel.KEY_STREAM_LIST));
        if (streamList != null) {
            for (int i = 0; i < streamList.size(); i++) {
                View item = getLayoutInflater().inflate(R.layout.playersetting_options_list_item, mSettingOptionsContainer, false);
                TextView top = (TextView) item.findViewById(R.id.playersetting_options_top);
                TextView bottom = (TextView) item.findViewById(R.id.playersetting_options_bottom);
                top.setText(streamList.get(i).getStreamName());
                bottom.setText(streamList.get(i).getVtype());
                // The tag holds the stream code that onClick reads back.
                item.setTag(streamList.get(i).getCode());
                top.setTextColor(getResources().getColor(R.color.color_5ac2ff));
                top.setAlpha(1.0f);
                // Only the item matching the saved clarity gets the marker and initial focus; if
                // none matches, no item is marked.
                if (streamList.get(i).getCode().equals(PlayerSettingModel.getClarity())) {
                    item.findViewById(R.id.playersetting_options_current).setVisibility(View.VISIBLE);
                    item.requestFocus();
                    playAnimationFocusIn(item);
                }
                item.setOnClickListener(this);
                item.setOnFocusChangeListener(this);
                // Inflated against the container without attaching, so the layout file's width and
                // height are available to copy into LinearLayout params with equal side margins.
                ViewGroup.LayoutParams originalParams = item.getLayoutParams();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(originalParams.width, originalParams.height);
                params.leftMargin = mChildMargin;
                params.rightMargin = mChildMargin;
                item.setLayoutParams(params);
                ScaleCalculator.getInstance().scaleView(item);
                mSettingOptionsContainer.addView(item, i);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // No result intent is set; the choice travels only through PlayerSettingModel.
        final String clarity = v.getTag().toString();
        PlayerSettingModel.setClarity(clarity);
        finish();
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            playAnimationFocusIn(v);
        } else {
            playAnimationFocusOut(v);
        }

    }

    private void playAnimationFocusIn(final View v) {
        v.setScaleX(1.1f);
        v.setScaleY(1.1f);
        // Invalidating the parent redraws the area that the enlarged item now covers.
        if (v.getParent() instanceof View) {
            ((View) v.getParent()).invalidate();
        }
        FocusViewUtil.updateView(v);

    }

    private void playAnimationFocusOut(final View v) {
        v.setScaleX(1f);
        v.setScaleY(1f);
    }

}
