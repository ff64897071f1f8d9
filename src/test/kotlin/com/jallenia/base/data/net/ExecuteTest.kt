package com.jallenia.base.data.net

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ExecuteTest {
    @Test
    fun splitsAnswersIntoSuccessFailureAndError() = runBlocking {
        val ok = execute { BaseResponse(200, "ok", 7) }
        assertEquals(7, (ok as Result.Success).data)

        val refused = execute { BaseResponse(403, "今日已签到", 0) }
        assertEquals("今日已签到", (refused as Result.Failure).errorMsg)

        val broken = execute<Int> { throw IOException("no route") }
        assertTrue(broken is Result.Error)
    }
}
