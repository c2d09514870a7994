/*
 * Empty event type with no data; only its class carries meaning.
 */
package com.telrirex.vas.lib.module.v2.home.model;

public class PushViewPagerEvent {

}
