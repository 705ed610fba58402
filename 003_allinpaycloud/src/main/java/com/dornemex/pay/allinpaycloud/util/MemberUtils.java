/*
 * Turns each member-service request object into the SDK's BizParameter: every method builds a
 * fresh parameter, copies request getters under the gateway's field names and returns it, with no
 * validation and no shared state. Some flows need calls in order: a verification code is sent
 * before a phone is bound, and applying for a card returns the transaction number and date that
 * confirming the card needs. Sending the parameter and reading the reply happen in the caller.
 */
package com.dornemex.pay.allinpaycloud.util;

import com.allinpay.sdk.bean.BizParameter;
import com.dornemex.pay.allinpaycloud.pojo.RequestApplyBindBankCard;
import com.dornemex.pay.allinpaycloud.pojo.RequestBindAcct;
import com.dornemex.pay.allinpaycloud.pojo.RequestBindBankCard;
import com.dornemex.pay.allinpaycloud.pojo.RequestBindPhone;
import com.dornemex.pay.allinpaycloud.pojo.RequestConfirmPay;
import com.dornemex.pay.allinpaycloud.pojo.RequestMember;
import com.dornemex.pay.allinpaycloud.pojo.RequestRealName;
import com.dornemex.pay.allinpaycloud.pojo.RequestSendVerifyCode;
import com.dornemex.pay.allinpaycloud.pojo.RequestSetCompany;
import com.dornemex.pay.allinpaycloud.pojo.RequestSignContractQuery;
import com.dornemex.pay.allinpaycloud.pojo.RequestUnbindBankCard;
import com.dornemex.pay.allinpaycloud.pojo.RequestUploadGather;

import java.util.HashMap;
import java.util.Map;

/**
 * 通商云会员接口参数工具: 请求对象转换为接口参数
 */
public class MemberUtils {

    /** 创建会员参数 */
    public static BizParameter acquireCreateMember(RequestMember request) {
        // Only three fields go out; SdkClientServicesTest creates people with just bizUserId set
        // and companies with RequestMember.MEMBER_TYPE_ENTERPRISE.
        BizParameter param = new BizParameter();
        param.put("bizUserId", request.getBizUserId());
        param.put("memberType", request.getMemberType());
        param.put("source", request.getSource());
        return param;
    }

    /** 实名认证参数 */
    public static BizParameter acquireRealName(RequestRealName request) {
        BizParameter param = new BizParameter();
        param.put("bizUserId", request.getBizUserId());
        // The request's getAuth() value goes out under the key isAuth, while acquireSetCompany
        // fills the same key from isAuth().
        param.put("isAuth", request.getAuth());
        param.put("name", request.getName());
        param.put("identityType", request.getIdentityType());
        param.put("identityNo", request.getIdentityNo());
        return param;
    }

    /** 设置企业信息参数 */
    public static BizParameter acquireSetCompany(RequestSetCompany request) {
        // Company details are nested as one map under companyBasicInfo rather than flattened into
        // the parameter; a capacity of 32 holds the 16 entries without resizing, since the default
        // 0.75 load factor puts the threshold at 24.
        Map<String, Object> info = new HashMap<>(32);
        info.put("companyName", request.getCompanyName());
        info.put("companyAddress", request.getCompanyAddress());
        info.put("authType", request.getAuthType());
        info.put("uniCredit", request.getUniCredit());
        info.put("businessLicense", request.getBusinessLicense());
        info.put("organizationCode", request.getOrganizationCode());
        info.put("taxRegister", request.getTaxRegister());
        info.put("legalName", request.getLegalName());
        info.put("identityType", request.getIdentityType());
        info.put("legalIds", request.getLegalIds());
        info.put("legalPhone", request.getLegalPhone());
        info.put("accountNo", request.getAccountNo());
        info.put("parentBankName", request.getParentBankName());
        info.put("bankName", request.getBankName());
        info.put("unionBank", request.getUnionBank());
        info.put("telephone", request.getTelephone());
        BizParameter param = new BizParameter();
        param.put("bizUserId", request.getBizUserId());
        param.put("backUrl", request.getBackUrl());
        param.put("isAuth", request.isAuth());
        // The nested map is put as a plain Map, so turning it into the request body is left to the
        // SDK.
        param.put("companyBasicInfo", info);
        return param;
    }

