/*
 * Runs a feedback screen where the user picks one of up to six category buttons, types a
 * description and a contact, and submits. initView sets up the status bar and then wires every
 * listener. The two text watchers copy each edit into the view model fields mDescString and
 * mPhoneString. The description watcher also updates the character counter and the submit button's
 * look, depending on which is...() check holds. Submitting shows a toast or a
 * FeedbackSuccessDialog and closes the screen, and an observer on mSubmitAction does the same
 * toast-and-close whenever that value emits.
 */
package com.jallenia.weather.ui.tool.activity

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.Observer

import com.allen.library.shape.ShapeTextView
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityNewFeedbackBinding
import com.jallenia.weather.dialog.FeedbackSuccessDialog
import com.jallenia.weather.extension.isCsctjyweather
import com.jallenia.weather.extension.isCsszdEather
import com.jallenia.weather.extension.isCsszdweather
import com.jallenia.weather.extension.isHnszmWeather
import com.jallenia.weather.extension.isHnsszyWeather
import com.jallenia.weather.extension.isWeatherforecastking
import com.jallenia.weather.extension.isWhctweather
import com.jallenia.weather.extension.isWhhmcWeather
import com.jallenia.weather.extension.isWhhzmWeatherCalendar
import com.jallenia.weather.extension.isWhkmtjzweather
import com.jallenia.weather.extension.isWhqtqsWeather
import com.jallenia.weather.extension.isWhszmweather
import com.jallenia.weather.extension.isWhxmjsweather
import com.jallenia.weather.extension.isWhxmweather
import com.jallenia.weather.extension.isWhymweather
import com.jallenia.weather.ui.tool.viewmodel.FeedBackViewModel
import com.gyf.immersionbar.ImmersionBar

