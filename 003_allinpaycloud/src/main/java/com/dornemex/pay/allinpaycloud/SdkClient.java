/*
 * Wraps the payment platform's OpenClient so callers pass orders and member or bank-card requests
 * and get typed response objects back. The constructor builds one OpenClient from the given
 * OpenConfig. Each method then builds a BizParameter, either directly or through MemberUtils or
 * OrderUtils, encrypts card and identity numbers with that same client, calls execute with a
 * method constant from Constants, and maps the returned JSON data. Most methods treat a null
 * response or a subCode other than SUB_CODE_OK as a business failure: they log it and return
 * ResponsePay.error of the expected type, while a JSON mapping failure is rethrown as
 * RuntimeException. The industry code and name pair sent by consumeApply and withdrawApply is
 * mutable state shared by all calls and can be replaced through setIndustryInfo.
 */
package com.dornemex.pay.allinpaycloud;

import com.allinpay.sdk.OpenClient;
import com.allinpay.sdk.bean.BizParameter;
import com.allinpay.sdk.bean.OpenConfig;
import com.allinpay.sdk.bean.OpenResponse;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.dornemex.infrastructure.utils.JsonUtils;
import com.dornemex.infrastructure.utils.KeyValue;
import com.dornemex.infrastructure.utils.StringUtils;
import com.dornemex.pay.Order;
import com.dornemex.pay.ResponsePay;
import com.dornemex.pay.SplitAccount;
import com.dornemex.pay.allinpaycloud.pojo.BankCardInfo;
import com.dornemex.pay.allinpaycloud.pojo.MemberEnterprise;
import com.dornemex.pay.allinpaycloud.pojo.MemberPerson;
import com.dornemex.pay.allinpaycloud.pojo.RequestApplyBindBankCard;
import com.dornemex.pay.allinpaycloud.pojo.RequestBalance;
import com.dornemex.pay.allinpaycloud.pojo.RequestBindAcct;
import com.dornemex.pay.allinpaycloud.pojo.RequestBindBankCard;
import com.dornemex.pay.allinpaycloud.pojo.RequestBindPhone;
import com.dornemex.pay.allinpaycloud.pojo.RequestConfirmPay;
import com.dornemex.pay.allinpaycloud.pojo.RequestMember;
import com.dornemex.pay.allinpaycloud.pojo.RequestRealName;
import com.dornemex.pay.allinpaycloud.pojo.RequestSendVerifyCode;
import com.dornemex.pay.allinpaycloud.pojo.RequestSetCompany;
import com.dornemex.pay.allinpaycloud.pojo.RequestSignAcct;
import com.dornemex.pay.allinpaycloud.pojo.RequestSignContractQuery;
import com.dornemex.pay.allinpaycloud.pojo.RequestUnbindBankCard;
import com.dornemex.pay.allinpaycloud.pojo.RequestUploadGather;
import com.dornemex.pay.allinpaycloud.pojo.ResponseApplyBindBankCard;
import com.dornemex.pay.allinpaycloud.pojo.ResponseBalance;
import com.dornemex.pay.allinpaycloud.pojo.ResponseBindAcct;
import com.dornemex.pay.allinpaycloud.pojo.ResponseBindBankCard;
import com.dornemex.pay.allinpaycloud.pojo.ResponseBindPhone;
import com.dornemex.pay.allinpaycloud.pojo.ResponseCardBinInfo;
import com.dornemex.pay.allinpaycloud.pojo.ResponseConfirmPay;
import com.dornemex.pay.allinpaycloud.pojo.ResponseMember;
import com.dornemex.pay.allinpaycloud.pojo.ResponseMemberInfo;
import com.dornemex.pay.allinpaycloud.pojo.ResponseRealName;
import com.dornemex.pay.allinpaycloud.pojo.ResponseSetCompany;
import com.dornemex.pay.allinpaycloud.pojo.ResponseUnBindPhone;
import com.dornemex.pay.allinpaycloud.pojo.ResponseUnbindBankCard;
import com.dornemex.pay.allinpaycloud.pojo.ResponseUploadGather;
import com.dornemex.pay.allinpaycloud.pojo.ResponseWithdraw;
import com.dornemex.pay.allinpaycloud.util.MemberUtils;
import com.dornemex.pay.allinpaycloud.util.OrderUtils;
import com.dornemex.pay.response.OrderStatusResponsePay;
import com.dornemex.pay.support.BankCardOrder;
import com.dornemex.pay.support.allinpaycloud.AlipayServiceOrder;
import com.dornemex.pay.support.allinpaycloud.CouponOrder;
import com.dornemex.pay.support.allinpaycloud.ScanWechatOrder;
import com.dornemex.pay.support.allinpaycloud.WechatJsOrder;
import com.dornemex.pay.support.allinpaycloud.WechatMiniProgramOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通商云SDK客户端, 对目前所有支持功能做了封装.
 *
 */
