/*
 * Nine String fields filled by SJoyMSDK.fill through reflection. A field's name is the pay-map key
 * it reads, so renaming a field changes that key. fill sets fields directly and skips the setters,
 * so code added to a setter does not run for map input.
 */
package com.dalterio.sdk.core.model.bean;

/**
 * One payment order. The field names are the keys of the pay map that SJoyMSDK.userPay takes.
 */
public class PayInfoBean {
	/**
	 * Amount held as text; fill can only set Strings.
	 */
	private String money;
	private String order_no;
	private String order_name;
	private String order_ext;
	private String role_id;
	private String role_name;
	private String role_level;
	private String server_id;
	private String server_name;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	/**
	 * Only money and order_no have getters; the other seven fields can only be set.
	 */
	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public void setOrder_name(String order_name) {
		this.order_name = order_name;
	}

	public void setOrder_ext(String order_ext) {
		this.order_ext = order_ext;
	}

	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	public void setRole_level(String role_level) {
		this.role_level = role_level;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public void setServer_name(String server_name) {
		this.server_name = server_name;
	}
}
