/*
 * Drives a points, tasks and profile screen. initView binds seven sign-in views and sets
 * listeners, choosing the status-bar style and extra click targets through build-variant checks.
 * initDataObserver ties TaskCenterViewModel LiveData (points, task-center state, loading, three
 * life-index details) to the layout. lazyLoadData and the EventBus handlers call
 * getTaskCenterData, whose result returns through viewState into showTaskCenterData. Reward-video
 * ads gate the daily ad task and the double sign-in. The double-sign paths edit the TaskCenterData
 * held in viewState and re-post it so the same observer renders it again.
 */
package com.jallenia.weather.ui.earn.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.constants.Constants
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.CacheUtil
import com.jallenia.base.util.LoadingUtils
import com.jallenia.base.util.MMKVUtil
import com.jallenia.base.util.ViewUtil
import com.jallenia.base.util.getCollectUserInfoUrl
import com.jallenia.base.util.getPolicyUrl
import com.jallenia.base.util.getServiceUrl
import com.jallenia.base.util.getThirdPartyInfoUrl
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.ProjectConfig
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseLazyFragment
import com.jallenia.weather.config.TaskCenterDataHelper
import com.jallenia.weather.databinding.FragmentTaskCenterBinding
import com.jallenia.weather.dialog.BuyVipDialog
import com.jallenia.weather.entity.CurrentCityEntity
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.event.DoubleSignSuccessEvent
import com.jallenia.weather.event.GetPointSuccessEvent
import com.jallenia.weather.event.HomeWeatherTotalDataEvent
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.extension.*
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.module.earn.view.render.SignLayoutRenderer
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.city.activity.EditCityActivity
import com.jallenia.weather.ui.earn.adapter.DayTaskAdapter
import com.jallenia.weather.ui.earn.adapter.NewTaskAdapter
import com.jallenia.weather.ui.earn.viewmodel.TaskCenterViewModel
import com.jallenia.weather.ui.feedback.FeedbackWeatherFragment
import com.jallenia.weather.ui.login.activity.LoginActivity
import com.jallenia.weather.ui.login.activity.LoginVerifyActivity
import com.jallenia.weather.ui.main.MainActivity
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.other.activity.AboutActivity
import com.jallenia.weather.ui.tool.activity.AccountSetActivity
import com.jallenia.weather.ui.tool.activity.CompassActivity
import com.jallenia.weather.ui.tool.activity.FlashLightActivity
import com.jallenia.weather.ui.tool.activity.NewFeedBackActivity
import com.jallenia.weather.ui.tool.activity.NoiseCheckActivity
import com.jallenia.weather.ui.vip.activity.VipInfoActivity
import com.jallenia.weather.ui.weather.viewmodel.NewWeatherViewModel
import com.jallenia.weather.ui.weatherdetail.activity.AirQualityActivity
import com.jallenia.weather.ui.web.WebViewActivity
import com.jallenia.weather.util.CommonUtil
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.MobclickAgentUtil
import com.jallenia.weather.util.TimeUtil
import com.jallenia.weather.util.WeatherStatusUtil
import com.jallenia.weather.util.clickDelay
import com.jallenia.weather.view.MyRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.jallenia.weather.base.AdBannerHelper
import com.jallenia.base.util.Logger

class TaskCenterFragment : AdBaseLazyFragment<TaskCenterViewModel, FragmentTaskCenterBinding>(){

    /**
     * cityCode, lon and lat are public and are read only by getLifeIndexDetail, which does nothing
     * while cityCode is 0 or either coordinate is empty. Nothing in this class assigns them.
     */
    var cityCode = 0
    var city = ""
    var lon = ""
    var lat = ""

    /**
     * Scoped to the host activity, so state such as the current city and tab changes is shared
     * with other screens of that activity. mNewWeatherVM, by contrast, lives and dies with this
     * fragment.
     */
    private val mainShareVM by activityViewModels<MainShareViewModel>()
    private val mNewWeatherVM: NewWeatherViewModel by viewModels()
    /**
     * Holds sign-in days 1 to 7 at indexes 0 to 6. Both SignLayoutRenderer and onSignViewClicked
     * depend on this order matching the day number.
     */
    private val signViews = arrayListOf<View>()

    private var luckPeople = ""

    var hasLoadData = false


    override fun initView() {
        // Three variants get no status-bar setup here. For the others, titleBar(tvTitle) pads the
        // title below the status bar. onResume sets the font colour again for some variants on
        // every resume.
        if (!isWeatherforecastking() && !isWhymweather() && !isWhkmtjzweather()) {
            if (isHnszmFrecast() || isWhqtqsWeather()) {
                ImmersionBar.with(this).statusBarDarkFont(false).init()
            } else {
                ImmersionBar.with(this).statusBarDarkFont(true).titleBar(mDataBinding.tvTitle).init()
            }
        }

        // 签到数据
        signViews.apply {
            // Clearing first keeps the list at exactly seven entries if initView runs again. A
            // duplicate list would get a second set of click listeners.
            clear()
            add(mDataBinding.signItem1)
            add(mDataBinding.signItem2)
            add(mDataBinding.signItem3)
            add(mDataBinding.signItem4)
            add(mDataBinding.signItem5)
            add(mDataBinding.signItem6)
            add(mDataBinding.signItem7)
        }

        // Must run after signViews is filled, because initListener attaches one listener per
        // element and captures each element's index.
        initListener()
    }