public class SdkClient {

    /**
     * Uses getClass() rather than a literal class, so a subclass logs under its own name;
     * transient keeps the logger out of Java serialization.
     */
    private final transient Logger logger = LoggerFactory.getLogger(getClass());


    /**
     * Assigned once in the constructor and read only by createOpenClient to build the client.
     */
    private OpenConfig openConfig = null;

    /**
     * The single client behind every remote call, encryption, decryption, signature check and URL
     * build in this class; it stays null until createOpenClient succeeds.
     */
    private OpenClient openClient = null;

    /**
     * Fails fast on a missing config because every call below goes through the OpenClient built
     * from it. If building that client throws, the error is logged and the constructor throws too.
     */
    public SdkClient(OpenConfig openConfig) {
        if (openConfig == null) {
            throw new IllegalArgumentException("OpenConfig 必须提供!");
        }
        this.openConfig = openConfig;
        createOpenClient();
    }

    /**
     * Exposes the underlying client for calls not wrapped here.
     */
    public OpenClient getOpenClient() {
        return openClient;
    }

    /**
     * Delegates verification to the client built from the configured OpenConfig: sign is checked
     * against signedValue and the client's boolean is returned unchanged.
     */
    public boolean checkSign(String signedValue, String sign) {
        return openClient.checkSign(signedValue, sign);
    }

    /**
     * Fills the common fields first, then an optional split rule, then a payMethod chosen by the
     * order's runtime type, and returns the raw OpenResponse without checking code or subCode, so
     * the caller must inspect it. An unsupported order type throws before any remote call is made.
     */
    public OpenResponse consumeApply(Order order) {
        BizParameter param = new BizParameter();
        param.put("payerId", order.getBuyerId());
        param.put("recieverId", order.getReceiverId());//用户账号
        param.put("bizOrderNo", order.getIdString());
        param.put("amount", order.getTotalMoney());
        param.put("fee", order.getFee());
        param.put("validateType", 0L);//标准订单

        List<SplitAccount> splitAccountList = order.getSplitAccountList();
        // When StringUtils.isEmptyList reports no split accounts, the splitRule key is left out
        // entirely rather than sent empty.
        if (!StringUtils.isEmptyList(splitAccountList)) {
            Object splitAccountJsonArray = OrderUtils.acquireSplitAccountParam(splitAccountList);
            // The guard skips building the debug string when debug logging is off.
            if (logger.isDebugEnabled()) {
                logger.debug(splitAccountJsonArray.toString());
            }
            param.put("splitRule", splitAccountJsonArray);
        }
        param.put("backUrl", order.getNotifyUrl());
        // The expiry is computed by OrderUtils at call time, so it is relative to the moment of
        // this request, not to when the order was created.
        param.put("orderExpireDatetime", OrderUtils.getOrderExpireDateTime());
        param.put("goodsName", order.getTitle());
        // Reads the shared industryInfo field, which is the default pair unless setIndustryInfo
        // was called earlier; a null set there fails here with a NullPointerException.
        param.put("industryCode", industryInfo.getKey());
        param.put("industryName", industryInfo.getValue());
        param.put("source", 1L);//1-互联网,2-实体
        param.put("extendInfo", order.getAttach());//扩展信息
        HashMap<String, Object> payMethod = null;
        // The mini-program branch is tested before the plain JS branch. Both call the same builder
        // and differ only in the final boolean, so if one type extends the other, swapping the
        // tests would send the wrong flag.
        if (order instanceof BankCardOrder) {
            BankCardOrder bankCardOrder = (BankCardOrder) order;
            // The card number is encrypted with the same client before it goes into payMethod, and
            // the full order total is passed as that method's amount.
            payMethod = OrderUtils.getBankCardPayMethod(
                    openClient.encrypt(bankCardOrder.getBankCardNo()), order.getTotalMoney());

        } else if (order instanceof WechatMiniProgramOrder) {
            WechatMiniProgramOrder wechatJsOrder = (WechatMiniProgramOrder) order;
            payMethod = OrderUtils.getWechatJsPayMethod(wechatJsOrder.getAcct(), wechatJsOrder.getTotalMoney(),
                    wechatJsOrder.getLimitPay(), wechatJsOrder.getIdNo(), wechatJsOrder.getName(), wechatJsOrder.getSubAppid(), true);

        } else if (order instanceof WechatJsOrder) {
            WechatJsOrder wechatJsOrder = (WechatJsOrder) order;
            payMethod = OrderUtils.getWechatJsPayMethod(wechatJsOrder.getAcct(), wechatJsOrder.getTotalMoney(),
                    wechatJsOrder.getLimitPay(), wechatJsOrder.getIdNo(), wechatJsOrder.getName(), wechatJsOrder.getSubAppid(), false);

        } else if (order instanceof AlipayServiceOrder) {
            AlipayServiceOrder alipayServiceOrder = (AlipayServiceOrder) order;
            payMethod = OrderUtils.getAlipayJsPayMethod(alipayServiceOrder.getAcct(), alipayServiceOrder.getTotalMoney(),
                    alipayServiceOrder.getLimitPay(), alipayServiceOrder.getIdNo(), alipayServiceOrder.getName());

        } else if (order instanceof CouponOrder) {
            CouponOrder couponOrder = (CouponOrder) order;
            // The coupon method is built only from the account set number and the total; the buyer
            // and receiver come from the common fields set above.
            payMethod = OrderUtils.getCouponPayMethod(couponOrder.getAccountSetNo(), couponOrder.getTotalMoney());
        } else if (order instanceof ScanWechatOrder) {
            ScanWechatOrder scanWechatOrder = (ScanWechatOrder) order;
            payMethod = OrderUtils.getScanWechatPayMethod(scanWechatOrder);

        } else {
            // Reached for any Order subtype not matched above. The parameter map is discarded and
            // nothing is sent.
            throw new UnsupportedOperationException("未实现代码!");
        }

        param.put("payMethod", payMethod);
        return openClient.execute(Constants.METHOD_CONSUME_APPLY, param);
    }
    /**
     * 生成签约账户链接url.
     *
     * @param requestSignAcct url参数类
     * @return url地址
     */
    public String getSignAcctProtocolParams(RequestSignAcct requestSignAcct) {
        // Unlike the other wrappers this does not call execute. concatUrlParams combines the
        // method name and these parameters into the URL string returned to the caller.
        BizParameter param = new BizParameter();
        //用户会员号
        param.put("bizUserId", requestSignAcct.getBizUserId());
        //签约账户名称
        param.put("signAcctName", requestSignAcct.getSignAcctName());
        //跳转 URL
        param.put("jumpUrl", requestSignAcct.getJumpUrl());
        //异步回调
        param.put("backUrl", requestSignAcct.getBackUrl());
        //跳转页面类型
        param.put("jumpPageType", requestSignAcct.getJumpPageType());
        // source is taken from the request here, whereas consumeApply and withdrawApply always
        // send 1L.
        param.put("source", requestSignAcct.getSource());
        return openClient.concatUrlParams(Constants.METHOD_MEMBER_SIGN_ACCT_PROTOCOL, param);
    }

