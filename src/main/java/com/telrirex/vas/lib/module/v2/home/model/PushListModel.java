/*
 * Empty class with no fields; only its type carries meaning.
 */
package com.telrirex.vas.lib.module.v2.home.model;

public class PushListModel {

}
