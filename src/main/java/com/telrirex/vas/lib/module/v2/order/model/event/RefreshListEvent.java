/*
 * Empty event class with no fields; its type alone is the signal.
 */
package com.telrirex.vas.lib.module.v2.order.model.event;

public class RefreshListEvent {
}
