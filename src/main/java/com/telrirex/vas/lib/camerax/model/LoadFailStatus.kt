/*
 * Failed load state, carrying an optional error message that is null by default.
 */
package com.telrirex.vas.lib.camerax.model

class LoadFailStatus(val errMsg: String? = null) : LoadStatusModel()
