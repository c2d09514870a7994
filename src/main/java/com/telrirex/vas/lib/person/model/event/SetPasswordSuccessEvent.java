/*
 * An empty class with no fields or methods, usable only as a marker type.
 */
package com.telrirex.vas.lib.person.model.event;

public class SetPasswordSuccessEvent {


}
