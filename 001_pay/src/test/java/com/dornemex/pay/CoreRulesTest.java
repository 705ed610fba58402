/*
 * Checks rules of the core types. Each enum lookup returns the constant for that constant's own
 * index and throws UnsupportedOperationException for unknown input. A pay definition's id is fixed
 * once it has been read. A caller-written JSON convertor returns null for blank or malformed text
 * instead of throwing. Each test builds its own objects and shares no state.
 */
package com.dornemex.pay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dornemex.pay.convertor.AbstractJsonConvertor;
import com.dornemex.pay.support.DefaultPayDefinition;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.jupiter.api.Test;

class CoreRulesTest {

    @Test
    void lookupsGiveBackEachConstantAndRejectUnknownValues() {
        for (PayType t : PayType.values()) {
            assertEquals(t, PayType.getType(t.getIndex()));
        }
        for (PayStatus s : PayStatus.values()) {
            // This lookup is fed the upper-cased index, while the lower-case "paid" below is
            // rejected.
            assertEquals(s, PayStatus.getType(s.getIndex().toUpperCase()));
        }
        for (PayChannel c : PayChannel.values()) {
            assertEquals(c, PayChannel.getType(c.getIndex()));
        }
        for (PayFrom f : PayFrom.values()) {
            assertEquals(f, PayFrom.getType(f.getIndex()));
        }
        for (ServiceProvider p : ServiceProvider.values()) {
            // Here the index is lower-cased before the lookup, and an empty string is rejected.
            assertEquals(p, ServiceProvider.getType(p.getIndex().toLowerCase()));
        }
        // Each call passes a value outside the listed constants; all five lookups must throw the
        // same exception type.
        assertThrows(UnsupportedOperationException.class, () -> PayType.getType(7));
        assertThrows(UnsupportedOperationException.class, () -> PayStatus.getType("paid"));
        assertThrows(UnsupportedOperationException.class, () -> PayChannel.getType(4));
        assertThrows(UnsupportedOperationException.class, () -> PayFrom.getType(5));
        assertThrows(UnsupportedOperationException.class, () -> ServiceProvider.getType(""));
    }

    @Test
    void definitionIdIsProviderIndexAndVersionAndStaysOnceTaken() {
        DefaultPayDefinition pd = new DefaultPayDefinition();
        pd.setServiceProvider(ServiceProvider.AllinPayCloud);
        // Reading the id before a version is set throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, pd::getId);

        pd.setVersion("v1");
        // hashCode equals the hash of the id string, which is the provider index, an underscore
        // and the version.
        assertEquals("allinpayCloud_v1".hashCode(), pd.hashCode());
        assertEquals("allinpayCloud_v1", pd.getId());
        pd.setVersion("v2");
        // Changing the version after the first getId leaves the id as first computed.
        assertEquals("allinpayCloud_v1", pd.getId());
    }

    /** 调用方编写的JSON转换器 */
    static class OrderIdConvertor extends AbstractJsonConvertor<NotifyValue<?>> {
        @Override
        protected NotifyValue<?> transferTo(ObjectNode objectNode) {
            NotifyValue<Object> value = new NotifyValue<>();
            // asText turns the numeric 1001 into "1001". If orderId were absent, get would return
            // null and this line would throw.
            value.setOrderId(objectNode.get("orderId").asText());
            return value;
        }
    }

    @Test
    void jsonConvertorParsesGoodInputAndGivesNullForBlankOrBroken() {
        OrderIdConvertor convertor = new OrderIdConvertor();
        // The unknown property "extra" does not fail the parse.
        assertEquals("1001", convertor.toGenericObject("{\"orderId\":1001,\"extra\":true}").getOrderId());
        // Whitespace-only input gives null.
        assertNull(convertor.toGenericObject("  "));
        // Truncated JSON gives null rather than an exception.
        assertNull(convertor.toGenericObject("{\"orderId\":"));
    }
}
