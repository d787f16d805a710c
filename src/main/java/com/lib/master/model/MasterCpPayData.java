/*
 * Mutable bean that carries a game's purchase request: order and pass-through data, role and
 * server identity, money amounts, product naming and counts, terminal id and callback address. It
 * has no logic. Every field keeps Java's default (null for strings, 0 for ratio, productCount and
 * count) until its setter runs, so readers must handle unset values.
 */
package com.lib.master.model;

public class MasterCpPayData {
	/**
	 * Free-form string that nothing in this class checks or restricts.
	 */
	private String method;
	/**
	 * 渠道订单号
	 */
	private String tradeId;
	/**
	 * 游戏扩展参数
	 */
	private String extraData;
	// ---------------------------------以上是自定义参数---------------------------------
	/**
	 * 应用名称
	 */
	private String appName;
	/**
	 * 角色ID
	 */
	private String roleId;
	/**
	 * 角色名称
	 */
	private String roleName;
	/**
	 * 等级
	 */
	private String gameLevel;
	/**
	 * vip等级
	 */
	private String vipLevel;
	/**
	 * 充值金额
	 */
	private String amount;
	/**
	 * 商品价格
	 */
	private String balance;
	/**
	 * 折扣率
	 */
	private int ratio;
	/**
	 * 用户ID
	 */
	private String userId;
	/**
	 * 各个渠道的serverid
	 */
	private String zoneId;
	/**
	 * 服务器名称
	 */
	private String zoneName;
	/**
	 * 产品ID
	 */
	private String productId;
	/**
	 * 产品名称,包含数量
	 */
	private String productName;
	/**
	 * 商品名称,不包含数量
	 */
	private String productNameNoCount;
	/**
	 * 购买商品数量
	 */
	private int productCount;
	/**
	 * 购买数量
	 */
	private int count;
	/**
	 * 终端ID
	 */
	private String terminalId;
	/**
	 * CP查询信息
	 */
	private String cpUserInfo;
	/**
	 * 用于回调的地址
	 */
	private String developerUrl;

	/**
	 * Amount is stored as a string exactly as given, with no numeric parsing or format check. A
	 * value such as "6.00" and one such as "6" therefore stay distinct.
	 */
	public String getAmount() {
		return amount;
	}

	public String getAppName() {
		return appName;
	}

	/**
	 * Balance is held separately from amount, and nothing here keeps the two consistent.
	 */
	public String getBalance() {
		return balance;
	}

	/**
	 * Count and productCount are independent ints. Neither is computed from the other or from
	 * productName, whose field note says it includes the quantity.
	 */
	public int getCount() {
		return count;
	}

	public String getCpUserInfo() {
		return cpUserInfo;
	}

	public String getDeveloperUrl() {
		return developerUrl;
	}

	public String getExtraData() {
		return extraData;
	}

	public String getGameLevel() {
		return gameLevel;
	}

	public String getMethod() {
		return method;
	}

	public int getProductCount() {
		return productCount;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * productNameNoCount is set on its own, so it can drift out of step with productName if only
	 * one of them is updated.
	 */
	public String getProductNameNoCount() {
		return productNameNoCount;
	}

	/**
	 * Defaults to 0 here, whereas MasterCardPayInfo starts ratio at 1, so copying an unset value
	 * across turns 1 into 0.
	 */
	public int getRatio() {
		return ratio;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	/**
	 * terminalId, developerUrl, productName, amount, tradeId and zoneId have the same names as the
	 * fields MasterCardPayInfo hashes in buildSign.
	 */
	public String getTerminalId() {
		return terminalId;
	}

	public String getTradeId() {
		return tradeId;
	}

	public String getUserId() {
		return userId;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	/**
	 * zoneId is a string here but an int in MasterSaveData, so moving it between the two needs an
	 * explicit conversion.
	 */
	public String getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	/**
	 * Like every setter in this class, it stores the argument as given, with no null, empty or
	 * range check.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCpUserInfo(String cpUserInfo) {
		this.cpUserInfo = cpUserInfo;
	}

	public void setDeveloperUrl(String developerUrl) {
		this.developerUrl = developerUrl;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setGameLevel(String gameLevel) {
		this.gameLevel = gameLevel;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductNameNoCount(String productNameNoCount) {
		this.productNameNoCount = productNameNoCount;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	/**
	 * Overwrites any earlier order id, and nothing in this class links it to the tradeId held by
	 * MasterPayRequestResponseInfo.
	 */
	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}
}