    /** 发送短信验证码参数 */
    public static BizParameter acquireSendVerifyCode(RequestSendVerifyCode request) {
        BizParameter param = new BizParameter();
        param.put("bizUserId", request.getBizUserId());
        param.put("phone", request.getPhone());
        // Must run before acquireBindPhone, whose verificationCode is the code sent here to the
        // same phone.
        param.put("verificationCodeType", request.getVerificationCodeType());
        return param;
    }

    /** 绑定手机参数 */
    public static BizParameter acquireBindPhone(RequestBindPhone request) {
        BizParameter param = new BizParameter();
        param.put("bizUserId", request.getBizUserId());
        param.put("phone", request.getPhone());
        // The code has to match the one sent to this phone; SdkClientServicesTest shows a wrong
        // code gives a failed status, not an exception.
        param.put("verificationCode", request.getVerificationCode());
        return param;
    }

    /** 请求绑定银行卡参数 */
    public static BizParameter acquireApplyBindBankCard(RequestApplyBindBankCard request) {
        BizParameter param = new BizParameter();
        param.put("bizUserId", request.getBizUserId());
        param.put("phone", request.getPhone());
        param.put("name", request.getName());
        // validate and cvv2 are sent again with the confirm step by acquireBindBankCard, so the
        // caller keeps them between the two calls.
        param.put("cardCheck", request.getCardCheck());
        param.put("cardNo", request.getCardNo());
        param.put("identityType", request.getIdentityType());
        param.put("identityNo", request.getIdentityNo());
        param.put("validate", request.getValidate());
        param.put("cvv2", request.getCvv2());
        param.put("unionBank", request.getUnionBank());
        return param;
    }

    /** 确认绑定银行卡参数 */
    public static BizParameter acquireBindBankCard(RequestBindBankCard request) {
        BizParameter param = new BizParameter();
        param.put("bizUserId", request.getBizUserId());
        // tranceNum and transDate are the values returned by the apply step;
        // SdkClientServicesTest.bindCard copies them from ResponseApplyBindBankCard.
        param.put("tranceNum", request.getTranceNum());
        param.put("transDate", request.getTransDate());
        param.put("phone", request.getPhone());
        param.put("verificationCode", request.getVerificationCode());
        param.put("validate", request.getValidate());
        param.put("cvv2", request.getCvv2());
        return param;
    }

    /** 解绑银行卡参数 */
    public static BizParameter acquireUnbindBankCard(RequestUnbindBankCard request) {
        BizParameter param = new BizParameter();
        param.put("bizUserId", request.getBizUserId());
        // Only the member and the card number identify which card to unbind.
        param.put("cardNo", request.getCardNo());
        return param;
    }

    /** 会员绑定支付标识参数 */
    public static BizParameter acquireBindAcct(RequestBindAcct request) {
        BizParameter param = new BizParameter();
        param.put("bizUserId", request.getBizUserId());
        // acct holds the payment identifier itself, such as the openid set in
        // SdkClientServicesTest, and acctType says which kind it is.
        param.put("operationType", request.getOperationType());
        param.put("acctType", request.getAcctType());
        param.put("acct", request.getAcct());
        return param;
    }

    /** 会员签约信息查询参数 */
    public static BizParameter acquireSignContractQuery(RequestSignContractQuery request) {
        BizParameter param = new BizParameter();
        param.put("bizUserId", request.getBizUserId());
        param.put("signAcctName", request.getSignAcctName());
        // The test sets only bizUserId here and reads the gateway's reply as raw text.
        param.put("jumpPageType", request.getJumpPageType());
        param.put("jumpUrl", request.getJumpUrl());
        param.put("source", request.getSource());
        return param;
    }

    /** 支付确认(短信验证)参数 */
    public static BizParameter acquireConfirmPay(RequestConfirmPay request) {
        BizParameter param = new BizParameter();
        param.put("bizUserId", request.getBizUserId());
        param.put("bizOrderNo", request.getBizOrderNo());
        param.put("tradeNo", request.getTradeNo());
        param.put("verificationCode", request.getVerificationCode());
        // In SdkClientServicesTest the code comes from the gateway under the order number, after
        // consumeApply has created that order.
        param.put("consumerIp", request.getConsumerIp());
        return param;
    }

    /** 影印件采集参数 */
    public static BizParameter acquireUploadGather(RequestUploadGather request) {
        BizParameter param = new BizParameter();
        param.put("bizUserId", request.getBizUserId());
        param.put("picType", request.getPicType());
        // picType and the OCR result callback URL travel with the picture in the same call.
        param.put("picture", request.getPicture());
        param.put("ocrComparisonResultBackUrl", request.getOcrComparisonResultBackUrl());
        return param;
    }
}
