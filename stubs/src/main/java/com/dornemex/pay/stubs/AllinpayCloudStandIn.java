package com.dornemex.pay.stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Allinpay cloud (通商云) gateway, a billing service that is not rebuilt here.
 * Mounted on a StandInServer at the path that the engine's url setting names, it checks each
 * request's SHA256withRSA signature with the app's certificate (a POSTed form, or the query of a
 * signed URL) and answers each method from the request, keeping orders, members, phones, cards and
 * balances in memory. Card and identity numbers reach it AES-encrypted under the secret key, and
 * card numbers go back encrypted. Verification codes are not sent anywhere: they are kept in
 * getVerificationCodes(), keyed by the phone, or for a quick pay order by its bizOrderNo. Every
 * order stays unpaid and every balance starts at zero: only test code may change a held order or a
 * balance. A bad signature, a missing required field, an unknown member or order, or a wrong code
 * gets a subCode other than OK with a subMsg.
 */
public class AllinpayCloudStandIn implements HttpHandler {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final PublicKey appKey;

    private final SecretKeySpec secretKey;

    /** 已下单的订单, key = bizOrderNo */
    private final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();

    /** 会员, key = bizUserId */
    private final Map<String, Map<String, Object>> members = new ConcurrentHashMap<>();

    /** 会员的银行卡(明文卡号), key = bizUserId */
    private final Map<String, List<Map<String, Object>>> cards = new ConcurrentHashMap<>();

    /** 余额(分), key = bizUserId */
    private final Map<String, Long> balances = new ConcurrentHashMap<>();

    /** 已发送的验证码, key = 手机号或快捷支付订单号 */
    private final Map<String, String> verificationCodes = new ConcurrentHashMap<>();

