/*
 * Exposes the Allinpay settings held by a pay context through typed getters, each looking up one
 * fixed PAY.TL. key with getConfigVariable.
 */
package com.dornemex.pay.allinpay;

import com.dornemex.infrastructure.arguments.Variable;
import com.dornemex.pay.AbstractPayContext;

public class StandardPayContext extends AbstractPayContext {
    /**
     * 获取appIdVariable
     * @return appIdVariable
     */
    public Variable getAppIdConfig() {
        // These keys match the entries StandardPayEngineProvider.acquirePayContext copies in,
        // since it keeps only PAY.TL.-prefixed configuration.
        return getConfigVariable("PAY.TL.APPID");
    }

    /**
     * 获取mchIdVariable
     * @return mchIdVariable
     */
    public Variable getMchIdConfig(){
        return getConfigVariable("PAY.TL.MCH_ID");
    }

    /**
     * 获取RSA秘钥
     * @return RSA秘钥Variable
     */
    public Variable getRsaPriKeyConfig(){
        return getConfigVariable("PAY.TL.RSA_PRI_KEY");
    }

    /**
     * 获取SM2秘钥
     * @return SM2秘钥Variable
     */
    public Variable getSm2PriKeyConfig(){
        return getConfigVariable("PAY.TL.SM2_PRI_KEY");
    }

    /**
     * 获取MD5秘钥
     * @return MD5秘钥Variable
     */
    public Variable getMd5KeyConfig(){
        return getConfigVariable("PAY.TL.MD5_KEY");
    }
}
