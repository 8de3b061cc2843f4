/*
 * Turns login-state changes and login-module clicks into statistics reports passed to ReportTools.
 * As an Observer it reacts only to notifications from an AbstractLoginModel: it reads the
 * operation type from the UserInfo payload and reports an auto login, an active login, or a logout
 * or kickout. As a LoginReportInterface it forwards action clicks. One eagerly created instance is
 * shared through getInstance.
 */
package com.letv.tv.statistic.utils;

import com.letv.login.logic.AbstractLoginModel;
import com.letv.login.model.LoginConstants;
import com.letv.login.model.UserInfo;
import com.letv.login.statistic.LoginReportInterface;
import com.letv.tv.statistic.model.ActionDataModel;
import com.letv.tv.statistic.model.LoginDataModel;

import java.util.Observable;
import java.util.Observer;

/**
 * @description: Login 模块打点上传
 */
public class ReportLoginTool implements LoginReportInterface, Observer {

    /**
     * Created when the class loads, and the private constructor keeps it the only instance.
     */
    private static ReportLoginTool sInstance = new ReportLoginTool();

    private ReportLoginTool() {

    }

    public static ReportLoginTool getInstance() {
        return sInstance;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Other observables are ignored. For a login model the data argument must be a UserInfo,
        // since it is cast without a check.
        if (observable instanceof AbstractLoginModel) {
            String tag = null;
            String ts = "";
            int st = 0;//st： 0: 成功 1: 失败
            String lp = null;
            UserInfo userInfo = (UserInfo) data;
            if (userInfo.getOperationType() == LoginConstants.OPERATION_TYPE_AUTO_LOGIN) {//自动登录
                lp = "auto_login";
                st = 0;
                // ts is in whole seconds, so 12345678 ms becomes "12345". tag stays null in every
                // branch.
                ts = String.valueOf(System.currentTimeMillis() / 1000);
                LoginDataModel loginDataModel = new LoginDataModel(tag, ts, st, lp);
                ReportTools.reportLogin(loginDataModel);
            } else if (userInfo.getOperationType() == LoginConstants.OPERATION_TYPE_LOGIN) {//主动登录
                lp = "initative_login";
                st = 0;
                ts = String.valueOf(System.currentTimeMillis() / 1000);
                LoginDataModel loginDataModel = new LoginDataModel(tag, ts, st, lp);
                ReportTools.reportLogin(loginDataModel);
            } else if (userInfo.getOperationType() == LoginConstants.OPERATION_TYPE_LOGOUT || userInfo.getOperationType() == LoginConstants.OPERATION_TYPE_KICKOUT) {//自动登录失败/登录失败
                st = 1;
                ts = String.valueOf(System.currentTimeMillis() / 1000);
                LoginDataModel loginDataModel = new LoginDataModel(tag, ts, st, lp);
                ReportTools.reportLogin(loginDataModel);
            }
        }
    }

    @Override
    public void reportPv(String cur_url, String ref) {
    }

    @Override
    public void reportActionClick(String currentUrl, String targetUrl, String area, String rank) {
        // Clicks are reported with ar and acode fixed to "0", and the area argument goes into the
        // page field.
        ActionDataModel actionDataModel = ActionDataModel.getBuilder().ar("0").acode("0").rank(rank).page(area).cur_url(currentUrl).targetUrl(targetUrl).build();
        ReportTools.reportAction(actionDataModel);
    }

    @Override
    public void reportLogin(String tag, String ts, int st, String lp) {
    }
}
