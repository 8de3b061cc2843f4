package com.letv.core.activity;

import android.app.Activity;

import com.letv.core.utils.FocusViewUtil;
import com.letv.core.view.AbsFocusView;

import java.util.List;

/**
 * Base of the screens: a BaseActivity that can carry a focus frame (bindFocusView, after
 * setContentView) and hide the frame of the screen below while it is shown over it.
 */
public class LetvActivity extends BaseActivity {
    private AbsFocusView mFocusView;
    private LetvActivity mPrePage;
    /** True once onDestroy has run; a screen's handler drops messages that come later. */
    protected boolean isDestroyed;

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        super.onDestroy();
    }

    public void bindFocusView() {
        mFocusView = FocusViewUtil.bindFocusView(this);
    }

    public AbsFocusView getFocusView() {
        return mFocusView;
    }

    public void updateFocusView() {
        if (mFocusView != null) {
            mFocusView.updateFocus();
        }
    }

    /**
     * Hides the focus frame of the screen below this one (for a screen shown over it).
     */
    protected void hidePrePageFocusView() {
        List<Activity> activities = getActivities();
        int index = activities.indexOf(this);
        if (index > 0 && activities.get(index - 1) instanceof LetvActivity) {
            mPrePage = (LetvActivity) activities.get(index - 1);
            if (mPrePage.mFocusView != null) {
                mPrePage.mFocusView.hide();
            }
        }
    }

    /**
     * Shows again the focus frame hidden by hidePrePageFocusView.
     */
    protected void showPrePageFocusView() {
        if (mPrePage != null && mPrePage.mFocusView != null) {
            mPrePage.mFocusView.show();
        }
        mPrePage = null;
    }
}
