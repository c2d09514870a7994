/*
 * Holds ten immutable values, nine strings and one Long, with the equality, hashCode and copy that
 * a data class generates; nothing here checks them.
 */
package com.telrirex.vas.lib.third.oss.model

data class OSSInfoModel(
    val accessKeyId        : String,
    val securityToken      : String,
    val inneEndpoint       : String,
    val bucketName         : String,
    val endpoint           : String,
    val accessKeySecret    : String,
    val bucketDomain       : String,
    val innerBucketDomain  : String,
    val expiration         : Long,
    val ossPath            : String
)
