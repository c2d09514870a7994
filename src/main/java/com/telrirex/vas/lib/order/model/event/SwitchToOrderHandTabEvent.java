/*
 * Event carrying a tab position, which is set once in the constructor.
 */
package com.telrirex.vas.lib.order.model.event;

public class SwitchToOrderHandTabEvent {
    public int position;
    public SwitchToOrderHandTabEvent(int position) {

        this.position = position;
    }
}
