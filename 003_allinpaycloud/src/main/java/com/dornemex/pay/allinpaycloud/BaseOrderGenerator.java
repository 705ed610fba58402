/*
 * Abstract base for order generators that holds the SdkClient handed in through setSdkClient;
 * checkSdkClient throws IllegalArgumentException while no client has been set.
 */
package com.dornemex.pay.allinpaycloud;

import com.dornemex.pay.AbstractOrderGenerator;

public abstract class BaseOrderGenerator extends AbstractOrderGenerator {
	/**
	 * @description 检查 SdkClient 是否已创建, 避免没进行 sdkClient 注入
	 */
	protected void checkSdkClient() {
		if (sdkClient == null) {
			throw new IllegalArgumentException("SdkClient 未注入!");
		}
	}

	public SdkClient getSdkClient() {
		return sdkClient;
	}

	public void setSdkClient(SdkClient sdkClient) {
		this.sdkClient = sdkClient;
	}

	private SdkClient sdkClient = null;
}
