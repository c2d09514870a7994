/*
 * Singleton load state for a load that succeeded; it carries no data.
 */
package com.telrirex.vas.lib.camerax.model

object LoadSuccessStatus : LoadStatusModel()
