/*
 * Builds the parameters for the special program list: the shared base set, the current user id
 * read from LoginUtils on each combineParams call, and the fixed splat id from LiveConstant. It
 * takes no arguments, so every instance yields the same keys for a given login.
 */
package com.letv.livesdk.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.livesdk.constants.LiveConstant;
import com.letv.login.utils.LoginUtils;

public class LiveSpecialProgramsParameter extends LiveBaseParameter {
    private static final long serialVersionUID = 6145302012837090058L;

    private static final String USER_ID = "userId";
    private static final String SPLAT_ID = "splatId";

    private LetvBaseParameter mParameter;

    @Override
    public LetvBaseParameter combineParams() {
        mParameter = super.combineParams();
        mParameter.put(USER_ID, LoginUtils.getUid());
        mParameter.put(SPLAT_ID, LiveConstant.LIVE_SPLAT_ID);
        return mParameter;
    }
}
