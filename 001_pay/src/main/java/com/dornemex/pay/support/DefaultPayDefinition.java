/*
 * Concrete AbstractPayDefinition that adds nothing, so all behaviour comes from the base class.
 */
package com.dornemex.pay.support;

import com.dornemex.pay.AbstractPayDefinition;

public class DefaultPayDefinition extends AbstractPayDefinition {

}
