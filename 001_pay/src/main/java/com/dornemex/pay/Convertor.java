package com.dornemex.pay;

/**
 * 说明：Convertor
 */
public interface Convertor<T> {
    
    /**
     * @Description 转换为通用通知对象
     * @param originValue 回调源数据
     * @return 通用通知对象
     */
    T toGenericObject(Object originValue);
}
