package com.dornemex.pay;

/**
 * 说明：CallBack
 */
public interface CallBack {
    
}