    /**
     * 查询余额接口.
     *
     * @param requestBalance 余额参数
     * @return 响应对象
     */
    public ResponseBalance queryBalance(RequestBalance requestBalance) {

        // The balance is looked up per member and per account set, so both values come from the
        // request unchanged.
        BizParameter param = new BizParameter();
        param.put("bizUserId", requestBalance.getBizUserId());
        param.put("accountSetNo", requestBalance.getAccountSetNo());
        OpenResponse response = openClient.execute(Constants.METHOD_ORDER_QUERY_BALANCE, param);
        // A null response is treated like a failing subCode, with an empty message because there
        // is no subMsg to read.
        if (response == null || !(Constants.SUB_CODE_OK.equals(response.getSubCode()))) {
            String error = response == null ? "" : response.getSubMsg();
            logger.error("'查询余额'错误，msg = {}", error);
            // Failures are returned as a value built by ResponsePay.error from the message instead
            // of being thrown, so callers must check the returned object before using its fields.
            return ResponsePay.error(ResponseBalance.class, error);
        }

        try {
            // The whole data string is mapped onto ResponseBalance; any mapping exception is
            // rethrown as RuntimeException with the original as cause.
            return JsonUtils.jsonStringToObject(response.getData(), ResponseBalance.class);

        } catch (Exception e) {
            throw new RuntimeException("转换'查询余额'json错误:" + e.getMessage(), e);
        }
    }


    /**
     * 查询订单状态
     *
     * @param bizOrderNo 业务订单号
     * @return 响应结果对象
     */
    public OrderStatusResponsePay searchOrderStatus(String bizOrderNo) {
        BizParameter param = new BizParameter();
        param.put("bizOrderNo", bizOrderNo);
        OpenResponse response = openClient.execute(Constants.METHOD_ORDER_GET_STATUS, param);

        // Created before the result check so that both the failure path and the success path fill
        // and return the same instance.
        OrderStatusResponsePay orderStatusResponsePay = new OrderStatusResponsePay();


        if (response == null || !(Constants.SUB_CODE_OK.equals(response.getSubCode()))) {
            String msg = response == null ? "" : response.getSubMsg();
            logger.error("查询订单状态错误，msg = {}", msg);
            // A remote failure yields status false with the platform message; only a JSON mapping
            // failure throws.
            orderStatusResponsePay.setStatus(false);
            orderStatusResponsePay.setMessage(msg);
            return orderStatusResponsePay;
        }

        try {
            ObjectNode info = JsonUtils.jsonStringToObjectNode(response.getData());
            // OrderUtils reads the parsed data node and fills the instance passed in, which is
            // then returned.
            return OrderUtils.obtainOrderStatusResponsePay(info, orderStatusResponsePay);

        } catch (Exception e) {
            throw new RuntimeException("转换'查询订单状态'json错误:" + e.getMessage(), e);
        }
    }

