package com.jallenia.weather.util

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallenia.base.util.policyUrl
import com.jallenia.base.util.serviceUrl
import com.jallenia.weather.R
import com.jallenia.weather.databinding.DialogYinsiNewBinding
import com.jallenia.weather.extension.getDp
import com.jallenia.weather.extension.isCsctjyweather
import com.jallenia.weather.extension.isCsszdweather
import com.jallenia.weather.extension.isHnszmFrecast
import com.jallenia.weather.extension.isHnszmWeather
import com.jallenia.weather.extension.isMelancholicWeather
import com.jallenia.weather.extension.isPrecisionWeather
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
import unnamed.SpanTextBuilder

object DialogHelper {

    // Builds the privacy agreement dialog, fills its texts for the current business and shows it.
    fun showNewAgreementDialog(
        activity: FragmentActivity,
        showUnAllow: Boolean = true,
        onAllowClick: () -> Unit
    ): Dialog {
        // Two dialog styles are used: isWhszmweather gets PrivacyDialog_Default, and every other
        // business gets NewADDialogStyle.
        val dialog = Dialog(activity, if (isWhszmweather()) R.style.PrivacyDialog_Default else R.style.NewADDialogStyle)
        val binding = DialogYinsiNewBinding.inflate(activity.layoutInflater)
        val mChannel = AdConfigCache.businessId.ifEmpty { "" }
        // The greeting texts are only replaced when a business id is known
        if (mChannel.isNotEmpty()) {
            // This is an else-if chain, so the first check that returns true decides the texts. If
            // more than one business check could be true, moving a branch changes which wording is
            // shown.
            if (isSafe()) {
                binding.tvDear.text = "感谢您信任并使用${activity.getString(R.string.app_name)}!($mChannel)："
                binding.tvDesc1.text =
                    "我们依据相关法律制定了“用户服务协议”和“隐私政策”，请您在点击“同意”前仔细阅读并充分理解相关条款。为方便帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利，我们提供了隐私政策供您查阅。"
            } else if (isMelancholicWeather()) {
                // A TextView only passes taps to the ClickableSpan objects in its text when
                // LinkMovementMethod is set. Without it the two agreement links would not respond.
                binding.tvDear.movementMethod = LinkMovementMethod.getInstance()
                binding.tvDear.highlightColor = Color.TRANSPARENT//设置点击后的颜色为透明，否则会一直出现高亮
                binding.tvDear.apply {
                    // The builder is wrapped in an immutable SpannedString before it becomes the
                    // text, so later changes to the builder cannot reach the view.
                    text = SpannedString(
                        SpannableStringBuilder().append(
                            makeSpan(
                                "欢迎您使用${activity.getString(R.string.app_name)}!($mChannel)：",
                                ForegroundColorSpan(Color.parseColor("#000000")),
                                AbsoluteSizeSpan(12, true),
                                StyleSpan(Typeface.BOLD)
                            )
                        )
                            .append("\n")
                            .append("我们将通过")
                            .append(
                                makeSpan(
                                    "《用户协议》",
                                    UrlClickableSpan(serviceUrl, Color.parseColor("#0080FF"), "用户协议")
                                )
                            )
                            .append("和")
                            .append(
                                makeSpan(
                                    "《隐私政策》",
                                    UrlClickableSpan(policyUrl, Color.parseColor("#0080FF"), "隐私政策")
                                )
                            )
                            .append("帮助您了解我们为您提供的服务，以及收集、处理个人信息的方式。")
                    )
                }
                binding.tvDesc1.movementMethod = LinkMovementMethod.getInstance()
                binding.tvDesc1.highlightColor = Color.TRANSPARENT//设置点击后的颜色为透明，否则会一直出现高亮
                binding.tvDesc1.apply {
                    text = SpannedString(
                        SpannableStringBuilder().append(
                            makeSpan(
                                "现向您做如下说明:",
                                ForegroundColorSpan(Color.parseColor("#333333")),
                                AbsoluteSizeSpan(12, true),
                                StyleSpan(Typeface.BOLD)
                            )
                        )
                            .append("\n")
                            .append("\n")
                            .append("* 我们会申请系统收集设备信息、日志信息:其中包括: 安卓ID 、应用列表、移动设备型号、移动设备系统版本、APP版本号、互联网服务提供商、网络状态、IP地址、MAC地址、IMEI、IMSI信息、地理位置。用于统计APP的使用情况、定位错误问题和不断提供APP稳定性、安全性;")
                            .append("\n")
                            .append("\n")
                            .append("* 我们会尽力采取各种安全技术保护您的个人信息，未经您的同意，我们不会从第三方获取、共享或对外提供您的信息；")
                            .append("\n")
                            .append("\n")
                            .append("* 您可以访问、更正、删除您的个人信息，我们提供意见反馈功能入口。如您已阅读并同意政策，请点击“同意”，开始使用我们的产品和服务。")
                            .append("\n")
                            .append("\n")
                            .append(
                                makeSpan(
                                    "${activity.getString(R.string.app_name)}稍后会向您申请获取相关权限，在此，我们会对一些重要权限做说明，请您仔细审阅并理解。",
                                    ForegroundColorSpan(Color.parseColor("#333333")),
                                    AbsoluteSizeSpan(14, true),
                                    StyleSpan(Typeface.BOLD)
                                )
                            )
                            .append("\n")
                            .append("\n")
                            .append("* 我们会申请设备信息：我们会收集您的设备信息，包括设备型号、唯一设备标识符如IMEI/IMSI信息、设备MAC地址、软件安装列表、软件安装版本、日志信息，并根据不同使用场景所获取；")
                            .append("\n")
                            .append("\n")
                            .append("* 我们会申请读取存储空间是为了获取缓存信息，实现android软件功能；")
                            .append("\n")
                            .append("\n")
                            .append("* 我们会申请读取设备信息是为了对用户进行标识区分；")
                            .append("\n")
                            .append("\n")
                            .append("* 我们会申请读取位置是为了定位当地天气信息，提供区域化的服务。")
                    )
                }

            } else if (isPrecisionWeather()) {

                binding.tvDear.text = "欢迎您使用${activity.getString(R.string.app_name)}!($mChannel)"
                // This description is built from spans, so it needs the movement method on the
                // next line for its clickable parts to react.
                binding.tvDesc1.text = SpanTextBuilder.build(activity.precisionDescriptionSource())
                binding.tvDesc1.movementMethod = LinkMovementMethod.getInstance()
                binding.tvDesc1.highlightColor = Color.TRANSPARENT//设置点击后的颜色为透明，否则会一直出现高亮
                // tvDesc2 is replaced only here and in the final else branch. All other businesses
                // keep the text from the layout.
                binding.tvDesc2.text =
                    activity.getString(R.string.app_name) + "软件稍后将向您申请获取相关权限，在此，我们对一些重要权限的使用作出解释说明，请您仔细阅读并充分理解。"
            } else if (isWeatherforecastking() || isHnszmWeather()) {
                binding.tvDear.text = "欢迎来到${activity.getString(R.string.app_name)}($mChannel)"
            } else if (isTheForecaster()) {
                val appName = activity.getString(R.string.app_name)
                binding.tvDear.text = "尊敬的用户伙伴（${mChannel}）！"
                binding.tvDesc1.text =
                    "感谢您信任并使用${appName}客户端产品和服务。为了更好地维护用户的利益，请仔细阅读并充分理解相关条款，特别是“隐私政策”条款。您点击“同意”，即表示您已阅读并同意更新后的隐私政策，${appName}将尽全力保障您的合法权益"
            } else if (isCsszdweather()) {
                val appName = activity.getString(R.string.app_name)
                binding.tvDear.text = "尊敬的用户伙伴（${mChannel}）！"
                binding.tvDesc1.text =
                    "感谢您信任并使用${appName}客户端产品和服务。为了更好地维护用户的利益，请仔细阅读并充分理解相关条款，特别是“隐私政策”条款。您点击“同意”，即表示您已阅读并同意更新后的隐私政策，${appName}将尽全力保障您的合法权益"
            } else if (isCsctjyweather()) {
                val appName = activity.getString(R.string.app_name)
                binding.tvDear.text = "尊敬的用户（${mChannel}）！"
                binding.tvDesc1.text =
                    "感谢您信任并使用${appName}客户端产品和服务。为了更好地维护用户的利益，请仔细阅读并充分理解相关条款，特别是“隐私政策”条款。您点击“同意”，即表示您已阅读并同意更新后的隐私政策，${appName}将尽全力保障您的合法权益"
            } else if (isWhhmcWeather()) {
                val appName = activity.getString(R.string.app_name)
                binding.tvDear.text = "欢迎进入${appName}应用！（${mChannel}）"
                binding.tvDesc1.text =
                    "为了${appName}APP的正常运行，APP需要联网并产生数据流量，流量费用具体请资讯当地运营商\n在提供基本业务功能的基础上，为了给用户提供更好的用户体验${appName}APP需要申请获取各个扩展业务功能所必要的个人信息。关于使用个人信息规则，详细请查看隐私政策。\n${appName}APP在使用过程中主要业务场景及改场景下会弹出权限的设备信息，您选择可以点击拒绝，但是会影响该权限相关业务场景下功能的使用！"
            } else if (isWhxmjsweather()) {
                binding.tvDear.text = "欢迎使用${activity.getString(R.string.app_name)}!(${mChannel})"
                binding.tvDesc1.text =
                            "我们依据最新的法律，向您说明本软件的政策的相关提示。 请你阅读并充分理解相关条款。\n" +
                            "为了给您提供全面、稳定的产品功能服务，我们将向您申请获取：\n" +
                            "1、设备信息权限、用于区分识别用户唯一ID，提供更精准的功能服务。\n" +
                            "2、存储空间权限、用于优化应用缓存垃圾文件占用空间，提升手机性能\n" +
                            "3、地理位置权限、用于定位更精确，供区域化的服务。\n" +
                            "4、应用安装列表权限，用于识别设备存在风险的应用，提供更安全的功能服务"
            } else if (isWhszmweather()) {
                binding.tvDear.text = "尊敬的用户（${mChannel}）"
                binding.tvDesc1.text =
                    "感谢您使用我们的应用。请你仔细充分阅读并理解《隐私条款》与《用户协议》本政策旨在向您说明我们如何收集、使用和保护您的个人信息。"
            } else if (isHnszmFrecast()) {
                val appName = activity.getString(R.string.app_name)
                binding.tvDear.text = "欢迎使用${appName}！（${mChannel}）"
            } else if (isWhqtqsWeather()) {
                val appName = activity.getString(R.string.app_name)

                // Only this branch changes the title through the binding. The calendar branch sets
                // it through a null-safe lookup instead.
                binding.tvTitle.text = "欢迎来到$appName"
                binding.tvDear.text = "欢迎使用${appName}！（${mChannel}）"
            } else if (isWhctweather()) {
                val appName = activity.getString(R.string.app_name)
                binding.tvDear.text = "尊敬的用户（${mChannel}）"
                binding.tvDesc1.text =
                    "为了${appName}APP的正常运行，APP需要联网并产生数据流量，流量费用具体请资讯当地运营商\n在提供基本业务功能的基础上，为了给用户提供更好的用户体验${appName}APP需要申请获取各个扩展业务功能所必要的个人信息。关于使用个人信息规则，详细请查看隐私政策。\n${appName}APP在使用过程中主要业务场景及改场景下会弹出权限的设备信息，您选择可以点击拒绝，但是会影响该权限相关业务场景下功能的使用！"
            } else if (isWhymweather()) {
                val appName = activity.getString(R.string.app_name)
                binding.tvDear.text = "欢迎进入${appName}应用！（${mChannel}）"
                binding.tvDesc1.text =
                    "为了${appName}APP的正常运行，APP需要联网并产生数据流量，流量费用具体请资讯当地运营商\n在提供基本业务功能的基础上，为了给用户提供更好的用户体验${appName}APP需要申请获取各个扩展业务功能所必要的个人信息。关于使用个人信息规则，详细请查看隐私政策。\n${appName}APP在使用过程中主要业务场景及改场景下会弹出权限的设备信息，您选择可以点击拒绝，但是会影响该权限相关业务场景下功能的使用！"

            } else if (isWhkmtjzweather()) {
                binding.tvDear.text = "${activity.getString(R.string.app_name)}小伙伴（${mChannel}）！"
                binding.tvDesc1.text =
                    "请充分阅读并同意 以下的全部内容，并将基于您的真实需求而使用${activity.getString(R.string.app_name)}应用服务。阅读协议的过程中，如果您不同意相关协议或其中任何条款约定，请您立即停止登录程序。\n" +
                            "我们依据最新的监管要求更新了《隐私政策》和《用户协议》，特向您说明如下:\n" +
                            "1.为向您提供应用的基本功能，我们会收集、使用您的个人信息:\n" +
                            "2.基于您的明示授权，我们可能会获取您的设备号信息(以保障您账号与交易安全) 等信息，您有权选择拒绝或取消授权:\n" +
                            "3.未经您同意，我们不会从第三方处获取共享或向其提供您的信息，\n" +
                            "4，您可以查询、更正、删除您的个人信息"
            } else if (isWhhzmWeatherCalendar()) {
                val appName = activity.getString(R.string.app_name)
                // The safe call means the title text is left unchanged if the lookup returns null.
                binding.root.findViewById<TextView>(R.id.tv_title)?.text = "欢迎来到$appName"
                binding.tvDear.text = "欢迎使用$appName($mChannel)"
                // The calendar business puts its whole explanation into this span text. For this
                // reason the permission list below is skipped for it.
                binding.tvDesc1.text = SpanTextBuilder.build(activity.calendarDescriptionSource())
                binding.tvDesc1.movementMethod=LinkMovementMethod.getInstance()
            } else {
                binding.tvDear.text = "感谢你选择使用${activity.getString(R.string.app_name)}!($mChannel)"
                binding.tvDesc2.text =
                    activity.getString(R.string.app_name) + "软件稍后将向您申请获取相关权限，在此，我们对一些重要权限的使用作出解释说明，请您仔细阅读并充分理解。"
            }
        }

        // Only isWhhzmWeatherCalendar skips the list. Every other business gets a layout manager,
        // a divider and four items.
        if (!isWhhzmWeatherCalendar()) {
            binding.recycleView.apply {
                // With nested scrolling off, the list moves with the dialog's scrolling parent
                // instead of scrolling on its own.
                isNestedScrollingEnabled = false
                if (isSafe()) {
                    // The span count of 2 must match the first argument of
                    // GridDividerItemDecoration. Otherwise the 10dp gaps are placed for the wrong
                    // number of columns.
                    layoutManager = GridLayoutManager(activity, 2)
                    addItemDecoration(GridDividerItemDecoration(2, getDp(10), getDp(10)))
                } else {
                    layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    // The divider is given Color.TRANSPARENT, so rows are separated without a
                    // visible line.
                    addItemDecoration(
                        HorizontalDividerItemDecoration.Builder(activity)
                            .size(getDp(8))
                            .color(Color.TRANSPARENT)
                            .build()
                    )
                }

            }
            // The adapter is attached while still empty, and setList below supplies the rows. Each
            // branch below adds exactly four rows, which fill two full rows in the two-column
            // grid.
            val adapter = AgreementAdapter()
            binding.recycleView.adapter = adapter
            val datas = arrayListOf<AgreementModel>()
            // isSafe gets four numbered general statements. Every other business gets four
            // unnumbered permission explanations, each with its own icon.
            if (isSafe()) {
                datas.add(
                    AgreementModel(
                        R.drawable.icon_permission_phone_state,
                        "1.我们会根据您使用服务的具体功能需要，收集必要的用户个人信息。"
                    )
                )
                datas.add(
                    AgreementModel(
                        R.drawable.icon_permission_strorage,
                        "2.基于您对系统权限的授权同意，您有权拒绝或取消授权;您可以通过协议查看我们调用具体应用权限的情况。"
                    )
                )
                datas.add(
                    AgreementModel(
                        R.drawable.icon_agreement_1,
                        "3.我们会采取业界先进的安全措施保护您的信息安全。"
                    )
                )
                datas.add(
                    AgreementModel(
                        R.drawable.icon_permission_phone_location,
                        "4.未经您同意，我们不会主动与第三方共享或对外提供您的个人信息。"
                    )
                )
            } else {
                datas.add(
                    AgreementModel(
                        R.drawable.icon_permission_phone,
                        "设备信息：我们会收集您的设备信息，包括设备型号、唯一设备标识符如IMEI/IMSI信息、设备MAC地址、软件安装列表、软件安装版本、日志信息，并根据不同使用场景所获取"
                    )
                )
                datas.add(
                    AgreementModel(
                        R.drawable.icon_permission_strorage,
                        "读取存储空间是为了获取缓存信息，实现android软件功能。"
                    )
                )
                datas.add(
                    AgreementModel(
                        R.drawable.icon_permission_phone_state,
                        "读取设备信息是为了对用户进行标识区分。"
                    )
                )
                datas.add(
                    AgreementModel(
                        R.drawable.icon_permission_phone_location,
                        "读取位置是为了定位当地天气信息，提供区域化的服务。"
                    )
                )
            }

            adapter.setList(datas)
        }
        // Each of the next values picks wording by business. All of them are handed to
        // agreementTextSource to build the agreement line under the buttons.
        val allowStr = activity.let {
            if (isPrecisionWeather() || isHnszmFrecast()) {
                "阅读并同意"
            } else {
                "查看完整版"
            }
        }
        val agreement = activity.let {
            if (isTheForecaster() || isWhkmtjzweather()) {
                "《用户协议》"
            } else {
                "《服务协议》"
            }
        }
        // This is the conjunction placed between the two agreement titles: "及" for the listed
        // businesses, "和" for the rest.
        val or = activity.let {
            if (isPrecisionWeather() || isWeatherforecastking() || isHnszmWeather() || isWhxmjsweather() || isWhszmweather() || isHnszmFrecast() || isWhqtqsWeather()) {
                "及"
            } else {
                "和"
            }
        }
        val yiyin = activity.let {
            if (isTheForecaster() || isWhkmtjzweather()) {
                "《隐私政策》"
            } else {
                "《隐私协议》"
            }
        }
        // Two businesses use a fixed link color. Every other business follows the app's
        // colorPrimary resource.
        val agreementColor = activity.let {
            if (isWhhmcWeather()) {
                Color.parseColor("#197EFF")
            } else if (isWhkmtjzweather()) {
                Color.parseColor("#0485D3")
            } else {
                activity.resources.getColor(R.color.colorPrimary)
            }
        }
        binding.tvAgreement.text = SpanTextBuilder.build(
            activity.agreementTextSource(
                allowStr,
                agreement,
                or,
                yiyin,
                agreementColor
            )
        )
        // LinkMovementMethod is required here so the agreement titles inside the span text can be
        // tapped.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreement.highlightColor = Color.TRANSPARENT//设置点击后的颜色为透明，否则会一直出现高亮
        binding.llAllow.setOnClickListener {
            onAllowLayoutClick(binding, activity, onAllowClick, dialog, binding, it)
        }
        binding.checkBox.setOnClickListener {
            onCheckBoxClick(binding, it)

        }
        binding.tvNotAllow.setOnClickListener {
            onNotAllowClick(activity, showUnAllow, dialog, onAllowClick, it)

        }
        // When showUnAllow is false, the decline button is relabelled "退出". Its click handler
        // receives the same flag.
        if (!showUnAllow) {
            binding.tvNotAllow.text = "退出"
        }
        // The content view must be set before show(), otherwise the dialog opens without the bound
        // layout.
        dialog.setContentView(binding.root)
        // The listener is registered before show() so it runs for this showing.
        dialog.setOnShowListener {
            onAgreementDialogShow(dialog, it)

        }
        // Together with setCancelable(false), neither an outside tap nor the back key closes the
        // dialog. The user has to answer through the dialog's own controls.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        // The dialog is already showing when returned, so callers can keep it to dismiss it later.
        return dialog
    }

}
