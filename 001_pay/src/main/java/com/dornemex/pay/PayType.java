/*
 * Declares the payment types, each with a fixed integer code and a display label, and turns a
 * stored code back into its constant. Every constant overrides getIndex and getName to return one
 * of the INDEX_ and NAME_ constants below. getType walks those same INDEX_ constants in an if-else
 * chain to give the reverse mapping. Both directions are kept by hand, so a new type needs its
 * code, its label, its two overrides and its own branch in getType.
 */
package com.dornemex.pay;

/**
 * <b>支付类型枚举</b>
 */
public enum PayType {
	/**
	 * The constant bodies return shared public static constants instead of storing fields, so
	 * callers can compare raw ints or strings against the INDEX_ and NAME_ constants without
	 * holding an enum value.
	 */
	Tap {
		@Override
		public int getIndex() {
			return INDEX_TAP;
		}

		@Override
		public String getName() {
			return NAME_TAP;
		}
	},
	OfficialAccount {
		@Override
		public int getIndex() {
			return INDEX_OFFICIAL_ACCOUNT;
		}

		@Override
		public String getName() {
			return NAME_OFFICIAL_ACCOUNT;
		}
	},
	Scan {
		@Override
		public int getIndex() {
			return INDEX_SCAN;
		}

		@Override
		public String getName() {
			return NAME_SCAN;
		}
	},
	App {
		@Override
		public int getIndex() {
			return INDEX_APP;
		}

		@Override
		public String getName() {
			return NAME_APP;
		}
	},
	Applet {
		@Override
		public int getIndex() {
			return INDEX_APPLET;
		}

		@Override
		public String getName() {
			return NAME_APPLET;
		}
	},
	H5 {
		@Override
		public int getIndex() {
			return INDEX_H5;
		}

		@Override
		public String getName() {
			return NAME_H5;
		}
	},
	InApp {
		@Override
		public int getIndex() {
			return INDEX_IN_APP;
		}

		@Override
		public String getName() {
			return NAME_IN_APP;
		}
	},
	/** 通商云(通联)收银宝快捷支付VSP */
	AllinPayCloud_QUICKPAY_VSP {
		@Override
		public int getIndex() {
			return INDEX_ALLINPAYCLOUD_QUICKPAY_VSP;
		}

		@Override
		public String getName() {
			return NAME_ALLINPAYCLOUD_QUICKPAY_VSP;
		}
	},
	/** 通商云(通联)微信JS公众号支付(收银宝) */
	AllinPayCloud_WECHAT_PUBLIC {
		@Override
		public int getIndex() {
			return INDEX_ALLINPAYCLOUD_WECHAT_PUBLIC;
		}

		@Override
		public String getName() {
			return NAME_ALLINPAYCLOUD_WECHAT_PUBLIC;
		}
	},
	/** 通商云(通联)支付宝JS支付(生活号) */
	AllinPayCloud_ALIPAY_SERVIC {
		@Override
		public int getIndex() {
			return INDEX_ALLINPAYCLOUD_ALIPAY_SERVIC;
		}

		@Override
		public String getName() {
			return NAME_ALLINPAYCLOUD_ALIPAY_SERVIC;
		}
	},
	/** 通商云微信小程序支付 */
	AllinPayCloud_WECHATPAY_MINIPROGRAM {
		@Override
		public int getIndex() {
			return INDEX_ALLINPAYCLOUD_WECHATPAY_MINIPROGRAM;
		}

		@Override
		public String getName() {
			return NAME_ALLINPAYCLOUD_WECHATPAY_MINIPROGRAM;
		}
	},
	/** 通商云(通联)微信正扫支付(收银宝) */
	AllinPayCloud_SCAN_WEIXIN {
		@Override
		public int getIndex() {
			return INDEX_ALLINPAYCLOUD_SCAN_WEIXIN;
		}

		@Override
		public String getName() {
			return NAME_ALLINPAYCLOUD_SCAN_WEIXIN;
		}
	},
	/** 通商云(通联)支付宝正扫支付(收银宝) */
	AllinPayCloud_SCAN_ALIPAY {
		@Override
		public int getIndex() {
			return INDEX_ALLINPAYCLOUD_SCAN_ALIPAY;
		}

		@Override
		public String getName() {
			return NAME_ALLINPAYCLOUD_SCAN_ALIPAY;
		}
	},
	/** 通商云优惠券支付 */
	AllinPayCloud_COUPON {
		@Override
		public int getIndex() {
			return INDEX_ALLINPAYCLOUD_COUPON;
		}

		@Override
		public String getName() {
			return NAME_ALLINPAYCLOUD_COUPON;
		}
	},
	/** 【畅联单笔支付】支付宝转账 */
	PayUnk_TRANS_ALIPAY_ONE {
		@Override
		public int getIndex() {
			return INDEX_PAYUNK_TRANS_ALIPAY_ONE;
		}

		@Override
		public String getName() {
			return NAME_PAYUNK_TRANS_ALIPAY_ONE;
		}
	},
	/** 【畅联单笔支付】支付宝代付 */
	PayUnk_BEHALF_ALIPAY_ONE {
		@Override
		public int getIndex() {
			return INDEX_PAYUNK_BEHALF_ALIPAY_ONE;
		}

		@Override
		public String getName() {
			return NAME_PAYUNK_BEHALF_ALIPAY_ONE;
		}
	};

