// Stands in for the app's backend HTTP API, which can't be had: the app's own web pages under
// page/ (agreements, information lists, withdrawal rules, rankings), plain HTML. The rankings are
// computed from today's weather of a list of major cities.
package apiserver

import com.sun.net.httpserver.HttpExchange
import java.time.ZonedDateTime

internal object Pages {

    private class Page(val title: String, val paragraphs: List<String>)

    private val static = mapOf(
        "agreement/service" to Page("用户服务协议", listOf(
            "欢迎使用本应用。本协议是您与本应用运营方之间就使用本应用服务所订立的协议，请您在使用前仔细阅读。",
            "一、服务内容：本应用为您提供天气实况、天气预报、空气质量、生活指数、万年历等信息服务，以及签到、任务等互动功能。天气信息仅供参考。",
            "二、账号：您可以游客身份使用本应用，也可通过手机号或微信登录。您应妥善保管账号，因您保管不善造成的损失由您自行承担。",
            "三、用户行为：您不得利用本应用从事违法违规活动，不得以作弊等不正当手段获取金币或奖励，否则本应用有权取消相应奖励并限制账号功能。",
            "四、协议变更：本应用可能适时修订本协议，修订后的协议将在本页面公布，您继续使用即视为接受修订后的协议。"
        )),
        "agreement/privacy" to Page("隐私政策", listOf(
            "本应用非常重视您的个人信息保护。本政策说明我们如何收集、使用、存储和保护您的个人信息。",
            "一、我们收集的信息：为向您提供所在城市的天气，我们会在您授权后获取位置信息；为识别设备和保障账号安全，我们会收集设备标识信息；您登录时提供的手机号或微信授权信息。",
            "二、信息的使用：上述信息仅用于提供天气服务、账号登录、奖励发放与提现审核等本政策所述目的。",
            "三、信息的共享：除法律法规要求或取得您的同意外，我们不会向第三方提供您的个人信息。第三方信息共享情况见《第三方信息共享清单》。",
            "四、您的权利：您可以在应用内查询、更正个人信息，也可以注销账号；注销后我们将删除或匿名化处理您的个人信息。"
        )),
        "agreement/member" to Page("会员服务协议", listOf(
            "本协议适用于您购买和使用本应用会员服务。",
            "一、会员权益：会员期内可享受免广告等会员专属权益，具体以购买页面展示为准。",
            "二、购买与生效：会员服务在支付成功后生效；月度、年度会员自生效之日起计算有效期，永久会员长期有效。",
            "三、退款：会员服务属于虚拟商品，一经开通不支持退款，法律法规另有规定的除外。",
            "四、新人体验：符合条件的新用户可领取一次会员体验，体验至领取当日结束。"
        )),
        "info/collected" to Page("个人信息收集清单", listOf(
            "位置信息：用于定位您所在城市并提供当地天气，仅在您授权后收集。",
            "设备信息（设备标识、系统版本、应用版本、渠道）：用于账号识别、安全保障和问题排查。",
            "手机号：用于手机号登录和绑定，仅在您主动登录时收集。",
            "微信授权信息（openid、昵称）：用于微信登录、绑定和提现打款。",
            "实名信息（姓名、身份证号、手机号）：仅用于提现时的身份核验。"
        )),
        "info/third-party" to Page("第三方信息共享清单", listOf(
            "微信开放平台：用于微信登录、分享和微信支付，共享设备信息与微信授权信息。",
            "支付宝：用于支付宝支付，共享订单信息。",
            "广告服务：用于展示广告，共享设备信息，会员期内不展示广告。",
            "统计分析服务：用于统计应用使用情况，共享设备信息。",
            "定位服务：用于定位所在城市，共享位置信息。"
        )),
        "withdraw/agreement" to Page("灵活就业合作伙伴协议", listOf(
            "您在本应用申请提现时，提现款项将由本应用委托的灵活就业服务合作伙伴代为发放至您的微信零钱。",
            "为完成款项发放及依法纳税申报，您需要提供真实的姓名、身份证号和手机号，并授权合作伙伴进行身份核验。",
            "您保证所提供的信息真实、准确、完整；因信息有误导致发放失败的，您可修改信息后重新提交。",
            "合作伙伴仅为完成款项发放处理您的信息，并对您的信息承担保密义务。"
        ))
    )

    fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/page/").trim('/')
        val page = static[path] ?: when (path) {
            "withdraw/rules" -> withdrawRules()
            "rank/temperature", "rank/air", "rank/rain", "rank/wind" -> null
            else -> Page("页面不存在", listOf("您访问的页面不存在。"))
        }
        val html = if (page == null) rank(path.substringAfter('/'), ZonedDateTime.now(ApiServer.clock)) else html(page)
        ApiServer.send(exchange, if (page?.title == "页面不存在") 404 else 200, "text/html; charset=utf-8", html)
    }

    private fun withdrawRules(): Page {
        val tiers = EarnEndpoints.allWithdrawItems()
        return Page("提现规则", listOf(
            "1. 金币可兑换现金，${EarnEndpoints.POINTS_PER_YUAN}金币=1元。",
            "2. 可提现档位：" + tiers.joinToString("、") { "${it.money}元（${it.point}金币）" } + "。其中${tiers.first().money}元档位仅限首次提现。",
            "3. 提现前需绑定微信，并完成实名认证（姓名、身份证号、手机号），提现款项发放至绑定微信的零钱。",
            "4. 每天限提现一次。新用户使用满${EarnEndpoints.FIRST_WITHDRAW_WAIT_SECONDS / 60}分钟后可申请首次提现。",
            "5. 提现申请提交后扣除相应金币，审核通过后打款；认证失败的，可修改实名信息后重新提交。",
            "6. 如发现作弊等违规行为，平台有权取消提现资格。"
        ))
    }

    private fun rank(kind: String, now: ZonedDateTime): String {
        val days = WeatherGenerator.majorCities.map {
            it.name to WeatherGenerator.day(WeatherGenerator.spot(it.id, it.lon.toString(), it.lat.toString()), now.toLocalDate())
        }
        val (title, column, rows) = when (kind) {
            "temperature" -> Triple("全国气温排行", "最高气温", days.sortedByDescending { it.second.max }.map { it.first to "${it.second.max}°" })
            "air" -> Triple("全国空气质量排行", "AQI", days.sortedBy { it.second.aqi }.map { it.first to it.second.aqi.toString() })
            "rain" -> Triple("全国降水排行", "降水量", days.sortedByDescending { it.second.precipitation }
                .map { it.first to "%.1fmm".format(it.second.precipitation) })
            else -> Triple("全国风力排行", "风力", days.sortedByDescending { it.second.windMax }.map { it.first to "${it.second.windMax}级" })
        }
        val table = rows.mapIndexed { i, (name, value) -> "<tr><td>${i + 1}</td><td>$name</td><td>$value</td></tr>" }
            .joinToString("\n")
        return shell(title, "<p>${now.toLocalDate()} 主要城市今日天气排行</p>\n<table><tr><th>排名</th><th>城市</th><th>$column</th></tr>\n$table\n</table>")
    }

    private fun html(page: Page): String = shell(page.title, page.paragraphs.joinToString("\n") { "<p>$it</p>" })

    private fun shell(title: String, body: String): String = """
        |<!DOCTYPE html>
        |<html lang="zh-CN"><head><meta charset="utf-8">
        |<meta name="viewport" content="width=device-width, initial-scale=1">
        |<title>$title</title>
        |<style>body{font-family:sans-serif;margin:16px;line-height:1.6;color:#333}h1{font-size:20px}table{border-collapse:collapse;width:100%}td,th{border-bottom:1px solid #eee;padding:6px;text-align:left}</style>
        |</head><body>
        |<h1>$title</h1>
        |$body
        |</body></html>
        |""".trimMargin()
}
