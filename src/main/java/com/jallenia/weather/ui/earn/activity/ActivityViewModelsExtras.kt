/*
 * Supplies CreationExtras on demand: invoke() returns the producer's extras when one was given,
 * otherwise the host activity's default extras.
 */
package com.jallenia.weather.ui.earn.activity

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * 构建创建扩展
 *
 * 未提供 extrasProducer 时使用所属 activity 的默认创建扩展
 */
class ActivityViewModelsExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Lambda<CreationExtras>(0),
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // requireActivity() throws IllegalStateException when the fragment is not attached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