	/**
	 * Returns the external integer code, which is not the ordinal: AllinPayCloud_QUICKPAY_VSP has
	 * ordinal 7 but code 11, so codes must go through getIndex and getType rather than ordinal()
	 * or values()[i].
	 */
	public abstract int getIndex();

	/**
	 * Returns the display label; getType never reads it, so only the integer code identifies a
	 * type when reading one back.
	 */
	public abstract String getName();

	/**
	 * Codes are grouped in ranges with gaps: 0 to 6 for the plain channel types, 11 to 17 for the
	 * AllinPayCloud types and 30 to 31 for the PayUnk types. Every value is distinct, which
	 * getType depends on because it returns at the first matching branch.
	 */
	public final static int INDEX_TAP = 0;
	public final static int INDEX_OFFICIAL_ACCOUNT = 1;
	public final static int INDEX_SCAN = 2;
	public final static int INDEX_APP = 3;
	public final static int INDEX_APPLET = 4;
	public final static int INDEX_H5 = 5;
	public final static int INDEX_IN_APP = 6;
	// 通商云（通联）
	public final static int INDEX_ALLINPAYCLOUD_QUICKPAY_VSP = 11;
	public final static int INDEX_ALLINPAYCLOUD_WECHAT_PUBLIC = 12;
	public final static int INDEX_ALLINPAYCLOUD_ALIPAY_SERVIC = 13;
	public final static int INDEX_ALLINPAYCLOUD_WECHATPAY_MINIPROGRAM = 14;
	public final static int INDEX_ALLINPAYCLOUD_SCAN_WEIXIN = 15;
	public final static int INDEX_ALLINPAYCLOUD_SCAN_ALIPAY = 16;
	public final static int INDEX_ALLINPAYCLOUD_COUPON = 17;
	// 畅联单笔支付
	public final static int INDEX_PAYUNK_TRANS_ALIPAY_ONE = 30;
	public final static int INDEX_PAYUNK_BEHALF_ALIPAY_ONE = 31;