    /**
     * 提现申请
     *
     * @param order 申请
     * @return 响应对象
     */
    public ResponseWithdraw withdrawApply(WithdrawOrder order) {

        // The withdrawing member is taken from the order's buyer id; there is no receiver field in
        // this request.
        BizParameter param = new BizParameter();
        param.put("bizUserId", order.getBuyerId());
        param.put("bizOrderNo", order.getIdString());
        param.put("accountSetNo", order.getAccountSetNo());
        param.put("amount", order.getTotalMoney());
        param.put("fee", order.getFee());
        param.put("validateType", 0L);
        param.put("backUrl", order.getNotifyUrl());
        param.put("orderExpireDatetime", OrderUtils.getOrderExpireDateTime());
        // The bank card number is encrypted with the client before sending, as in the other
        // card-bearing calls.
        param.put("bankCardNo", openClient.encrypt(order.getBankCardNo()));
        //可空
        param.put("bankCardPro", order.getBankCardPro());
        param.put("withdrawType", order.getWithdrawType());//到账方式(0:实时到账，1:普通)
        param.put("industryCode", industryInfo.getKey());
        param.put("industryName", industryInfo.getValue());
        param.put("source", 1L);//1-互联网,2-实体
        param.put("extendInfo", order.getAttach());//扩展信息

        OpenResponse response = openClient.execute(Constants.METHOD_ORDER_WITHDRAW_APPLY, param);
        // Unlike the other wrappers, a null response here throws, and the order id is included in
        // the message, instead of returning an error object.
        if (response == null) {
            throw new RuntimeException("调用'通商云'提现申请返回空数据, orderId = " + order.getId());
        }

        if (!(Constants.SUB_CODE_OK.equals(response.getSubCode()))) {
            String error = response == null ? "" : response.getSubMsg();
            logger.error("'提现申请'错误，msg = {}", error);
            return ResponsePay.error(ResponseWithdraw.class, error);
        }

        try {
            return JsonUtils.jsonStringToObject(response.getData(), ResponseWithdraw.class);

        } catch (Exception e) {
            throw new RuntimeException("转换'提现申请'json错误:" + e.getMessage(), e);
        }
    }

    /**
     * carBin查询
     *
     * @param cardNo 银行卡号
     * @return 返回结果
     */
    public ResponseCardBinInfo getCardBinInfo(String cardNo) {
        BizParameter param = new BizParameter();
        // The card number is encrypted before lookup, so callers pass it in plain form.
        param.put("cardNo", openClient.encrypt(cardNo));
        OpenResponse response = openClient.execute(
                Constants.METHOD_MEMBER_GET_CARD_BIN_INFO, param);

        if (response == null || !(Constants.SUB_CODE_OK.equals(response.getSubCode()))) {
            String error = response == null ? "" : response.getSubMsg();
            logger.error("'carBin查询'错误，msg = {}", error);
            return ResponsePay.error(ResponseCardBinInfo.class, error);
        }

        try {
            ObjectNode info = JsonUtils.jsonStringToObjectNode(response.getData());
            // Only the cardBinInfo object inside data is mapped. If that field is missing,
            // Jackson's get returns null, the toString call fails, and the failure surfaces as the
            // RuntimeException below.
            String cardBinInfo = info.get("cardBinInfo").toString();
            return JsonUtils.jsonStringToObject(cardBinInfo, ResponseCardBinInfo.class);

        } catch (Exception e) {
            throw new RuntimeException("转换'carBin查询'json错误:" + e.getMessage(), e);
        }
    }


