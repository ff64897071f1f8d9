package com.jallenia.base.data.bean

import java.io.Serializable

/**
 * The task centre: the user's points, sign-in state (signed, doubleSigned == 1 when done today),
 * the sign-in rewards by day, the daily tasks and the newbie tasks.
 */
data class TaskCenterData(
    var point: Int = 0,
    var money: String = "",
    var todayPoint: Int = 0,
    var continuityDays: Int = 0,
    var signed: Int = 0,
    var doubleSigned: Int = 0,
    var doubleSignedSecret: String? = null,
    var signTaskList: ArrayList<SignTask> = ArrayList(),
    var pointDailyTaskList: ArrayList<PointDailyTask> = ArrayList(),
    var newbieTaskList: ArrayList<NewbieTask> = ArrayList()
) {
    /** A daily task of a type, done completeNumber of total times today, paying point each time (passed in Intents). */
    data class PointDailyTask(
        var type: Int = 0,
        var completeNumber: Int = 0,
        var total: Int = 0,
        var taskName: String = "",
        var taskDesc: String = "",
        var point: Int = 0
    ) : Serializable

    /**
     * A one-off task (type 1 bind mobile, 2 bind WeChat) paying point: isComplete is 0 until
     * the account is bound, 1 when its reward can be taken and -1 once rewarded.
     */
    data class NewbieTask(
        var type: Int = 0,
        @set:JvmName("setIsComplete")
        var isComplete: Int = 0,
        var taskName: String = "",
        var point: Int = 0
    ) {
        var complete: Int
            get() = isComplete
            set(value) {
                isComplete = value
            }
    }

    /** The reward of one day of the sign-in streak. */
    data class SignTask(
        var point: Int = 0
    )
}
