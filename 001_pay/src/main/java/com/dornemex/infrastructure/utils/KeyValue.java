/*
 * Immutable generic pair whose key and value are both set once in the constructor. Neither is
 * checked, so either may be null.
 */
package com.dornemex.infrastructure.utils;

/**
 * 说明：键值对
 */
public class KeyValue<K, V> {

    /** 键 */
    private final K key;

    /** 值 */
    private final V value;

    public KeyValue(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