    /**
     * 会员信息.
     *
     * @param bizUserId 会员号
     * @return 会员信息
     */
    public ResponseMemberInfo getMemberInfo(String bizUserId) {

        BizParameter param = new BizParameter();
        param.put("bizUserId", bizUserId);
        OpenResponse response = openClient.execute(Constants.METHOD_MEMBER_GET_INFO, param);
        if (response == null || !(Constants.SUB_CODE_OK.equals(response.getSubCode()))) {
            String error = response == null ? "" : response.getSubMsg();
            logger.error("'查询会员'错误，msg = {}", error);
            return ResponsePay.error(ResponseMemberInfo.class, error);
        }

        try {
            ObjectNode info = JsonUtils.jsonStringToObjectNode(response.getData());

            // Exactly one of the person or enterprise parts is set on the result, depending on
            // memberType.
            ResponseMemberInfo responseMemberInfo = new ResponseMemberInfo();
            String memberInfo = info.get("memberInfo").toString();
            System.out.println(memberInfo);
            // Only a memberType equal to RequestMember.MEMBER_TYPE_PERSON is mapped as a person.
            // Any other value is mapped as an enterprise, and a missing memberType field fails at
            // asLong and is wrapped below.
            if (info.get("memberType").asLong() == RequestMember.MEMBER_TYPE_PERSON) {
                MemberPerson memberPerson = ResponseMemberInfo.toMemberPerson(memberInfo);
                responseMemberInfo.setMemberPerson(memberPerson);

            } else {
                MemberEnterprise memberEnterprise = ResponseMemberInfo.toMemberEnterprise(memberInfo);
                responseMemberInfo.setMemberEnterprise(memberEnterprise);

            }
            return responseMemberInfo;

        } catch (Exception e) {
            throw new RuntimeException("转换'查询会员'json错误:" + e.getMessage(), e);
        }
    }

    /**
     * 请求会员签约信息查询接口.
     *
     * @param request 会员请求实体
     * @return 签约信息对象
     * @throws SdkException 异常
     */
    public String signContractQuery(RequestSignContractQuery request) throws SdkException {
        // Parameters come from MemberUtils.acquireSignContractQuery, and the raw data string is
        // returned unparsed. A null response throws SdkException with an empty first argument.
        OpenResponse response = openClient.execute(Constants.METHOD_MEMBER_SIGN_CONTRACT_QUERY, MemberUtils.acquireSignContractQuery(request));
        if (response == null) {
            throw new SdkException("", "签约查询错误", null);
        }

        // Only the top-level code is compared here, not subCode as in the other wrappers. A non-OK
        // code is logged and yields null rather than an error object.
        if (response.getCode().equals(Constants.CODE_OK)) {
            return response.getData();
        } else {

            logger.error(response.getMsg());
            return null;
        }

    }


    /**
     * 支付确认（短信验证）.
     *
     * @param request 请求参数
     * @return 响应对象
     *
     */
    public ResponseConfirmPay confirmPay(RequestConfirmPay request) {

        // The request is turned into parameters by MemberUtils.acquireConfirmPay; no fields are
        // encrypted in this class before sending.
        OpenResponse response = openClient.execute(Constants.METHOD_ORDER_CONFIRM_PAY, MemberUtils.acquireConfirmPay(request));
        if (response == null || !(Constants.SUB_CODE_OK.equals(response.getSubCode()))) {
            String error = response == null ? "" : response.getSubMsg();
            logger.error("'支付确认（短信验证）'错误，msg = {}", error);
            return ResponsePay.error(ResponseConfirmPay.class, error);
        }

        try {
            return JsonUtils.jsonStringToObject(response.getData(), ResponseConfirmPay.class);

        } catch (Exception e) {
            throw new RuntimeException("转换'支付确认（短信验证）'json错误:" + e.getMessage(), e);
        }

    }

    /**
     * 影音采集.
     *
     * @param request 多方参数
     * @return 响应对象
     */
    public ResponseUploadGather uploadGather(RequestUploadGather request) {

        // Sends to METHOD_MEMBER_IDCARD_COLLECT with parameters from
        // MemberUtils.acquireUploadGather, and maps the data onto ResponseUploadGather.
        OpenResponse response = openClient.execute(Constants.METHOD_MEMBER_IDCARD_COLLECT, MemberUtils.acquireUploadGather(request));
        if (response == null || !(Constants.SUB_CODE_OK.equals(response.getSubCode()))) {
            String error = response == null ? "" : response.getSubMsg();
            logger.error("'影音采集'错误，msg = {}", error);
            return ResponsePay.error(ResponseUploadGather.class, error);
        }

        try {
            return JsonUtils.jsonStringToObject(response.getData(), ResponseUploadGather.class);

        } catch (Exception e) {
            throw new RuntimeException("转换'影音采集'json错误:" + e.getMessage(), e);
        }
    }


