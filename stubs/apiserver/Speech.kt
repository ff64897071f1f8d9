// Stands in for the app's backend HTTP API, which can't be had: the speech synthesis behind
// listen-weather. No speech engine is at hand, so each character is spoken as a short voiced
// tone (its pitch from the character) and each punctuation mark as a pause; the answer is a real
// audio file (WAV, 8 kHz 16-bit mono) whose length follows the text.
package apiserver

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64
import kotlin.math.PI
import kotlin.math.roundToInt
import kotlin.math.sin

internal object Speech {

    const val SAMPLE_RATE = 8000
    const val SYLLABLE_MS = 180
    const val PAUSE_MS = 120
    const val MAX_CHARS = 500

    private const val PUNCTUATION = "，。、；：！？,.;:!? \n\t（）()"

    /** [text] spoken, as a WAV file. */
    fun wav(text: String): ByteArray {
        val pcm = ByteArrayOutputStream()
        for (ch in text) {
            if (ch in PUNCTUATION) {
                silence(pcm, PAUSE_MS)
            } else {
                syllable(pcm, 120.0 + (ch.code % 17) * 9.0)
            }
        }
        val data = pcm.toByteArray()
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data.size); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1)
            putInt(SAMPLE_RATE); putInt(SAMPLE_RATE * 2); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(data.size)
        }
        return header.array() + data
    }

    private fun silence(out: ByteArrayOutputStream, ms: Int) {
        repeat(SAMPLE_RATE * ms / 1000 * 2) { out.write(0) }
    }

    /** A vowel-like tone: the pitch and two harmonics, rising and falling in loudness. */
    private fun syllable(out: ByteArrayOutputStream, pitch: Double) {
        val n = SAMPLE_RATE * SYLLABLE_MS / 1000
        for (i in 0 until n) {
            val t = i.toDouble() / SAMPLE_RATE
            val envelope = sin(PI * i / n)
            val wave = sin(2 * PI * pitch * t) + 0.5 * sin(4 * PI * pitch * t) + 0.25 * sin(6 * PI * pitch * t)
            val sample = (wave / 1.75 * envelope * 12000).roundToInt()
            out.write(sample and 0xff)
            out.write((sample shr 8) and 0xff)
        }
    }

    fun text2audio(c: Call): String {
        val text = c.required("text")
        if (text.length > MAX_CHARS) refuse("文本过长", 400)
        return Base64.getEncoder().encodeToString(wav(text))
    }
}
