/*
 * Ties each screen's mCurUrl to the PAY path tracker. The value is added and a page view is
 * reported when the view is created. It is removed when the view is destroyed, or earlier at pause
 * if the activity is finishing, so subclasses must set mCurUrl before this onCreateView runs.
 */
package com.letv.pay.view.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.letv.core.utils.PathTrack;
import com.letv.pay.PayUtils;

/**
 * BasePayFragment - 支付模块中fragment的父类，无特殊需求
 */
public class BasePayFragment extends Fragment {

    protected String mCurUrl = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PathTrack.getInstance(PathTrack.Path.PAY).onAdd(mCurUrl);
        reportPv();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A plain pause keeps the entry; only a finishing activity removes it here.
        if (getActivity() != null && getActivity().isFinishing()) {
            PathTrack.getInstance(PathTrack.Path.PAY).onRemove(mCurUrl);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PathTrack.getInstance(PathTrack.Path.PAY).onRemove(mCurUrl);
    }

    public void reportPv() {
        // Skipped when mCurUrl is unset or no report interface exists; the route already contains
        // mCurUrl because onCreateView adds it first.
        if (mCurUrl != null && PayUtils.getPayReportInterface() != null){
            String pageRoute = PathTrack.getInstance(PathTrack.Path.PAY).getPath();
            PayUtils.getPayReportInterface().reportPv(mCurUrl, pageRoute);
        }
    }
}