    /**
     * 设置企业.
     *
     * @param request 企业参数
     * @return 响应对象
     */
    public ResponseSetCompany setCompany(RequestSetCompany request) {

        // Encrypts these two fields in place on the caller's request before building the
        // parameters. Passing the same request object again would encrypt already encrypted
        // values.
        request.setLegalIds(openClient.encrypt(request.getLegalIds()));//身份证号
        request.setAccountNo(openClient.encrypt(request.getAccountNo()));//企业银行对公账号

        OpenResponse response = openClient.execute(Constants.METHOD_MEMBER_SET_COMPANY, MemberUtils.acquireSetCompany(request));
        if (response == null || !(Constants.SUB_CODE_OK.equals(response.getSubCode()))) {
            String error = response == null ? "" : response.getSubMsg();
            logger.error("'设置企业'错误，msg = {}", error);
            return ResponsePay.error(ResponseSetCompany.class, error);
        }

        try {
            return JsonUtils.jsonStringToObject(response.getData(), ResponseSetCompany.class);

        } catch (Exception e) {
            throw new RuntimeException("转换'设置企业'json错误:" + e.getMessage(), e);
        }
    }

    /**
     * 绑定手机.
     *
     * @param request 手机号参数
     * @return 响应结果对象
     */
    public ResponseBindPhone bindPhone(RequestBindPhone request) {

        // Sends the request through MemberUtils.acquireBindPhone; the same builder is reused by
        // unbindPhone below.
        OpenResponse response = openClient.execute(Constants.METHOD_MEMBER_BIND_PHONE, MemberUtils.acquireBindPhone(request));
        if (response == null || !(Constants.SUB_CODE_OK.equals(response.getSubCode()))) {
            String error = response == null ? "" : response.getSubMsg();
            logger.error("绑定手机错误，msg = {}", error);
            return ResponsePay.error(ResponseBindPhone.class, error);
        }

        try {
            return JsonUtils.jsonStringToObject(response.getData(), ResponseBindPhone.class);

        } catch (Exception e) {
            throw new RuntimeException("转换'绑定手机'json错误:" + e.getMessage(), e);
        }

    }

    /**
     * 解绑手机.
     *
     * @param request 手机号参数
     * @return 响应结果对象
     */
    public ResponseUnBindPhone unbindPhone(RequestBindPhone request) {

        // Reuses the bind-phone parameter builder and request type, and differs from bindPhone
        // only in the method constant and the response class.
        OpenResponse response = openClient.execute(Constants.METHOD_MEMBER_UNBIND_PHONE, MemberUtils.acquireBindPhone(request));
        if (response == null || !(Constants.SUB_CODE_OK.equals(response.getSubCode()))) {
            String error = response == null ? "" : response.getSubMsg();
            logger.error("'解绑手机'错误，msg = {}", error);
            return ResponsePay.error(ResponseUnBindPhone.class, error);
        }

        try {
            return JsonUtils.jsonStringToObject(response.getData(), ResponseUnBindPhone.class);

        } catch (Exception e) {
            throw new RuntimeException("转换'解绑手机'json错误:" + e.getMessage(), e);
        }

    }

    /**
     * 绑定手机(发送验证码).
     *
     * @param request 手机号参数
     * @return 响应结果对象
     */
    public ResponseBindPhone sendVerifyCode(RequestSendVerifyCode request) {

        // Returns ResponseBindPhone, the same response type as bindPhone, mapped from this call's
        // data.
        OpenResponse response = openClient.execute(Constants.METHOD_MEMBER_SEND_VERIFY_CODE, MemberUtils.acquireSendVerifyCode(request));
        if (response == null || !(Constants.SUB_CODE_OK.equals(response.getSubCode()))) {
            String error = response == null ? "" : response.getSubMsg();
            logger.error("'绑定手机(发送验证码)'错误，msg = {}", error);
            return ResponsePay.error(ResponseBindPhone.class, error);
        }

        try {
            return JsonUtils.jsonStringToObject(response.getData(), ResponseBindPhone.class);

        } catch (Exception e) {
            throw new RuntimeException("转换'绑定手机(发送验证码)'json错误:" + e.getMessage(), e);
        }

    }

    /**
     * 解除绑定银行卡.
     *
     * @param request 银行卡参数
     * @return 响应结果对象
     */
    public ResponseUnbindBankCard unbindBankCard(RequestUnbindBankCard request) {
        // The card number is replaced with its encrypted form on the caller's request, so the
        // object must not be resent after this call.
        request.setCardNo(openClient.encrypt(request.getCardNo()));//银行卡号，加密

        OpenResponse response = openClient.execute(Constants.METHOD_MEMBER_UNBIND_BANKCARD, MemberUtils.acquireUnbindBankCard(request));
        if (response == null || !(Constants.SUB_CODE_OK.equals(response.getSubCode()))) {
            String error = response == null ? "" : response.getSubMsg();
            logger.error("'解除绑定银行卡'错误，msg = {}", error);
            return ResponsePay.error(ResponseUnbindBankCard.class, error);
        }

        try {
            return JsonUtils.jsonStringToObject(response.getData(), ResponseUnbindBankCard.class);

        } catch (Exception e) {
            throw new RuntimeException("转换'解除绑定银行卡'json错误:" + e.getMessage(), e);
        }

    }

