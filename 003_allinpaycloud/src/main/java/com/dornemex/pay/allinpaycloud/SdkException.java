/*
 * Carries the SDK's own error code in sdkError, while the PayException code passed to super is
 * always empty.
 */
package com.dornemex.pay.allinpaycloud;

import com.dornemex.pay.PayException;

/**
 * 
 * @description SDK异常、通商云SDK 异常
 */
public class SdkException extends PayException {
	private String sdkError;

	public SdkException(String errorCode, String errorMsg, Throwable cause) {
		super("", errorMsg, cause);
		this.sdkError = errorCode;
	}

	public String getSdkError() {
		return sdkError;
	}
}