    public AllinpayCloudStandIn(String appCertPath, String secretKey) throws IOException, GeneralSecurityException {
        try (InputStream in = new FileInputStream(appCertPath)) {
            this.appKey = CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey();
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(secretKey.getBytes(StandardCharsets.UTF_8));
        this.secretKey = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    /** 持有的订单，key = bizOrderNo */
    public Map<String, Map<String, Object>> getOrders() {
        return orders;
    }

    /** 余额(分)，key = bizUserId */
    public Map<String, Long> getBalances() {
        return balances;
    }

    /** 已发送的验证码，key = 手机号或快捷支付订单号 */
    public Map<String, String> getVerificationCodes() {
        return verificationCodes;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Map<String, String> fields = new TreeMap<>();
            String form = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery()
                    : StandInServer.readBody(exchange);
            for (String pair : String.valueOf(form).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            if (!verify(fields)) {
                reply.put("code", "40002");
                reply.put("msg", "签名验证失败");
                reply.put("subCode", "isv.invalid-signature");
                reply.put("subMsg", "签名错误");
            } else {
                Map<String, Object> request = MAPPER.readValue(fields.get("bizContent"), new TypeReference<Map<String, Object>>() { });
                String method = fields.get("method");
                Object data = answer(method.substring(method.lastIndexOf('.') + 1), request);
                reply.put("code", "10000");
                reply.put("msg", "success");
                reply.put("subCode", "OK");
                reply.put("data", data);
            }
        } catch (Refusal refusal) {
            reply.put("code", "40004");
            reply.put("msg", "业务处理失败");
            reply.put("subCode", "FAIL");
            reply.put("subMsg", refusal.getMessage());
        }
        StandInServer.reply(exchange, 200, "application/json", MAPPER.writeValueAsString(reply));
    }

    /** 按方法名应答 */
    private Object answer(String method, Map<String, Object> request) {
        switch (method) {
            case "consumeApply":
                return consumeApply(request);
            case "getOrderStatus":
                return new HashMap<>(heldOrder(request));
            case "createMember":
                return createMember(request);
            case "setRealName":
                return setRealName(request);
            case "setCompanyInfo":
                return setCompanyInfo(request);
            case "getMemberInfo":
                return memberInfo(member(request));
            case "sendVerificationCode":
                member(request);
                verificationCodes.put(required(request, "phone"), newCode());
                return reply(request, "bizUserId", "phone");
            case "bindPhone":
                checkCode(request);
                member(request).put("phone", request.get("phone"));
                member(request).put("isPhoneChecked", true);
                return reply(request, "bizUserId", "phone");
            case "unbindPhone":
                return unbindPhone(request);
            case "getBankCardBin":
                return cardBin(decrypt(required(request, "cardNo")));
            case "applyBindBankCard":
                return applyBindBankCard(request);
            case "bindBankCard":
                return bindBankCard(request);
            case "queryBankCard":
                return queryBankCard(request);
            case "unbindBankCard":
                return unbindBankCard(request);
            case "signAcctProtocol":
                member(request).put("isSignContract", true);
                return reply(request, "bizUserId", "signAcctName");
            case "signContractQuery":
                return signContractQuery(request);
            case "applyBindAcct":
                return bindAcct(request);
            case "idcardCollect":
                member(request);
                // Only checks that the picture is valid Base64 and then always answers result 1,
                // so the image itself is never read here, unlike the gateway, which recognizes the
                // identity card in the uploaded picture.
                Base64.getDecoder().decode(required(request, "picture"));
                Map<String, Object> gathered = reply(request, "bizUserId");
                gathered.put("result", 1);
                return gathered;
            case "queryBalance":
                return balance(request);
            case "withdrawApply":
                return withdrawApply(request);
            case "payByBackSMS":
                return confirmPay(request);
            default:
                throw new Refusal("不支持的方法:" + method);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> consumeApply(Map<String, Object> request) {
        String bizOrderNo = required(request, "bizOrderNo");
        required(request, "amount");
        required(request, "backUrl");
        Map<String, Object> payMethod = (Map<String, Object>) request.get("payMethod");
        if (payMethod == null || payMethod.size() != 1) {
            throw new Refusal("payMethod 必须且只能有一种支付方式");
        }
        String payType = payMethod.keySet().iterator().next();
        Map<String, Object> method = (Map<String, Object>) payMethod.get(payType);
        String orderNo = "TL" + UUID.randomUUID().toString().replace("-", "").substring(0, 18);

        Map<String, Object> data = new HashMap<>();
        switch (payType) {
            case "QUICKPAY_VSP":
                decrypt(required(method, "bankCardNo"));
                verificationCodes.put(bizOrderNo, newCode());
                break;
            case "SCAN_WEIXIN":
                // The payInfo here is a code link built from the order number rather than one
                // obtained from WeChat, so scanning it starts no real payment.
                data.put("payInfo", "weixin://wxpay/bizpayurl?pr=" + orderNo.substring(2, 12));
                break;
            case "WECHAT_PUBLIC":
            case "WECHATPAY_MINIPROGRAM":
                required(method, "acct");
                // The payInfo map carries the WeChat JSAPI fields but no paySign, which WeChat
                // needs before it will start a payment, so a client cannot actually pay with what
                // this stub returns.
                Map<String, Object> payInfo = new TreeMap<>();
                payInfo.put("appId", method.get("subAppid"));
                payInfo.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                payInfo.put("nonceStr", orderNo.substring(2));
                payInfo.put("package", "prepay_id=wx" + orderNo.substring(2));
                payInfo.put("signType", "RSA");
                data.put("payInfo", write(payInfo));
                break;
            case "ALIPAY_SERVICE":
                required(method, "acct");
                data.put("payInfo", orderNo.substring(2));
                break;
            case "COUPON":
                required(method, "accountSetNo");
                break;
            default:
                throw new Refusal("不支持的支付方式:" + payType);
        }
        Map<String, Object> order = new ConcurrentHashMap<>();
        order.put("orderNo", orderNo);
        order.put("bizOrderNo", bizOrderNo);
        order.put("amount", request.get("amount"));
        order.put("orderStatus", 1);
        if (request.get("payerId") != null) {
            order.put("buyerBizUserId", request.get("payerId"));
        }
        orders.put(bizOrderNo, order);

        data.put("orderNo", orderNo);
        data.put("bizOrderNo", bizOrderNo);
        data.put("bizUserId", request.get("payerId"));
        return data;
    }

    private Map<String, Object> createMember(Map<String, Object> request) {
        String bizUserId = required(request, "bizUserId");
        if (members.containsKey(bizUserId)) {
            throw new Refusal("会员已存在:" + bizUserId);
        }
        Map<String, Object> member = new ConcurrentHashMap<>();
        member.put("bizUserId", bizUserId);
        member.put("memberType", Long.parseLong(required(request, "memberType")));
        member.put("userId", UUID.randomUUID().toString());
        members.put(bizUserId, member);
        return reply(member, "bizUserId", "userId");
    }

    private Map<String, Object> setRealName(Map<String, Object> request) {
        Map<String, Object> member = member(request);
        member.put("name", required(request, "name"));
        member.put("identityCardNo", decrypt(required(request, "identityNo")));
        member.put("isIdentityChecked", true);
        return reply(request, "bizUserId", "name");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> setCompanyInfo(Map<String, Object> request) {
        Map<String, Object> member = member(request);
        Map<String, Object> info = (Map<String, Object>) request.get("companyBasicInfo");
        if (info == null) {
            throw new Refusal("缺少参数:companyBasicInfo");
        }
        required(info, "companyName");
        info.put("legalIds", decrypt(required(info, "legalIds")));
        info.put("accountNo", decrypt(required(info, "accountNo")));
        for (Map.Entry<String, Object> e : info.entrySet()) {
            if (e.getValue() != null) {
                member.put(e.getKey(), e.getValue());
            }
        }
        Map<String, Object> data = reply(request, "bizUserId");
        data.put("result", 2);
        return data;
    }

    private Map<String, Object> memberInfo(Map<String, Object> member) {
        Map<String, Object> info = new HashMap<>(member);
        for (String secret : new String[] {"identityCardNo", "legalIds", "accountNo"}) {
            if (info.get(secret) != null) {
                info.put(secret, encrypt(info.get(secret).toString()));
            }
        }
        Map<String, Object> data = reply(member, "bizUserId", "memberType");
        data.put("memberInfo", info);
        return data;
    }

    private Map<String, Object> unbindPhone(Map<String, Object> request) {
        Map<String, Object> member = member(request);
        if (!required(request, "phone").equals(member.get("phone"))) {
            throw new Refusal("手机号未绑定:" + request.get("phone"));
        }
        checkCode(request);
        member.remove("phone");
        member.put("isPhoneChecked", false);
        Map<String, Object> data = reply(request, "bizUserId", "phone");
        data.put("result", "OK");
        return data;
    }

    private Map<String, Object> cardBin(String cardNo) {
        Map<String, Object> bin = new HashMap<>();
        bin.put("cardBin", cardNo.substring(0, Math.min(6, cardNo.length())));
        // Only the first six digits, the length and a Luhn check are derived from the number here;
        // no bank name or card type is looked up, unlike the gateway's card BIN query, which
        // identifies the issuing bank.
        bin.put("cardLenth", cardNo.length());
        bin.put("cardState", luhn(cardNo) ? 1 : 0);
        Map<String, Object> data = new HashMap<>();
        data.put("cardBinInfo", bin);
        return data;
    }

    private Map<String, Object> applyBindBankCard(Map<String, Object> request) {
        List<Map<String, Object>> held = cardsOf(request);
        String cardNo = decrypt(required(request, "cardNo"));
        if (!luhn(cardNo)) {
            throw new Refusal("无效的银行卡号");
        }
        Map<String, Object> card = new ConcurrentHashMap<>();
        card.put("bankCardNo", cardNo);
        card.put("phone", required(request, "phone"));
        card.put("name", required(request, "name"));
        card.put("tranceNum", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        card.put("transDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        card.put("bindState", 0);
        card.put("bankCardPro", 0);
        held.add(card);
        verificationCodes.put(card.get("phone").toString(), newCode());
        Map<String, Object> data = reply(card, "tranceNum", "transDate");
        data.put("bizUserId", request.get("bizUserId"));
        return data;
    }

    private Map<String, Object> bindBankCard(Map<String, Object> request) {
        String tranceNum = required(request, "tranceNum");
        for (Map<String, Object> card : cardsOf(request)) {
            if (tranceNum.equals(card.get("tranceNum"))) {
                checkCode(request);
                card.put("bindState", 1);
                card.put("agreementNo", "AG" + tranceNum);
                return reply(request, "bizUserId", "tranceNum", "transDate");
            }
        }
        throw new Refusal("绑卡流水不存在:" + tranceNum);
    }

    private Map<String, Object> queryBankCard(Map<String, Object> request) {
        List<Map<String, Object>> held = cardsOf(request);
        String filter = request.get("cardNo") == null ? null : decrypt(request.get("cardNo").toString());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> card : held) {
            if (Integer.valueOf(1).equals(card.get("bindState")) && (filter == null || filter.equals(card.get("bankCardNo")))) {
                Map<String, Object> shown = new HashMap<>(card);
                shown.put("bankCardNo", encrypt(card.get("bankCardNo").toString()));
                list.add(shown);
            }
        }
        Map<String, Object> data = reply(request, "bizUserId");
        data.put("bindCardList", list);
        return data;
    }

    private Map<String, Object> unbindBankCard(Map<String, Object> request) {
        List<Map<String, Object>> held = cardsOf(request);
        String cardNo = decrypt(required(request, "cardNo"));
        if (!held.removeIf(card -> cardNo.equals(card.get("bankCardNo")))) {
            throw new Refusal("银行卡未绑定");
        }
        Map<String, Object> data = reply(request, "bizUserId");
        data.put("bankCardNo", encrypt(cardNo));
        return data;
    }

    private Map<String, Object> signContractQuery(Map<String, Object> request) {
        Map<String, Object> member = member(request);
        Map<String, Object> data = reply(request, "bizUserId", "signAcctName");
        data.put("isSignContract", Boolean.TRUE.equals(member.get("isSignContract")));
        return data;
    }

    private Map<String, Object> bindAcct(Map<String, Object> request) {
        Map<String, Object> member = member(request);
        member.put(required(request, "acctType"), required(request, "acct"));
        Map<String, Object> data = reply(request, "bizUserId");
        data.put("result", "0");
        return data;
    }

    private Map<String, Object> balance(Map<String, Object> request) {
        member(request);
        required(request, "accountSetNo");
        Map<String, Object> data = new HashMap<>();
        data.put("allAmount", balances.getOrDefault(request.get("bizUserId").toString(), 0L));
        data.put("freezenAmount", 0);
        data.put("depositFreezenAmount", 0);
        return data;
    }

    private Map<String, Object> withdrawApply(Map<String, Object> request) {
        String bizUserId = required(request, "bizUserId");
        member(request);
        String bizOrderNo = required(request, "bizOrderNo");
        required(request, "accountSetNo");
        decrypt(required(request, "bankCardNo"));
        long amount = Long.parseLong(required(request, "amount"));
        long fee = request.get("fee") == null ? 0 : Long.parseLong(request.get("fee").toString());
        long balance = balances.getOrDefault(bizUserId, 0L);
        if (amount + fee > balance) {
            throw new Refusal("余额不足");
        }
        balances.put(bizUserId, balance - amount - fee);
        Map<String, Object> order = new ConcurrentHashMap<>();
        order.put("orderNo", "TL" + UUID.randomUUID().toString().replace("-", "").substring(0, 18));
        order.put("bizOrderNo", bizOrderNo);
        order.put("amount", amount);
        order.put("orderStatus", 99);
        orders.put(bizOrderNo, order);
        Map<String, Object> data = reply(order, "orderNo", "bizOrderNo");
        data.put("bizUserId", bizUserId);
        data.put("payStatus", "pending");
        return data;
    }

    private Map<String, Object> confirmPay(Map<String, Object> request) {
        Map<String, Object> order = heldOrder(request);
        String code = verificationCodes.get(order.get("bizOrderNo").toString());
        if (code == null || !code.equals(request.get("verificationCode"))) {
            throw new Refusal("验证码错误");
        }
        verificationCodes.remove(order.get("bizOrderNo").toString());
        // 银行处理中: 不在此置为已支付
        order.put("orderStatus", 99);
        Map<String, Object> data = reply(request, "bizUserId", "bizOrderNo");
        data.put("payStatus", "pending");
        return data;
    }

    /** 会员的银行卡: 会员须存在 */
    private List<Map<String, Object>> cardsOf(Map<String, Object> request) {
        member(request);
        return cards.computeIfAbsent(request.get("bizUserId").toString(), k -> new ArrayList<>());
    }

    private Map<String, Object> member(Map<String, Object> request) {
        Map<String, Object> member = members.get(required(request, "bizUserId"));
        if (member == null) {
            throw new Refusal("会员不存在:" + request.get("bizUserId"));
        }
        return member;
    }

    private void checkCode(Map<String, Object> request) {
        String phone = required(request, "phone");
        String code = verificationCodes.get(phone);
        if (code == null || !code.equals(request.get("verificationCode"))) {
            throw new Refusal("验证码错误");
        }
        verificationCodes.remove(phone);
    }

    private static String newCode() {
        return String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
    }

    private static Map<String, Object> reply(Map<String, Object> source, String... fields) {
        Map<String, Object> data = new HashMap<>();
        for (String field : fields) {
            data.put(field, source.get(field));
        }
        return data;
    }

    private static boolean luhn(String cardNo) {
        if (!cardNo.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int digit = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private String encrypt(String value) {
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, value.getBytes(StandardCharsets.UTF_8)));
    }

    private String decrypt(String value) {
        try {
            return new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Refusal("密文无法解密");
        }
    }

    private byte[] aes(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, secretKey);
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private Map<String, Object> heldOrder(Map<String, Object> request) {
        Map<String, Object> order = orders.get(required(request, "bizOrderNo"));
        if (order == null) {
            throw new Refusal("订单不存在:" + request.get("bizOrderNo"));
        }
        return order;
    }

    static String required(Map<String, Object> request, String field) {
        Object value = request.get(field);
        if (value == null || value.toString().isEmpty()) {
            throw new Refusal("缺少参数:" + field);
        }
        return value.toString();
    }

    static String write(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 验签: 除 sign 外的字段按名称排序, k=v 以 & 连接, SHA256withRSA */
    private boolean verify(Map<String, String> fields) {
        String sign = fields.get("sign");
        if (sign == null || fields.get("bizContent") == null || fields.get("method") == null) {
            return false;
        }
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (!"sign".equals(e.getKey())) {
                source.append(source.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(appKey);
            signature.update(source.toString().getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(sign));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /** 业务拒绝 */
    static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }
}
