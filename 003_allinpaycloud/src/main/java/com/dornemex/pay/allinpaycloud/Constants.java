/*
 * String constants shared by the cloud pay module. They cover the provider pay-type codes that
 * DefaultPayEngineProvider returns and uses as keys for its order generators, SDK method names,
 * receiving-account types and result and order-status codes. They also hold the configuration keys
 * that setConfiguration reads to build the SdkClient.
 */
package com.dornemex.pay.allinpaycloud;

public class Constants {
	/**
	 * 支付类型(根据接口文档，下列为部分常量)
	 */
	public static final String PAY_TYPE_QUICKPAY_VSP = "QUICKPAY_VSP"; // 快捷支付
	/**
	 * Registered to WechatJsOrderGenerator in DefaultPayEngineProvider.init.
	 */
	public static final String PAY_TYPE_WECHAT_PUBLIC = "WECHAT_PUBLIC"; // 微信公众号
	/**
	 * Returned for PayType.AllinPayCloud_ALIPAY_SERVIC, but init registers no generator under this
	 * code, so acquireOrderGenerator yields null for it.
	 */
	public static final String PAY_TYPE_ALIPAY_SERVICE = "ALIPAY_SERVICE"; // 支付宝生活号（服务窗支付）
	/**
	 * Registered to WechatProgramOrderGenerator in DefaultPayEngineProvider.init.
	 */
	public static final String PAY_TYPE_WECHATPAY_MINIPROGRAM = "WECHATPAY_MINIPROGRAM"; // 微信小程序支付

	/**
	 * SCAN_WEIXIN has a registered ScanWechatOrderGenerator; SCAN_ALIPAY below is mapped from its
	 * PayType but has no generator, so looking up its generator returns null.
	 */
	public static final String PAY_TYPE_SCAN_WEIXIN = "SCAN_WEIXIN"; // 微信-扫码支付
	public static final String PAY_TYPE_SCAN_ALIPAY = "SCAN_ALIPAY"; // 支付宝-扫码支付
	/**
	 * 虚拟币支付
	 */
	public static final String PAY_TYPE_COUPON = "COUPON"; // 服务券方式

	/** 接口异步通知，支付通知补充参数 - 接口方法名 */
	public static final String METHOD_CONSUME_APPLY = "allinpay.yunst.orderService.consumeApply"; // 请求支付
	/**
	 * Member operations share the allinpay.yunst.memberService prefix and order operations the
	 * allinpay.yunst.orderService prefix, so a new constant must use the prefix of the service it
	 * calls.
	 */
	public static final String METHOD_MEMBER_CREATE = "allinpay.yunst.memberService.createMember"; // 会员申请开户
	public static final String METHOD_MEMBER_SET_REAL_NAME = "allinpay.yunst.memberService.setRealName"; // 会员认证
	public static final String METHOD_MEMBER_APPLY_BIND_ACCT = "allinpay.yunst.memberService.applyBindAcct"; // 申请绑定收款账户
	public static final String METHOD_MEMBER_APPLY_BIND_BANKCARD = "allinpay.yunst.memberService.applyBindBankCard"; // 申请绑卡
	public static final String METHOD_MEMBER_BIND_BANKCARD = "allinpay.yunst.memberService.bindBankCard"; // 确认绑卡接口
	public static final String METHOD_MEMBER_UNBIND_BANKCARD = "allinpay.yunst.memberService.unbindBankCard"; // 解绑银行卡
	public static final String METHOD_MEMBER_SEND_VERIFY_CODE = "allinpay.yunst.memberService.sendVerificationCode"; // 会员申请短信验证码
	public static final String METHOD_MEMBER_BIND_PHONE = "allinpay.yunst.memberService.bindPhone"; // 会员绑定消息通知手机号
	public static final String METHOD_MEMBER_UNBIND_PHONE = "allinpay.yunst.memberService.unbindPhone"; // 会员解绑消息通知手机号
	public static final String METHOD_MEMBER_SET_COMPANY = "allinpay.yunst.memberService.setCompanyInfo"; // 设置企业会员信息
	public static final String METHOD_MEMBER_IDCARD_COLLECT = "allinpay.yunst.memberService.idcardCollect"; // 活体身份验证
	/**
	 * Despite sitting among the member constants, this value uses the orderService prefix.
	 */
	public static final String METHOD_ORDER_CONFIRM_PAY = "allinpay.yunst.orderService.payByBackSMS"; // 再次确认支付
	/** 签署会员与通商平台间的协议查询 */
	public static final String METHOD_MEMBER_SIGN_CONTRACT_QUERY = "allinpay.yunst.memberService.signContractQuery";
	/** 获取会员信息 */
	public static final String METHOD_MEMBER_GET_INFO = "allinpay.yunst.memberService.getMemberInfo";
	/** 卡bin查询接口 */
	public static final String METHOD_MEMBER_GET_CARD_BIN_INFO = "allinpay.yunst.memberService.getBankCardBin";
	/** 查询已绑定银行卡接口 */
	public static final String METHOD_MEMBER_GET_CARD_BIND = "allinpay.yunst.memberService.queryBankCard";
	/** 签署会员的服务协议 */
	public static final String METHOD_MEMBER_SIGN_ACCT_PROTOCOL = "allinpay.yunst.memberService.signAcctProtocol";
	/** 提现申请 */
	public static final String METHOD_ORDER_WITHDRAW_APPLY = "allinpay.yunst.orderService.withdrawApply";
	/** 订单状态查询 */
	public static final String METHOD_ORDER_GET_STATUS = "allinpay.yunst.orderService.getOrderStatus";
	/** 查询用户余额 */
	public static final String METHOD_ORDER_QUERY_BALANCE = "allinpay.yunst.orderService.queryBalance";

