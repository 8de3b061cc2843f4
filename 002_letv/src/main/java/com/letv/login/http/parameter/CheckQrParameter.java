/*
 * Adds the scanned QR code under the "qrCode" key on top of the common login parameters from the
 * superclass.
 */
package com.letv.login.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;

public class CheckQrParameter extends LoginHttpCommonParameter {
	private static final String QR_CODE = "qrCode";
    private final String QrCode;
	public CheckQrParameter(String qrCode) {
		this.QrCode = qrCode;
	}
	
	@Override
	public LetvBaseParameter combineParams() {
		LetvBaseParameter params = super.combineParams();
		params.put(QR_CODE, QrCode);
		return params;
	}
	
}
