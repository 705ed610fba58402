/*
 * Turns raw data into a typed object by parsing its string form into a Jackson ObjectNode and
 * passing that node to the subclass's transferTo. No error propagates, so callers must check for
 * null.
 */
package com.dornemex.pay.convertor;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.dornemex.infrastructure.utils.JsonUtils;
import com.dornemex.infrastructure.utils.StringUtils;
import com.dornemex.pay.Convertor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractJsonConvertor<T> implements Convertor<T>{
    protected final transient Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public T toGenericObject(Object data) {
        // Null data, or data whose toString is empty, is logged and gives null without being
        // parsed.
        if (data != null && !StringUtils.isEmpty(data.toString())) {
            try {
                final ObjectNode objectNode = JsonUtils.jsonStringToObjectNode(data.toString());
                return this.transferTo(objectNode);
            } catch (Exception e) {
                logger.error("转换为JSON出错，原始数据:{}" + data.toString(), e);
                return null;
            }
        } else {
            logger.error("要转换为Json的原始对象不存在: data is required!");
            return null;
        }
    }
    /**
     * Any exception thrown here is caught above and becomes a logged null.
     */
    protected abstract T transferTo(final ObjectNode objectNode);
}
