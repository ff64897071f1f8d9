/*
 * Creates or views a single mood diary entry (MonthlyMood). startActivity packs an edit flag, a
 * date and an optional entry into the Intent, and initView reads them back. When no entry arrives,
 * initView builds a default one from the date with the Happy type. It then switches the layout
 * between add mode (type buttons, character counter, save) and edit mode (read-only text, delete).
 * The moodBean field is the state all handlers share. setType writes the chosen type into it, save
 * copies the text into it before calling saveMemorial, and delete passes it to deleteMemorial
 * after confirmation. Both save and delete then close the screen.
 */
package com.jallenia.weather.ui.tool.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.jallenia.base.util.LogUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityAddMoodBinding
import com.jallenia.weather.extension.setGone
import com.jallenia.weather.extension.setVisibility
import com.jallenia.weather.ui.tool.viewmodel.MonthlyMood
import com.jallenia.weather.ui.tool.viewmodel.MoodDiaryViewModel
import com.jallenia.weather.ui.tool.viewmodel.MoodType
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.clickDelay
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

class AddMoodActivity:AdBaseActivity<MoodDiaryViewModel, ActivityAddMoodBinding>() {

    /**
     * Set only from the intent extra in initView. When true, the entry is shown read-only with a
     * delete button instead of save.
     */
    private var isEditModel = false

    /**
     * Never null once initView has run. setType and the save handler change this object in place
     * rather than making copies.
     */
    var moodBean: MonthlyMood? = null


    /**
     * Gives a year-month string with no day part. It is used only when neither an entry nor a
     * KEY_DATE extra was passed.
     */
    private fun getTodayDate(): String {
        val currentTime = System.currentTimeMillis()
        // 创建日期格式化对象
        @SuppressLint("SimpleDateFormat")
        val dateFormat = SimpleDateFormat("yyyy-MM", Locale.CHINA)
        // 将时间戳格式化为日期字符串
        return dateFormat.format(currentTime)
    }


    /**
     * All four buttons are cleared first so that only the one for moodType ends up selected. If
     * moodBean is null, only the buttons change.
     */
    private fun setType(moodType: MoodType) {
        moodBean?.moodType = moodType
        val binding = mDataBinding

        binding.btnType1.setSelected(false)
        binding.btnType2.setSelected(false)
        binding.btnType3.setSelected(false)
        binding.btnType4.setSelected(false)
        when (moodType) {
            MoodType.Happy -> {
                binding.btnType1.setSelected(true)
            }

            MoodType.Angry -> {
                binding.btnType2.setSelected(true)
            }

            MoodType.Sad -> {
                binding.btnType3.setSelected(true)
            }

            MoodType.Calm -> {
                binding.btnType4.setSelected(true)
            }
        }
    }
    @RequiresApi(Build.VERSION_CODES.O)
    fun getCurrentDateFormatted(): String {
        val today = LocalDate.now()
        val formatter = DateTimeFormatter.ofPattern("yyyy年M月d日 E", Locale.CHINA)
        return today.format(formatter)
    }

    companion object {
        const val IS_EDIT_MODEL = "IS_EDIT_MODEL"
        const val KEY_DATE = "KEY_DATE"
        const val MOOD_BEAN = "MOOD_BEAN"


        /**
         * The bean is read back with getParcelableExtra, so it travels as a Parcelable. A null
         * bean leaves initView to build a fresh entry.
         */
        fun startActivity(context: Context, isEditModel: Boolean = false, date: String, moodBean: MonthlyMood?=null) {
            val intent = Intent(context, AddMoodActivity::class.java)

            intent.putExtra(IS_EDIT_MODEL, isEditModel)
            intent.putExtra(MOOD_BEAN, moodBean)
            intent.putExtra(KEY_DATE, date)

            context.startActivity(intent)

        }
    }

    override fun getLayoutId(): Int = R.layout.activity_add_mood

    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).text = "心情记录"
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        isEditModel = intent.getBooleanExtra(IS_EDIT_MODEL, false)
        val date = intent.getStringExtra(KEY_DATE)
        moodBean = intent.getParcelableExtra(MOOD_BEAN )

        LogUtil.d("zl", "isEditModel = $isEditModel date = $date moodBean=${Gson().toJson(moodBean)}")

        // The date extra is used as-is when present. Without it, the current year-month from
        // getTodayDate becomes the entry's date.
        if (moodBean == null) {
            moodBean = MonthlyMood(date ?: getTodayDate(), MoodType.Happy)
        }

        val binding = mDataBinding
        if (isEditModel) {
            // 编辑模式
            binding.llCheckType.setGone()
            binding.tvDate.setVisibility()
            binding.llType.setVisibility()
            binding.btnSave.setGone()
            binding.btnDel.setVisibility()
            binding.tvCount.setGone()


            // setType still marks a type button here, even though llCheckType is hidden in this
            // mode.
            moodBean?.let {
                binding.tvDate.text = it.date
                binding.ivType.setImageResource(it.moodType.emojiL)
                binding.tvType.text = it.moodType.type
                binding.etDes.text = it.content

                setType(it.moodType)
            }

            // Clearing the hint and disabling the field makes the text read-only. With save
            // hidden, edited content cannot be written back from this mode.
            binding.etDes.hint = ""
            binding.etDes.isEnabled = false

        } else {
            // 新增模式
            setType(MoodType.Happy)

        }

        binding.btnSave.clickDelay {
            moodBean?.let {

                // Content is copied from the field only at save time. The type was already stored
                // by setType, so both reach saveMemorial on the same object.
                val tvContent = binding.etDes.text.toString()
                it.content = tvContent
                mViewModel.saveMemorial(it)
                finish()
            }

        }

        binding.btnDel.clickDelay {
            DialogHelper.showDeleteDialog(this,
                title = "温馨提示",
                des = "确定删除记录？删除后无法恢复"
            ) {
                // Deletion and finish run only from the dialog's confirm callback. Dismissing the
                // dialog leaves the entry and the screen as they are.
                moodBean?.let {
                    mViewModel.deleteMemorial(it)
                    finish()
                }
            }


        }

        binding.btnType1.clickDelay {
            setType(MoodType.Happy)
        }
        binding.btnType2.clickDelay {
            setType(MoodType.Angry)
        }
        binding.btnType3.clickDelay {
            setType(MoodType.Sad)
        }
        binding.btnType4.clickDelay {
            setType(MoodType.Calm)
        }

        binding.etDes.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val tvContent = s.toString()
                // Shows the current length against 300, e.g. 12 characters gives "12/300". The
                // watcher only reports the length and never trims the text.
                binding.tvCount.text = "${tvContent.length}/300"
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * Nothing is observed, because save and delete close the screen right after calling the view
     * model.
     */
    override fun initDataObserver() {

    }

}
