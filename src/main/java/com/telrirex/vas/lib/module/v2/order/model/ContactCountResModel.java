/*
 * Holds total and successful contact counts, both kept as strings rather than numbers.
 */
package com.telrirex.vas.lib.module.v2.order.model;

public class ContactCountResModel {

    public String allContactCount;
    public String successContactCount;
}