	/** 收款账户类别 */
	public static final String ACCT_TYPE_WECHAT_PUBLIC = "weChatPublic"; // 微信公众号
	/**
	 * Account-type codes are lower camel case, unlike the upper-case PAY_TYPE codes, so the two
	 * sets cannot stand in for each other.
	 */
	public static final String ACCT_TYPE_WECHAT_MINI_PROGRAM = "weChatMiniProgram"; // 微信小程序
	public static final String ACCT_TYPE_ALIPAY_SERVICE = "aliPayService"; // 支付宝服务窗
	public static final String ACCT_TYPE_UNIONPAY_JS = "unionPayjs"; // 银联js

	/** 代码成功 */
	public static final String CODE_OK = "10000";
	/** 代码成功 */
	public static final String SUB_CODE_OK = "OK";
	/** 代码失败 */
	public static final String SUB_CODE_FAIL = "FAIL";
	/** 订单状态 */
	public static final String ORDER_STATUS_SUCCESS = "success"; // 交易成功
	/**
	 * These lower-case statuses differ from SUB_CODE_OK and SUB_CODE_FAIL, which are upper case.
	 */
	public static final String ORDER_STATUS_PENDING = "pending"; //等待支付

	/**
	 * All six CONFIG_KEY entries must be present in the map given to
	 * DefaultPayEngineProvider.setConfiguration, which calls getStringValue on each lookup, so a
	 * missing key fails there with NullPointerException.
	 */
	public static final String CONFIG_KEY_URL = "PAY.ALLINPAY_CLOUD.URL"; // 构造SDKclient使用的参数:url
	/**
	 * Passed to OpenConfig.setAppId.
	 */
	public static final String CONFIG_KEY_APP_ID = "PAY.ALLINPAY_CLOUD.APPID"; // 构造SDKclient使用的参数:appId
	/**
	 * Passed to OpenConfig.setSecretKey.
	 */
	public static final String CONFIG_KEY_SECRET_KEY = "PAY.ALLINPAY_CLOUD.SECRET_KEY"; // 构造SDKclient使用的参数:secretKey
	/**
	 * Passed to OpenConfig.setCertPath.
	 */
	public static final String CONFIG_KEY_PRIVATE_KEY_PATH = "PAY.ALLINPAY_CLOUD.PRIVATE_KEY_PATH"; // 构造SDKclient使用的参数:私钥证书路径
	/**
	 * Passed to OpenConfig.setCertPwd, together with the certificate at
	 * CONFIG_KEY_PRIVATE_KEY_PATH.
	 */
	public static final String CONFIG_KEY_PWD = "PAY.ALLINPAY_CLOUD.PWD"; // 构造SDKclient使用的参数:证书密码
	/**
	 * Passed to OpenConfig.setTlCertPath.
	 */
	public static final String CONFIG_KEY_PUBLIC_KEY = "PAY.ALLINPAY_CLOUD.PUBLIC_KEY"; // 构造SDKclient使用的参数:公钥证书路径
}
