/*
 * Sealed root of the load states, so a when over its subclasses can be exhaustive.
 */
package com.telrirex.vas.lib.camerax.model

sealed class LoadStatusModel
