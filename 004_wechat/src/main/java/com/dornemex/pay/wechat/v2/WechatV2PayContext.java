/*
 * Reads back, by configuration key, the six WeChat Pay v2 credentials that
 * WechatV2PayEngineProvider loads into this context. The PAY.WX.* app id, merchant id and API key
 * form the general set, and routine_appid, pay_routine_key and pay_routine_mchid form the Applet
 * set.
 */
package com.dornemex.pay.wechat.v2;

import com.dornemex.infrastructure.arguments.Variable;
import com.dornemex.pay.AbstractPayContext;

/**
 * 微信v2支付上下文, 提供支付所需的配置参数
 */
public class WechatV2PayContext extends AbstractPayContext {

    public Variable getAppIdConfig(){
        return this.getConfigVariable("PAY.WX.APPID");
    }

    public Variable getMchIdConfig(){
        return this.getConfigVariable("PAY.WX.MCH_ID");
    }

    public Variable getApiKeyConfig(){
        return this.getConfigVariable("PAY.WX.API_KEY");
    }

    public Variable getRoutineAppId(){
        return this.getConfigVariable("routine_appid");
    }

    public Variable getRoutineSecret(){
        return this.getConfigVariable("pay_routine_key");
    }

    public Variable getRoutineMchId(){
        return this.getConfigVariable("pay_routine_mchid");
    }
}