    override fun initVar() {

    }

    override fun regEvent(): Boolean {
        return true
    }

    override fun initDataObserver() {
        //积分信息
        mViewModel.pointInfo.observe(this){ pointInfo ->
            setTodayPointText(pointInfo.todayPoint)
            mDataBinding.tvTotalPoint.text = pointInfo.point.toString()
            mDataBinding.tvTotalIncome.text = "≈ ${pointInfo.money}元"
        }

        // A null state or null mTaskCenterData is ignored. The data is stored in
        // TaskCenterDataHelper before rendering. The sign-click and DoubleSignSuccessEvent paths
        // re-post the state so that it lands here again.
        mViewModel.viewState.observe(this) { state ->
            state?.mTaskCenterData?.let {
                TaskCenterDataHelper.setTaskCenterData(it)
                showTaskCenterData(it)
            }
        }

        // Every true value opens the shared loading dialog and every false value closes it, so the
        // view model must pair them.
        mViewModel.mShowLoading.observe(this){
            if(it){
                LoadingUtils.showLoadingDialog(requireContext())
            }else{
                LoadingUtils.closeDialog()
            }
        }

        // lazyLoadData requests the dressing, uv and umbrella details. These three observers write
        // each detail text into the bound views named below, as they stand.
        mViewModel.lifeDetailDressingData.observe(this) {
            mDataBinding.tvNameList.text = it.detail
        }

        mViewModel.lifeDetailUvData.observe(this) {
            mDataBinding.ivCardPhone.text = it.detail
        }

        mViewModel.lifeDetailUmbrellaData.observe(this) {
            mDataBinding.tvTotalSignDay.text = it.detail
        }

        // The collector lives in the fragment's lifecycleScope, so it keeps running until the
        // fragment is destroyed. Every non-null city triggers a fresh dressing-index request on
        // mNewWeatherVM. The result is displayed only by the isWhszmweather observer below.
        lifecycleScope.launch {
            mainShareVM.setCurrentCityFlow.collect {
                if (it != null) {
                    mNewWeatherVM.lifeIndexDetail(it.cityCode.toString(),it.lon,it.lat,"dressing")
                }
            }
        }

        //温度指数
        if(isWhszmweather()) {
            // Registered for that one variant only. The views are looked up by id with safe calls
            // because other layouts may not contain them. A missing index key shows "--".
            mNewWeatherVM.lifeDetailData.observe(this) {
                mDataBinding.root.findViewById<TextView>(R.id.tv_des)?.text = it.tips
                mDataBinding.root.findViewById<TextView>(R.id.tv_body_temp)
                    ?.text = it.indexList.find { v -> v.key == "体感温度" }?.value ?: "--"
                mDataBinding.root.findViewById<TextView>(R.id.tv_wet)
                    ?.text = it.indexList.find { v -> v.key == "湿度" }?.value ?: "--"
            }
        }
    }

    fun getLifeIndexDetail() {
        // Sends no request until all three location fields are set. For example, cityCode 0 with
        // valid coordinates is skipped.
        if (cityCode != 0 && lon.isNotEmpty() && lat.isNotEmpty()) {
            mNewWeatherVM.lifeIndexDetail(cityCode.toString(), lon, lat, "dressing")
        }
    }

    private fun initUserInfo() {
        //登录信息
        val isBindMobile = LoginManager.isBindMobile
        val isBindWeChat = LoginManager.isBindWeChat

        val userinfo = LoginManager.getUserInfo()

        //头像
        if (isTheForecaster() || isHnsszyWeather()) {
            // The default avatar is loaded first, so users with no image, or no user info at all,
            // still get a picture. A non-empty headimgurl then replaces it.
            Glide.with(requireContext()).load(R.drawable.icon_app_logo).into(mDataBinding.ivHead)
        } else {
            Glide.with(requireContext()).load(R.drawable.icon_head_default).into(mDataBinding.ivHead)
        }
        if (userinfo != null) {
            mDataBinding.tvName.text = userinfo.nickname

            if (userinfo.headimgurl.isNullOrEmpty().not()) {
                Glide.with(requireContext()).load(userinfo.headimgurl).into(mDataBinding.ivHead)
            }

            if (isHnsszyWeather()) {
                view?.findViewById<TextView>(R.id.tv_login_text)?.visibility = View.GONE
            }
        }

        // Only a mobile binding replaces the nickname with the masked number. A WeChat-only
        // binding keeps the nickname set above.
        if (isBindMobile || isBindWeChat) {
            //绑定了手机号或微信
            if (userinfo != null) {
                setLoginNoticeTxt("")
            }
            //修改昵称
            val mobile = userinfo?.mobile ?: ""
            // An 11-character mobile keeps its first 3 and last 4 characters around "***", giving
            // 10 characters. Any other length gives an empty name.
            val name = if (mobile.length == 11) {
                mobile.substring(0, 3) + "***" + mobile.substring(7, mobile.length)
            } else {
                ""
            }

            // The settings button is shown when an account is bound and hidden otherwise. The
            // variant-specific btn_set handlers in initListener depend on this.
            fv<View>(R.id.btn_set)?.setVisibility()
            if (isBindMobile && userinfo != null) {
                mDataBinding.tvName.text = name
                if (isWhxmweather()) {
                    mDataBinding.tvNotice.text = "欢迎您，祝您生活愉快"
                }
                if (isHnsszyWeather()) {
                    view?.findViewById<TextView>(R.id.tv_login_text)?.visibility = View.GONE
                }
            }
        } else {
            //没有绑定任何的登录
            mDataBinding.tvName.text = "点击登录"

            fv<View>(R.id.btn_set)?.setGone()
            if (isWhxmweather()) {
                mDataBinding.tvNotice.text = "登陆享受更多权益"
            } else if (isHnsszyWeather()) {
                view?.findViewById<TextView>(R.id.tv_login_text)?.visibility = View.VISIBLE
            } else if (isPrecisionWeather()) {
                mDataBinding.tvNotice.text = "登录领取会员权益"
                view?.findViewById<TextView>(R.id.tv_mine_vip_time)?.text =
                    "开通【${getString(R.string.app_name)}】VIP会员，享专属特权"
            } else if (isWhhmcWeather()) {
                mDataBinding.tvName.text = "游客"
            } else {
                setLoginNoticeTxt("登录之后有更多福利")
            }
        }
    }

