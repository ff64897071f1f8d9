/*
 * Shows a one-time purchase dialog for the first product in data.list and takes payment through
 * Alipay (the default) or WeChat Pay. The pay button starts a chain of calls: createTc creates an
 * order, paymentTc fetches payment parameters for it, and payOrder hands those to the chosen
 * payment SDK. An Alipay result comes back inside the coroutine, but a WeChat result only arrives
 * later as a WeChatAuthEvent. The dialog registers for that event in initData and unregisters in
 * dismiss. Either success path calls paySuccess to set VIP status and then closes the dialog.
 */
package com.jallenia.weather.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.jallenia.base.data.bean.CreateTcBean
import com.jallenia.base.data.bean.PaymentTcBean
import com.jallenia.base.data.bean.ShowTcInfoBean
import com.jallenia.weather.base.BaseDialogFragment
import com.jallenia.weather.databinding.DialogFreeAdBinding
import com.jallenia.weather.event.WeChatAuthEvent
import com.jallenia.weather.manager.MemberManager
import com.jallenia.weather.ui.weather.viewmodel.FreeAdViewModel
import com.jallenia.weather.util.clickDelay
import com.jallenia.weather.wxapi.WXWrapper
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.jallenia.base.util.Logger

class FreeAdDialog(
    var activityContext: FragmentActivity,
    var data: ShowTcInfoBean
) : BaseDialogFragment<DialogFreeAdBinding>() {

    private val mFreeAdViewModel : FreeAdViewModel by viewModel()
    /**
     * Sent as-is to both view-model calls and also picks the branch in payOrder, where any value
     * other than "2" takes the WeChat path.
     */
    private var payType = "2"//1微信支付  2支付宝支付

    private fun createTc(prouct_id: String){
        // On success the created order is passed straight to paymentTc; the failure lambda does
        // nothing.
        mFreeAdViewModel.createTc(prouct_id,payType,{ paymentTc(it) },{

        })

    }

    private fun payOrder(paymentTcBean: PaymentTcBean) {
        lifecycleScope.launch {
            if (payType == "2") {
                // runCatching catches any exception thrown here, so a failing Alipay call neither
                // dismisses the dialog nor changes VIP status.
                kotlin.runCatching {
                    // payV2 blocks until the Alipay flow returns, so it runs on Dispatchers.IO and
                    // the result is awaited back in the lifecycle scope.
                    val deferred = async(Dispatchers.IO) {
                        val aliPay = PayTask(activityContext)
                        aliPay.payV2(paymentTcBean.payData?.applyPayStr, true)
                    }
                    val aliPayResult = deferred.await()
                    val resultStatus = aliPayResult["resultStatus"] ?: ""
                    // Only the status "9000" counts as success; any other status, including a
                    // missing one mapped to "", just logs the memo.
                    if ("9000" == resultStatus) {
                        paySuccess()
                        dismiss()
                    } else {
                        val memo = aliPayResult["memo"] ?: ""
                        Logger.log(memo)
                    }
                }
            } else {
                // This branch only sends the request; the payment outcome reaches
                // onEventMainThread through EventBus.
                kotlin.runCatching {
                    val request = PayReq().apply {
                        appId = paymentTcBean.appId
                        nonceStr = paymentTcBean.nonceStr
                        packageValue = paymentTcBean.packageValue
                        partnerId = paymentTcBean.partnerId
                        prepayId = paymentTcBean.prepayId
                        sign = paymentTcBean.sign
                        timeStamp = paymentTcBean.timeStamp
                    }
                    val wXWrapper = WXWrapper(activityContext)
                    wXWrapper.pay(request)
                }
            }
        }
    }

    private fun paySuccess() {
        MemberManager.updateVipStatus(true)
    }

    /**
     * Second step of the chain: uses the product_id and order_no of the order createTc just made,
     * and continues into payOrder.
     */
    private fun paymentTc(createTcBean: CreateTcBean){
        mFreeAdViewModel.paymentTc(createTcBean.product_id,payType,createTcBean.order_no,{ payOrder(it) },{

        })

    }

    override fun dismiss() {
        // The guard lets dismiss run more than once, for example after a success and then from a
        // button, without unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.dismiss()
    }
    
    override fun initData() {
        // Resets the choice to Alipay so payType matches the radio state shown on screen.
        payType = "2"
        binding.ivAliPayRadio.isSelected = true
        binding.ivWechatPayRadio.isSelected= false
        // Needed to receive the WeChat Pay result; dismiss undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initView() {
        // Back presses and outside touches don't close the dialog, so only the buttons, the close
        // icon or a payment success dismiss it.
        isCancelable = false
        // Only the first product is used; with an empty or null list the texts keep their layout
        // values and the pay button does nothing because bean is null.
        val bean = data.list?.firstOrNull()
        with(binding){
            if(!data.list.isNullOrEmpty()){
                tvPrice.text = "${bean?.amount}元"
                tvTitle.text = bean?.title
            }
            llAliPay.setOnClickListener {
                payType = "2"
                ivAliPayRadio.isSelected = true
                ivWechatPayRadio.isSelected= false
            }
            llWechatPay.setOnClickListener {
                payType = "1"
                ivAliPayRadio.isSelected = false
                ivWechatPayRadio.isSelected= true
            }
            // 一次性购买
            btnPay.clickDelay {
                bean?.let {
                    createTc(it.id)
                }
            }
            btnCancel.clickDelay {
                dismiss()
            }
            ivClose.clickDelay {
                dismiss()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(messageEvent: WeChatAuthEvent) {
        // Only type 3 is handled; other event types are ignored.
        when (messageEvent.type) {
            // 微信支付成功
            3 -> {
                paySuccess()
                dismiss()
            }
        }
    }

    override fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): DialogFreeAdBinding {
        return DialogFreeAdBinding.inflate(inflater)
    }
}
