/*
 * Static entry point of the payment module. It stores configuration, records the referring page on
 * an optional reporter, and builds or registers the current order in the OrderManager singleton.
 * It then hands the caller's callback to PayTransactionManager and starts payment through the
 * replaceable IPayEntry. The pay overloads all lead into the Order version, and the payVip
 * overloads into the four-argument one; because the order and the callback live in singletons,
 * each new call replaces those of the previous one.
 */
package com.letv.pay;

import com.letv.pay.control.DefaultPayEntry;
import com.letv.pay.control.IPayEntry;
import com.letv.pay.control.OrderManager;
import com.letv.pay.control.PayTransactionManager;
import com.letv.pay.control.interfaces.PayTaskCallBack;
import com.letv.pay.model.CommonParamModel;
import com.letv.pay.model.Order;
import com.letv.pay.model.PayConfig;
import com.letv.pay.model.PayConstants;
import com.letv.pay.model.Product;
import com.letv.pay.model.utils.report.PayReportInterface;

import java.util.List;
import java.util.Observer;

public class PayUtils {

	private static PayReportInterface sPayReporter;
	
	/**
	 * Replaced only through setPayEntry with a non-null value.
	 */
	private static IPayEntry payEntry = new DefaultPayEntry();
	
	private static OrderManager orderManager = OrderManager.getInstance();
	
	/**
	 * 初始化王国对外提供的方法</br> 主要传入陈公共参数对象 </br> 接入方需实现CommonParamModel中的抽象方法</br>
	 * 
	 * @param versionType
	 * @param commonParamModel
	 */
	public static void init(PayConstants.VersionType versionType, CommonParamModel commonParamModel) {
		PayConfig.init(versionType, commonParamModel);
	}
	/**
	 * 设置是否允许登录
	 * 
	 * @param isAllowLogin 登录状况，
	 */
	public static void setIsAllowLogin(boolean isAllowLogin) {
		PayConfig.setIsAllowLogin(isAllowLogin);
	}

	public static void pay(final String fromPageId, final Product product,final PayTaskCallBack callBack) {
		// The Product is first turned into an order, which the Order overload then registers again
		// as the current order.
		pay(fromPageId , OrderManager.getInstance().createOrder(product),callBack);
	}
	public static void pay(String mFromPageId, List<Product> products,final PayTaskCallBack callBack) {
		pay(mFromPageId , OrderManager.getInstance().createOrder(products),callBack);
	}
	public static void pay(final String fromPageId, final Order order,final PayTaskCallBack callBack) {
		if(getPayReportInterface()!=null){
			getPayReportInterface().setRef(fromPageId);
		}
		// Makes this order the one later payment steps read from OrderManager, and marks it
		// unpaid.
		OrderManager.getInstance().createOrder(order);
		order.setPayType(PayConstants.PayType.PAY);
		PayTransactionManager.getInstance().setPayTaskCallBack(callBack);
		payEntry.pay();
	}
	/**
	 * 需要传入内部（非内部的在内部的receive方法中都会默认补全）的所有信息 包括order（必要信息） 和order 中的
	 * product
	 * 
	 * @param packageType
	 * @param defaultPayChannel
	 * @param callBack
	 */
	public static void payVip(final String fromPageId, final String packageType,
			final int defaultPayChannel,final PayTaskCallBack callBack) {
		if(getPayReportInterface()!=null){
			getPayReportInterface().setRef(fromPageId);
		}
		// An empty Product is attached so the order has a product; given a non-null product,
		// createOrder also marks the order unpaid and copies the product's fields into it.
		Order order = orderManager.createOrder(new Product());
		order.setPayType(PayConstants.PayType.PAY_VIP);
		order.setPackageType(packageType);
		order.setDefaultPayChannel(defaultPayChannel);
		PayTransactionManager.getInstance().setPayTaskCallBack(callBack);
		payEntry.payVip();
	}

	public static void payVip(final String fromPageId, final String packageType,final PayTaskCallBack callBack) {
		// -1 is passed when no default pay channel is given.
		payVip(fromPageId,packageType,-1,callBack);
	}

	public static void payVip(final String fromPageId, final PayTaskCallBack callBack) {
		payVip(fromPageId, null, callBack);
	}
	
	public static void rechargeLePoint() {
		
	}
	
	public static void exchangeVip() {
	}
	
	public static void addPayObserver(Observer observer) {
		
	}
	
	public static void deletePayObserver(Observer observer) {
		
	}
	
	public static void setPayEntry(IPayEntry payEntry){
		// A null argument is ignored, keeping the current entry.
		if(payEntry!=null){
			PayUtils.payEntry = payEntry;
		}
	}
	
	public static PayReportInterface getPayReportInterface(){
		return sPayReporter;
	}
	
	/**
	 * @param payReporter 設置支付ＳＤＫ統計接口
	 */
	public static void setPayReportInterface(PayReportInterface payReporter) {
		// Null is ignored, so a reporter once set cannot be removed this way.
		if(payReporter!=null){
			sPayReporter = payReporter;
		}
	}

}
