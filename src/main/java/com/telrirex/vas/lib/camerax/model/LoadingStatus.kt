/*
 * Singleton load state for a load still in progress, with no payload.
 */
package com.telrirex.vas.lib.camerax.model

object LoadingStatus : LoadStatusModel()
