/*
 * Base for order callbacks that gives each subclass a logger named after its runtime class.
 */
package com.dornemex.pay.callback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractOrderCallback implements OrderCallBack {
    protected final transient Logger logger = LoggerFactory.getLogger(getClass());
}
