/*
 * Holds the whole order confirmation result: a list of per-shop groups, each an OrderSureShopModel
 * carrying its own goods. It also holds order-level delivery timing, the chosen user address and
 * two totals kept as strings. It extends ResultModel and adds only accessors.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import com.norsalia.flb.client.activity.mainpage.user.model.AddressListModel;
import com.norsalia.flb.client.activity.mainpage.user.model.ResultModel;

import java.util.ArrayList;

public class OrderSureModel extends ResultModel{
	private static final long serialVersionUID = 1L;
	private ArrayList<OrderSureShopModel> orderShopModels;
	private String order_arrive_time;
	private String order_arrive_desc;
	/**
	 * Under Java serialization this address bean is written along with the model, so it must
	 * itself be serializable.
	 */
	private AddressListModel.DataBean.AddressListBean userAddressModel;
	private String totalamount;
	private String totalrmbamcount;
	/**
	 * Returns the stored list itself, not a copy, so adding or removing shops through it changes
	 * this model; it is null until set.
	 */
	public ArrayList<OrderSureShopModel> getOrderShopModels() {
		return orderShopModels;
	}
	public void setOrderShopModels(ArrayList<OrderSureShopModel> orderShopModels) {
		this.orderShopModels = orderShopModels;
	}
	public String getOrder_arrive_time() {
		return order_arrive_time;
	}
	public void setOrder_arrive_time(String order_arrive_time) {
		this.order_arrive_time = order_arrive_time;
	}
	public String getOrder_arrive_desc() {
		return order_arrive_desc;
	}
	public void setOrder_arrive_desc(String order_arrive_desc) {
		this.order_arrive_desc = order_arrive_desc;
	}
	public String getTotalamount() {
		return totalamount;
	}
	public void setTotalamount(String totalamount) {
		this.totalamount = totalamount;
	}
	public AddressListModel.DataBean.AddressListBean getUserAddressModel() {
		return userAddressModel;
	}
	public void setUserAddressModel(AddressListModel.DataBean.AddressListBean userAddressModel) {
		this.userAddressModel = userAddressModel;
	}

	public String getTotalrmbamcount() {
		return totalrmbamcount;
	}

	public void setTotalrmbamcount(String totalrmbamcount) {
		this.totalrmbamcount = totalrmbamcount;
	}
}
