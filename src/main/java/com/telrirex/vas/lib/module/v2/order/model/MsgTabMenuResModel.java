/*
 * Holds two read flags, one for a tab and one for a menu.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class MsgTabMenuResModel {

    public boolean tabRead;
    public boolean menuRead;
}
