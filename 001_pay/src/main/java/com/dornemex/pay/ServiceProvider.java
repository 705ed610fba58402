/*
 * Enumerates payment service providers, pairing each with a string identifier and a display label,
 * and resolves an identifier back to its constant. Each constant's getIndex and getName return the
 * PROVIDER_ID_ and PROVIDER_NAME_ constants below. getType compares its argument against the same
 * identifiers, ignoring case. The mapping is kept by hand, so a new provider needs its constants,
 * its overrides and a branch in getType.
 */
package com.dornemex.pay;

/**
 * <b>支付服务提供商</b>
 */
public enum ServiceProvider {
	/** 微信 */
	Wechat {
		// Unlike the int codes of PayType, getIndex returns a String here, so provider identifiers
		// are stored and matched as text.
		@Override
		public String getIndex() {
			return PROVIDER_ID_WECHAT;
		}

		@Override
		public String getName() {
			return PROVIDER_NAME_WECHAT;
		}
	},
	/** 支付宝 */
	Alipay {
		@Override
		public String getIndex() {
			return PROVIDER_ID_ALIPAY;
		}

		@Override
		public String getName() {
			return PROVIDER_NAME_ALIPAY;
		}
	},
	/** 银联 */
	UnionPay {
		@Override
		public String getIndex() {
			return PROVIDER_ID_UNION_PAY;
		}

		@Override
		public String getName() {
			return PROVIDER_NAME_UNION_PAY;
		}
	},
	/** 通联 */
	AllinPay {
		@Override
		public String getIndex() {
			return PROVIDER_ID_ALLIN_PAY;
		}

		@Override
		public String getName() {
			return PROVIDER_NAME_ALLIN_PAY;
		}
	},
	/** 新大陆 */
	NewLand {
		@Override
		public String getIndex() {
			return PROVIDER_ID_NEW_LAND;
		}

		@Override
		public String getName() {
			return PROVIDER_NAME_NEW_LAND;
		}
	},
	/** 华为 */
	HuaweiPay {
		@Override
		public String getIndex() {
			return PROVIDER_ID_HUAWEI_PAY;
		}

		@Override
		public String getName() {
			return PROVIDER_NAME_HUAWEI_PAY;
		}
	},
	/** 苹果 */
	ApplePay {
		@Override
		public String getIndex() {
			return PROVIDER_ID_APPLE_PAY;
		}

		@Override
		public String getName() {
			return PROVIDER_NAME_APPLE_PAY;
		}
	},
	/** 银行 */
	Bank {
		@Override
		public String getIndex() {
			return PROVIDER_ID_BANK;
		}

		@Override
		public String getName() {
			return PROVIDER_NAME_BANK;
		}
	},
	/** 通商云(通联) */
	AllinPayCloud {
		@Override
		public String getIndex() {
			return PROVIDER_ID_ALLINPAY_CLOUD;
		}

		@Override
		public String getName() {
			return PROVIDER_NAME_ALLINPAY_CLOUD;
		}
	},
	/** 畅联支付 */
	PayUnk{
		@Override
		public String getIndex() {
			return PROVIDER_ID_PAYUNK;
		}

		@Override
		public String getName() {
			return PROVIDER_NAME_PAYUNK;
		}
	};

	/**
	 * @return 服务提供商索引
	 */
	public abstract String getIndex();

	/**
	 * @return 服务提供商名称
	 */
	public abstract String getName();

	/** 对应index */
	public final static String PROVIDER_ID_WECHAT = "Wechat";
	public final static String PROVIDER_ID_ALIPAY = "Alipay";
	public final static String PROVIDER_ID_UNION_PAY = "UnionPay";
	public final static String PROVIDER_ID_ALLIN_PAY = "AllinPay";
	public final static String PROVIDER_ID_NEW_LAND = "NewLand";
	public final static String PROVIDER_ID_HUAWEI_PAY = "HuaweiPay";
	public final static String PROVIDER_ID_APPLE_PAY = "ApplePay";
	public final static String PROVIDER_ID_BANK = "Bank";
	// 通商云（通联）
	public final static String PROVIDER_ID_ALLINPAY_CLOUD = "allinpayCloud";
	// 畅联支付
	public final static String PROVIDER_ID_PAYUNK = "PayUnk";
	/** 对应name */
	public final static String PROVIDER_NAME_WECHAT = "微信";
	/**
	 * Labels are returned only by getName and play no part in getType.
	 */
	public final static String PROVIDER_NAME_ALIPAY = "支付宝";
	public final static String PROVIDER_NAME_UNION_PAY = "银联";
	public final static String PROVIDER_NAME_ALLIN_PAY = "通联";
	public final static String PROVIDER_NAME_NEW_LAND = "新大陆";
	public final static String PROVIDER_NAME_HUAWEI_PAY = "华为";
	public final static String PROVIDER_NAME_APPLE_PAY = "苹果";
	public final static String PROVIDER_NAME_BANK = "银行";
	public final static String PROVIDER_NAME_ALLINPAY_CLOUD = "通商云(通联)";
	public final static String PROVIDER_NAME_PAYUNK = "畅联支付";

	/**
	 * @param index
	 *            服务提供商索引
	 * @return 服务提供商类型
	 */
	public final static ServiceProvider getType(String index) {
		// equalsIgnoreCase is called on the argument, so a null index throws NullPointerException
		// before any branch is tried. Whitespace is not trimmed, so " Wechat" matches nothing and
		// reaches the final throw.
		if (index.equalsIgnoreCase(PROVIDER_ID_WECHAT)) {
			return Wechat;
		} else if (index.equalsIgnoreCase(PROVIDER_ID_ALIPAY)) {
			return Alipay;
		} else if (index.equalsIgnoreCase(PROVIDER_ID_UNION_PAY)) {
			return UnionPay;
		} else if (index.equalsIgnoreCase(PROVIDER_ID_ALLIN_PAY)) {
			return AllinPay;
		} else if (index.equalsIgnoreCase(PROVIDER_ID_NEW_LAND)) {
			return NewLand;
		} else if (index.equalsIgnoreCase(PROVIDER_ID_HUAWEI_PAY)) {
			return HuaweiPay;
		} else if (index.equalsIgnoreCase(PROVIDER_ID_APPLE_PAY)) {
			return ApplePay;
		} else if (index.equalsIgnoreCase(PROVIDER_ID_BANK)) {
			return Bank;
		} else
		// 通商云（通联）
		if (index.equalsIgnoreCase(PROVIDER_ID_ALLINPAY_CLOUD)) {
			// PROVIDER_ID_ALLINPAY_CLOUD starts with a lowercase letter, but because matching
			// ignores case, "AllinPayCloud" also resolves here. It does not collide with
			// "AllinPay", since equalsIgnoreCase compares whole strings.
			return AllinPayCloud;
		} else if (index.equalsIgnoreCase(PROVIDER_ID_PAYUNK)) {
			return PayUnk;
		} else {
			// Unrecognised identifiers raise UnsupportedOperationException with the raw value. All
			// ten identifiers differ even when case is ignored, so getType(p.getIndex()) returns p
			// for every constant.
			throw new UnsupportedOperationException("不支持的提供商标识:" + index);
		}
	}

}
