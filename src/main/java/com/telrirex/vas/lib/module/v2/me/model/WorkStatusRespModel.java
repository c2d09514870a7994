/*
 * Response carrying the current workStatus as an int.
 */
package com.telrirex.vas.lib.module.v2.me.model;

public class WorkStatusRespModel {

    public int workStatus;
}