    private fun toLoginActivity(){
        // With no binding, the user is sent to one of two login screens, depending on the variant.
        // With a binding, only the listed variants open account settings; the others do nothing on
        // click.
        val isBindMobile = LoginManager.isBindMobile
        val isBindWeChat = LoginManager.isBindWeChat

        if(isBindMobile.not() && isBindWeChat.not()){
            //没有绑定任何登录
            startActivity(
                Intent(
                    activity,
                    if (isCsszdEather() || isWhhmcWeather() || isHnsszyWeather() || isHnszmFrecast()) {
                        LoginActivity::class.java
                    } else {
                        LoginVerifyActivity::class.java
                    }
                )
            )
        }else{
            //已经登录
            if (isPrecisionWeather() || isWeatherforecastking() || isHnsszyWeather() || isCsszdweather() || isCsctjyweather() || isWhhmcWeather()
                || isHnszmFrecast()
            ) {
                AccountSetActivity.startActivity(requireContext())
            }
        }
    }

    /**
     * txt is shown only to non-members in the isMelancholicWeather and fallback branches. The
     * other branches write fixed texts instead.
     */
    private fun setLoginNoticeTxt(txt : String){

        val isVip = LoginManager.isPaymentMember

        if(isVip){
            if (isMelancholicWeather()) {
                mDataBinding.ivOpenVip.visibility = View.GONE
                mDataBinding.root.findViewById<View>(R.id.tv_vip_already).visibility = View.VISIBLE
                mDataBinding.tvNotice.text =
                    "${LoginManager.getMemberExpireTime().format()}到期"
            } else if (isPrecisionWeather()) {
                mDataBinding.tvNotice.text = "已享会员权益"
                view?.findViewById<TextView>(R.id.tv_mine_vip_time)?.text =
                    "${TimeUtil.timeToStringDate(LoginManager.getMemberExpireTime())}到期"
                // An expiry year above 2100 counts as a permanent membership, so the dated text
                // written just above is replaced.
                if (TimeUtil.timeToYyyyDate(LoginManager.getMemberExpireTime()) > 2100) {
                    mDataBinding.tvNotice.text = "已开通永久会员，享专属特权"
                }
            } else if (isWeatherforecastking()) {
                fv<TextView>(R.id.btn_vip)?.text = "会员续费"
                fv<TextView>(R.id.tv_vip_desc)?.text =
                    "${LoginManager.getMemberExpireTime().format("yyyy年MM月dd日 HH:mm")}到期"
            } else {
                //会员图标
                val tvRight: Drawable? =
                    ContextCompat.getDrawable(requireContext(), R.drawable.icon_task_vip_opened)
                // TextView.setCompoundDrawables draws a drawable only with the bounds it already
                // has, so they are set to the drawable's own minimum size first.
                tvRight?.setBounds(
                    0, 0,
                    tvRight.minimumWidth, tvRight.minimumHeight
                )
                mDataBinding.tvNotice.setCompoundDrawables(tvRight, null, null, null)
                mDataBinding.tvNotice.text =
                    "${TimeUtil.timeToStringDate(LoginManager.getMemberExpireTime())}到期"

                //隐藏开通会员按钮
                mDataBinding.ivOpenVip.visibility = View.INVISIBLE
            }
        }else {
            if (isMelancholicWeather()) {
                mDataBinding.ivOpenVip.visibility = View.VISIBLE
                mDataBinding.root.findViewById<View>(R.id.tv_vip_already).visibility = View.GONE
                mDataBinding.tvNotice.text = txt
            } else if (isPrecisionWeather()) {
                mDataBinding.tvNotice.text = "成为会员获取更多权益"
                view?.findViewById<TextView>(R.id.tv_mine_vip_time)?.text =
                    "开通【${getString(R.string.app_name)}】VIP会员，享专属特权"
            } else if (isWeatherforecastking()) {
                fv<TextView>(R.id.btn_vip)?.text = "立即开通"
                fv<TextView>(R.id.tv_vip_desc)?.text = "开通立享多项专属特权"
            } else {
                //去掉下图标
                mDataBinding.tvNotice.setCompoundDrawables(null, null, null, null)
                mDataBinding.tvNotice.text = txt

                ViewUtil.show(mDataBinding.ivOpenVip)
            }
        }
    }

