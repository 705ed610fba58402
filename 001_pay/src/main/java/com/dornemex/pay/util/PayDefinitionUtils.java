package com.dornemex.pay.util;

import com.dornemex.pay.ServiceProvider;

public class PayDefinitionUtils {
	
	public static final String getPayDefinitionId(ServiceProvider serviceProvider, String version){
		// Index and version joined by an underscore, e.g. 3 and v1 give "3_v1".
		return serviceProvider.getIndex() + "_" + version;
	}

}
