/*
 * Marker event with no fields; receivers react to its type alone.
 */
package com.telrirex.vas.lib.order.model.event;

public class CustomerPaySuccessEvent {
}