    /**
     * 查询绑定的银行卡.
     *
     * @param bizUserId 会员号
     * @param cardNo    卡号
     * @return 银行卡列表
     * @throws SdkException 自定义异常
     */
    public List<BankCardInfo> getBindCardList(String bizUserId, String cardNo) throws SdkException {

        // The member id is always sent, and cardNo only narrows the lookup when it is non-empty.
        BizParameter param = new BizParameter();
        param.put("bizUserId", bizUserId);//注意：拿会员号，查绑定银行卡
        if (StringUtils.isNotEmpty(cardNo)) {
            param.put("cardNo", openClient.encrypt(cardNo));//银行卡号
        }
        OpenResponse response = openClient.execute(Constants.METHOD_MEMBER_GET_CARD_BIND, param);
        if (response == null || !(Constants.SUB_CODE_OK.equals(response.getSubCode()))) {
            String error = response == null ? "" : response.getSubMsg();
            logger.error("'查询绑卡'错误，msg = {}", error);
            // Unlike most wrappers here, a failure throws SdkException carrying the platform
            // message instead of returning an error object.
            throw new SdkException(error, "查询绑卡调用sdk错误", null);
        }

        try {
            ObjectNode info = JsonUtils.jsonStringToObjectNode(response.getData());
            String cardListInfo = info.get("bindCardList").toString();

            ArrayNode arrayNode = JsonUtils.toJsonArray(cardListInfo);
            // An empty or absent list yields null, not an empty List, so callers must null-check
            // the result.
            if (arrayNode == null || arrayNode.size() <= 0) {
                return null;
            }

            // The capacity of 4 is only a starting size; the list grows to hold every returned
            // card.
            List<BankCardInfo> bankCardInfos = new ArrayList<>(4);
            String one = null;
            BankCardInfo bankCardInfo = null;
            for (int i = 0; i < arrayNode.size(); i++) {
                one = arrayNode.get(i).toString();
                bankCardInfo = JsonUtils.jsonStringToObject(one, BankCardInfo.class);
                // Card numbers come back encrypted and are decrypted with the same client, so
                // callers receive them in plain form. Any decrypt or mapping exception is rethrown
                // as RuntimeException below.
                bankCardInfo.setBankCardNo(openClient.decrypt(bankCardInfo.getBankCardNo()));
                bankCardInfos.add(bankCardInfo);
            }

            return bankCardInfos;

        } catch (Exception e) {
            throw new RuntimeException("转换'查询绑卡'json错误:" + e.getMessage(), e);
        }

    }


    /**
     * 绑定银行卡.
     *
     * @param request 银行卡参数
     * @return 响应结果对象
     */
    public ResponseBindBankCard bindBankCard(RequestBindBankCard request) {

        // No fields are encrypted here, unlike applyBindBankCard. The success test is written
        // positively, but the outcomes match the other wrappers: mapped data on success, error
        // object otherwise.
        OpenResponse response = openClient.execute(Constants.METHOD_MEMBER_BIND_BANKCARD, MemberUtils.acquireBindBankCard(request));
        if (response != null && Constants.SUB_CODE_OK.equals(response.getSubCode())) {
            try {
                return JsonUtils.jsonStringToObject(response.getData(), ResponseBindBankCard.class);
            } catch (Exception e) {
                throw new RuntimeException("转换'绑定银行卡'json错误:" + e.getMessage(), e);
            }
        }

        String error = response == null ? "" : response.getSubMsg();
        logger.error("'确认绑定银行卡'错误，msg = {}", error);
        return ResponsePay.error(ResponseBindBankCard.class, error);
    }

    /**
     * 申请银行卡绑定.
     *
     * @param request 请求参数
     * @return 响应结果对象
     */
    public ResponseApplyBindBankCard applyBindBankCard(RequestApplyBindBankCard request) {

        // Both numbers are encrypted in place on the caller's request before its parameters are
        // built; reusing the request would send doubly encrypted values.
        request.setCardNo(openClient.encrypt(request.getCardNo()));//银行卡号，加密
        request.setIdentityNo(openClient.encrypt(request.getIdentityNo()));//身份证号，可选，加密
        OpenResponse response = openClient.execute(Constants.METHOD_MEMBER_APPLY_BIND_BANKCARD, MemberUtils.acquireApplyBindBankCard(request));
        if (response != null && Constants.SUB_CODE_OK.equals(response.getSubCode())) {
            try {
                return JsonUtils.jsonStringToObject(response.getData(), ResponseApplyBindBankCard.class);
            } catch (Exception e) {
                throw new RuntimeException("转换'绑定银行卡'json错误:" + e.getMessage(), e);
            }
        }

        String error = response == null ? "" : response.getSubMsg();
        logger.error("'绑定银行卡'错误，msg = {}", error);
        return ResponsePay.error(ResponseApplyBindBankCard.class, error);
    }