class NewFeedBackActivity: AdBaseActivity<FeedBackViewModel, ActivityNewFeedbackBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_new_feedback

    /**
     * Each emission of mSubmitAction, delivered while this activity is active, shows the success
     * toast and closes the screen; the emitted value itself is ignored.
     */
    override fun initDataObserver() {
        mViewModel.mSubmitAction.observe(this, Observer {
            ToastUtil.showShort("提交成功")
            finish()
        })
    }

    override fun initView() {
        // In these cases only the dark status bar font is set. Every other case also gives the
        // root view a top margin equal to the status bar height, so content is not drawn under the
        // bar.
        if (isWeatherforecastking() || isHnszmWeather() || isWhhmcWeather() || isHnsszyWeather()||isWhxmjsweather()
            || isWhszmweather() || isWhymweather() || isWhkmtjzweather() || isWhctweather() || isWhhzmWeatherCalendar()){
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
        }else{
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBarMarginTop(mDataBinding.root)
                .init()
        }

        // Listeners are attached only after the status bar setup above.
        initAdapter()
        initListener()
    }

    private fun initAdapter() {

    }

    /**
     * Resets all six category buttons. The last three are looked up by id and may be missing from
     * the inflated layout, in which case the safe calls simply skip them.
     */
    private fun clearBtnSelect() {
        mDataBinding.tvFeedback1.isSelected = false
        mDataBinding.tvFeedback2.isSelected = false
        mDataBinding.tvFeedback3.isSelected = false
        findViewById<View?>(R.id.tv_feedback_4)?.isSelected = false
        findViewById<View?>(R.id.tv_feedback_5)?.isSelected = false
        findViewById<View?>(R.id.tv_feedback_6)?.isSelected = false
    }

    private fun initListener() {
        mDataBinding.ivBack.setOnClickListener {
            finish()
        }

        //常用问题反馈
        mDataBinding.tvFeedback1.isSelected = true
        // Each click clears all buttons and then selects the clicked one, so at most one category
        // is selected at a time. tvFeedback1 starts selected, so a choice exists before any click.
        mDataBinding.tvFeedback1.setOnClickListener{
            clearBtnSelect()
            it.isSelected = true
        }

        mDataBinding.tvFeedback2.setOnClickListener {
            clearBtnSelect()
            it.isSelected = true
        }

        mDataBinding.tvFeedback3.setOnClickListener {
            clearBtnSelect()
            it.isSelected = true
        }

        findViewById<View?>(R.id.tv_feedback_4)?.setOnClickListener {
            clearBtnSelect()
            it.isSelected = true
        }
        findViewById<View?>(R.id.tv_feedback_5)?.setOnClickListener {
            clearBtnSelect()
            it.isSelected = true
        }
        findViewById<View?>(R.id.tv_feedback_6)?.setOnClickListener {
            clearBtnSelect()
            it.isSelected = true
        }

        //意见反馈输入
        mDataBinding.etDesc.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit. The text is stored in the view model before the UI changes,
            // so the stored description always matches the field. If editable were null, toString
            // would yield the four-character string "null".
            override fun afterTextChanged(editable: Editable?) {
                val text = editable.toString()
                mViewModel.mDescString = text
                // 按版本显示输入字数上限
                if (isCsszdweather()) {

                }else if (isWhxmweather()||isCsctjyweather()||isCsszdEather()||isWhhmcWeather()
                    ||isWhymweather()||isWhqtqsWeather()) {
                    // The counter shows the current length over a limit; for example, 37 typed
                    // characters display as "37/200".
                    mDataBinding.tvCount.text = "${text.length}/200"
                }else if(isWhszmweather()){
                    mDataBinding.tvCount.text = "${text.length}/100"
                } else{
                    mDataBinding.tvCount.text = "${text.length}/500"
                }

                // 按版本切换提交按钮的状态和颜色
                if (isWhszmweather()) {

                }else if (isWhymweather()){
                    // Selected and enabled both track non-empty text, and alpha drops to 0.5 when
                    // the text is empty, so an empty description cannot be submitted in this case.
                    mDataBinding.tvSubmit.isSelected = text.isNotEmpty()
                    mDataBinding.tvSubmit.isEnabled = text.isNotEmpty()
                    if (text.isNotEmpty()) {
                        mDataBinding.tvSubmit.alpha = 1.0f
                    } else {
                        mDataBinding.tvSubmit.alpha = 0.5f
                    }
                } else if (isWhkmtjzweather()){
                    // Same as the case above, but the selected state is not touched.
                    mDataBinding.tvSubmit.isEnabled = text.isNotEmpty()
                    if (text.isNotEmpty()) {
                        mDataBinding.tvSubmit.alpha = 1.0f
                    } else {
                        mDataBinding.tvSubmit.alpha = 0.5f
                    }
                }else if (isWhctweather()){
                    // Only the fill color changes here and the button stays enabled, so for this
                    // case and the next one the empty check in the submit listener is what blocks
                    // an empty submission.
                    if (text.isNotEmpty()) {
                        (mDataBinding.tvSubmit as? ShapeTextView)?.apply {
                            // If tvSubmit is not a ShapeTextView, the cast yields null and nothing
                            // is recolored; into(this) applies the rebuilt shape to the view.
                            shapeBuilder?.setShapeSolidColor(Color.parseColor("#FF1EA9FF"))?.into(this)
                        }
                    } else {
                        (mDataBinding.tvSubmit as? ShapeTextView)?.apply {
                            shapeBuilder?.setShapeSolidColor(Color.parseColor("#FF323846"))?.into(this)
                        }
                    }
                }else if (isWhhzmWeatherCalendar()){
                    if (text.isNotEmpty()) {
                        (mDataBinding.tvSubmit as? ShapeTextView)?.apply {
                            shapeBuilder?.setShapeSolidColor(Color.parseColor("#0060FF"))?.into(this)
                        }
                    } else {
                        (mDataBinding.tvSubmit as? ShapeTextView)?.apply {
                            shapeBuilder?.setShapeSolidColor(Color.parseColor("#330060FF"))?.into(this)
                        }
                    }
                }else {
                    // Default case: the button is selected and enabled only while the description
                    // is non-empty.
                    mDataBinding.tvSubmit.isSelected = text.isNotEmpty()
                    mDataBinding.tvSubmit.isEnabled = text.isNotEmpty()
                }
            }
        })



        // 联系方式输入
        mDataBinding.etPhone.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            // Stores the contact text in the view model on every edit; no format check is done
            // here.
            override fun afterTextChanged(editable: Editable?) {
                val text = editable.toString()
                mViewModel.mPhoneString = text
            }
        })

        //提交
        mDataBinding.tvSubmit.setOnClickListener {
            // Checks run in order and the first true one wins, so a case matching several checks
            // takes the earliest branch.
            if (isWeatherforecastking()) {
                val dialog = FeedbackSuccessDialog()
                // The screen closes when the dialog is dismissed, not when it is shown.
                dialog.onDismiss = {
                    finish()
                }
                dialog.show(supportFragmentManager)
            }else if (isWhszmweather() || isWhctweather() || isWhhzmWeatherCalendar()){
                // 未填写意见时给出提示
                if (mDataBinding.etDesc.text.toString().isEmpty()){
                    // An empty description shows a hint and returns, keeping the screen open.
                    ToastUtil.showShort("请输入意见或建议")
                    return@setOnClickListener
                }
                ToastUtil.showShort("提交成功")
                finish()
            }
            else{//无需做二次判断的版本
                // These cases close right away without checking the description.
                ToastUtil.showShort("提交成功")
                finish()
            }
        }
    }

    override fun loadData() {
        // Asks the view model to set up its question data; nothing in this activity reads that
        // data directly.
        mViewModel.initQuestionData()
    }
}
