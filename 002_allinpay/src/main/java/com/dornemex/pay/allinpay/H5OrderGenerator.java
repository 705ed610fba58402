/*
 * Turns an order and the Allinpay settings from a StandardPayContext into a signed parameter map
 * sorted by key. It posts that map to the Allinpay H5 union-order endpoint and returns the
 * response body as HTML in an H5ResponsePay. The inherited sign type decides which signing key is
 * read, so it must be set before invoke runs. The older invoke overload that takes a configuration
 * map always throws.
 */
package com.dornemex.pay.allinpay;

import com.dornemex.infrastructure.arguments.Variable;
import com.dornemex.pay.Order;
import com.dornemex.pay.PayContext;
import com.dornemex.pay.ResponsePay;
import com.dornemex.pay.allinpay.util.SignUtils;

import java.util.Map;
import java.util.TreeMap;

import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class H5OrderGenerator extends BaseOrderGenerator{

    /**
     * RestTemplate实例
     */
    private RestTemplate restTemplate;

    public H5OrderGenerator(RestTemplate restTemplate){
        this.restTemplate = restTemplate;
    }

    @Override
    protected ResponsePay invoke(PayContext payContext, Order platformOrder) {
        // Any PayContext that is not a StandardPayContext makes this cast throw
        // ClassCastException.
        StandardPayContext standardPayContext = (StandardPayContext) payContext;

        TreeMap<String,String> request = toRequest(payContext.getProviderPayType(),platformOrder,standardPayContext);
        ResponseEntity<String> response = this.restTemplate.postForEntity("https://vsp.allinpay.com/apiweb/h5unionpay/unionorder",request,String.class);
        // A null response or any status other than 200 ends in a RuntimeException naming the order
        // id; for a non-200 status the body is logged at error level first.
        if(response == null){
            throw new RuntimeException("调用'通联H5'订单返回空数据, orderId = " + platformOrder.getId());
        }else if(response.getStatusCodeValue() !=200){
            logger.error(response.getBody());
            throw new RuntimeException("调用'通联H5'http返回错误, orderId = " + platformOrder.getId());
        }else{
            H5ResponsePay responsePay = new H5ResponsePay();
            responsePay.setHtml(response.getBody());
            if(logger.isDebugEnabled()){
                logger.debug(responsePay.getHtml());
            }
            return responsePay;
        }
    }

    @Override
    @Deprecated
    protected ResponsePay invoke(String providerPayType, Order platformOrder, Map<String, Variable> configuration) {
        throw new UnsupportedOperationException("该方法已废弃!");
    }

    private TreeMap<String,String> toRequest(String providerPayType, Order platformOrder, StandardPayContext context){
        // TreeMap keeps the parameters sorted by name, and the sign is computed over this map.
        TreeMap<String,String> params = new TreeMap<>();
        params.put("appid",context.getAppIdConfig().getStringValue());
        params.put("cusid", context.getMchIdConfig().getStringValue());
        params.put("version", "12");
        params.put("charset", "UTF-8");
        params.put("trxamt", String.valueOf(platformOrder.getTotalMoney()));
        params.put("reqsn",String.valueOf(platformOrder.getId()));
        params.put("returl","https://test.allinpaygd.com/JWeb/reccomparams.jsp");
        params.put("notify_url", platformOrder.getNotifyUrl()); //异步通知地址
        params.put("body", platformOrder.getTitle());
        params.put("randomstr", platformOrder.getNonce());
        params.put("remark",platformOrder.getAttach());
        params.put("validtime", "5");
        // signtype is put in before signing, so it is part of the signed content.
        params.put("signtype", getSignType());
        String sign = "";
        String appKey = "";

        // 根据签名类型选择对应的密钥
        if(getSignType().equals("RSA")){
            appKey = context.getRsaPriKeyConfig().getStringValue();
        }else if(getSignType().equals("SM2")){
            appKey = context.getSm2PriKeyConfig().getStringValue();
        }else{
            appKey = context.getMd5KeyConfig().getStringValue();
        }

        try{
            sign = SignUtils.unionSign(params, appKey,getSignType());

            if(logger.isDebugEnabled()){
                logger.debug(sign);
            }
            // The sign is added only after it is computed, so it is not itself covered by the
            // signature.
            params.put("sign", sign);


        }catch(Exception e){
            // Any exception from signing is rethrown as a RuntimeException that keeps the original
            // as its cause.
            throw new RuntimeException("通联支付H5签名错误:" + e.getMessage(),e);
        }
        return params;
    }
}