    /**
     * 会员绑定支付标识.
     *
     * @param request 支付标识参数
     * @return 响应结果对象
     */
    public ResponseBindAcct bindAcct(RequestBindAcct request) {

        // Parameters come from MemberUtils.acquireBindAcct. The success and failure handling
        // follows the same positive-test layout as bindBankCard.
        OpenResponse response = openClient.execute(Constants.METHOD_MEMBER_APPLY_BIND_ACCT, MemberUtils.acquireBindAcct(request));
        if (response != null && Constants.SUB_CODE_OK.equals(response.getSubCode())) {
            try {
                return JsonUtils.jsonStringToObject(response.getData(), ResponseBindAcct.class);
            } catch (Exception e) {
                throw new RuntimeException("转换绑定支付标识json错误:" + e.getMessage(), e);
            }
        }

        String error = response == null ? "" : response.getSubMsg();
        logger.error("'绑定支付标识'会员实名认证''错误，msg = {}", error);
        return ResponsePay.error(ResponseBindAcct.class, error);
    }

    /**
     * 实名认证.
     *
     * @param requestRealName 参数
     * @return 响应对象
     */
    public ResponseRealName setRealName(RequestRealName requestRealName) {
        String cardNo = requestRealName.getIdentityNo();
        // Checked before encryption, so an empty identity number is rejected locally and never
        // reaches the remote call.
        if (StringUtils.isEmpty(cardNo)) {
            throw new IllegalArgumentException("身份证号不能空!");
        }
        // Overwrites the caller's identity number with its encrypted form.
        requestRealName.setIdentityNo(openClient.encrypt(cardNo));
        OpenResponse response = openClient.execute(Constants.METHOD_MEMBER_SET_REAL_NAME, MemberUtils.acquireRealName(requestRealName));

        if (response == null || !(Constants.SUB_CODE_OK.equals(response.getSubCode()))) {
            String error = response == null ? "" : response.getSubMsg();
            logger.error("会员实名认证错误，msg = {}", error);
            return ResponsePay.error(ResponseRealName.class, error);
        }

        try {
            return JsonUtils.jsonStringToObject(response.getData(), ResponseRealName.class);

        } catch (Exception e) {
            throw new RuntimeException("转换实名认证json错误:" + e.getMessage(), e);
        }

    }

    /**
     * 创建会员.
     *
     * @param requestMember 会员实体类
     * @return 响应对象
     */
    public ResponseMember createMember(RequestMember requestMember) {

        // Rejected locally because the member id is the key that every later member call, such as
        // getMemberInfo or bindPhone, sends as bizUserId.
        if (StringUtils.isEmpty(requestMember.getBizUserId())) {
            throw new IllegalArgumentException("bizUserId 必须设置!");
        }
        OpenResponse response = openClient.execute(Constants.METHOD_MEMBER_CREATE, MemberUtils.acquireCreateMember(requestMember));

        if (response == null || !(Constants.SUB_CODE_OK.equals(response.getSubCode()))) {
            String error = response == null ? "" : response.getSubMsg();
            logger.error("创建会员错误，msg = {}", error);
            return ResponsePay.error(ResponseMember.class, error);
        }

        try {
            return JsonUtils.jsonStringToObject(response.getData(), ResponseMember.class);

        } catch (Exception e) {
            throw new RuntimeException("转换会员json错误:" + e.getMessage(), e);
        }

    }


    /**
     * 创建开放SDK客户端.
     */
    private void createOpenClient() {
        // This makes the method a no-op once a client exists. The constructor is its only caller,
        // so the guard matters only if the method is called again.
        if (openClient != null) {
            logger.warn("OpenClient 已经存在，无需重复创建!");
            return;
        }
        try {
            openClient = new OpenClient(openConfig);
            logger.debug("创建 'OpenClient' 一次.");

        } catch (Exception ex) {
            logger.error("创建 'OpenClient' 错误:" + ex.getMessage(), ex);
            // Rethrown as IllegalArgumentException so that construction fails and no SdkClient is
            // left with a null openClient.
            throw new IllegalArgumentException("创建 'OpenClient' 错误:" + ex.getMessage(), ex);
        }
    }

    /**
     * 设置行业码信息.
     *
     * @param industryInfo 行业码对象
     */
    public void setIndustryInfo(KeyValue<String, String> industryInfo) {
        // Takes effect for every later consumeApply and withdrawApply on this instance. No null
        // check is made; a null value fails in those methods at getKey.
        this.industryInfo = industryInfo;
    }

    /**
     * The default code and name pair. As a field initializer it is assigned before the constructor
     * body runs, so it is set even though it is declared last.
     */
    private KeyValue<String, String> industryInfo = new KeyValue<>("2422", "其他");
}
