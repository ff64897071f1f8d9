package com.jallenia.weather.util

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.core.text.buildSpannedString
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallenia.base.util.getPolicyUrl
import com.jallenia.base.util.getServiceUrl
import com.jallenia.weather.R
import com.jallenia.weather.databinding.DialogAgreementStrictModeBinding
import com.jallenia.weather.extension.getDp
import com.jallenia.weather.extension.isCloud
import com.jallenia.weather.extension.isCsctjyweather
import com.jallenia.weather.extension.isCsszdweather
import com.jallenia.weather.extension.isHnszmFrecast
import com.jallenia.weather.extension.isHnszmWeather
import com.jallenia.weather.extension.isMelancholicWeather
import com.jallenia.weather.extension.isSafe
import com.jallenia.weather.extension.isTheForecaster
import com.jallenia.weather.extension.isWeatherforecastking
import com.jallenia.weather.extension.isWhctweather
import com.jallenia.weather.extension.isWhhmcWeather
import com.jallenia.weather.extension.isWhhzmWeatherCalendar
import com.jallenia.weather.extension.isWhkmtjzweather
import com.jallenia.weather.extension.isWhqtqsWeather
import com.jallenia.weather.extension.isWhszmweather
import com.jallenia.weather.extension.isWhxmjsweather
import com.jallenia.weather.extension.isWhymweather
import com.jallenia.weather.extension.makeSpan
import com.jallenia.weather.util.adapter.AgreementAdapter
import com.jallenia.weather.util.adapter.AgreementModel
import com.jallenia.weather.view.decoration.GridDividerItemDecoration
import com.pelsavel.android.me.repository.localcache.AdConfigCache
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import unnamed.AdBannerHelper
import unnamed.SpanTextBuilder
import unnamed.text

/**
 * 弹窗封装
 */
class DialogHelper {

