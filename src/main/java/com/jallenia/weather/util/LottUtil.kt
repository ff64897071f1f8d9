package com.jallenia.weather.util

/**
 * Participation figures of a lottery, estimated from its prize count: entries build up over the
 * day before the draw at `lotteryTime` (epoch millis), to about 200 people per prize.
 */
object LottUtil {
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    fun getEnrollNum(winnerNumber: Int, lotteryTime: Long): Int {
        val progress = ((System.currentTimeMillis() - (lotteryTime - DAY_MILLIS)).toDouble() / DAY_MILLIS)
            .coerceIn(0.0, 1.0)
        return winnerNumber * 20 + (winnerNumber * 180 * progress).toInt()
    }

    /** Tickets in the draw: each participant holds three on average. */
    fun getLottNum(winnerNumber: Int, lotteryTime: Long): Int = getEnrollNum(winnerNumber, lotteryTime) * 3
}
