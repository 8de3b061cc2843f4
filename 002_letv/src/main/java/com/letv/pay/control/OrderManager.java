/*
 * Lazily created singleton that holds the one current Order used across the payment flow. Each
 * createOrder overload replaces that order, marks it unpaid when it is given a product, a
 * non-empty list or an order, and returns it; the single-product variant also copies the product's
 * name, price, image and duration into the order. The VIP package methods then fill in the current
 * order's product data from server price packages, so createOrder has to run first.
 */
package com.letv.pay.control;

import com.letv.core.utils.ParseUtil;
import com.letv.pay.model.Order;
import com.letv.pay.model.PayConstants;
import com.letv.pay.model.Product;
import com.letv.pay.model.http.response.PricePackageModel;

import java.util.ArrayList;
import java.util.List;

/** <br>
 * 类描述:订单管理类,负责创建订单,货物订单信息<br>
 * 功能详细描述:<br>
 * 
 */
public class OrderManager {

	private static OrderManager sInstance;
	
	private Order order;
	
	/** <br>
	 * 功能简述: 获取本类实例 <br>
	 * 功能详细描述:<br>
	 * 
	 * @return OrderManager
	 */
	public static OrderManager getInstance() {
		// Checked again inside the lock so two threads passing the first check still create only
		// one instance.
		if(sInstance == null) {
			synchronized (OrderManager.class) {
				if(sInstance == null) {
					sInstance = new OrderManager();
				}
			}
		}
		return sInstance;
	}

	/**创建订单<br>
	 * 功能简述: <br>
	 * 功能详细描述:<br>
	 * 首先根据服务端返回来的product列表,创建初始化订单,
	 * 保证订单内容的正确性.包括算差价等
	 * @return Order
	 */
	public Order createOrder(final Product product) {
		order = new Order();
		if(product != null ) {
			order.setProduct(product);
			order.setOrderState(PayConstants.ORDER_STATUS_UNPAYED);
			calculateOrderInfo();
		}
		return order;
	}
	
	/**
	 * 用多个product创建订单
	 * 
	 * @param products
	 */
	public Order createOrder(List<Product> products) {
		// A null or empty list still yields a new, empty order that replaces the previous one.
		order = new Order();
		if(products != null && products.size() > 0) {
			order.setProductList(products);
			order.setOrderState(PayConstants.ORDER_STATUS_UNPAYED);
		}
		return order;
	}
	
	/**用组装好的订单<br>
	 * 功能简述: <br>
	 * 功能详细描述:<br>
	 * 
	 * @param order
	 */
	public Order createOrder(Order order) {
		if(order!=null){
			this.order = order;
			this.order.setOrderState(PayConstants.ORDER_STATUS_UNPAYED);
		}
		return this.order;
	}
	
	/**<br>
	 * 功能简述: 清除缓存的订单信息 <br>
	 * 功能详细描述:<br>
	 */
	public void clearOrder() {
	}
	
	public Order getOrder(){
		if(order == null) {
			// A new empty Order is returned but not stored, so callers never get null.
			return new Order();
		}
		return order;
	}
	
	public void calculateOrderInfo(){
		Product product = order.getProduct();
		if(product!=null){
			order.setOrderName(product.getProductName());
			order.setCurrentPrice(product.getCurrentPrice());
			order.setOrderImg(product.getImg());
			order.setValidityDuration(product.getValidityDuration());
			if(PayConstants.PayType.PAY_VIP != order.getPayType()){//非会员支付direct model非必须字段
				// For example, a product priced 30.0 on a non-VIP order gets a final price of
				// 30.0; VIP orders leave the final price unchanged here.
				order.setFinalPrice(order.getCurrentPrice());
			}
		}
	}
	/**
	 * 根据指定的VIP包构造product对象为以后生成订单做准备
	 * @param pkg
	 */
	public void setProductByVipPackage(final PricePackageModel pkg) {
		// Requires the current order to have a product, as created by payVip's createOrder(new
		// Product()); that product is changed in place.
		Product product = order.getProduct();
		product.setProductName(pkg.getPackageName());
		product.setPtype(Product.PRODUCT_TYPE_VIP);
		product.setPid(pkg.getId() + "");
		// The package's price string is parsed by ParseUtil.parseFloat, with 0.0F as its default.
		product.setCurrentPrice(ParseUtil.parseFloat(pkg.getCurrentPrice(), 0.0F));
	}
	
	public void setProductListByVipPackageList(final List<PricePackageModel> packageModels) {
		final List<Product> plist = new ArrayList<Product>();
		for(PricePackageModel pricePackageModel : packageModels) {
			Product product = new Product();
			product.setProductName(pricePackageModel.getPackageName());
			product.setPtype(Product.PRODUCT_TYPE_VIP);
			product.setPid(pricePackageModel.getId() + "");
			product.setCurrentPrice(ParseUtil.parseFloat(pricePackageModel.getCurrentPrice(), 0.0F));
			plist.add(product);
			// The same list is set on every pass, so after the loop the order holds all products;
			// an empty input leaves the order's list untouched.
			order.setProductList(plist);
		}
	}
	
}
