/*
 * Holds one immutable setting as two strings. AbstractPayContext stores each one under getName(),
 * so a later Variable with the same name replaces an earlier one. toString renders it as
 * name=value.
 */
package com.dornemex.infrastructure.arguments;

/**
 * 说明：一个具名的配置参数，PayContext 按名称查找
 */
public class Variable {

    /** 参数名称 */
    private final String name;

    /** 参数值 */
    private final String value;

    public Variable(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getStringValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
