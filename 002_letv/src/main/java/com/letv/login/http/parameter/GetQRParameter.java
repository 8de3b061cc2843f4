/*
 * Adds nothing to the common login parameters, so the QR-creation request carries only what the
 * superclass puts.
 */
package com.letv.login.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;

public class GetQRParameter extends LoginHttpCommonParameter{

	@Override
	public LetvBaseParameter combineParams() {
		LetvBaseParameter params = super.combineParams();
		return params;
	}
	
}
