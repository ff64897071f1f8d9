/*
 * Shows a fixed dressing-rule screen whose only behaviour is a back button that finishes the host
 * activity.
 */
package com.jallenia.weather.ui.tool.fragment

import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentDressingRuleBinding
import com.jallenia.weather.util.clickDelay

class DressingRuleFragment : BaseLazyFragment<BaseViewModel<*>, FragmentDressingRuleBinding>() {

    override fun getLayoutId() = R.layout.fragment_dressing_rule

    override fun lazyLoadData() {
    }

    override fun initView() {
        mDataBinding.ivBack.clickDelay {
            activity?.finish()
        }
    }

    override fun initDataObserver() {
    }

}
