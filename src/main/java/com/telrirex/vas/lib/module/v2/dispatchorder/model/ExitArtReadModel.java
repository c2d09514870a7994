/*
 * Holds a single boolean result, which is false when never set.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model;

public class ExitArtReadModel {

    public boolean existNoRead;
}
