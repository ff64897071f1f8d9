/*
 * Shows an identity-check dialog for withdrawals, and the same class, built with a second layout,
 * also serves as the success dialog. The host supplies the amount, the unique code, the previous
 * withdraw record, the method and a refresh action through setter lambdas. These are read when the
 * views are bound and again when submit is pressed. setViewData picks its behaviour by the layout
 * id given to the constructor. The form layout validates the input and then either edits a failed
 * application or submits a new one, each through an IO coroutine that reports back through a
 * callback.
 */
package com.jallenia.weather.ui.earn.activity.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jallenia.base.data.model.WithdrawLogBean
import com.jallenia.base.data.net.getApi
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.R
import com.jallenia.weather.ui.web.WebViewActivity
import com.jallenia.weather.util.clickDelay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.jallenia.base.util.Logger
import unnamed.span

/**
 * Both constructors leave the lambdas unset, so the host must call the setters before the views
 * are bound, because they are read in setViewData and at submit time.
 */
class CertificationDialog : QQClearDialog {

    /**
     * Layout id chosen at construction decides which branch of setViewData runs; the -1 left by
     * the no-argument constructor matches neither branch.
     */
    private var dialogLayout = -1

    /**
     * Null when built through the empty constructor, in which case setViewData returns before
     * wiring anything; the submit callbacks use it with !!.
     */
    private var mActivity: AppCompatActivity? = null
    /**
     * Gives the selected amount as text, which is compared literally with "0.3" and "0.30" after a
     * successful submit, so "0.300" takes the normal success path.
     */
    private var getMoney: (() -> (String))? = null
    /**
     * Supplies the value sent as uniqueCode for a new submission; a null or empty result stops
     * that submission.
     */
    private var getUniqueCode: (() -> (String))? = null
    /**
     * Previous withdraw record, used to detect a failed identity check and prefill the form.
     */
    private var getWithdrawLogBean: (() -> (WithdrawLogBean?))? = null
    /**
     * Withdraw method: 4 shows the agreement row and leaves the checkbox unticked, while any other
     * value or a null provider ticks it in advance.
     */
    private var getWithdrawMethod: (() -> (Int))? = null
    /**
     * Invoked after a successful submission so the host can reload its state.
     */
    private var getWithdrawRefresh: (() -> (Unit))? = null

    /**
     * Non-empty only when the previous record failed and had an id above -1; when set, submit goes
     * through withdrawEdit instead of withdrawOne.
     */
    private var withdrawApplyId = ""

    /**
     * Leaves mActivity null and dialogLayout at -1, so view binding does nothing beyond the
     * superclass call.
     */
    constructor()

    constructor(mActivity: AppCompatActivity, dialogLayout: Int) : super(dialogLayout) {
        this.mActivity = mActivity
        this.dialogLayout = dialogLayout
    }

    fun setMoney(onGranted: () -> String) {
        getMoney = onGranted
    }

    fun setUniqueCode(onGranted: () -> String) {
        getUniqueCode = onGranted
    }

    fun setWithdrawLogBean(onGranted: () -> WithdrawLogBean?) {
        getWithdrawLogBean = onGranted
    }

    fun setWithdrawMethod(onGranted: () -> Int) {
        getWithdrawMethod = onGranted
    }

    fun setWithdrawRefresh(onGranted: () -> Unit) {
        getWithdrawRefresh = onGranted
    }

