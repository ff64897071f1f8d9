/*
 * Hosts a data-binding dialog whose binding is inflated in onCreateView, used by the subclass's
 * initView then initData, and released in onDestroyView. In onStart it sizes the window through
 * the customWidth and customHeight hooks and applies dim, gravity, a transparent background and
 * optional soft input. The window uses the enter animation until the dialog is shown, then
 * switches to the exit animation. Showing and dismissing both allow state loss.
 */
package com.jallenia.weather.base

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jallenia.weather.R
import com.jallenia.weather.extension.closeKeyboard
import com.jallenia.weather.extension.getScreenSize

abstract class BaseDialogFragment<T : ViewDataBinding> : DialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: T? = null

    open val gravity: Int = Gravity.CENTER

    open val animEnter: Int = R.style.DialogEnterDefault
    open val animExit: Int = R.style.DialogExitDefault

    open val amount = 0.5f

    open val autoOpenSoftInput = false

    open var onShow: () -> Unit = {}
    open var onDismiss: () -> Unit = {}

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    protected val binding get() = _binding!!

    abstract fun provideBinding(inflater: LayoutInflater, parent: ViewGroup?): T

    abstract fun initView()
    abstract fun initData()

    /**
     * Dismissing after the host's state is saved does not throw.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = provideBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The keyboard is closed before the subclass callback runs.
        requireActivity().closeKeyboard()
        onDismiss?.invoke()
    }

    override fun onStart() {
        super.onStart()

        // 设置宽度
        dialog?.window?.also { window ->
            val lp = window.attributes

            // Index 0 of the screen size goes to the width hook and index 1 to the height hook;
            // the defaults ignore it and return MATCH_PARENT and WRAP_CONTENT.
            lp.width = customWidth(window.context.getScreenSize()[0])
            lp.height = customHeight(window.context.getScreenSize()[1])
            window.attributes = lp
            window.setDimAmount(amount)
            // A transparent window background lets the layout root draw the visible shape.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(gravity)
            if(autoOpenSoftInput)
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    /**
     * 自定义弹窗宽度
     * @param screenWidth 屏幕宽度
     */
    open fun customWidth(screenWidth: Int): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * 自定义弹窗高度
     * @param screenHeight 屏幕高度
     */
    open fun customHeight(screenHeight: Int): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both hooks run after the binding exists, with initView first, so initData can use views
        // that are already set up.
        initView()
        initData()

        dialog?.window?.setWindowAnimations(animEnter)
        dialog?.setOnShowListener {
            onShow.invoke()
            // Posting delays the switch until after the show, so the enter animation plays and the
            // exit animation is in place for the dismiss.
            view.post {
                dialog?.window?.setWindowAnimations(animExit)
            }
        }
    }

    /**
     * 显示Dialog
     */
    fun show(fragmentManager: FragmentManager, bundle: ((Bundle) -> Unit)? = null) {
        // Without a lambda, any existing arguments are kept.
        if (bundle != null) {
            val args = Bundle().apply(bundle)
            arguments = args
        }

        // The tag joins the class name and the hash, so "FreeAdDialog" with a hash of 123 gives
        // "FreeAdDialog123", which is distinct for each instance.
        show(fragmentManager, this::class.java.simpleName + hashCode())
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val dialogFragment: DialogFragment = this
            // Sets two private DialogFragment flags by reflection; if this fails, the trace is
            // printed and the dialog is still added.
            val mDismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissedField.setAccessible(true)
            mDismissedField.set(dialogFragment, false)
            val mShownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMeField.setAccessible(true)
            mShownByMeField.set(dialogFragment, true)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // Committing with state loss avoids the exception that a normal commit throws after
        // onSaveInstanceState.
        ft.commitAllowingStateLoss()
    }

}
