package com.dornemex.pay.allinpaycloud.pojo;

/**
 * Picture upload request. picType defaults to 1 (bank card).
 */
public class RequestUploadGather {

    private String bizUserId;
    /**
     * 仅当照片图片类型为276（ocr 组合识别）时必填，识别结果通知回调地址 ocrComparisonResultBackUrl 参数说明
     * 1. 配置 https 通知地址，不支持 http，isv 需保证其 URL 可以被通商云访问（不能含有 aliyun 路由策略）
     * 2. 调用方在回调接口中仅返回：“⾼度匹配”、“疑似匹配”、“低度匹配”表示 ocr 识别成功， 其余调用方返回都表示失败，大小写要求一致
     * 3. ocr 组合识别接口需要调用方配置，需要联系联动开通配置成功才可以调用
     */
    private String ocrComparisonResultBackUrl;
    /**
     * 图片类型，参照枚举值picTypeEnum
     * 1 银行卡
     * 2 银行卡点验合一上传
     * 3 营业执照
     * 4 商户身份证正面
     * 17 商户身份证反面
     * 5 对公银行账户
     * 6 对公打款信息
     * 7 影印件（现场照）
     * 8 授权书
     * 9 食品经营许可证
     * 10 商户协议
     * 11 租房合同
     * 12 房产证/租房备案证明
     * 257 租房合同/房产证/租房备案证明
     * 13 卫生许可证
     * 14 其它资质材料
     * 15 开户许可证
     * 16 签约指引文件
     * 270 银行 IC 预留片
     * 271 临时授权书
     * 276 ocr 组合识别
     */
    private long picType = 1;
    /**
     * 照片, 图片上传为base64的string，放入图片base64编码串
     */
    private String picture;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    /**
     * Required only when picType is 276. The callback must be https, and only the three listed
     * match phrases, in exact case, count as OCR success.
     */
    public String getOcrComparisonResultBackUrl() {
        return ocrComparisonResultBackUrl;
    }

    public void setOcrComparisonResultBackUrl(String ocrComparisonResultBackUrl) {
        this.ocrComparisonResultBackUrl = ocrComparisonResultBackUrl;
    }

    public long getPicType() {
        return picType;
    }

    public void setPicType(long picType) {
        this.picType = picType;
    }

    /**
     * Base64 text of the image, sent as held.
     */
    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
