/*
 * Builds the parameters for fetching a live program: the shared base set plus the live id given at
 * construction and the current user id. The user id is read from LoginUtils on each combineParams
 * call, so it follows the login state when the request is built, not when the object was created.
 */
package com.letv.livesdk.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.login.utils.LoginUtils;

/** 查询当前直播节目信息 */
public class LiveProgramParameter extends LiveBaseParameter {

    private static final long serialVersionUID = 34156323154368432L;

    private static final String USER_ID = "userId";
    private static final String LIVE_ID = "liveId";

    private final String liveId;

    public LiveProgramParameter(String liveId) {
        this.liveId = liveId;
    }

    private LetvBaseParameter mParameter;

    @Override
    public LetvBaseParameter combineParams() {
        mParameter = super.combineParams();
        mParameter.put(USER_ID, LoginUtils.getUid());
        mParameter.put(LIVE_ID, liveId);
        return mParameter;
    }

}
