package com.telrirex.vas.lib.module.v2.order.model

//获取抢单排名
data class RankingResModel(
    val ranking: String// 抢单排名
)
