/*
 * Carries the order data a game supplies for a purchase: user, trade id, amount, product, zone,
 * terminal, exchange ratio and pass-through data. Instances are made by filling a Builder with
 * chained setters and calling build(), which hands the builder to the constructor to copy each of
 * its fields. Most values can still be changed afterwards through setters on the built object.
 * Fields the builder never set stay null, count stays 0 and ratio stays 1. The builder does not
 * fill the inherited amountInCurrency, jsonObject and privateInfo.
 */
package com.master.model.pay;

import com.master.model.user.MasterCpUserInfo;

import java.io.Serializable;

/**
 * CP提供的支付信息
 */
public class MasterCpPayInfo extends MasterBasePayInfo implements Serializable {

	/** 不含数量的道具名称 */
	private String productNameNoCount;
	/** 数量 */
	private int count;

	/** 充值通知地址 */
	private String developerUrl;
	/** CP用户信息 */
	private MasterCpUserInfo cpUserInfo;
	/** cp提供的游戏内部订单号 */
	private String tradeId;
	/** 充值的金额 */
	private String amount;
	/** 道具Id **/
	private String productId;
	/** 道具名称 **/
	private String productName;
	/** 游戏分区信息 */
	private String zoneId;
	/** 游服名称 */
	private String zoneName;
	/** 终端号 */
	private String terminalId;
	/** 汇率默认为1 */
	private int ratio = 1;
	/** 透传参数 */
	private String extraData;
	/** 游戏名称 */
	private String appName;

	/**
	 * Copies the builder's values one field at a time, so a field added to Builder must also be
	 * copied here or it is lost on build.
	 */
	public MasterCpPayInfo(Builder builder) {
		cpUserInfo = builder.cpUserInfo;
		tradeId = builder.tradeId;
		developerUrl = builder.developerUrl;
		amount = builder.amount;
		productId = builder.productId;
		productName = builder.productName;
		zoneId = builder.zoneId;
		zoneName = builder.zoneName;
		terminalId = builder.terminalId;
		extraData = builder.extraData;
		ratio = builder.ratio;
		appName = builder.appName;
		productId = builder.productId;
		count = builder.count;
		productNameNoCount = builder.productNameNoCount;
	}

	/**
	 * amount is kept as a String, so no number format is checked on the way in or out.
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * 游戏名称
	 */
	public String getAppName() {
		return appName;
	}

	/**
	 * Has no matching setter on the built object; only the Builder can give it a value.
	 */
	public int getCount() {
		return count;
	}

	public MasterCpUserInfo getCpUserInfo() {
		return cpUserInfo;
	}

	public String getDeveloperUrl() {
		return developerUrl;
	}

	public String getExtraData() {
		return extraData;
	}

	/**
	 * 道具ID
	 */
	public String getProductId() {
		return productId;
	}

	/**
	 * 获取产品名称
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * Like count, this value has no setter on the built object and can only come from the Builder.
	 */
	public String getProductNameNoCount() {
		return productNameNoCount;
	}

	/**
	 * 获取汇率
	 */
	public int getRatio() {
		return ratio;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public String getTradeId() {
		return tradeId;
	}

	public String getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setCpUserInfo(MasterCpUserInfo cpUserInfo) {
		this.cpUserInfo = cpUserInfo;
	}

	public void setDeveloperUrl(String developerUrl) {
		this.developerUrl = developerUrl;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	/**
	 * 设置道具ID号
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * 设置汇率
	 */
	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	/**
	 * Mutable collector whose setters each return this, so calls chain, e.g. new
	 * Builder().setTradeId(...).setAmount(...).build(). One builder can produce several objects,
	 * each copying the builder's values at the time of its build call.
	 */
	public static class Builder {
		/** 充值通知地址 */
		private String developerUrl;
		/** CP用户信息 */
		private MasterCpUserInfo cpUserInfo;
		/** 游戏名称 **/
		private String appName;
		/** 游戏内部唯一标识订单号 */
		private String tradeId;
		/** 充值的金额 */
		private String amount;
		/** 道具Id */
		private String productId;
		/** 道具名称 */
		private String productName;
		/** 游戏分区信息 */
		private String zoneId;
		/** 游服名称 */
		private String zoneName;
		/** 终端号 */
		private String terminalId;
		/** 汇率默认为1 */
		private int ratio = 1;
		/** 透传参数 */
		private String extraData;
		/** 不含数量的道具名称 */
		private String productNameNoCount;
		/** 数量 */
		private int count;

		/**
		 * Each call makes a new MasterCpPayInfo from the builder's current values; later setter
		 * calls on the builder do not change objects already built.
		 */
		public MasterCpPayInfo build() {
			return new MasterCpPayInfo(this);
		}

		public Builder setAmount(String amount) {
			this.amount = amount;
			return this;
		}

		public Builder setAppName(String appName) {
			this.appName = appName;
			return this;
		}

		/**
		 * No range check is made, so zero or negative counts are stored as given.
		 */
		public Builder setCount(int count) {
			this.count = count;
			return this;
		}

		public Builder setCpUserInfo(MasterCpUserInfo cpUserInfo) {
			this.cpUserInfo = cpUserInfo;
			return this;
		}

		public Builder setDeveloperUrl(String developerUrl) {
			this.developerUrl = developerUrl;
			return this;
		}

		public Builder setExtraData(String extraData) {
			this.extraData = extraData;
			return this;
		}
		
		public Builder setProductId(String productId){
			this.productId = productId;
			return this;
		}

		public Builder setProductName(String productName) {
			this.productName = productName;
			return this;
		}

		public Builder setProductNameNoCount(String productNameNoCount) {
			this.productNameNoCount = productNameNoCount;
			return this;
		}

		/**
		 * Overrides the default of 1 with no check, so 0 or a negative ratio is stored as given.
		 */
		public Builder setRatio(int ratio) {
			this.ratio = ratio;
			return this;
		}

		public Builder setTerminalId(String terminalId) {
			this.terminalId = terminalId;
			return this;
		}

		public Builder setTradeId(String tradeId) {
			this.tradeId = tradeId;
			return this;
		}

		public Builder setZoneId(String zoneId) {
			this.zoneId = zoneId;
			return this;
		}

		public Builder setZoneName(String zoneName) {
			this.zoneName = zoneName;
			return this;
		}

	}
}
