package com.telrirex.vas.lib.base.model;

/**
 * Body of a request that carries no parameters.
 */
public class DefaultRequestModel {
}
