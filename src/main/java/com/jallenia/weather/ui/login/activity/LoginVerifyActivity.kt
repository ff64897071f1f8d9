package com.jallenia.weather.ui.login.activity

import android.content.Intent
import android.os.CountDownTimer
import androidx.core.widget.doAfterTextChanged
import com.jallenia.base.util.ToastUtil
import com.jallenia.base.util.getPolicyUrl
import com.jallenia.base.util.getServiceUrl
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityLoginVerifyBinding
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.ui.login.viewmodel.LoginBindViewModel
import com.jallenia.weather.ui.web.WebViewActivity
import com.jallenia.weather.util.MyAnimationUtils
import com.jallenia.weather.util.clickDelay
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus

/** 手机号登录: a verification code sent to the phone signs the user in (or binds the phone). */
class LoginVerifyActivity : AdBaseActivity<LoginBindViewModel, ActivityLoginVerifyBinding>() {

    private var countDown: CountDownTimer? = null

    override fun getLayoutId(): Int = R.layout.activity_login_verify

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()

        mDataBinding.ivBack.setOnClickListener { finish() }
        mDataBinding.etPhone.doAfterTextChanged { mViewModel.mPhone.value = it?.toString()?.trim().orEmpty() }
        mDataBinding.etCode.doAfterTextChanged { mViewModel.mCode.value = it?.toString()?.trim().orEmpty() }
        mDataBinding.rbSelect.setOnClickListener { mViewModel.switchAgree() }
        mDataBinding.llPrivacy.setOnClickListener { mViewModel.switchAgree() }
        mDataBinding.tvService.setOnClickListener {
            startActivity(Intent(this, WebViewActivity::class.java).putExtra("url", getServiceUrl()))
        }
        mDataBinding.tvPolicy.setOnClickListener {
            startActivity(Intent(this, WebViewActivity::class.java).putExtra("url", getPolicyUrl()))
        }

        mDataBinding.tvSendCode.clickDelay {
            val phone = mViewModel.mPhone.value.orEmpty()
            if (!isMobile(phone)) {
                ToastUtil.showShort("请输入正确的手机号")
                return@clickDelay
            }
            mDataBinding.tvSendCode.isEnabled = false
            mViewModel.sendMobileCode(phone)
        }

        mDataBinding.tvLogin.clickDelay {
            val phone = mViewModel.mPhone.value.orEmpty()
            val code = mViewModel.mCode.value.orEmpty()
            when {
                !isMobile(phone) -> ToastUtil.showShort("请输入正确的手机号")
                !mViewModel.hasSend -> ToastUtil.showShort("请先获取验证码")
                code.isEmpty() -> ToastUtil.showShort("请输入验证码")
                mViewModel.mAgree.value != true -> {
                    MyAnimationUtils.jitter(mDataBinding.llPrivacy)
                    ToastUtil.showShort("请先同意服务协议以及隐私条款")
                }
                else -> mViewModel.loginByMobile(phone, code)
            }
        }
    }

    override fun initDataObserver() {
        mViewModel.mAgree.observe(this) {
            mDataBinding.rbSelect.isChecked = it
        }
        mViewModel.mSendSuccess.observe(this) { sent ->
            if (sent) {
                mViewModel.hasSend = true
                ToastUtil.showShort("验证码已发送")
                startCountDown()
            } else {
                ToastUtil.showShort("验证码发送失败，请稍后再试")
                mDataBinding.tvSendCode.isEnabled = true
            }
        }
        mViewModel.mLoginSuccess.observe(this) { success ->
            if (success) {
                ToastUtil.showShort("登录成功")
                EventBus.getDefault().post(LoginSuccessEvent(0))
                finish()
            } else {
                ToastUtil.showShort("登录失败，请检查验证码")
            }
        }
    }

    override fun loadData() {
        mViewModel.initDefaultData()
    }

    /** The send button waits a minute before a new code may be asked for. */
    private fun startCountDown() {
        countDown?.cancel()
        countDown = object : CountDownTimer(CODE_INTERVAL_MILLIS, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                mDataBinding.tvSendCode.text = "${(millisUntilFinished + 999) / 1000}s后重新获取"
            }

            override fun onFinish() {
                mDataBinding.tvSendCode.text = "重新获取"
                mDataBinding.tvSendCode.isEnabled = true
            }
        }.start()
    }

    private fun isMobile(phone: String) = phone.matches(Regex("1[3-9]\\d{9}"))

    override fun onDestroy() {
        countDown?.cancel()
        MyAnimationUtils.removeAnimation(mDataBinding.llPrivacy)
        super.onDestroy()
    }

    private companion object {
        const val CODE_INTERVAL_MILLIS = 60_000L
    }
}
