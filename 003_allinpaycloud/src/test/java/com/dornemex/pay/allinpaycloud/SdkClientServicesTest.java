/*
 * Calls each member, card, account and payment service of the SDK client against the local gateway
 * and checks both the typed replies and the gateway's recorded state. Before every test a new
 * manager supplies the client and a fresh member is created, so tests don't share a member. Codes,
 * balances and signing records are read or set straight on the gateway to drive the multi-step
 * flows.
 */
package com.dornemex.pay.allinpaycloud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornemex.pay.PayType;
import com.dornemex.pay.ServiceProvider;
import com.dornemex.pay.allinpaycloud.pojo.BankCardInfo;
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
import com.dornemex.pay.allinpaycloud.pojo.ResponseMemberInfo;
import com.dornemex.pay.allinpaycloud.pojo.ResponseWithdraw;
import com.dornemex.pay.support.BankCardOrder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SdkClientServicesTest extends CloudTestSupport {

    private static final String CARD_NO = "6228480402564890018";
    /**
     * Static counter, so each test's member id is new: member-1, member-2 and so on.
     */
    private static final AtomicInteger USERS = new AtomicInteger();

    private SdkClient sdk;
    private String bizUserId;

    @BeforeEach
    void createPerson() throws Exception {
        // Takes the client from the engine the manager built while loading its definition.
        sdk = manager(new RecordingCallback()).engine.getSdkClient();
        bizUserId = "member-" + USERS.incrementAndGet();
        RequestMember member = new RequestMember();
        member.setBizUserId(bizUserId);
        // The reply echoes the created member's id.
        assertEquals(bizUserId, sdk.createMember(member).getBizUserId());
    }

    private String sendCode(String phone) {
        RequestSendVerifyCode send = new RequestSendVerifyCode();
        send.setBizUserId(bizUserId);
        send.setPhone(phone);
        assertTrue(sdk.sendVerifyCode(send).getStatus());
        // Returns the code the gateway issued for this phone, the value a person would receive by
        // SMS.
        return gateway.getVerificationCodes().get(phone);
    }

    @Test
    void personAndEnterpriseMembers() {
        RequestRealName realName = new RequestRealName();
        realName.setBizUserId(bizUserId);
        realName.setName("张三");
        realName.setIdentityNo("110101199001011234");
        // Real-name data is then read back through getMemberInfo as a checked identity.
        assertTrue(sdk.setRealName(realName).getStatus());
        ResponseMemberInfo person = sdk.getMemberInfo(bizUserId);
        assertEquals("张三", person.getMemberPerson().getName());
        assertTrue(person.getMemberPerson().getIsIdentityChecked());
        assertNull(person.getMemberEnterprise());

        RequestMember enterprise = new RequestMember();
        enterprise.setBizUserId(bizUserId + "-co");
        // Set to MEMBER_TYPE_ENTERPRISE so the gateway keeps enterprise details for this member.
        enterprise.setMemberType(RequestMember.MEMBER_TYPE_ENTERPRISE);
        sdk.createMember(enterprise);
        RequestSetCompany company = new RequestSetCompany();
        company.setBizUserId(enterprise.getBizUserId());
        company.setCompanyName("测试科技有限公司");
        company.setLegalName("李四");
        company.setLegalIds("110101198001011234");
        company.setAccountNo("1234567890123");
        // setCompany reports a numeric result; this flow expects 2.
        assertEquals(2, sdk.setCompany(company).getResult());
        ResponseMemberInfo info = sdk.getMemberInfo(enterprise.getBizUserId());
        assertEquals("测试科技有限公司", info.getMemberEnterprise().getCompanyName());
        assertEquals("李四", info.getMemberEnterprise().getLegalName());
    }

    @Test
    void phoneIsBoundWithItsCodeAndUnbound() {
        RequestBindPhone bind = new RequestBindPhone();
        bind.setBizUserId(bizUserId);
        bind.setPhone("13800000001");
        // Appending a digit makes the code wrong, so binding returns a failed status rather than
        // throwing.
        bind.setVerificationCode(sendCode("13800000001") + "0");
        assertFalse(sdk.bindPhone(bind).getStatus());

        // A new code is sent before each step, and binding then succeeds with it.
        bind.setVerificationCode(sendCode("13800000001"));
        assertEquals("13800000001", sdk.bindPhone(bind).getPhone());
        assertEquals("13800000001", sdk.getMemberInfo(bizUserId).getMemberPerson().getPhone());

        // Unbinding also needs a freshly sent code; the same request object is reused.
        bind.setVerificationCode(sendCode("13800000001"));
        // Once unbound, the member's phone reads as null.
        assertEquals("OK", sdk.unbindPhone(bind).getResult());
        assertNull(sdk.getMemberInfo(bizUserId).getMemberPerson().getPhone());
    }

    private void bindCard() {
        RequestApplyBindBankCard apply = new RequestApplyBindBankCard();
        apply.setBizUserId(bizUserId);
        apply.setCardNo(CARD_NO);
        apply.setPhone("13800000002");
        apply.setName("张三");
        apply.setIdentityNo("110101199001011234");
        // The apply step itself issues a code for the card's phone, so no sendCode call is needed.
        ResponseApplyBindBankCard applied = sdk.applyBindBankCard(apply);
        RequestBindBankCard bind = new RequestBindBankCard();
        bind.setBizUserId(bizUserId);
        bind.setTranceNum(applied.getTranceNum());
        bind.setTransDate(applied.getTransDate());
        bind.setPhone("13800000002");
        // Confirms with the apply reply's transaction number and date plus the code just issued.
        bind.setVerificationCode(gateway.getVerificationCodes().get("13800000002"));
        assertTrue(sdk.bindBankCard(bind).getStatus());
    }

    @Test
    void bankCardsAreBoundListedDecryptedAndUnbound() throws Exception {
        // The card bin is the card number's first six digits.
        assertEquals("622848", sdk.getCardBinInfo(CARD_NO).getCardBin());
        assertEquals(1, sdk.getCardBinInfo(CARD_NO).getCardState());
        // A member with no cards gets null, not an empty list.
        assertNull(sdk.getBindCardList(bizUserId, null));

        bindCard();
        // Filtering by the card number returns it readable again.
        List<BankCardInfo> cards = sdk.getBindCardList(bizUserId, CARD_NO);
        assertEquals(CARD_NO, cards.get(0).getBankCardNo());
        assertEquals(1, cards.get(0).getBindState());

        RequestUnbindBankCard unbind = new RequestUnbindBankCard();
        unbind.setBizUserId(bizUserId);
        unbind.setCardNo(CARD_NO);
        assertTrue(sdk.unbindBankCard(unbind).getStatus());
        // After unbinding, the list is null again.
        assertNull(sdk.getBindCardList(bizUserId, null));
    }

    @Test
    void signedProtocolUrlIsAcceptedAndQueried() throws Exception {
        RequestSignAcct sign = new RequestSignAcct();
        sign.setBizUserId(bizUserId);
        sign.setSignAcctName("张三");
        String url = sdk.getSignAcctProtocolParams(sign);
        // The client returns a full URL on the gateway path, with the parameters in the query
        // string.
        assertTrue(url.startsWith(server.getUrl() + "/service/soa?"));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // Reads the whole body, since "\\A" matches only at the start of input; the gateway
            // must accept the URL with subCode OK.
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("\"subCode\":\"OK\""));
        }

        RequestSignContractQuery query = new RequestSignContractQuery();
        query.setBizUserId(bizUserId);
        // Run after the URL was opened, and reads the raw reply to see isSignContract true.
        assertTrue(sdk.signContractQuery(query).contains("\"isSignContract\":true"));
    }

    @Test
    void paymentAccountAndPicture() {
        RequestBindAcct acct = new RequestBindAcct();
        acct.setBizUserId(bizUserId);
        acct.setAcctType(Constants.ACCT_TYPE_WECHAT_PUBLIC);
        acct.setAcct("openid-1");
        // bindAcct reports its result as the string "0".
        assertEquals("0", sdk.bindAcct(acct).getResult());

        RequestUploadGather gather = new RequestUploadGather();
        gather.setBizUserId(bizUserId);
        gather.setPicture("aGVsbG8=");
        // An upload returns result 1.
        assertEquals(1, sdk.uploadGather(gather).getResult());
    }

    @Test
    void balanceWithdrawalAndQuickPayConfirmation() throws Exception {
        RequestBalance balance = new RequestBalance();
        balance.setBizUserId(bizUserId);
        balance.setAccountSetNo("400142");
        // A new member starts with zero in this account set.
        assertEquals(0, sdk.queryBalance(balance).getAllAmount());

        WithdrawOrder withdraw = new WithdrawOrder();
        withdraw.setId(8001);
        withdraw.setBuyerId(bizUserId);
        withdraw.setAccountSetNo("400142");
        withdraw.setTotalMoney(3000);
        withdraw.setBankCardNo(CARD_NO);
        withdraw.setNotifyUrl("http://localhost/notify/withdraw");
        // With no balance the withdrawal fails with the gateway's insufficient-balance message,
        // not an exception.
        assertEquals("余额不足", sdk.withdrawApply(withdraw).getMessage());
        // Funds the member straight on the gateway so the same request can succeed.
        gateway.getBalances().put(bizUserId, 10000L);
        ResponseWithdraw withdrawn = sdk.withdrawApply(withdraw);
        assertEquals("8001", withdrawn.getBizOrderNo());
        // 10000 minus the withdrawn 3000 leaves 7000.
        assertEquals(7000, sdk.queryBalance(balance).getAllAmount());

        BankCardOrder quickPay = new BankCardOrder();
        quickPay.setId(8002);
        quickPay.setServiceProvider(ServiceProvider.AllinPayCloud);
        quickPay.setPayType(PayType.AllinPayCloud_QUICKPAY_VSP);
        quickPay.setBuyerId(bizUserId);
        quickPay.setTotalMoney(500);
        quickPay.setBankCardNo(CARD_NO);
        quickPay.setNotifyUrl("http://localhost/notify/cloud");
        assertEquals("OK", sdk.consumeApply(quickPay).getSubCode());
        RequestConfirmPay confirm = new RequestConfirmPay();
        confirm.setBizUserId(bizUserId);
        confirm.setBizOrderNo("8002");
        // The gateway keeps the pay-confirm code under the order number 8002.
        confirm.setVerificationCode(gateway.getVerificationCodes().get("8002"));
        // After confirmation the payment is reported as pending.
        assertEquals("pending", sdk.confirmPay(confirm).getPayStatus());
    }

    @Test
    void errorPaths() throws Exception {
        // A member without bizUserId, or a real-name request without identity data, throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> sdk.createMember(new RequestMember()));
        RequestRealName noIdentity = new RequestRealName();
        noIdentity.setBizUserId(bizUserId);
        assertThrows(IllegalArgumentException.class, () -> sdk.setRealName(noIdentity));

        // For an unknown member, getMemberInfo returns a failed response naming the id;
        // getBindCardList throws SdkException instead, and signContractQuery returns null.
        ResponseMemberInfo unknown = sdk.getMemberInfo("nobody");
        assertFalse(unknown.getStatus());
        assertTrue(unknown.getMessage().contains("nobody"));
        assertThrows(SdkException.class, () -> sdk.getBindCardList("nobody", null));
        RequestSignContractQuery query = new RequestSignContractQuery();
        query.setBizUserId("nobody");
        assertNull(sdk.signContractQuery(query));
    }
}
