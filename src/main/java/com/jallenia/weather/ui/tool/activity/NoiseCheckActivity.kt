/*
 * Measures the surrounding loudness. The start button asks for the microphone through PermissionX,
 * opens an 8 kHz mono 16-bit AudioRecord and runs a lifecycleScope loop. The loop reads a buffer
 * on the IO dispatcher, turns it into decibels with decibel and shows it with levelOf.
 * startMeasure resets the running minimum, maximum, sum and count, and showReading updates them
 * and derives the average. stopMeasure runs from the button and from every onPause; it cancels the
 * loop and releases the recorder, so measuring stops when the screen leaves the foreground.
 */
package com.jallenia.weather.ui.tool.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.lifecycle.lifecycleScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityNoiseCheckBinding
import com.jallenia.weather.util.clickDelay
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.log10
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Noise meter (噪音检测): with the microphone permission it samples the sound level a few times a
 * second and shows it in decibels with the lowest, highest and average reading and how loud it is.
 */
class NoiseCheckActivity : AdBaseActivity<BaseViewModel<*>, ActivityNoiseCheckBinding>() {

    /**
     * Set only after startMeasure gets an initialized recorder, and cleared by stopMeasure, which
     * stops and releases it.
     */
    private var record: AudioRecord? = null
    private var job: Job? = null
    /**
     * Starts at Int.MAX_VALUE so the first reading always becomes the minimum. max can start at 0
     * because decibel never returns less than 0.
     */
    private var min = Int.MAX_VALUE
    private var max = 0
    /**
     * The average shown is sum / count in integer division. For example, readings 41, 42 and 44
     * give 127 / 3 = 42.
     */
    private var sum = 0L
    private var count = 0

    override fun getLayoutId(): Int = R.layout.activity_noise_check

    override fun initView() {
        mDataBinding.ivBack.clickDelay { finish() }
        mDataBinding.btnStart.clickDelay(300) {
            // One button toggles both ways: while the job is active it stops measuring, otherwise
            // it goes through the permission request first.
            if (job?.isActive == true) stopMeasure() else requestAndStart()
        }
        showReading(null)
    }

    override fun initDataObserver() {
    }

    override fun onPause() {
        super.onPause()
        stopMeasure()
    }

    private fun requestAndStart() {
        PermissionX.init(this).permissions(Manifest.permission.RECORD_AUDIO)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "噪音检测需要使用麦克风采集环境声音", "去开启", "不开启")
            }
            .request { allGranted, _, _ ->
                if (allGranted) startMeasure() else ToastUtil.showShort("未开启麦克风权限，无法检测噪音")
            }
    }

    @SuppressLint("MissingPermission")
    private fun startMeasure() {
        // The buffer is at least SAMPLE_RATE / 5 = 1600 samples, a fifth of a second at 8 kHz, or
        // the device minimum if that is larger. A negative error code from getMinBufferSize is
        // also lifted to 1600.
        val size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            .coerceAtLeast(SAMPLE_RATE / 5)
        val audio = try {
            AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size)
        } catch (e: Exception) {
            null
        }
        // A recorder that throws or does not reach STATE_INITIALIZED is released, a toast is shown
        // and nothing starts.
        if (audio == null || audio.state != AudioRecord.STATE_INITIALIZED) {
            audio?.release()
            ToastUtil.showShort("麦克风不可用")
            return
        }
        record = audio
        // The statistics restart for each new session, so min, max and average cover only this
        // run.
        min = Int.MAX_VALUE
        max = 0
        sum = 0
        count = 0
        audio.startRecording()
        mDataBinding.btnStart.text = "停止检测"
        val buffer = ShortArray(size)
        job = lifecycleScope.launch {
            while (isActive) {
                // read blocks until samples arrive, so it runs off the main thread. A result of
                // zero or below shows nothing for that round.
                val read = withContext(Dispatchers.IO) { audio.read(buffer, 0, buffer.size) }
                if (read > 0) showReading(decibel(buffer, read))
                // The loop pauses 200 ms after each read. This pause sets the display rate, and
                // cancellation from stopMeasure can take effect here.
                delay(INTERVAL_MS)
            }
        }
    }

    private fun stopMeasure() {
        job?.cancel()
        job = null
        record?.let {
            it.stop()
            it.release()
        }
        record = null
        mDataBinding.btnStart.text = "开始检测"
    }

    private fun showReading(db: Int?) {
        if (db == null) {
            mDataBinding.tvDecibel.text = "--"
            mDataBinding.tvLevel.text = "点击开始检测周围的噪音"
            return
        }
        // count is raised before the average is computed, so the division below never sees zero.
        count++
        sum += db
        min = minOf(min, db)
        max = maxOf(max, db)
        mDataBinding.tvDecibel.text = "$db"
        mDataBinding.tvLevel.text = levelOf(db)
        mDataBinding.tvMin.text = "$min"
        mDataBinding.tvMax.text = "$max"
        mDataBinding.tvAvg.text = "${(sum / count)}"
    }

    companion object {
        private const val SAMPLE_RATE = 8000
        private const val INTERVAL_MS = 200L

        fun gotoNoiseCheckActivity(context: Context, type: Int) {
            context.startActivity(Intent(context, NoiseCheckActivity::class.java).putExtra("type", type))
        }

        /**
         * The level of 16-bit samples in decibels relative to one unit of amplitude: 20·log10 of
         * their root mean square, 0 for silence and about 90 at full scale.
         */
        fun decibel(samples: ShortArray, length: Int): Int {
            var square = 0.0
            for (i in 0 until length) square += samples[i].toDouble() * samples[i]
            // For example, samples 100, -100, 100, -100 have mean square 10000, rms 100 and result
            // 20 × 2 = 40. length must be positive: zero would make rms NaN and roundToInt throw,
            // and the loop only passes read > 0.
            val rms = sqrt(square / length)
            return if (rms < 1) 0 else (20 * log10(rms)).roundToInt()
        }

        /**
         * Each threshold is an exclusive upper bound: 39 is quiet, 40 normal, 60 noisy, and 80 or
         * more very noisy.
         */
        fun levelOf(db: Int): String = when {
            db < 40 -> "安静：适合休息与学习"
            db < 60 -> "正常：一般交谈的音量"
            db < 80 -> "吵闹：长时间处于此环境会感到烦躁"
            else -> "非常吵闹：注意保护听力"
        }
    }
}
