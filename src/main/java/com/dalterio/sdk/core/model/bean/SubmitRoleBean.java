/*
 * A role with nine String fields that SJoyMSDK.fill sets directly by name, skipping the setters.
 * Renaming a field changes which role-map key fills it. A key absent from the map leaves its field
 * null. Every field has a getter and a setter.
 */
package com.dalterio.sdk.core.model.bean;

/**
 * One game role. The field names are the keys of the role map that SJoyMSDK's role calls take.
 */
public class SubmitRoleBean {
	/**
	 * Map key "roleId"; the names are camelCase, unlike PayInfoBean's underscored names.
	 */
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String serverId;
	private String serverName;
	private String vip;
	private String partyName;
	private String balance;
	private String extra;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
