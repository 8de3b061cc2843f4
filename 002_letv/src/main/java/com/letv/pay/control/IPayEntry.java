package com.letv.pay.control;

/**
 * What PayUtils starts a payment through, once the order is in OrderManager. PayUtils.setPayEntry
 * can replace the default one.
 */
public interface IPayEntry {

	void pay();

	void payVip();
}
