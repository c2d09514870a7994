/*
 * Marker event with no fields; only its class carries meaning.
 */
package com.telrirex.vas.lib.order.model.event;

public class ChangeAddressEvent {
}
