/*
 * Holds two string keys, "provider" and "category", as service types.
 */
package com.telrirex.vas.lib.module.v2.order.model

object ServiceType {
   val PROVIDER = "provider"
   val CATEGORY = "category"
}
