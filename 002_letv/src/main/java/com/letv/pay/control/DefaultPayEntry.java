package com.letv.pay.control;

/**
 * Both kinds of order start the same transaction; the order's pay type picks the desk.
 */
public class DefaultPayEntry implements IPayEntry {

	@Override
	public void pay() {
		PayTransactionManager.getInstance().startTransition();
	}

	@Override
	public void payVip() {
		PayTransactionManager.getInstance().startTransition();
	}
}
