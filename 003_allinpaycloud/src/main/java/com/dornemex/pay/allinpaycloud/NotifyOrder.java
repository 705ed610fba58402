/*
 * Data holder that NotifyOrderConvertor fills by JSON-mapping the decoded bizContent of a payment
 * notification. The convertor then copies buyerBizUserId, bizOrderNo, orderNo and status into a
 * NotifyValue and keeps the whole object as its data; toString serves the convertor's debug log.
 */
package com.dornemex.pay.allinpaycloud;

public class NotifyOrder {
	/** 买家id */
	private String buyerBizUserId;
	/** 通商支付流水 */
	private String chnltrxid;
	/** 支付通道的订单号 */
	private String payInterfaceOutTradeNo;
	/** 付款金额,单位为(分) */
	private long amount;
	/** 交易订单号 */
	private String orderNo;
	/** 渠道手续费单位为元（非必填） */
	private String channelFee;
	/** 附加信息（非必填） */
	private String extendInfo;
	/** 支付成功时间（非必填） */
	private String payDatetime;
	/** 商户订单号 */
	private String bizOrderNo;
	/** 订单状态 */
	private String status;
	/**
	 * acct has no description; besides its accessors it is read only by toString.
	 */
	private String acct;

	/**
	 * Becomes the NotifyValue buyer id in NotifyOrderConvertor.
	 */
	public String getBuyerBizUserId() {
		return buyerBizUserId;
	}

	public void setBuyerBizUserId(String buyerBizUserId) {
		this.buyerBizUserId = buyerBizUserId;
	}

	public String getChnltrxid() {
		return chnltrxid;
	}

	public void setChnltrxid(String chnltrxid) {
		this.chnltrxid = chnltrxid;
	}

	public String getPayInterfaceOutTradeNo() {
		return payInterfaceOutTradeNo;
	}

	public void setPayInterfaceOutTradeNo(String payInterfaceOutTradeNo) {
		this.payInterfaceOutTradeNo = payInterfaceOutTradeNo;
	}

	/**
	 * As a primitive long, amount reads 0 when the notification never set it, so 0 cannot be told
	 * apart from a missing value.
	 */
	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	/**
	 * Becomes the NotifyValue trade number.
	 */
	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getChannelFee() {
		return channelFee;
	}

	public void setChannelFee(String channelFee) {
		this.channelFee = channelFee;
	}

	public String getExtendInfo() {
		return extendInfo;
	}

	public void setExtendInfo(String extendInfo) {
		this.extendInfo = extendInfo;
	}

	public String getPayDatetime() {
		return payDatetime;
	}

	public void setPayDatetime(String payDatetime) {
		this.payDatetime = payDatetime;
	}

	/**
	 * Becomes the NotifyValue order id, the key the platform uses to find its order.
	 */
	public String getBizOrderNo() {
		return bizOrderNo;
	}

	public void setBizOrderNo(String bizOrderNo) {
		this.bizOrderNo = bizOrderNo;
	}

	/**
	 * NotifyOrderConvertor sets the paid flag only when this equals Constants.SUB_CODE_OK.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAcct() {
		return acct;
	}

	public void setAcct(String acct) {
		this.acct = acct;
	}

	@Override
	public String toString() {
		// Fields appear in declaration order; a null String field is printed as "null" by
		// StringBuilder.append.
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		builder.append("buyerBizUserId=").append(buyerBizUserId).append(", ");
		builder.append("chnltrxid=").append(chnltrxid).append(", ");
		builder.append("payInterfaceOutTradeNo=").append(payInterfaceOutTradeNo).append(", ");
		builder.append("amount=").append(amount).append(", ");
		builder.append("orderNo=").append(orderNo).append(", ");
		builder.append("channelFee=").append(channelFee).append(", ");
		builder.append("extendInfo=").append(extendInfo).append(", ");
		builder.append("payDatetime=").append(payDatetime).append(", ");
		builder.append("bizOrderNo=").append(bizOrderNo).append(", ");
		builder.append("status=").append(status).append(", ");
		builder.append("acct=").append(acct).append("]");
		return builder.toString();
	}

}
