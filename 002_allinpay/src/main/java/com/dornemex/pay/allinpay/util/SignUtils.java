/*
 * Signs and verifies provider parameters over one string that signSource builds: names sorted,
 * empty values dropped, pairs joined as k=v&k=v in UTF-8. unionSign returns an upper-case MD5 hex
 * digest, or a Base64 RSA or SM2 signature made with a private key. unionVerify recomputes and
 * compares for MD5, and checks with a public key for RSA and SM2. Any signType other than these
 * three throws IllegalArgumentException.
 */
package com.dornemex.pay.allinpay.util;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Provider;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 通联收银宝签名工具
 */
public class SignUtils {

    /**
     * One Bouncy Castle provider instance is passed straight to getInstance, so SM2 and SM3 work
     * without registering it in java.security.Security.
     */
    private static final Provider BC = new BouncyCastleProvider();

    /**
     * 参数按名称排序, 空值不参与, 拼接为 k=v&k=v 后签名:
     * MD5: 密钥以参数 key 参与排序拼接, MD5后转大写; RSA: SHA1withRSA; SM2: SM3withSM2。私钥为Base64的PKCS#8
     */
    public static String unionSign(TreeMap<String, String> params, String key, String signType) throws Exception {
        // Copying means adding the key never changes the caller's map; the test reuses one params
        // map for three signatures.
        TreeMap<String, String> signParams = new TreeMap<>(params);
        if ("MD5".equals(signType)) {
            // Example: {appid=A, trxamt=990} with key K signs "appid=A&key=K&trxamt=990", because
            // key sorts between the other two names.
            signParams.put("key", key);
        }
        byte[] source = signSource(signParams);

        if ("MD5".equals(signType)) {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(source)) {
                // %02X keeps leading zeros, so each byte gives two upper-case hex digits and the
                // result is always 32 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        }
        Signature signature;
        PrivateKey privateKey;
        // The key is decoded before signType is checked, so a non-Base64 key throws
        // IllegalArgumentException even when the type is unsupported.
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key));
        if ("RSA".equals(signType)) {
            signature = Signature.getInstance("SHA1withRSA");
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
        } else if ("SM2".equals(signType)) {
            signature = Signature.getInstance("SM3withSM2", BC);
            privateKey = KeyFactory.getInstance("EC", BC).generatePrivate(keySpec);
        } else {
            throw new IllegalArgumentException("不支持的签名类型:" + signType);
        }
        signature.initSign(privateKey);
        signature.update(source);
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    /**
     * 验签: 参数按 unionSign 的规则拼接; MD5: 重新签名后比较; RSA: SHA1withRSA; SM2: SM3withSM2。公钥为Base64的X.509
     */
    public static boolean unionVerify(TreeMap<String, String> params, String sign, String key, String signType) throws Exception {
        // A missing sign is reported as a failed check, not an exception.
        if (sign == null) {
            return false;
        }
        if ("MD5".equals(signType)) {
            // MessageDigest.isEqual compares the full byte arrays without stopping at the first
            // difference. The computed hex is upper-case, so a lower-case sign does not match.
            return MessageDigest.isEqual(unionSign(params, key, signType).getBytes(StandardCharsets.UTF_8), sign.getBytes(StandardCharsets.UTF_8));
        }
        Signature signature;
        PublicKey publicKey;
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.getDecoder().decode(key));
        if ("RSA".equals(signType)) {
            signature = Signature.getInstance("SHA1withRSA");
            publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
        } else if ("SM2".equals(signType)) {
            signature = Signature.getInstance("SM3withSM2", BC);
            publicKey = KeyFactory.getInstance("EC", BC).generatePublic(keySpec);
        } else {
            throw new IllegalArgumentException("不支持的签名类型:" + signType);
        }
        signature.initVerify(publicKey);
        // Every non-empty entry in params is signed here, so the caller must leave the sign value
        // itself out of params. Unlike the MD5 branch, the key is not added.
        signature.update(signSource(params));
        // The sign is Base64-decoded here, so a malformed value throws IllegalArgumentException
        // instead of returning false.
        return signature.verify(Base64.getDecoder().decode(sign));
    }

    /** 空值不参与, 参数按名称顺序拼接为 k=v&k=v */
    private static byte[] signSource(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null and "" are skipped, but whitespace such as " " is kept and signed.
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                // The & goes in only once a pair has already been written, so a map whose values
                // are all empty gives an empty string.
                sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }
}
