package com.dornemex.pay.util;

import com.dornemex.pay.ServiceProvider;

public class PayDefinitionUtils {
	
	public static final String getPayDefinitionId(ServiceProvider serviceProvider, String version){
		// Index and version joined by an underscore, e.g. Wechat and v1 give "Wechat_v1".
		return serviceProvider.getIndex() + "_" + version;
	}

}