    /**
     * Counts a "vip_click" analytics event, then shows a purchase dialog for one variant or opens
     * VipInfoActivity for all others.
     */
    private fun openVip(){
        MobclickAgentUtil.onEvent("vip_click")
        if (isMelancholicWeather()) {
            BuyVipDialog.Builder(requireActivity()).setLoginCallback { }
                .show()
        } else {
            startActivity(Intent(requireActivity(), VipInfoActivity::class.java))
        }
    }

    private fun seeVideoRewardAD(
        showLoadingDialog: Boolean = false,
        function: () -> Unit
    ) {
        // The caller's block runs from the callback passed as the third argument. Whether and when
        // it fires is decided by startRewardVideoAD, not here.
        adActivity.startRewardVideoAD(showLoadingDialog, null,
            { function() })
    }

    override fun lazyLoadData() {
        // The task-center fetch comes first. Its result reaches showTaskCenterData through the
        // viewState observer.
        mViewModel.getTaskCenterData(view)
        // The cached city is stored as JSON under "city_bean". If nothing is cached, the three
        // life-index requests are skipped. Malformed JSON makes Gson throw, and nothing here
        // catches it.
        val jsonBean = CacheUtil.getSharedPreferences("city_bean")
            ?: ""
        if (jsonBean.isNotEmpty()) {
            val info = Gson().fromJson<MyAddressBean.ItemAddressBean>(
                jsonBean,
                object : TypeToken<MyAddressBean.ItemAddressBean>() {}.type
            )

            mViewModel.lifeIndexDetail(info.areaId.toString(), info.lon, info.lat, "dressing")
            mViewModel.lifeIndexDetail(info.areaId.toString(), info.lon, info.lat, "uv")
            mViewModel.lifeIndexDetail(info.areaId.toString(), info.lon, info.lat, "umbrella")
        }
        (requireActivity() as AdBaseActivity<*, *>).adStartFeed(mDataBinding.flAd) {
            if (isWhkmtjzweather()) {
                mDataBinding.flAd.setGone()
            }
        }
    }

