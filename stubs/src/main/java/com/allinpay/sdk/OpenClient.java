package com.allinpay.sdk;

import com.allinpay.sdk.bean.BizParameter;
import com.allinpay.sdk.bean.OpenConfig;
import com.allinpay.sdk.bean.OpenResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Working replacement of the Allinpay cloud SDK's client, written for this project from its
 * callers (no registry serves the SDK). It signs each request with the app's private key
 * (SHA256withRSA over the fields sorted by name, "k=v" joined by "&"), posts it as a form to the
 * configured url and reads the JSON reply; it verifies the platform's signatures with the
 * platform's certificate, and encrypts sensitive fields with AES under a key derived from the
 * secret key (SHA-256, first 16 bytes; AES/ECB/PKCS5Padding, Base64).
 */
public class OpenClient {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final OpenConfig config;

    private final PrivateKey privateKey;

    private final PublicKey platformKey;

    private final SecretKeySpec secretKey;

    public OpenClient(OpenConfig config) throws Exception {
        this.config = config;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(config.getCertPath())) {
            keyStore.load(in, config.getCertPwd().toCharArray());
        }
        String alias = keyStore.aliases().nextElement();
        this.privateKey = (PrivateKey) keyStore.getKey(alias, config.getCertPwd().toCharArray());
        try (InputStream in = new FileInputStream(config.getTlCertPath())) {
            this.platformKey = CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey();
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(config.getSecretKey().getBytes(StandardCharsets.UTF_8));
        this.secretKey = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    /** 调用网关方法 */
    public OpenResponse execute(String method, BizParameter param) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(config.getUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(toQuery(signedFields(method, param)).getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            JsonNode reply = MAPPER.readTree(new String(body.toByteArray(), StandardCharsets.UTF_8));
            OpenResponse response = new OpenResponse();
            response.setCode(reply.path("code").asText(null));
            response.setMsg(reply.path("msg").asText(null));
            response.setSubCode(reply.path("subCode").asText(null));
            response.setSubMsg(reply.path("subMsg").asText(null));
            JsonNode data = reply.get("data");
            response.setData(data == null || data.isNull() ? null : data.toString());
            return response;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("调用通商云网关错误:" + e.getMessage(), e);
        }
    }

    /** 生成带签名参数的网关地址 */
    public String concatUrlParams(String method, BizParameter param) {
        try {
            return config.getUrl() + "?" + toQuery(signedFields(method, param));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("生成通商云链接错误:" + e.getMessage(), e);
        }
    }

    /** 使用平台证书验证签名 */
    public boolean checkSign(String source, String sign) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(platformKey);
            signature.update(source.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(sign));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    public String encrypt(String value) {
        if (value == null) {
            return null;
        }
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, value.getBytes(StandardCharsets.UTF_8)));
    }

    public String decrypt(String value) {
        if (value == null) {
            return null;
        }
        return new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
    }

    private byte[] aes(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, secretKey);
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("AES处理错误:" + e.getMessage(), e);
        }
    }

    private Map<String, String> signedFields(String method, BizParameter param) throws IOException, GeneralSecurityException {
        Map<String, String> fields = new TreeMap<>();
        fields.put("appId", config.getAppId());
        fields.put("method", method);
        fields.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        fields.put("version", "1.0");
        fields.put("bizContent", MAPPER.writeValueAsString(param));
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            source.append(source.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(privateKey);
        signature.update(source.toString().getBytes(StandardCharsets.UTF_8));
        fields.put("sign", Base64.getEncoder().encodeToString(signature.sign()));
        return fields;
    }

    private static String toQuery(Map<String, String> fields) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return query.toString();
    }
}
