/*
 * Payment sources, each with a fixed integer index and display name held as public constants.
 * getType turns an index back into a constant. Valid indexes are 0 to 3 and 9; any other, such as
 * 4, throws UnsupportedOperationException.
 */
package com.dornemex.pay;

/**
 * 说明：PayFrom
 */
public enum PayFrom {
    
    /** 默认（占位）:0 银行卡 */
    Bank {
        public int getIndex() {
            return INDEX_BANK;
        }

        public String getName() {
            return NAME_BANK;
        }
    },
    
    /** 账户余额:1 */
    AccountBalance{
        public int getIndex() {
            return INDEX_ACCOUNT_BALANCE;
        }

        public String getName() {
            return NAME_ACCOUNT_BALANCE;
        }
    },

    /** 积分:2 */
    Credit{
        public int getIndex() {
            return INDEX_CREDIT;
        }

        public String getName() {
            return NAME_CREDIT;
        }
    },
    
    /** 代币:3 
     * （代币（电子货币），阐明该业务中代币含义）
     * */
    TokenMoney {
        public int getIndex() {
            return INDEX_TOKEN_MONEY;
        }

        public String getName() {
            return NAME_TOKEN_MONEY;
        }
    },
    
    /** 其他:9 */
    Other{
        public int getIndex() {
            return INDEX_OTHER;
        }

        public String getName() {
            return NAME_OTHER;
        }
    }
    
    ;

    /**
     * Other uses 9, which leaves 4 to 8 unassigned, so getType rejects them.
     */
    public static final int INDEX_BANK = 0;
    public static final int INDEX_ACCOUNT_BALANCE = 1;
    public static final int INDEX_CREDIT = 2;
    public static final int INDEX_TOKEN_MONEY = 3;    
    public static final int INDEX_OTHER = 9;
    
    public static final String NAME_BANK = "银行卡";
    public static final String NAME_ACCOUNT_BALANCE = "账户余额";
    public static final String NAME_CREDIT = "积分";
    public static final String NAME_TOKEN_MONEY = "代币";
    public static final String NAME_OTHER = "其他";
    
    /**
     * Each branch tests one constant. For example, getType(0) returns Bank, getType(9) returns
     * Other, and getType(5) throws.
     */
    public static final PayFrom getType(int index) {
        if (index == INDEX_BANK) {
            return Bank;
        }

        if (index == INDEX_ACCOUNT_BALANCE) {
            return AccountBalance;
        }
        
        if (index == INDEX_CREDIT) {
            return Credit;
        }
        if (index == INDEX_TOKEN_MONEY) {
            return TokenMoney;
        }
        
        if (index == INDEX_OTHER) {
            return Other;
        }

        throw new UnsupportedOperationException("不支持的付款来源:" + index);
    }

    /**
     * Every constant must override both abstract methods. Adding a source also needs its index and
     * name constants and a getType branch.
     */
    public abstract int getIndex();  
    
    public abstract String getName();
}
