/*
 * Four worker counts: total, busy, free and online.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model;

public class WorkerStatusModel {

    public int allCount;

    public int busy;

    public int free;

    public int online;
}
