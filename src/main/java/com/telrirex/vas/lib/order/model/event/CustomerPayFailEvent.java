/*
 * Event carrying a payment failure message that is set in the constructor.
 */
package com.telrirex.vas.lib.order.model.event;

public class CustomerPayFailEvent {
    public String message;
    public CustomerPayFailEvent(String message) {
        this.message = message;
    }
}
