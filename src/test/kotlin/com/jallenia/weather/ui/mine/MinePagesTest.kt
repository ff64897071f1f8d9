/*
 * Opens the calendar flavour's MineActivity and ContactServiceActivity under TestApp. It checks
 * where the list rows lead and what the save button writes. The list test pairs each row with the
 * intent it starts, then compares class names and url extras as lists in the same row order. The
 * contact test diverts the first MediaStore image's output into memory. That lets it check both
 * the gallery row and the saved picture's size.
 */
package com.jallenia.weather.ui.mine

import android.app.Application
import android.content.ContentUris
import android.graphics.BitmapFactory
import android.provider.MediaStore.Images
import android.view.View
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.jallenia.base.util.collectUserInfoUrl
import com.jallenia.base.util.policyUrl
import com.jallenia.base.util.serviceUrl
import com.jallenia.base.util.thirdPartyInfoUrl
import com.jallenia.weather.R
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.ui.other.activity.AboutActivity
import com.jallenia.weather.ui.other.activity.ContactServiceActivity
import com.jallenia.weather.ui.web.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/** The calendar flavour's 我的 list and its contact page (J-SET-5, J-SET-4), opened by their intents. */
@RunWith(RobolectricTestRunner::class)
class MinePagesTest {
    /**
     * The application context, used for the content resolver and the drawable lookup.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun theMineListOpensAboutAndTheAgreements() {
        val activity = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        // nextStartedActivity takes the intent off the queue, so each row's intent is read right
        // after its own click.
        val opened = listOf(R.id.llMineAbout, R.id.llMineServiceAgreement, R.id.llMinePrivacyPolicy, R.id.llMineCollect, R.id.llMineThird)
            .map { activity.findViewById<View>(it).performClick(); shadowOf(activity).nextStartedActivity }
        assertEquals(listOf(AboutActivity::class.java.name) + List(4) { WebViewActivity::class.java.name },
            opened.map { it.component!!.className })
        // The About entry carries no url extra, so its slot is null.
        assertEquals(listOf(null, serviceUrl, policyUrl, collectUserInfoUrl, thirdPartyInfoUrl), opened.map { it.getStringExtra("url") })
    }

    @Test
    fun theContactPageSavesTheQrCodeToPictures() {
        // This JVM cannot open the media store's files: the first image's bytes come here instead.
        val png = ByteArrayOutputStream()
        // Image id 1 is the row the save inserts into the empty media store, so its bytes land in
        // png.
        shadowOf(app.contentResolver).registerOutputStream(ContentUris.withAppendedId(Images.Media.EXTERNAL_CONTENT_URI, 1), png)
        val activity = Robolectric.buildActivity(ContactServiceActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.stvSave).performClick()

        // In the gallery, no longer pending, once written.
        fun pictures() = app.contentResolver.query(Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(Images.Media.RELATIVE_PATH, Images.Media.MIME_TYPE, Images.Media.IS_PENDING), null, null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) "${c.getString(0)} ${c.getString(1)} ${c.getInt(2)}" else null }.toList() }
        // Exactly one image row, with relative path Pictures, type PNG and IS_PENDING 0.
        waitFor { pictures() == listOf("Pictures image/png 0") }
        val saved = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size())
        val qr = ContextCompat.getDrawable(app, R.drawable.icon_qq_ma)!!
        // The decoded picture has the drawable's intrinsic width and height, so the QR code is
        // written at its own size.
        assertEquals(qr.intrinsicWidth to qr.intrinsicHeight, saved.width to saved.height)
    }
}
