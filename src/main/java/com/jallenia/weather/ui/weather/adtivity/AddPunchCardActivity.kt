/*
 * Lets the user add a check-in record made of a city and a day. The save button checks that both
 * fields are filled and then plays a reward video ad. Only the ad's callback builds the record,
 * hands it to the view model, shows a toast and closes the screen. The day comes from a wheel
 * picker that is built again on each tap of the date row, and its confirm button writes the chosen
 * day into the date field.
 */
package com.jallenia.weather.ui.weather.adtivity

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityAddPunchCardBinding
import com.jallenia.weather.extension.closeKeyboard
import com.jallenia.weather.ui.weather.bean.AddPunchCardBean
import com.jallenia.weather.ui.weather.viewmodel.AddPunchCardViewModel
import com.jallenia.weather.util.CommonUtil
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar
import java.util.Date

class AddPunchCardActivity :
    AdBaseActivity<AddPunchCardViewModel, ActivityAddPunchCardBinding>() {

    /**
     * Holds the day last chosen in the wheel; it is set only by the builder callback when
     * returnData runs. It starts as now, but tvDate stays empty until confirm is pressed, so save
     * is blocked until a day is confirmed.
     */
    private var selectDate: Date = Date()

    /**
     * Assigned by build() before show(), so the confirm and cancel listeners, which run later,
     * always see the current picker.
     */
    private lateinit var mYmdPickerView: TimePickerView

    override fun initView() {
        mDataBinding.ivBack.setOnClickListener {
            finish()
        }
        mDataBinding.clTime.setOnClickListener {
            this@AddPunchCardActivity.closeKeyboard()
            showDatePickerDialog()
        }
        // Both checks read the raw text, and the ad starts only after both pass; the record is
        // written only when the ad's callback runs addRecord.
        mDataBinding.ivSave.setOnClickListener {
            if (mDataBinding.etCity.text.toString().isEmpty()) {
                ToastUtil.showShort("请输入打卡城市")
                return@setOnClickListener
            }
            if (mDataBinding.tvDate.text.toString().isEmpty()) {
                ToastUtil.showShort("请选择打卡日期")
                return@setOnClickListener
            }

            startRewardVideoAD(objAction = { addRecord() })
        }
    }

    /**
     * Trims both fields and uses an empty string when a text is null. Closing right after save
     * returns the user to the previous screen.
     */
    fun addRecord() {
        val addPunchCardBean = AddPunchCardBean(mDataBinding.etCity.text?.toString()?.trim() ?: "", mDataBinding.tvDate.text?.toString()?.trim() ?: "")
        mViewModel.save(addPunchCardBean)
        ToastUtil.showShort("添加成功")
        finish()
    }

    private fun showDatePickerDialog() {
        val calendar = Calendar.getInstance()
        // Only the year, month and day wheels are shown. The range ends at the current calendar,
        // so no future day can be picked.
        mYmdPickerView = TimePickerBuilder(this) { date, view ->
            selectDate = date
        }.setCancelColor("#00000000".toColor())
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false
                )
            )
            .setSubmitColor("#FF0060FF".toColor())
            .setTextColorCenter("#FF8A8A8A".toColor())
            .setContentTextSize(18)
            .setRangDate(null, calendar)
            .setItemVisibleCount(5) //设置可见项
            .setLineSpacingMultiplier(2.5f)  //设置间距倍数
            .setLayoutRes(R.layout.layout_schedule_ymd_picker) {
                val mustConfirmAny: View? = it.findViewById(R.id.must_confirm_any)
                val mustCancelAny: View? = it.findViewById(R.id.must_cancel_any)

                mustConfirmAny?.setOnClickListener {
                    // Must run before the text is set: returnData fires the builder callback that
                    // updates selectDate, which the next step formats into tvDate.
                    mYmdPickerView.returnData()
                    mYmdPickerView.dismiss()
                    mDataBinding.tvDate.text = CommonUtil.getDateStr2(selectDate)
                }

                mustCancelAny?.setOnClickListener {
                    mYmdPickerView.dismiss()
                }

            }
            .setDecorView(window?.decorView?.findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup)
            .build()

        // The wheel opens on today each time.
        mYmdPickerView.setDate(calendar)
        mYmdPickerView.show()
    }

    /**
     * Falls back to white, not an exception, when the string can't be parsed as a colour.
     */
    fun String.toColor(default: Int = Color.WHITE): Int {
        return try {
            Color.parseColor(this)
        } catch (e: Exception) {
            default
        }
    }

    override fun initDataObserver() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_punch_card
    }

}
