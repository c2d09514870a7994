/*
 * Marker event with no payload; posting it is the whole signal.
 */
package com.telrirex.vas.lib.order.model.event;

public class ConfirmPaidEvent {
}
