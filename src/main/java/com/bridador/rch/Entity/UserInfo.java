/*
 * Holds the logged-in user's data: name, password, ids, token, user type, account and two device
 * fields. getUserid and getLoginname turn null into an empty string, while every other getter
 * returns the field as stored. Several fields are public, so code can change them without calling
 * the setters. getUsertype feeds the status-label lookup in OrderDetailEntity, which handles the
 * values "1" and "2".
 */
package com.bridador.rch.Entity;

public class UserInfo {
	private String username;
	/**
	 * Public like networkType, huanXinid, account and secondLogin, so direct assignment skips the
	 * setter; the getter still returns whatever was assigned.
	 */
	public String dpi;	//设备分辨率
	public String networkType;	//网络状态

	private String password;

	private String userid; //用户ID

	public String huanXinid;//环信ID

	private String loginname;//登陆名

	private String tokenid;

	/**
	 * OrderDetailEntity.getOrderStatusLabel uses this as a key: "2" and "1" pick a status label
	 * table, and any other value leads to an empty label there.
	 */
	private String usertype;//用户类型

	public String account;

	public String secondLogin;	//是否需要验证，1需要验证

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDpi() {
		return dpi;
	}

	public void setDpi(String dpi) {
		this.dpi = dpi;
	}

	public String getNetworkType() {
		return networkType;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Returns "" instead of null so callers can concatenate or compare the id without a null
	 * check.
	 */
	public String getUserid() {
		return userid == null ? "" : userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setHuanXinid(String huanXinid) {
		this.huanXinid = huanXinid;
	}

	public String getHuanXinid() {
		return huanXinid;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public void setTokenid(String tokenid) {
		this.tokenid = tokenid;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	/**
	 * Same null-to-empty rule as getUserid; the other getters do not apply it.
	 */
	public String getLoginname() {
		return loginname == null ? "" : loginname;
	}

	public String getTokenid() {
		return tokenid;
	}

	public String getUsertype() {
		return usertype;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Calls equals on the literal, so a null secondLogin returns false without an exception; only
	 * the exact string "1" returns true.
	 */
	public boolean isNeedValidate(){
		return "1".equals(secondLogin);
	}

	/**
	 * This setter has no matching getter; the value is read only through isNeedValidate or the
	 * public field.
	 */
	public void setSecondLogin(String secondLogin) {
		this.secondLogin = secondLogin;
	}
}