    /**
     * 展示严格模式协议对话框
     * @param fromSplash 是否来自启动页
     * @param onAllowClick 点击同意回调
     */
    fun showStrictModeAgreementDialog(
        activity: FragmentActivity,
        fromSplash: Boolean,
        onAllowClick: () -> Unit,
    ): Dialog {
        val themeStyle =
            if (isWhszmweather()) {
                R.style.PrivacyDialog_Default
            } else {
                R.style.NewADDialogStyle
            }
        val dialog = Dialog(activity, themeStyle)
        val binding: DialogAgreementStrictModeBinding =
            DialogAgreementStrictModeBinding.inflate(activity.layoutInflater)
        val tvDear: TextView = binding.tvDear

        // An empty businessId skips the whole flavor-specific block below, so every text view
        // keeps the text it was inflated with.
        val businessId = AdConfigCache.businessId.ifEmpty { "" }

        if (businessId.isNotEmpty()) {
            // Only the first matching flag applies, so the order of these branches decides which
            // copy wins when more than one flag is true.
            when {
                isSafe() -> {
                    tvDear.text =
                        "感谢您信任并使用${activity.getString(R.string.app_name)}!($businessId)："
                    binding.tvDesc1.text =
                        "我们依据相关法律制定了“用户服务协议”和“隐私政策”，请您在点击“同意”前仔细阅读并充分理解相关条款。为方便帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利，我们提供了隐私政策供您查阅。"
                }

                isMelancholicWeather() -> {
                    // Without LinkMovementMethod the clickable spans in this text draw as links
                    // but never receive taps.
                    tvDear.movementMethod =
                        LinkMovementMethod
                            .getInstance()
                    tvDear.highlightColor = Color.TRANSPARENT //设置点击文本后的背景颜色
                    val text =
                        buildSpannedString {
                            append(
                                makeSpan(
                                    "欢迎您使用${activity.getString(R.string.app_name)}!($businessId)：",
                                    ForegroundColorSpan(Color.parseColor("#000000")),
                                    AbsoluteSizeSpan(12, true),
                                    StyleSpan(Typeface.BOLD),
                                ),
                            )
                            append("\n")
                            append("我们将通过")
                            append(
                                makeSpan(
                                    "《用户协议》",
                                    UrlClickableSpan(
                                        getServiceUrl(),
                                        Color.parseColor("#0080FF"),
                                        "用户协议",
                                    ),
                                ),
                            )
                            append("和")
                            append(
                                makeSpan(
                                    "《隐私政策》",
                                    UrlClickableSpan(
                                        getPolicyUrl(),
                                        Color.parseColor("#0080FF"),
                                        "隐私政策",
                                    ),
                                ),
                            )
                            append("帮助您了解我们为您提供的服务，以及收集、处理个人信息的方式。")
                        }
                    tvDear.text = text

                    // This text gets its own movement method, set separately from tvDear's, so the
                    // same rule applies to it.
                    binding.tvDesc1.movementMethod =
                        LinkMovementMethod
                            .getInstance()
                    binding.tvDesc1.highlightColor = Color.TRANSPARENT //设置点击文本后的背景颜色
                    val text2 =
                        buildSpannedString {
                            append(
                                makeSpan(
                                    "现向您做如下说明:",
                                    ForegroundColorSpan(Color.parseColor("#333333")),
                                    AbsoluteSizeSpan(12, true),
                                    StyleSpan(Typeface.BOLD),
                                ),
                            )
                            append("\n\n")
                            append("* 我们会申请系统收集设备信息、日志信息:其中包括: 安卓ID 、应用列表、移动设备型号、移动设备系统版本、APP版本号、互联网服务提供商、网络状态、IP地址、MAC地址、IMEI、IMSI信息、地理位置。用于统计APP的使用情况、定位错误问题和不断提供APP稳定性、安全性;")
                            append("\n\n")
                            append("* 我们会尽力采取各种安全技术保护您的个人信息，未经您的同意，我们不会从第三方获取、共享或对外提供您的信息；")
                            append("\n\n")
                            append("* 您可以访问、更正、删除您的个人信息，我们提供意见反馈功能入口。如您已阅读并同意政策，请点击“同意”，开始使用我们的产品和服务。")
                            append("\n\n")
                            append(
                                makeSpan(
                                    activity.getString(R.string.app_name) +
                                        "稍后会向您申请获取相关权限，在此，我们会对一些重要权限做说明，请您仔细审阅并理解。",
                                    ForegroundColorSpan(Color.parseColor("#333333")),
                                    AbsoluteSizeSpan(14, true),
                                    StyleSpan(Typeface.BOLD),
                                ),
                            )
                            append("\n\n")
                            append("* 我们会申请设备信息：我们会收集您的设备信息，包括设备型号、唯一设备标识符如IMEI/IMSI信息、设备MAC地址、软件安装列表、软件安装版本、日志信息，并根据不同使用场景所获取；")
                            append("\n\n")
                            append("* 我们会申请读取存储空间是为了获取缓存信息，实现android软件功能；")
                            append("\n\n")
                            append("* 我们会申请读取设备信息是为了对用户进行标识区分；")
                            append("\n\n")
                            append("* 我们会申请读取位置是为了定位当地天气信息，提供区域化的服务。")
                        }
                    binding.tvDesc1.text = text2
                }

                // These two flavors replace only the greeting, and tvDesc1 keeps its inflated
                // text.
                isWeatherforecastking() || isHnszmWeather() -> tvDear.text =
                    "欢迎来到${activity.getString(
                        R.string.app_name,
                    )}" +
                        "($businessId)"

                isTheForecaster() -> {
                    val appName = activity.getString(R.string.app_name)
                    binding.tvDear.text = "尊敬的用户伙伴（$businessId）！"
                    binding.tvDesc1.text =
                        "感谢您信任并使用${appName}客户端产品和服务。为了更好地维护用户的利益，请仔细阅读并充分理解相关条款，特别是“隐私政策”条款。您点击“同意”，即表示您已阅读并同意更新后的隐私政策，" +
                        "${appName}将尽全力保障您的合法权益"
                }

                isCsszdweather() -> {
                    val appName = activity.getString(R.string.app_name)
                    binding.tvDear.text = "尊敬的用户伙伴（$businessId）！"
                    binding.tvDesc1.text =
                        "感谢您信任并使用${appName}客户端产品和服务。为了更好地维护用户的利益，请仔细阅读并充分理解相关条款，特别是“隐私政策”条款。您点击“同意”，即表示您已阅读并同意更新后的隐私政策，" +
                        "${appName}将尽全力保障您的合法权益"
                }

                isCsctjyweather() -> {
                    val appName = activity.getString(R.string.app_name)
                    binding.tvDear.text = "尊敬的用户（$businessId）！"
                    binding.tvDesc1.text =
                        "感谢您信任并使用${appName}客户端产品和服务。为了更好地维护用户的利益，请仔细阅读并充分理解相关条款，特别是“隐私政策”条款。您点击“同意”，即表示您已阅读并同意更新后的隐私政策，" +
                        "${appName}将尽全力保障您的合法权益"
                }

                isWhhmcWeather() -> {
                    val appName = activity.getString(R.string.app_name)
                    val agreementSDKS =
                        "为了${appName}APP的正常运行，APP需要联网并产生数据流量，流量费用具体请资讯当地运营商" +
                            "\n" +
                            "在提供基本业务功能的基础上，为了给用户提供更好的用户体验$appName" +
                            "APP需要申请获取各个扩展业务功能所必要的个人信息。关于使用个人信息规则，详细请查看隐私政策。" +
                            "\n" +
                            "$appName" +
                            "APP在使用过程中主要业务场景及改场景下会弹出权限的设备信息，您选择可以点击拒绝，但是会影响该权限相关业务场景下功能的使用！"
                    binding.tvDear.text =
                        "欢迎进入${appName}应用！（$businessId）"
                    binding.tvDesc1.text = agreementSDKS
                }

                isWhxmjsweather() -> {
                    binding.tvDear.text =
                        "欢迎使用${activity.getString(R.string.app_name)}!($businessId)"
                    // 权限声明
                    val permissionsAllowedText = """
我们依据最新的法律，向您说明本软件的政策的相关提示。 请你阅读并充分理解相关条款。
为了给您提供全面、稳定的产品功能服务，我们将向您申请获取：
1、设备信息权限、用于区分识别用户唯一ID，提供更精准的功能服务。
2、存储空间权限、用于优化应用缓存垃圾文件占用空间，提升手机性能
3、地理位置权限、用于定位更精确，供区域化的服务。
4、应用安装列表权限，用于识别设备存在风险的应用，提供更安全的功能服务
                """.trimIndent()
                    binding.tvDesc1.text = permissionsAllowedText
                }

                isWhszmweather() -> {
                    binding.tvDear.text = "尊敬的用户（$businessId）"
                    val agreementSDKS =
                        "感谢您使用我们的应用。请你仔细充分阅读并理解《隐私条款》与《用户协议》本政策旨在向您说明我们如何收集、使用和保护您的个人信息。"
                    binding.tvDesc1.text = agreementSDKS
                }

                // Only the greeting changes here, and tvDesc1 is left as inflated.
                isHnszmFrecast() -> {
                    val appName = activity.getString(R.string.app_name)
                    binding.tvDear.text = "欢迎使用${appName}！（$businessId）"
                }

                isWhqtqsWeather() -> {
                    val appName = activity.getString(R.string.app_name)

                    // This branch writes the title through the generated binding, while the
                    // calendar branch below looks it up by id.
                    binding.tvTitle.text = "欢迎来到$appName"

                    binding.tvDear.text =
                        "欢迎使用${appName}！（$businessId）"
                }

                isWhctweather() -> {
                    val appName = activity.getString(R.string.app_name)
                    binding.tvDear.text = "尊敬的用户（$businessId）"

                    val agreementSDKS =
                        "为了${appName}APP的正常运行，APP需要联网并产生数据流量，流量费用具体请资讯当地运营商" +
                            "\n" +
                            "在提供基本业务功能的基础上，为了给用户提供更好的用户体验$appName" +
                            "APP需要申请获取各个扩展业务功能所必要的个人信息。关于使用个人信息规则，详细请查看隐私政策。" +
                            "\n" +
                            "$appName" +
                            "APP在使用过程中主要业务场景及改场景下会弹出权限的设备信息，您选择可以点击拒绝，但是会影响该权限相关业务场景下功能的使用！"

                    binding.tvDesc1.text = agreementSDKS
                }

                isWhymweather() -> {
                    val appName = activity.getString(R.string.app_name)
                    binding.tvDear.text =
                        "欢迎进入${appName}应用！（$businessId）"
                    val agreementSDKS =
                        "为了${appName}APP的正常运行，APP需要联网并产生数据流量，流量费用具体请资讯当地运营商" +
                            "\n" +
                            "在提供基本业务功能的基础上，为了给用户提供更好的用户体验$appName" +
                            "APP需要申请获取各个扩展业务功能所必要的个人信息。关于使用个人信息规则，详细请查看隐私政策。" +
                            "\n" +
                            "$appName" +
                            "APP在使用过程中主要业务场景及改场景下会弹出权限的设备信息，您选择可以点击拒绝，但是会影响该权限相关业务场景下功能的使用！"
                    binding.tvDesc1.text = agreementSDKS
                }

                isWhkmtjzweather() -> {
                    binding.tvDear.text = "${activity.getString(R.string.app_name)}小伙伴（$businessId）！"
                    val agreementSDKS =
                        "请充分阅读并同意 以下的全部内容，并将基于您的真实需求而使用${activity.getString(R.string.app_name)}" +
                            "应用服务。阅读协议的过程中，如果您不同意相关协议或其中任何条款约定，请您立即停止登录程序。\n我们依据最新的监管要求更新了《隐私政策》和《用户协议》，特向您说明如下:\n" +
                            "1.为向您提供应用的基本功能，我们会收集、使用您的个人信息:\n" +
                            "2.基于您的明示授权，我们可能会获取您的设备号信息(以保障您账号与交易安全) 等信息，您有权选择拒绝或取消授权:\n" +
                            "3.未经您同意，我们不会从第三方处获取共享或向其提供您的信息，\n" +
                            "4，您可以查询、更正、删除您的个人信息"
                    binding.tvDesc1.text = agreementSDKS
                }

                isWhhzmWeatherCalendar() -> {
                    val appName = activity.getString(R.string.app_name)
                    // The safe call skips the title when the inflated layout has no tv_title view,
                    // instead of throwing.
                    binding.root.findViewById<TextView>(R.id.tv_title)?.apply {
                        text = "欢迎来到$appName"
                    }

                    binding.tvDear.text = "欢迎使用${appName}($businessId)"

                    binding.tvDesc1.text =
                        SpanTextBuilder.build {
                            text("感谢您信任并使用${activity.getString(R.string.app_name)}，请您仔细阅读并充分理解")
                            // These two pieces are only coloured and carry no click handler of
                            // their own.
                            text("《用户协议》") {
                                color(activity.getColor(R.color.colorPrimary))
                            }
                            text("和")
                            text("《隐私政策》") {
                                color(activity.getColor(R.color.colorPrimary))
                            }
                            text("的相关条款。")
                        }
                    binding.tvDesc1.movementMethod = LinkMovementMethod.getInstance()
                }

                else -> {
                    // The fallback writes its explanation into tvDesc2, not tvDesc1, and leaves
                    // tvDesc1 as inflated.
                    binding.tvDear.text = "亲爱的用户($businessId)："
                    val agreementSDKS =
                        activity.getString(R.string.app_name) +
                            "软件稍后将向您申请获取相关权限，在此，我们对一些重要权限的使用作出解释说明，请您仔细阅读并充分理解。"
                    binding.tvDesc2.text = agreementSDKS
                }
            }
        }

        // The permission list is filled for every flavor except the calendar one, even when
        // businessId is empty and the texts above were skipped.
        if (!isWhhzmWeatherCalendar()) {
            with(binding.recycleView) {
                // With nested scrolling disabled, the list does not take nested-scroll gestures
                // from an enclosing scrolling parent.
                isNestedScrollingEnabled = false
                if (isSafe()) {
                    // The span count of 2 must match the 2 given to the grid divider, or the
                    // spacing is computed for the wrong number of columns.
                    layoutManager = GridLayoutManager(activity, 2)
                    addItemDecoration(
                        GridDividerItemDecoration(
                            2,
                            getDp(10),
                            getDp(10),
                        ),
                    )
                } else {
                    layoutManager = LinearLayoutManager(activity)
                    addItemDecoration(
                        HorizontalDividerItemDecoration
                            .Builder(activity)
                            .size(getDp(8))
                            .color(0)
                            .build(),
                    )
                }
                // The adapter is attached before the data arrives, and setList at the end supplies
                // the items.
                val agreementAdapter = AgreementAdapter()
                adapter = agreementAdapter
                val agreementToAD = mutableListOf<AgreementModel>()
                // Both lists hold exactly four entries. The isSafe list carries its own "1." to
                // "4." prefixes, and the other list has none.
                if (isSafe()) {
                    agreementToAD.add(// 1
                        AgreementModel(
                            R.drawable.icon_permission_phone_state,
                            "1.我们会根据您使用服务的具体功能需要，收集必要的用户个人信息。",
                        ),
                    )
                    agreementToAD.add(// 2
                        AgreementModel(
                            R.drawable.icon_permission_strorage,
                            "2.基于您对系统权限的授权同意，您有权拒绝或取消授权;您可以通过协议查看我们调用具体应用权限的情况。",
                        ),
                    )
                    agreementToAD.add(// 3
                        AgreementModel(
                            R.drawable.icon_agreement_1,
                            "3.我们会采取业界先进的安全措施保护您的信息安全。",
                        ),
                    )
                    agreementToAD.add(// 4
                        AgreementModel(
                            R.drawable.icon_permission_phone_location,
                            "4.未经您同意，我们不会主动与第三方共享或对外提供您的个人信息。",
                        ),
                    )
                } else {
                    agreementToAD.add(// 1
                        AgreementModel(
                            R.drawable.icon_permission_phone,
                            "设备信息：我们会收集您的设备信息，包括设备型号、唯一设备标识符如IMEI/IMSI信息、设备MAC地址、软件安装列表、软件安装版本、日志信息，并根据不同使用场景所获取",
                        ),
                    )
                    agreementToAD.add(// 2
                        AgreementModel(
                            R.drawable.icon_permission_strorage,
                            "读取存储空间是为了获取缓存信息，实现android软件功能。",
                        ),
                    )
                    agreementToAD.add(// 3
                        AgreementModel(
                            R.drawable.icon_permission_phone_state,
                            "读取设备信息是为了对用户进行标识区分。",
                        ),
                    )
                    agreementToAD.add(// 4
                        AgreementModel(
                            R.drawable.icon_permission_phone_location,
                            "读取位置是为了定位当地天气信息，提供区域化的服务。",
                        ),
                    )
                }
                // setList hands the finished list over in one call, after all four entries have
                // been added.
                agreementAdapter.setList(agreementToAD)
            }
        }

        // Each label below is picked independently from the flavor flags, and the first true
        // condition in each chain wins.
        val tvAllow =
            if (isTheForecaster() || isWhkmtjzweather()) {
                "我已阅读并同意"
            } else if (isMelancholicWeather() || isHnszmWeather()) {
                "查看完整版"
            } else if (isWhqtqsWeather()) {
                "已阅读并同意"
            } else {
                "阅读并同意"
            }

        val tvServer =
            if (isTheForecaster() || isWhkmtjzweather()) {
                "《用户协议》"
            } else {
                "《服务协议》"
            }

        // Only the connector word between the two agreement titles changes here.
        val tvAnd =
            if (isMelancholicWeather() ||
                isWeatherforecastking() ||
                isHnszmWeather() ||
                isWhxmjsweather() ||
                isWhszmweather() ||
                isHnszmFrecast() ||
                isWhqtqsWeather()
            ) {
                "及"
            } else {
                "和"
            }

        val tvPrivacy =
            if (isTheForecaster() || isWhkmtjzweather()) {
                "《隐私政策》"
            } else {
                "《隐私协议》"
            }

        // 设置协议文本
        val agreementcolor =
            when {
                isWhhmcWeather() -> Color.parseColor("#197EFF")
                isWhkmtjzweather() -> Color.parseColor("#0485D3")
                else -> activity.resources.getColor(R.color.colorPrimary)
            }
        // The four pieces are joined with no separator. The default flavor yields
        // "阅读并同意《服务协议》和《隐私协议》".
        binding.tvAgreement.text =
            SpanTextBuilder.build {
                text(tvAllow)
                text(tvServer) {
                    color(agreementcolor)
                    onClick {
                        // Each tap builds a new UrlClickableSpan and forwards the click with
                        // tvAgreement as the view.
                        UrlClickableSpan(getServiceUrl(), agreementcolor, "用户协议").onClick(binding.tvAgreement)
                    }
                }
                text(tvAnd)
                text(tvPrivacy) {
                    color(agreementcolor)
                    onClick {
                        UrlClickableSpan(getPolicyUrl(), agreementcolor, "隐私政策").onClick(binding.tvAgreement)
                    }
                }
            }
        // Without this movement method the onClick handlers on the two titles never fire.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight keeps the tapped title from being tinted after the click.
        binding.tvAgreement.highlightColor = Color.TRANSPARENT

        // 设置按钮点击事件
        binding.tvAllow.setOnClickListener {
            // The callback runs while the dialog is still showing, and the dialog is dismissed
            // only after it returns.
            onAllowClick()
            dialog.dismiss()
        }

        binding.tvNotAllow.setOnClickListener {
            // From the splash screen, refusing ends the activity instead of dismissing, so the app
            // cannot be entered without consent.
            if (fromSplash) {
                activity.finish()
            } else {
                dialog.dismiss()
            }
        }
        // When fromSplash is true, the refuse button keeps the label it was inflated with.
        if (!fromSplash) {
            binding.tvNotAllow.text = "退出"
        }

        // The banner loads into adContent only for flavors outside this list. For the listed ones,
        // adContent is left untouched.
        if (!isCloud() &&
            !isHnszmWeather() &&
            !isWhxmjsweather() &&
            !isWhszmweather() &&
            !isHnszmFrecast() &&
            !isWhymweather() &&
            !isWhqtqsWeather() &&
            !isWhkmtjzweather() &&
            !isWhctweather() &&
            !isWhhzmWeatherCalendar()
        ) {
            binding
                .adContent
                .let {
                    AdBannerHelper.showBanner(activity, it)
                }
        }

        // The content view is set before the show listener is attached, so the window exists and
        // can be sized when the listener runs.
        dialog.setContentView(binding.root)
        // Window attributes are changed in the show listener, after the window is created, so that
        // the theme's layout values are not applied over them.
        dialog.setOnShowListener {
            dialog.window?.let {
                if (isSafe()) {
                    // Only isSafe lowers the dim to 0.15, and other flavors keep the dim from the
                    // dialog theme.
                    it.setDimAmount(0.15f)
                }

                // The width is in dp and converted by getDp. For example, the whqtqs flavor gets
                // getDp(350), and any flavor not listed gets getDp(300).
                val wlp = it.attributes
                wlp.width =
                    getDp(
                        if (isWhqtqsWeather()) {
                            350
                        } else if (isWhctweather()) {
                            300
                        } else if (isWhymweather()) {
                            280
                        } else if (isWhkmtjzweather()) {
                            335
                        } else {
                            300
                        },
                    )

                // Writing the attributes back is what makes the window apply the new width,
                // because editing wlp alone does not notify the window.
                it.attributes = wlp
            }
        }

        // Back presses and outside taps are both ignored, so the allow and refuse buttons are the
        // only ways to close the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()

        // The returned dialog is already showing, and the caller can keep it to dismiss it later.
        return dialog
    }
}
