/*
 * Static helpers for WeChat Pay v2 messages: getPackageSign builds the MD5 signature over ordered
 * parameters, and toXml renders request parameters as xml. decodeXml flattens a response or
 * notification into a tag-to-text map, and toXmlNotifyStatus writes the reply to a notification.
 * getPackageSign and toXml both skip empty values, so an empty parameter is neither sent nor
 * signed.
 */
package com.dornemex.pay.wechat.v2;

import com.dornemex.infrastructure.utils.KeyValue;
import com.dornemex.infrastructure.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 微信支付v2签名与xml工具
 */
public class SignUtils {

    /**
     * MD5签名: 非空参数按给定顺序(调用方已按名称排序)拼接为 k=v&..., 再拼接 &key=apiKey, MD5后转大写
     */
    public static String getPackageSign(List<KeyValue<String, String>> params, String apiKey) {
        StringBuilder sb = new StringBuilder();
        for (KeyValue<String, String> param : params) {
            // Example: appid=a, package empty, x=1 with key K gives appid=a&x=1&key=K; with no
            // non-empty params the input is just key=K.
            if (StringUtils.isNotEmpty(param.getValue())) {
                sb.append(param.getKey()).append('=').append(param.getValue()).append('&');
            }
        }
        sb.append("key=").append(apiKey);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                // %02X writes each byte, negative ones included, as two uppercase hex digits, so
                // the sign is always 32 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a standard algorithm every Java platform provides, so this path is not
            // expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** 转换为微信请求xml, 空值不输出 */
    public static String toXml(List<KeyValue<String, String>> params) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (KeyValue<String, String> param : params) {
            if (StringUtils.isNotEmpty(param.getValue())) {
                sb.append('<').append(param.getKey()).append("><![CDATA[").append(param.getValue())
                        .append("]]></").append(param.getKey()).append('>');
            }
        }
        return sb.append("</xml>").toString();
    }

    /** 解析微信xml: 根节点的子节点, 无法解析时返回 null */
    public static Map<String, String> decodeXml(String content) {
        // Returning null here, as for a parse failure, gives callers one null check for empty and
        // malformed input.
        if (StringUtils.isEmpty(content)) {
            return null;
        }
        try {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)))
                    .getDocumentElement().getChildNodes();
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                // Only element children of the root are kept: whitespace between tags is skipped,
                // CDATA content is read as plain text, and a repeated tag keeps its last value.
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    map.put(node.getNodeName(), node.getTextContent());
                }
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    /** 回复微信支付通知 */
    public static String toXmlNotifyStatus(String returnCode, String returnMsg) {
        return "<xml><return_code><![CDATA[" + returnCode + "]]></return_code><return_msg><![CDATA[" + returnMsg
                + "]]></return_msg></xml>";
    }
}
