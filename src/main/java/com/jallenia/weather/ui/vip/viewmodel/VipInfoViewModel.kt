/*
 * Loads the membership price list, tracks which package is selected, and starts purchases through
 * the server and the Alipay SDK. Each request goes through the base class launch, whose first
 * lambda runs the API call and whose second receives the Result. getMemberInfo publishes mVipInfo
 * and then calls updateList, which marks the package at mSelectIndex and publishes it as
 * mCurrentVip. Payment calls take the package type as a string. Alipay results are reported by an
 * EventBus event on success or a toast otherwise.
 */
package com.jallenia.weather.ui.vip.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alipay.sdk.app.PayTask
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.VipInfoBean
import com.jallenia.base.data.bean.VipPayWechatBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.LoadingUtils
import com.jallenia.base.util.LogUtil
import com.jallenia.base.util.MMKVUtil
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.event.ZFBResultEvent
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class VipInfoViewModel : BaseViewModel<BaseRepository<*>>() {

    //会员支付类型
    var payMode: Boolean = false
    /**
     * Index into priceList, read only by updateList, so changing it has no visible effect until
     * updateList runs. A negative value makes updateList skip selection entirely.
     */
    var mSelectIndex = 0 //选中的所引


    val mVipInfo = MutableLiveData<VipInfoBean>()

    //当前选中的VIP包名以及价格
    val mCurrentVip = MutableLiveData<VipInfoBean.ItemVipPackage>()

    val mPayWechatConfig = MutableLiveData<VipPayWechatBean>()

    val mIsWechatPay = MutableLiveData<Boolean>()

    /**
     * 初始化默认数据
     */
    fun initDefaultData(){
        mIsWechatPay.value = true
    }


    fun getMemberInfo() {
        // Sends an empty parameter map. On success the member info is stored in LoginManager
        // before the list is published.
        launch({
            execute {
                val params: HashMap<String, String> = HashMap()
                getApi().getMemberInfo(params)
            }
        }, {
            if (it is Result.Success) {
                LoadingUtils.closeDialog()
                LoginManager.setMemberInfo(it.data)
                val memberBean = it.data
                // Copies priceList into a new ArrayList so the field holds a mutable list. The
                // items themselves remain the same objects.
                memberBean.priceList?.let { list -> memberBean.priceList = list.toMutableList() as ArrayList<VipInfoBean.ItemVipPackage> }
                // The flag is cleared only when the user is not a member and isNewGive is 0.
                // Otherwise the stored value is left as it was.
                if(!LoginManager.isMember() && it.data.isNewGive == 0) {
                    MMKVUtil.save("is_receive_member_benefit", false)
                }
                mVipInfo.value = memberBean
                updateList()

            } else {
                // On any non-success Result the view still gets a price list. This built-in JSON
                // with four packages, types 1 to 4, is parsed and published the same way as a
                // server reply, followed by a failure toast.
                val json =
                    "{\n" +
                            "        \"isMember\": 0,\n" +
                            "        \"memberType\": 0,\n" +
                            "        \"priceList\": [\n" +
                            "            {\n" +
                            "                \"fakePrice\": 8.0,\n" +
                            "                \"price\": 6.0,\n" +
                            "                \"type\": 1,\n" +
                            "                \"notice\": \"体验1个月VIP专属服务\"\n" +
                            "            },\n" +
                            "            {\n" +
                            "                \"fakePrice\": 96.0,\n" +
                            "                \"price\": 50.0,\n" +
                            "                \"type\": 2,\n" +
                            "                \"notice\": \"体验1年VIP专属服务\"\n" +
                            "            },\n" +
                            "            {\n" +
                            "                \"fakePrice\": 6720.0,\n" +
                            "                \"price\": 128.0,\n" +
                            "                \"type\": 3,\n" +
                            "                \"notice\": \"终身享特权纯净体验\"\n" +
                            "            },\n" +
                            "            {\n" +
                            "                \"fakePrice\": 3680.0,\n" +
                            "                \"price\": 12.0,\n" +
                            "                \"type\": 4,\n" +
                            "                \"notice\": \"终身特权仅有开屏广告\"\n" +
                            "            }\n" +
                            "        ]\n" +
                            "    }";
                val memberBean = Gson().fromJson(json, VipInfoBean::class.java)
                memberBean.priceList = memberBean.priceList?.toMutableList() as ArrayList<VipInfoBean.ItemVipPackage>

                mVipInfo.value = memberBean
                updateList()
                LoadingUtils.closeDialog()
                ToastUtil.showShort("网络请求失败")

            }
        })
    }


    /**
     * 获取微信支付配置
     * @param type 会员套餐类型，1.月；2.年；3.永久；4.永久特权仅开屏广告；
     */
    fun getPayWechatConfig(type: String) {
        launch({
            val paramsMap = HashMap<String, String>()
            paramsMap["memberType"] = type;
            execute {
                getApi().purchaseMember(paramsMap)
            }
        }, {
            // Failures leave mPayWechatConfig unchanged and show nothing, so its observers only
            // fire on success.
            if (it is Result.Success) {
                mPayWechatConfig.value = it.data
            }
        })
    }


    /**
     * 购买会员支付宝方式
     *
     * @param type 会员类型  1 一个月 2 一年  3终生 4 永久特权仅开屏广告
     */
    fun buyVipAli(activity: FragmentActivity, type: String) {

        launch({
            val paramsMap = HashMap<String, String>()
            paramsMap["memberType"] = type;
            execute {
                getApi().buyVipAli(paramsMap)
            }
        }, {
            if (it is Result.Success) {
                // Payment runs in a new coroutine on viewModelScope, so it is cancelled if the
                // ViewModel is cleared before the SDK returns.
                viewModelScope.launch {

                    //支付宝必须在异步线程
                    val result = async(Dispatchers.IO) {
                        val alipay = PayTask(activity)
                        // If orderString is null, payV2 is not called and result is null.
                        // resultCode then becomes "" and the else branch shows a toast with an
                        // empty memo.
                        it.data.orderString?.let { orderString -> alipay.payV2(orderString, true) }
                    }.await()

                    //释放线程后执行UI
                    LogUtil.d("支付宝支付结果", result.toString())
                    // Only the exact status "9000" leads to the event. Any other status, including
                    // a missing one, goes to the toast.
                    val resultCode = result?.get("resultStatus") ?: ""
                    if ("9000" == resultCode) {
                        //如果是9000  就是支付成功
                        EventBus.getDefault().post( ZFBResultEvent(1))
                    } else {
                        ToastUtil.showShort(result?.get("memo") ?: "")
                    }
                }
            }
        })
    }


    /**
     * 更新订单列表
     */
    fun updateList() {
        // Example: with four packages and mSelectIndex 1, items 0, 2 and 3 get isSelect false, and
        // item 1 gets true and becomes mCurrentVip. If mSelectIndex is 4 or more, every item is
        // deselected and mCurrentVip keeps its old value.
        mVipInfo.value?.let { vipInfoBean ->
            vipInfoBean.priceList?.let { itemList ->
                if (mSelectIndex >= 0) {
                    var index = 0
                    itemList.forEach {
                        if (index == mSelectIndex) {
                            itemList[index].isSelect = true
                            mCurrentVip.value = itemList[index]
                        } else {
                            itemList[index].isSelect = false
                        }
                        index++
                    }
                    vipInfoBean.priceList = itemList
                    // Reassigns the same bean so observers of mVipInfo are notified of the changed
                    // isSelect flags.
                    mVipInfo.value = vipInfoBean
                }
            }
        }

    }

    /**
     * 新手领取会员
     */
    fun newGiveMember(onSuccess:() -> Unit = {},  onFailed:() -> Unit = {}) {
        // Sends an empty parameter map. Both callbacks default to no-ops, and exactly one of them
        // runs per request depending on whether the Result is Success.
        launch({
            val paramsMap = HashMap<String, String>()
            execute {
                getApi().newGiveMember(paramsMap)
            }
        }, {
            if (it is Result.Success) {
                onSuccess.invoke();
            }else{
                onFailed.invoke();
            }
        })
    }


}