    override fun loadData() {
        // Runs only for the isWhszmweather variant, the one whose observer shows mNewWeatherVM's
        // index data.
        if (isWhszmweather()) {
            getLifeIndexDetail()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_task_center
    }

    private fun initListener() {
        mDataBinding.rlEarn.setOnClickListener {
            startActivity(Intent(requireActivity(), WithDrawActivity::class.java))
        }

        // Each listener captures its own index, so tapping the third view passes 2 to
        // onSignViewClicked.
        signViews.forEachIndexed { index, view ->
            view.setOnClickListener {
                onSignViewClicked(requireActivity(),index)
            }
        }

        mDataBinding.apply {
            ivSetting.setOnClickListener {
                MobclickAgentUtil.onEvent("center_set_up")
                startActivity(Intent(context, AboutActivity::class.java))
            }
            llLogin.setOnClickListener {
                toLoginActivity()
            }
            ivOpenVip.setOnClickListener {
                openVip()
            }
            //意见反馈
            ivCardIdiom.setOnClickListener {
                if (isMelancholicWeather()) {
                    StubActivity.go(requireContext(), FeedbackWeatherFragment::class.java.name, true, true)
                } else {
                    startActivity(Intent(activity, NewFeedBackActivity::class.java))
                }
            }
            ivCardRed.setOnClickListener {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", getServiceUrl())
                startActivity(intent)
            }
            ivCardLucky.setOnClickListener {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", getPolicyUrl())
                startActivity(intent)
            }
            // LIFE_WEB_URL entries 0 and 1 open here. The isCsszdEather branch below uses entries
            // 0 to 3.
            llMineTemperature.clickDelay {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", Constants.LIFE_WEB_URL[0])
                startActivity(intent)
            }
            llMineAir.clickDelay {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", Constants.LIFE_WEB_URL[1])
                startActivity(intent)
            }

            //第三方信息
            root.findViewById<View>(R.id.tv_third_info)?.clickDelay {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", getThirdPartyInfoUrl())
                startActivity(intent)
            }

            //个人信息收集
            root.findViewById<View>(R.id.tv_user_info)?.clickDelay {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", getCollectUserInfoUrl())
                startActivity(intent)
            }

            //联系我们
            root.findViewById<View>(R.id.ll_contact_us)?.clickDelay {
                // Two variants open the phone dialer instead of the contact dialog.
                if (!isHnsszyWeather() && !isHnszmFrecast()) {
                    DialogHelper.showQQNewDialog(activity as AdBaseActivity<*, *>)
                } else {
                    CoroutineScope(Dispatchers.IO).launch {
                        dialPhoneNumber("4000000000")
                    }
                }
            }

            // Only the first matching variant branch wires its extra views. The handlers above
            // apply to every variant whose layout has those ids. A branch that wires ll_contact_us
            // again may replace the earlier handler.
            if (isMelancholicWeather()) {
                val tips = resources.getStringArray(R.array.mine_tips_list)
                val textView  = root.findViewById<TextView>(R.id.tv_tip)
                // Array.random throws on an empty array, so mine_tips_list must contain at least
                // one entry.
                textView.text = tips.random()

                root.findViewById<View>(R.id.btn_change).setOnClickListener {
                    textView.text = tips.random()
                }

                root.findViewById<View>(R.id.tv_vip_already).setOnClickListener {
                    openVip()
                }

            } else if (isPrecisionWeather()) {
                view?.findViewById<View>(R.id.ll_mine_kefu)?.clickDelay {
                    DialogHelper.showQQNewDialog(activity as AdBaseActivity<*, *>)
                }
                view?.findViewById<View>(R.id.ll_mine_set)?.clickDelay {
                    toLoginActivity()
                }
                view?.findViewById<View>(R.id.ll_open_vip)?.clickDelay {
                    openVip()
                }

            } else if (isWeatherforecastking()) {
                //联系客服
                fv<View>(R.id.ll_contact_us)?.clickDelay {
                    DialogHelper.showQQNewDialog(activity as AdBaseActivity<*, *>)
                }
                //会员中心
                fv<View>(R.id.btn_vip)?.clickDelay {
                    openVip()
                }
                //会员中心
                fv<View>(R.id.cl_vip)?.clickDelay {
                    openVip()
                }
            } else if (isWhxmweather()) {
                //设置
                fv<View>(R.id.btn_set)?.clickDelay {
                    startActivity(Intent(context, SettingActivity::class.java))
                }
                //联系我们
                fv<View>(R.id.ll_contact_us)?.clickDelay {
                    DialogHelper.showQQNewDialog(activity as AdBaseActivity<*, *>)
                }
            } else if (isCsszdweather() || isCsctjyweather()) {
                //手电筒
                fv<View>(R.id.tv_sdt)?.clickDelay {
                    startActivity(Intent(context, FlashLightActivity::class.java))
                }
                //指南针
                fv<View>(R.id.tv_znz)?.clickDelay {
                    startActivity(Intent(context, CompassActivity::class.java))
                }
                //噪音检测
                fv<View>(R.id.tv_zyjc)?.clickDelay {
                    NoiseCheckActivity.gotoNoiseCheckActivity(requireContext(), 0)
                }

                //联系我们
                fv<View>(R.id.ll_contact_us)?.clickDelay {
                    DialogHelper.showQQNewDialog(activity as AdBaseActivity<*, *>)
                }

                //个人信息收集
                fv<View>(R.id.ll_grxxsj)?.clickDelay {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    intent.putExtra("url", getCollectUserInfoUrl())
                    activity?.startActivity(intent)
                }

                //第三方信息
                fv<View>(R.id.ll_dsfxx)?.clickDelay {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    intent.putExtra("url", getThirdPartyInfoUrl())
                    activity?.startActivity(intent)
                }
            } else if (isTheForecaster()) {
                //设置
                fv<View>(R.id.btn_set)?.clickDelay {
                    val intent = Intent(context, AboutActivity::class.java)
                    intent.putExtra("titleName", "账号设置")
                    startActivity(intent)
                }

                //联系我们
                fv<View>(R.id.ll_contact_us)?.clickDelay {
                    DialogHelper.showQQNewDialog(activity as AdBaseActivity<*, *>)
                }
            } else if (isHnszmWeather()) {
                //联系客服
                view?.findViewById<View>(R.id.ll_mine_kefu)?.clickDelay {
                    DialogHelper.showQQNewDialog(activity as AdBaseActivity<*, *>)
                }
                // 赞助
                view?.findViewById<View>(R.id.btn_support)?.clickDelay {
                    // The support button shows a reward video without attaching any task or reward
                    // logic.
                    AdBannerHelper.showRewardVideo(requireActivity())
                }
            } else if (isCsszdEather()) {
                //城市管理
                root.findViewById<View>(R.id.card_phone_bg).clickDelay {
                    val intent = Intent(requireActivity(), EditCityActivity::class.java)
                    adActivity.startActivity(intent)
                    // Fades between screens instead of using the default transition.
                    requireActivity().overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                }

                root.findViewById<View>(R.id.card_red_bg).clickDelay {
                    val intent = Intent(requireContext(), WebViewActivity::class.java)
                    intent.putExtra("url", Constants.LIFE_WEB_URL[3])
                    (requireActivity() as MainActivity).startActivity(intent)
                }

                root.findViewById<View>(R.id.card_lucky_bg).clickDelay {
                    val intent = Intent(requireContext(), WebViewActivity::class.java)
                    intent.putExtra("url", Constants.LIFE_WEB_URL[2])
                    (requireActivity() as MainActivity).startActivity(intent)
                }

                root.findViewById<View>(R.id.iv_temp).clickDelay {

                    val intent = Intent(requireContext(), WebViewActivity::class.java)
                    intent.putExtra("url", Constants.LIFE_WEB_URL[0])
                    (requireActivity() as MainActivity).startActivity(intent)
                }

                root.findViewById<View>(R.id.iv_air).clickDelay {
                    val intent = Intent(requireContext(), WebViewActivity::class.java)
                    intent.putExtra("url", Constants.LIFE_WEB_URL[1])
                    (requireActivity() as MainActivity).startActivity(intent)
                }
            } else if (isWhhmcWeather() || isHnszmFrecast() || isWhqtqsWeather() || isWhkmtjzweather()) {
                //联系客服
                view?.findViewById<View>(R.id.ll_mine_kefu)?.clickDelay {
                    DialogHelper.showQQNewDialog(activity as AdBaseActivity<*, *>)
                }
                //个人信息收集
                fv<View>(R.id.ll_grxxsj)?.clickDelay {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    intent.putExtra("url", getCollectUserInfoUrl())
                    startActivity(intent)
                }

                //第三方信息
                fv<View>(R.id.ll_dsfxx)?.clickDelay {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    intent.putExtra("url", getThirdPartyInfoUrl())
                    startActivity(intent)
                }
            } else if (isWhszmweather()) {
                val tips = resources.getStringArray(R.array.today_tips)
                val textView  = root.findViewById<TextView>(R.id.tv_tip)
                textView.text = tips.random()

                root.findViewById<View>(R.id.btn_change).setOnClickListener {
                    textView.text = tips.random()
                }
            }
        }
    }

    fun dialPhoneNumber(phoneNumber: String) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; it places no call. A
            // missing dialer app makes startActivity throw, which is logged and swallowed here.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phoneNumber")
            startActivity(intent)
        } catch (e: Exception) {
            Logger.log("无法拨打电话")
            e.printStackTrace()
        }
    }

    fun showGetGoldDialog(receiveData: ReceiveGoldData){
        // A mutable flag, starting at false, shared by both dialog callbacks and handed to
        // DoublePointAction and GoldDialogCloseAction. The video path sets it to true.
        val closeViaReceive = BooleanRef()

        DialogHelper.showSuccessDialogInternal(adActivity, receiveData, "恭喜您，获得任务奖励",
            {
                it.dismiss()
                // After the reward video the points are doubled and the task list is reloaded.
                // Closing the dialog without the video leaves the refresh to the dismiss callback.
                seeVideoRewardAD {
                    closeViaReceive.element = true
                    DoublePointAction(receiveData, closeViaReceive, this)()
                    mViewModel.getTaskCenterData(view)
                }
            },
            {
                // Skips the reload when the video path has already set the flag and requested its
                // own reload.
                if (!closeViaReceive.element) {
                    mViewModel.getTaskCenterData(view)
                }
                GoldDialogCloseAction(receiveData, closeViaReceive, this)()
            })
    }

    @SuppressLint("SetTextI18n")
    private  fun setTodayPointText(todayPoint : Int) {
        // Values from 100000 up are shown in units of 万. For example, 123456 becomes 12.3456, is
        // passed to CommonUtil.getNoMoreThanOneDigits, and gets "万" appended. A value of 99999 is
        // shown as is.
        if(todayPoint >= 100000){
            mDataBinding.tvTodayPoint.text = CommonUtil.getNoMoreThanOneDigits(todayPoint / 10000.0).toString() + "万"
        }else {
            mDataBinding.tvTodayPoint.text = "$todayPoint"
        }
    }

    /**
     * 显示任务
     */
    private fun showTaskCenterData(data: TaskCenterData) {
        //积分信息

        val pointInfo = PointInfoHelper.pointInfo

        // A point balance of 0 or less is treated as an empty cache. A fresh point request is sent
        // and data.point is left unchanged. A real zero balance therefore triggers this request on
        // every render.
        if (pointInfo.point <= 0) {
            //pointInfo中没有值时，主动请求获取一次
            mViewModel.getPointInfo_2()
        } else {
            //当前积分
            setTodayPointText(pointInfo.todayPoint)
            mDataBinding.tvTotalPoint.text = "${pointInfo.point}"
            mDataBinding.tvTotalIncome.text = "≈ ${pointInfo.money}元"
            data.point = PointInfoHelper.pointInfo.point
        }


        //签到信息
        showSignInfo(data)
        //日常任务信息
        showDayTask(data.pointDailyTaskList)
        //新人任务
        showNewTask(data.newbieTaskList)

    }

    /**
     * 日常任务卡片
     */
    private fun showDayTask(taskList: ArrayList<TaskCenterData.PointDailyTask>) {
        // A new adapter is built on each render, so the list always reflects the latest
        // TaskCenterData.
        mDataBinding.viewDayTask.findViewById<TextView>(R.id.tv_task_des).text = "日常任务"
        val dayTaskAdapter = DayTaskAdapter(R.layout.item_earn_task, taskList)
        dayTaskAdapter.setListener(object : DayTaskAdapter.OnDayTaskButtonClickListener {
            override fun onClick(item: TaskCenterData.PointDailyTask) {
                // A task counts as unfinished while completeNumber is below total, for example 2
                // of 3. Types 1, 2, 4 and 5 are handled; any other type does nothing.
                if (item.completeNumber < item.total) {
                    //任务未完成
                    when (item.type) {
                        1 -> {//广告任务
                            // The daily ad task is reported to mainShareVM only from the
                            // reward-video callback, so it is not reported unless
                            // startRewardVideoAD runs that callback.
                            seeVideoRewardAD(showLoadingDialog = true) {
                                mainShareVM.doDailyTask(item)
                            }
                        }
                        //签到
                        2 -> {
                            startActivity(Intent(requireActivity(), WelfareActivity::class.java).apply {
                                putExtra("intoType", "dailyTask")
                            })
                        }
                        4 -> {
                            val currentPlace  =  LocalPlaceManager.currentPlace
                            // Publishes the current place with the task attached, then navigates
                            // to the weather-line page or tab 2, depending on isLucky().
                            mainShareVM.setCurrentCity(
                                CurrentCityEntity(
                                cityName = currentPlace.areaName,
                                cityCode = currentPlace.areaId,
                                lon = currentPlace.lon,
                                lat = currentPlace.lat,
                                pointDailyTask = item
                            )
                            )


                            if (isLucky()) {
                                mainShareVM.go2WeatherLinePage()
                            } else {
                                mainShareVM.changeTab(2)
                            }

                        }
                        5 -> {
                            // Switches to tab 0 before reporting the task to the shared view
                            // model.
                            mainShareVM.changeTab(0)
                            mainShareVM.doDailyTask(item)
                        }
                    }
                } else {
                    //已经完成，只有签到可以继续领取
                    if (item.type == 2) {
                        startActivity(Intent(requireActivity(), WelfareActivity::class.java).apply {
                            putExtra("intoType", "dailyTask")
                        })
                    }
                }
            }
        })

        mDataBinding.viewDayTask.findViewById<MyRecyclerView>(R.id.my_recyclerview).apply {
            layoutManager = LinearLayoutManager(requireActivity()).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = dayTaskAdapter
        }
    }

    /**
     * 新手任务卡片
     */
    private fun showNewTask(taskList: ArrayList<TaskCenterData.NewbieTask>) {

        var taskListNew = arrayListOf<TaskCenterData.NewbieTask>()
        // Tasks with isComplete -1 are dropped. If none remain, the card is hidden and no adapter
        // is set.
        taskList.forEach {
            if(it.isComplete != -1) taskListNew.add(it)
        }

        if (taskListNew.size == 0){
            mDataBinding.viewNewTask.visibility = View.GONE
            return
        }else{
            // A non-empty list makes the card visible only when online earning is enabled.
            // Otherwise its visibility is left as it was.
            if(ProjectConfig.INSTANCE.config.isShowOnlineEarning){
                mDataBinding.viewNewTask.visibility = View.VISIBLE
            }
        }

        mDataBinding.viewNewTask.findViewById<TextView>(R.id.tv_task_des).text = "新手任务"
        val newTaskAdapter = NewTaskAdapter(R.layout.item_earn_task, taskListNew)
        newTaskAdapter.setListener(object : NewTaskAdapter.OnNewTaskButtonClickListener {
            override fun onClick(item: TaskCenterData.NewbieTask) {
                when (item.type) {
                    //绑定手机
                    1 -> {
                        // A user who is already bound claims the reward at once and sees the gold
                        // dialog. Anyone else is sent to bind first, and the reward is claimed on
                        // a later click.
                        if (LoginManager.isBindMobile) {
                            mViewModel.receiveBindMobilePoint { showGetGoldDialog(it) }
                        } else {
                            //去绑定手机号
                            startActivity(
                                Intent(
                                    requireActivity(),
                                    LoginVerifyActivity::class.java
                                )
                            )
                        }
                    }
                    //绑定微信
                    2 -> {
                        if (LoginManager.isBindWeChat) {
                            mViewModel.receiveBindWechatPoint { showGetGoldDialog(it) }
                        } else {
                            //绑定微信
                            startActivity(Intent(requireActivity(), LoginActivity::class.java))
                        }
                    }
                }
            }
        })

        mDataBinding.viewNewTask.findViewById<MyRecyclerView>(R.id.my_recyclerview).apply {
            layoutManager = LinearLayoutManager(requireActivity()).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = newTaskAdapter
        }
    }

    /**
     * 显示签到信息
     */
    private fun showSignInfo(data: TaskCenterData) {
        // Receives signViews in day order, which onSignViewClicked also relies on.
        SignLayoutRenderer.INSTANCE.renderSignItems(signViews, data)
    }

    fun onSignViewClicked(activity: Activity,index : Int) {
        // Only today's view reacts. continuityDays 3 enables index 2, and 9 is clamped to index 6.
        // Both 0 and null (which defaults to 1) map to index 0.
        val day = mViewModel._viewState.value?.mTaskCenterData?.continuityDays ?: 1
        if (index != (day-1).coerceIn(0, 6)) {
            return
        }
        // A doubleSigned value of 1 means today's double reward was already taken, so no new video
        // is shown.
        if (mViewModel._viewState.value?.mTaskCenterData?.doubleSigned == 1) {
            return
        }
        // Nothing happens after the video if doubleSignedSecret is null. Otherwise the day is
        // marked as doubled before the claim, so a second tap is refused even while the request is
        // pending.
        seeVideoRewardAD {
            mViewModel._viewState.value?.mTaskCenterData?.doubleSignedSecret?.let {
                // LiveData's value setter must be called on the main thread, so the state change
                // and the re-post run through runOnUiThread.
                activity.runOnUiThread {
                    mViewModel._viewState.value?.mTaskCenterData?.doubleSigned = 1
                    // Re-posts a copy of the state carrying the edited data, so the viewState
                    // observer fires and the sign items render again.
                    mViewModel._viewState.value = mViewModel.currentState.copy(mTaskCenterData = mViewModel._viewState.value?.mTaskCenterData)
                    mViewModel.receiveDoubleSignPoint(it) { goldData -> showGetGoldDialog(goldData) }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).setLastResumeDate(TimeUtil.getCurrDayString())
        // Points and login or membership display are refreshed on every resume, so changes made on
        // other screens show on return.
        mViewModel.getPointInfo_2()
        initUserInfo()

        if (isPrecisionWeather() || isHnszmWeather() || isWhkmtjzweather()) {
            ImmersionBar.with(this).statusBarDarkFont(true).init()
        } else if(isWhqtqsWeather()){
            ImmersionBar.with(this).statusBarDarkFont(false).init()
        }
    }

    fun showAdView() {
        // Loads a feed ad only into an empty container, so repeated show events do not stack ads.
        // hideAdView empties it so that the next show loads again.
        if(mDataBinding.flAd.childCount == 0) {
            mDataBinding.flAd.setVisibility()
            (requireActivity() as AdBaseActivity<*, *>).adStartFeed(mDataBinding.flAd)
        }
    }

    fun hideAdView() {
        mDataBinding.flAd.removeAllViews()
        mDataBinding.flAd.setGone()
    }

    fun goToIdiomActivity() {
        startActivity(Intent(requireContext(), IdiomActivity::class.java))
    }

    fun goToLuckyActivity() {
        startActivity(Intent(requireContext(), LuckyActivity::class.java))
    }

    fun goToRemoveRedActivity() {
        startActivity(Intent(requireContext(), RemoveRedActivity::class.java))
    }

    fun goToWelfareActivity() {
        startActivity(Intent(requireContext(), WelfareActivity::class.java))
    }

    /**
     * Because the subscription is sticky, the latest HomeWeatherTotalDataEvent is delivered at
     * registration even if it was posted earlier. Each event replaces the air-quality views and
     * the click target, so the AirQualityActivity intent uses the newest place.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onHomeWeatherTotalDataEvent(event: HomeWeatherTotalDataEvent) {
        event.bean?.let {
            fv<TextView>(R.id.tv_air_desc)?.text = it.airQuality.aqiSuggestDesc
            fv<TextView>(R.id.tv_air_num)?.text = it.airQuality.aqi
            fv<ImageView>(R.id.iv_air_bg)?.setImageResource(
                WeatherStatusUtil.getAirMiniCircleId(it.airQuality.aqiEnum)
            )
            fv<View>(R.id.ll_air)?.clickDelay {
                val intent = Intent(context, AirQualityActivity::class.java)
                intent.putExtra("city", it.selectPlace.areaName)
                intent.putExtra("code", it.selectPlace.areaId)
                intent.putExtra("lat", it.selectPlace.lat)
                intent.putExtra("lon", it.selectPlace.lon)
                intent.putExtra("weatherHomeBean", it.weatherHomeBean)
                (context as AdBaseActivity<*, *>).startActivity(intent)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSwitchEvent(event: AdSwitchEvent) {
        if (event.isShowAd) {
            showAdView()
        } else {
            hideAdView()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doubleSignSuccessEvent(event: DoubleSignSuccessEvent) {
        // Makes the same change as the sign-click path, marking today as doubled and re-posting
        // the state so the sign items update.
        mViewModel._viewState.value?.mTaskCenterData?.doubleSigned = 1
        mViewModel._viewState.value =
            mViewModel.currentState.copy(mTaskCenterData = mViewModel._viewState.value?.mTaskCenterData)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginSuccessEvent) {
        //只初始化登录信息相关的页面
        val time:Long = MMKVUtil.get("ordinary_sign_in_time",0L) as Long
        if (!com.jallenia.base.util.TimeUtil.isToday(time)) {
            mViewModel.doSign {
                initUserInfo()
                mViewModel.getTaskCenterData(view)
                mViewModel.getPointInfo_2()
            }
        } else {
            initUserInfo()
            mViewModel.getTaskCenterData(view)
            mViewModel.getPointInfo_2()
        }
    }

    //领取了金币更新金币
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: GetPointSuccessEvent) {
        // Any reward claimed elsewhere reloads the task list, which updates its buttons through
        // the viewState observer.
        mViewModel.getTaskCenterData(view)
    }


    companion object {
        /**
         * Has no arguments; all data is loaded after creation through lazyLoadData and the
         * observers.
         */
        fun newInstance(): TaskCenterFragment {
            return TaskCenterFragment()
        }
    }
}
