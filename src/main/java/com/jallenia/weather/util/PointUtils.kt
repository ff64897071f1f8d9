package com.jallenia.weather.util

object PointUtils {

    /**
     * The points a reward of `rewardPoint` shows to a user holding `currentPoint`: the reward
     * itself, never below `minPoint`, and never so much that the balance (an Int) would overflow.
     * The server decides what is credited.
     */
    @JvmStatic
    fun filterPoint(currentPoint: Long, minPoint: Int, rewardPoint: Long): Long =
        rewardPoint.coerceAtLeast(minPoint.toLong())
            .coerceAtMost(Int.MAX_VALUE - currentPoint.coerceIn(0L, Int.MAX_VALUE.toLong()))

    @JvmStatic
    fun filterPoint(currentPoint: Int, minPoint: Int, rewardPoint: Int): Long =
        filterPoint(currentPoint.toLong(), minPoint, rewardPoint.toLong())
}
