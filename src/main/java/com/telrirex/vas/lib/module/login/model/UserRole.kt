/*
 * String constants naming user roles, each value equal to its own name.
 */
package com.telrirex.vas.lib.module.login.model

object UserRole {

    val MANAGER = "MANAGER"

    val SERVICER = "SERVICER"

    // 管理解员&服务员角色
    val MANAGER_SERVICE = "MANAGER_SERVICE"
}