    /**
     * Requests the agreement page address with an empty parameter map. A 200 code passes the url
     * back, and any other code or a thrown error passes false with an empty string. The callback
     * is called from the IO coroutine itself.
     */
    private fun getWithdrawAgreementUrl(
        back: (Boolean, String) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                val mParamsData = HashMap<String, String>()
                getApi()
                    .withdrawAgreement(mParamsData)
            }.onSuccess {
                if (it.code == 200) {
                    back(true, it.data.url)
                } else {
                    back(false, "")
                }
            }.onFailure {
                back(false, "")
            }

        }
    }

    /**
     * Resubmits corrected identity data for the application named by withdrawApplyId, along with
     * the cached oaid. Success calls back true with an empty message on Main. A non-200 code calls
     * back false with the server msg or a fixed fallback text. A thrown error is only logged and
     * the callback is not called, so the form stays open.
     */
    private fun withdrawEdit(
        withdrawApplyId: String,
        mobile: String,
        name: String,
        idCardNo: String,
        back: (Boolean, String) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                val mParamsData = HashMap<String, String>()
                mParamsData["mobile"] = mobile
                mParamsData["realName"] = name
                mParamsData["idCardNo"] = idCardNo
                mParamsData["withdrawApplyId"] = withdrawApplyId
                // Reads the cached oaid from MMKV with an empty default; the cast expects the
                // stored value to be a String.
                val oaid = MMKVUtil.get("appOaid", "") as String
                mParamsData["oaid"] = oaid
                getApi()
                    .withdrawEdit(mParamsData)
            }.onSuccess {
                if (it.code == 200) {
                    withContext(Dispatchers.Main) {
                        back(true, "")
                    }
                } else {
                    if (!TextUtils.isEmpty(it.msg)) {
                        withContext(Dispatchers.Main) {
                            back(false, it.msg)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            back(false, "请求错误，未知异常")
                        }
                    }
                }
            }.onFailure {
                withContext(Dispatchers.Main) {
                    Logger.log("请求错误，请检查网络")
                }
            }
        }
    }

    /**
     * Submits a new withdrawal with the identity data and the selected amount's uniqueCode. It
     * mirrors withdrawEdit, except that success passes data.tips back as the message, which the
     * small-amount path logs.
     */
    private fun withdrawOne(
        mobile: String,
        name: String,
        idCardNo: String,
        uniqueCode: String,
        back: (Boolean, String) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                val mParamsData = HashMap<String, String>()
                mParamsData["mobile"] = mobile
                mParamsData["realName"] = name
                mParamsData["idCardNo"] = idCardNo
                mParamsData["uniqueCode"] = uniqueCode
                val oaid = MMKVUtil.get("appOaid", "") as String
                mParamsData["oaid"] = oaid
                getApi()
                    .withdrawSubmit(mParamsData)
            }.onSuccess {
                if (it.code == 200) {
                    withContext(Dispatchers.Main) {
                        back(true, it.data.tips)
                    }
                } else {
                    if (!TextUtils.isEmpty(it.msg)) {
                        withContext(Dispatchers.Main) {
                            back(false, it.msg)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            back(false, "请求错误，未知异常")
                        }
                    }
                }
            }.onFailure {
                withContext(Dispatchers.Main) {
                    Logger.log("请求错误，请检查网络")
                }
            }
        }
    }

    /**
     * Binds whichever layout this instance was built with; the form branch returns early, so the
     * success-layout check runs only for other layouts.
     */
    @SuppressLint("SetTextI18n")
    override fun setViewData(viewLayout: View) {
        super.setViewData(viewLayout)
        // Instances built with the empty constructor stop here, after the superclass binding.
        if (mActivity == null) {
            return
        }
        if (dialogLayout == R.layout.dialog_certification_layout) {
            val tvTitle = viewLayout.findViewById<TextView>(R.id.tv_certification_title)
            val butClose = viewLayout.findViewById<View>(R.id.but_certification_close)
            val tvCertificationError =
                viewLayout.findViewById<TextView>(R.id.tv_certification_error)
            val editName = viewLayout.findViewById<EditText>(R.id.edit_certification_name)
            val editMobile = viewLayout.findViewById<EditText>(R.id.edit_certification_mobile)
            val editCard = viewLayout.findViewById<EditText>(R.id.edit_certification_card)
            val butSubmit = viewLayout.findViewById<View>(R.id.but_submit_certification)

            val tvTips = viewLayout.findViewById<TextView>(R.id.tv_tips)
            val lInCheck = viewLayout.findViewById<View>(R.id.ll_check)
            val ivSelector = viewLayout.findViewById<ImageView>(R.id.iv_selector)

            // With method 4, the check row is shown with clickable agreement text and the checkbox
            // starts unselected. With method 3 or a null provider, the text is skipped and the
            // checkbox is preselected, so the agreement check at submit passes unless the user
            // toggles it off.
            val method = getWithdrawMethod?.invoke()
            if (method == 4) {
                lInCheck.visibility = View.VISIBLE
                // Builds the tip from two spans, a grey lead-in and a blue link whose click
                // fetches the agreement url and opens WebViewActivity only on success.
                tvTips.text = span {
                    span("请先阅读并同意") {
                        color(Color.parseColor("#999999"))
                    }
                    span("《灵活就业合作伙伴协议》") {
                        color(Color.parseColor("#6B88FF"))
                        onClick {
                            val intent = Intent(
                                activity,
                                WebViewActivity::class.java
                            )
                            // The intent is created before the request and only filled and started
                            // inside the callback; on failure nothing opens.
                            getWithdrawAgreementUrl { isSuccess, url ->
                                if (isSuccess) {
                                    intent.putExtra(
                                        "url",
                                        url
                                    )
                                    activity?.startActivity(intent)
                                }
                            }
                        }
                    }
                }
                // Without LinkMovementMethod, the span's click handler would not receive touches.
                tvTips.movementMethod = LinkMovementMethod.getInstance()
            } else {
                ivSelector.isSelected = true
            }

            // A record counts as a failed check only when withdrawStatus and retryStatus are both
            // 2 and a reason is present; applyFailReason takes precedence over failReason.
            getWithdrawLogBean?.invoke()?.let {
                if (it.withdrawStatus == 2 && it.retryStatus == 2) {
                    var msg = ""
                    msg = if (!TextUtils.isEmpty(it.applyFailReason)) {
                        it.applyFailReason
                    } else if (!TextUtils.isEmpty(it.failReason)) {
                        it.failReason
                    } else {
                        ""
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        tvTitle.text = "认证失败"
                        tvCertificationError.visibility = View.VISIBLE
                        tvCertificationError.text = msg
                        // append adds to whatever the field already holds; here the fields are
                        // freshly inflated, so each shows just the stored value.
                        if (!TextUtils.isEmpty(it.realName)) {
                            editName.editableText.append(it.realName)
                        }
                        if (!TextUtils.isEmpty(it.mobile)) {
                            editMobile.editableText.append(it.mobile)
                        }
                        if (!TextUtils.isEmpty(it.idCardNo)) {
                            editCard.editableText.append(it.idCardNo)
                        }
                        // Example: id 57 stores "57" and routes the next submit through
                        // withdrawEdit, while an id of -1 keeps the empty value and a new
                        // submission is made.
                        val id = it.id
                        if (id > -1) {
                            withdrawApplyId = id.toString()
                        }
                    }
                }
            }

            // Toggles the agreement tick; this selected state is the only agreement flag read at
            // submit.
            ivSelector.setOnClickListener { v ->
                v.isSelected = !v.isSelected
            }

            butClose.setOnClickListener { dismiss() }

            // Validation runs in the order mobile, name, ID card, agreement, and the first failure
            // logs a message and aborts. Only emptiness is tested, not format.
            butSubmit.clickDelay {
                val mobile = editMobile.editableText.toString()
                val name = editName.editableText.toString()
                val idCardNo = editCard.editableText.toString()
                // Providers are read at click time, so the host can change the amount or code
                // while the dialog is open.
                val uniqueCode = getUniqueCode?.invoke()
                val money = getMoney?.invoke()
                if (TextUtils.isEmpty(mobile)) {
                    Logger.log("请正确输入手机号")
                    return@clickDelay
                }
                if (TextUtils.isEmpty(name)) {
                    Logger.log("请输入姓名")
                    return@clickDelay
                }
                if (TextUtils.isEmpty(idCardNo)) {
                    Logger.log("请正确输入身份证")
                    return@clickDelay
                }
                if (!ivSelector.isSelected) {
                    Logger.log("请勾选《灵活就业合作伙伴协议》")
                    return@clickDelay
                }
                // An existing failed application is edited rather than resubmitted, and the
                // uniqueCode check below is skipped on this path.
                if (!TextUtils.isEmpty(withdrawApplyId)) {
                    withdrawEdit(withdrawApplyId, mobile, name, idCardNo) { isEditSuccess, msg ->
                        if (isEditSuccess) {
                            dismiss()
                            if (!TextUtils.isEmpty(money)) {
                                // For an amount of 0.3, the edit path dismisses and logs progress
                                // without showing the success dialog or calling the refresh
                                // provider.
                                if (money == "0.3" || money == "0.30") {
                                    Logger.log("提交成功，正在认证身份信息...")
                                    return@withdrawEdit
                                }
                            }
                            // A second instance of this class, built with the success layout, acts
                            // as the success dialog and is shown through the activity's fragment
                            // manager.
                            CertificationDialog(
                                mActivity!!,
                                R.layout.dialog_certification_success_layout
                            ).show(
                                mActivity!!.supportFragmentManager,
                                "certification_success"
                            )
                            getWithdrawRefresh?.invoke()
                        } else {
                            // Server failures keep the dialog open and show the message in the
                            // error text view.
                            tvCertificationError.visibility = View.VISIBLE
                            tvCertificationError.text = msg
                        }
                    }
                    return@clickDelay
                }

                // TextUtils.isEmpty treats null as empty, so the !! below is reached only with a
                // value.
                if (TextUtils.isEmpty(uniqueCode)) {
                    Logger.log("获取选中金额失败")
                    return@clickDelay
                }
                withdrawOne(
                    mobile, name, idCardNo, uniqueCode!!
                ) { isBackSuccess, msg ->
                    if (isBackSuccess) {
                        dismiss()
                        if (!TextUtils.isEmpty(money)) {
                            // For an amount of 0.3, a new submission refreshes the host and logs
                            // the server tips, or a default progress text, instead of opening the
                            // success dialog.
                            if (money == "0.3" || money == "0.30") {
                                getWithdrawRefresh?.invoke()
                                if (!TextUtils.isEmpty(msg)) {
                                    Logger.log(msg)
                                } else {
                                    Logger.log("提交成功，正在认证身份信息...")
                                }
                                return@withdrawOne
                            }
                        }
                        CertificationDialog(
                            mActivity!!,
                            R.layout.dialog_certification_success_layout
                        ).show(
                            mActivity!!.supportFragmentManager,
                            "certification_success"
                        )
                        getWithdrawRefresh?.invoke()
                    } else {
                        tvCertificationError.visibility = View.VISIBLE
                        tvCertificationError.text = msg
                    }
                }
            }
            return
        }
        // The success layout only wires its two buttons, and both just dismiss.
        if (dialogLayout == R.layout.dialog_certification_success_layout) {
            val butClose = viewLayout.findViewById<View>(R.id.but_certification_close)
            butClose.setOnClickListener {
                dismiss()
            }
            val butOk = viewLayout.findViewById<View>(R.id.but_submit_certification)
            butOk.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Helpers callers can use before building the dialog, to learn the withdraw method and the
     * last withdraw record.
     */
    companion object {

        const val WITHDRAW_LAST_ID = "WITHDRAW_LAST_ID"

        /**
         * Fetches the withdraw method. A 200 code passes data.withdrawMethod from the IO
         * coroutine, while any other code passes false, a message and method 3 on Main. A thrown
         * error is only logged and does not call back.
         */
        fun withdrawMethod(
            back: (Boolean, String, Int) -> Unit
        ) {
            CoroutineScope(Dispatchers.IO).launch {
                runCatching {
                    val mParamsData = HashMap<String, String>()
                    getApi()
                        .getWithdrawMethod(mParamsData)
                }.onSuccess {
                    if (it.code == 200) {
                        back(true, "", it.data.withdrawMethod)
                    } else {
                        if (!TextUtils.isEmpty(it.msg)) {
                            withContext(Dispatchers.Main) {
                                back(false, it.msg, 3)
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                back(false, "请求错误，未知异常", 3)
                            }
                        }
                    }
                }.onFailure {
                    withContext(Dispatchers.Main) {
                        Logger.log("请求错误，请检查网络")
                    }
                }
            }
        }

        /**
         * Fetches the latest withdraw record, the type that setWithdrawLogBean expects. A 200 code
         * passes data on Main, other codes pass null with the server msg or fallback text, and a
         * thrown error is only logged without calling back.
         */
        fun withdrawQueryResult(back: (Boolean, String, WithdrawLogBean?) -> Unit) {
            CoroutineScope(Dispatchers.IO).launch {
                runCatching {
                    val mParamsData = HashMap<String, String>()
                    getApi()
                        .withdrawQueryResult(mParamsData)
                }.onSuccess {
                    if (it.code == 200) {
                        val data = it.data
                        withContext(Dispatchers.Main) {
                            back(true, "", data)
                        }
                    } else {
                        if (!TextUtils.isEmpty(it.msg)) {
                            withContext(Dispatchers.Main) {
                                back(false, it.msg, null)
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                back(false, "请求错误，未知异常", null)
                            }
                        }
                    }
                }.onFailure {
                    withContext(Dispatchers.Main) {
                        Logger.log("请求错误，请检查网络")
                    }
                }
            }
        }
    }
}