	/**
	 * Labels are for display only; two types could share a label without affecting lookup, since
	 * getType matches on codes alone.
	 */
	public final static String NAME_TAP = "刷卡支付(被扫)";
	public final static String NAME_OFFICIAL_ACCOUNT = "公众号";
	public final static String NAME_SCAN = "扫码";
	public final static String NAME_APP = "APP";
	public final static String NAME_APPLET = "小程序";
	public final static String NAME_H5 = "H5";
	public final static String NAME_IN_APP = "应用内";
	// 通商云（通联）
	public final static String NAME_ALLINPAYCLOUD_QUICKPAY_VSP = "收银宝快捷支付";
	public final static String NAME_ALLINPAYCLOUD_WECHAT_PUBLIC = "微信js公众号（收银宝）";
	public final static String NAME_ALLINPAYCLOUD_ALIPAY_SERVIC = "支付宝js支付（生活号）";
	public final static String NAME_ALLINPAYCLOUD_WECHATPAY_MINIPROGRAM = "微信小程序支付（收银宝）";
	public final static String NAME_ALLINPAYCLOUD_SCAN_WEIXIN = "微信扫码支付(正扫，收银宝)";
	public final static String NAME_ALLINPAYCLOUD_SCAN_ALIPAY = "支付宝扫码支付(正扫，收银宝)";
	public final static String NAME_ALLINPAYCLOUD_COUPON = "通商云优惠券支付";
	// 畅联单笔支付
	/** 【畅联单笔支付】支付宝转账 */
	public final static String NAME_PAYUNK_TRANS_ALIPAY_ONE = "畅联单笔支付宝转账";
	/** 【畅联单笔支付】支付宝代付 */
	public final static String NAME_PAYUNK_BEHALF_ALIPAY_ONE = "畅联单笔支付宝代付";

	/**
	 * Resolves a stored code to its constant by comparing it with each INDEX_ value in turn. For
	 * example, 12 fails the first eight tests (0 to 6 and 11) and returns
	 * AllinPayCloud_WECHAT_PUBLIC, while 7, 10 or 18 fall into a gap and reach the final throw.
	 */
	public static PayType getType(int index) {
		if (index == INDEX_TAP) {
			return Tap;
		} else if (index == INDEX_OFFICIAL_ACCOUNT) {
			return OfficialAccount;
		} else if (index == INDEX_SCAN) {
			return Scan;
		} else if (index == INDEX_APP) {
			return App;
		} else if (index == INDEX_APPLET) {
			return Applet;
		} else if (index == INDEX_H5) {
			return H5;
		} else if (index == INDEX_IN_APP) {
			return InApp;
		} else
		// 通商云（通联）
		if (index == INDEX_ALLINPAYCLOUD_QUICKPAY_VSP) {
			return AllinPayCloud_QUICKPAY_VSP;
		} else if (index == INDEX_ALLINPAYCLOUD_WECHAT_PUBLIC) {
			return AllinPayCloud_WECHAT_PUBLIC;
		} else if (index == INDEX_ALLINPAYCLOUD_ALIPAY_SERVIC) {
			return AllinPayCloud_ALIPAY_SERVIC;
		} else if (index == INDEX_ALLINPAYCLOUD_WECHATPAY_MINIPROGRAM) {
			return AllinPayCloud_WECHATPAY_MINIPROGRAM;
		} else if (index == INDEX_ALLINPAYCLOUD_SCAN_WEIXIN) {
			return AllinPayCloud_SCAN_WEIXIN;
		} else if (index == INDEX_ALLINPAYCLOUD_SCAN_ALIPAY) {
			return AllinPayCloud_SCAN_ALIPAY;
		} else if (index == INDEX_ALLINPAYCLOUD_COUPON) {
			return AllinPayCloud_COUPON;
		} else if (index == INDEX_PAYUNK_TRANS_ALIPAY_ONE) {
			return PayUnk_TRANS_ALIPAY_ONE;
		} else if (index == INDEX_PAYUNK_BEHALF_ALIPAY_ONE) {
			return PayUnk_BEHALF_ALIPAY_ONE;
		} else {
			// Unknown codes raise an unchecked UnsupportedOperationException that carries the
			// code, instead of returning null, so callers reading codes from outside must catch it
			// or check the code first.
			throw new UnsupportedOperationException("不支持的支付类型:" + index);
		}
	}

}
