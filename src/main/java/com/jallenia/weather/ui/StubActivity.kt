/*
 * Hosts any Fragment named by its class in the launch Intent. go() packs the class name, two ad
 * flags and optional extras into the Intent. On first creation, onCreate hands all extras to
 * StubViewModel and shows a reflectively built Fragment that carries the same extras as its
 * arguments. The activity then finishes on every close event from StubViewModel, so any code
 * holding the same ViewModel can close the page.
 */
package com.jallenia.weather.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityStubBinding
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.launch

// 按类名反射创建 Fragment，失败时返回空白 Fragment
fun toFragment(clazzName: String): Fragment {
    // The class needs a public no-argument constructor. Any failure, such as an unknown name, a
    // missing constructor, or a class that is not a Fragment, yields an empty Fragment and a blank
    // page rather than a crash.
    return try {
        val clazz = Class.forName(clazzName)
        clazz.getDeclaredConstructor().newInstance() as Fragment
    } catch (e: Exception) {
        Fragment()
    }
}


/**
 *
 *Des  子页面
 *
 *
 */
class StubActivity : AdBaseActivity<BaseViewModel<*>, ActivityStubBinding>() {

    // 1. 使用 KTX 委托获取 ViewModel 实例
    private val stubViewModel: StubViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_stub

    override fun initView() {
        // 2. 该页面自己的立即执行的代码，按需增加
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 3. 只有在首次创建时才加载初始 Fragment，防止屏幕旋转重复添加
        val clazzName = intent.getStringExtra(KEY_CLAZZ) ?: ""

        // A missing class name becomes empty and skips loading, which leaves the container empty.
        // Because the ViewModel survives recreation, the arguments are saved only once.
        if (savedInstanceState == null && clazzName.isNotEmpty()) {
            // These extras also hold the class name and both ad flags, so the Fragment arguments
            // and the ViewModel state include those keys.
            val bundle = intent.extras

            // 4. 将参数送给 ViewModel，以便其他组件可以拉取。
            stubViewModel.saveInitArgs(bundle)

            // 5. 加载 Fragment
            supportFragmentManager.beginTransaction().apply {
                val targetFragment = toFragment(clazzName)
                if (bundle != null) {
                    targetFragment.arguments = bundle
                }
                // The class name is also the fragment tag, so the Fragment can later be found by
                // that name.
                replace(R.id.fragment_container, targetFragment, clazzName)
            }.commitAllowingStateLoss()
        }
    }

    override fun initDataObserver() {
        // 6. 收集 ViewModel 的关闭事件
        lifecycleScope.launch {
            // Every emission finishes the activity and its payload is ignored. Collection lasts as
            // long as lifecycleScope does.
            stubViewModel.closeFlow.collect {
                finish()
            }
        }
    }

    /**
     * Both ad flags read as false when go() was not used to build the Intent.
     */
    override fun enterLoadInterstitialAd(): Boolean {
        // 从intent中获取参数，决定是否加载入场广告
        return intent.getBooleanExtra(ENTER_AD, false)
    }

    override fun outLoadInterstitialAd(): Boolean {
        // 从intent中获取参数，决定是否加载出场广告
        return intent.getBooleanExtra(OUT_AD, false)
    }

    // ==========================================
    // 伴生对象：统一管理跳转逻辑和参数Key
    // ==========================================
    companion object {
        private const val KEY_CLAZZ = "clazz"
        private const val ENTER_AD = "enterLoadInterstitialAd"
        private const val OUT_AD = "outLoadInterstitialAd"

        /**
         * 7. 启动函数
         *
         *
         * @param context          上下文
         * @param clazzName        目标 Fragment 的包名类名
         * @param enterAd          是否加载入场广告，默认为 false
         * @param outLoadInterstitialAd        是否加载出场广告，默认为 false
         * @param block            可选参数，在这里给 Intent 塞额外的传递参数
         */
        fun go(
            context: Context,
            clazzName: String,
            enterAd: Boolean = false,
            outLoadInterstitialAd: Boolean = false,
            block: (Bundle.() -> Unit)? = null
        ) {
            context.startActivity(Intent(context, StubActivity::class.java).apply {
                putExtra(KEY_CLAZZ, clazzName)
                putExtra(ENTER_AD, enterAd) // 传递入场广告参数
                putExtra(OUT_AD, outLoadInterstitialAd)   // 传递出场广告参数
                // The block's values are merged after the fixed keys, so a block that writes the
                // same key overrides the class name or an ad flag.
                block?.let { putExtras(Bundle().apply(it)) }
            })
        }
    }
}
