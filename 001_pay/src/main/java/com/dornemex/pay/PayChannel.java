/*
 * Payment channels, each mapped to a fixed integer index and a display name held as public
 * constants. getType turns a stored index back into a constant. The indexes are not contiguous: 4
 * has no channel, so getType(4) throws UnsupportedOperationException. So does any index other than
 * 0 to 3, 5 and 6.
 */
package com.dornemex.pay;

/**
 * 说明：支付渠道
 */
public enum PayChannel {
    
    //----------------------------------------------
    // 名称与索引相互依赖，两方都需要添加
    // 枚举修改后，务必修改 SQL、uCode的枚举提示输入修改
    //----------------------------------------------
    
    /** 服务商提供：0 */
    ProviderDirect {
        public int getIndex() {
            return INDEX_PROVIDER_DIRECT;
        }

        public String getName() {
            return NAME_PROVIDER_DIRECT;
        }
    },
    /** 服务商提供：1 */
    ProviderProxy {
        public int getIndex() {
            return INDEX_PROVIDER_PROXY;
        }

        public String getName() {
            return NAME_PROVIDER_PROXY;
        }
    },
    /** POS供应商：2 */
    Pos {
        public int getIndex() {
            return INDEX_POS;
        }

        public String getName() {
            return NAME_POS;
        }
    },

    /** 网银通道：3，非第三方账户 */
    InternetBank {
        public int getIndex() {
            return INDEX_INTERNET_BANK;
        }

        public String getName() {
            return NAME_INTERNET_BANK;
        }
    },
    
    /** 微信直联：5 */
    WechatPay {
        public int getIndex() {
            return INDEX_WECHAT_PAY;
        }

        public String getName() {
            return NAME_WECHAT_PAY;
        }
    },
    
    /** 支付直联：6 */
    Alipay {
        public int getIndex() {
            return INDEX_ALI_PAY;
        }

        public String getName() {
            return NAME_ALI_PAY;
        }
    },
    
    ;
        
    /**
     * These values are what getIndex returns and what getType compares against. Changing one
     * therefore changes both the stored form and the lookup.
     */
    public static final int INDEX_PROVIDER_DIRECT = 0;
    public static final int INDEX_PROVIDER_PROXY = 1;
    public static final int INDEX_POS = 2;
    public static final int INDEX_INTERNET_BANK = 3;
    
    public static final int INDEX_WECHAT_PAY = 5;
    public static final int INDEX_ALI_PAY = 6;
    
    public static final String NAME_PROVIDER_DIRECT = "服务商直连";
    public static final String NAME_PROVIDER_PROXY = "代理服务商";
    public static final String NAME_POS = "POS";
    public static final String NAME_INTERNET_BANK = "网银";

    public static final String NAME_WECHAT_PAY = "微信支付直连";
    public static final String NAME_ALI_PAY = "支付宝直连";
    
    /**
     * Each branch compares against one constant in turn. For example, getType(5) returns
     * WechatPay, getType(6) returns Alipay, and getType(4) falls through to the exception.
     */
    public static final PayChannel getType(int index) {
        if (index == INDEX_PROVIDER_DIRECT) {
            return ProviderDirect;
        }

        if (index == INDEX_PROVIDER_PROXY) {
            return ProviderProxy;
        }
        
        if (index == INDEX_POS) {
            return Pos;
        }
        
        if (index == INDEX_INTERNET_BANK) {
            return InternetBank;
        }
        
        if (index == INDEX_WECHAT_PAY) {
            return WechatPay;
        }
        
        if (index == INDEX_ALI_PAY) {
            return Alipay;
        }
        
        // An unknown index throws instead of returning null, so callers decoding stored indexes
        // must handle this runtime exception.
        throw new UnsupportedOperationException("不支持的渠道:" + index);

    }

    /**
     * Each constant overrides getIndex and getName. A new channel must supply both, add matching
     * index and name constants, and add a getType branch.
     */
    public abstract int getIndex();
    
    public abstract String getName();
}
