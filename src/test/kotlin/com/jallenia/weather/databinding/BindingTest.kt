package com.jallenia.weather.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.jallenia.weather.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingTest {
    private val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())

    @Test
    fun firstCommitPairBindsTheViewsOfItsLayout() {
        val binding = ItemSolarTermBinding.inflate(inflater)

        assertSame(binding.root.findViewById(R.id.iv_solar_term_cover), binding.ivSolarTermCover)
        assertSame(binding.root.findViewById(R.id.tv_date), binding.tvDate)
        // The build's "layout/..._0" marker is cleared once the binding owns the root.
        assertNull(binding.root.tag)
        assertSame(binding, DataBindingUtil.getBinding<ItemSolarTermBinding>(binding.root))
    }

    @Test
    fun generatedBindingInflatesIntoItsParent() {
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        val binding = ItemDateHeaderBinding.inflate(inflater, parent, true)

        assertEquals(1, parent.childCount)
        assertSame(parent.getChildAt(0), binding.root)
        assertSame(binding.root.findViewById(R.id.tv_date), binding.tvDate)
    }
}
