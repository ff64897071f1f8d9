/*
 * Adapts a list of VIP package items for a RecyclerView and can put one extra row first that
 * offers a free membership for watching a reward video. Whether that row exists is worked out
 * again on every count, type and bind call. It depends on the stored "is_receive_member_benefit"
 * flag, the login member state and the isNewGive field, so those three calls always agree. While
 * the extra row shows, data rows are bound with their position moved down by one. Tapping the
 * extra row plays a reward video and then asks the activity's view model to grant membership.
 * Whether that succeeds or fails, the callback set through setNextChain runs afterwards.
 */
package com.jallenia.weather.ui.vip.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.VipInfoBean
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.manager.MemberManager
import com.jallenia.weather.ui.vip.viewmodel.VipInfoViewModel
import com.jallenia.weather.util.clickDelay
import unnamed.AdRewardState
import com.jallenia.base.util.Logger

/**
 * 自定义会员adapter
 */
class CustomVipAdapter(data: ArrayList<VipInfoBean.ItemVipPackage>) :
    BaseQuickAdapter<VipInfoBean.ItemVipPackage, BaseViewHolder>(R.layout.item_vip_package,data) {

    companion object {
        const val VIEW_TYPE_CUSTOM = 0
        const val VIEW_TYPE_NORMAL = 1
    }

    private var isNewGive: Boolean = false

    /**
     * The lazy lookup casts the adapter context to AdBaseActivity, so the first read must happen
     * while the adapter is attached inside such an activity; the view model it returns is the one
     * scoped to that activity.
     */
    private val activityViewModel: VipInfoViewModel by lazy {
        ViewModelProvider(context as AdBaseActivity<*, *>).get(VipInfoViewModel::class.java)
    }

    /**
     * Runs once the grant request has finished, whether it succeeded or failed; by default it does
     * nothing.
     */
    private var onNextChain: () -> Unit = {}

    // 判断当前是否需要显示额外的 item
    fun hasCustomItem(): Boolean {
        // Example: flag false, not a member and isNewGive false gives true; any one of the three
        // being set hides the extra row.
        val isReceived = MMKVUtil.get("is_receive_member_benefit", false) as Boolean
        return !isReceived && !LoginManager.isMember() && !isNewGive
    }

    /**
     * Nothing is redrawn here, so a caller that changes this value must refresh the list itself.
     */
    fun setIsNewGive(isNewGive: Boolean) {
        this.isNewGive = isNewGive
    }

    override fun getItemCount(): Int {
        // Example: three packages plus the extra row give a count of four.
        return if (hasCustomItem()) super.getItemCount() + 1 else super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // Once the benefit flag is saved, every position is a normal row; before that, only
        // position 0 can be the extra row.
        return if (MMKVUtil.get("is_receive_member_benefit", false) as Boolean) {
            VIEW_TYPE_NORMAL
        } else {
            if (position == 0 && hasCustomItem()) VIEW_TYPE_CUSTOM else VIEW_TYPE_NORMAL
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == VIEW_TYPE_CUSTOM) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vip_new_user, parent, false)
            CustomViewHolder(view)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun convert(holder: BaseViewHolder, item: VipInfoBean.ItemVipPackage) {
        holder.setIsRecyclable(false)
        if (item.isSelect) {
            holder.setBackgroundResource(R.id.ll_pack, R.drawable.bg_vip_package_select)
        } else {
            holder.setBackgroundResource(R.id.ll_pack, R.drawable.bg_vip_package_unselect)
        }
        holder.setText(R.id.tv_price, item.price)
        holder.setText(R.id.tv_fake_price, "￥${item.fakePrice}")
        holder.setText(R.id.tv_notice, item.notice)
        val tvFakePrice = holder.getView<TextView>(R.id.tv_fake_price)
        // The strikethrough flag is OR-ed in so the paint flags already set are kept.
        tvFakePrice.paintFlags = tvFakePrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        val ivRecommend = holder.getView<View>(R.id.iv_recommend)
        // Only type "4" shows the recommend badge; any other value leaves the badge's visibility
        // as it was.
        when (item.type) {
            "1" -> {
                ivRecommend.visibility = View.GONE
            }
            "2" -> {
                ivRecommend.visibility = View.GONE
            }
            "3" -> {
                ivRecommend.visibility = View.GONE
            }
            "4"->{
                ivRecommend.visibility = View.VISIBLE
            }
        }
        holder.setText(R.id.tv_type, item.desc)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The extra row is bound here without calling super, so convert never runs for it, and its
        // click handler is set again on every bind.
        if (holder is CustomViewHolder) {
            // 自定义 itemView 的点击事件
            holder.itemView.clickDelay {
                (context as AdBaseActivity<*, *>).startRewardVideoAD(true, null, {
                    // The flag is saved before notifyDataSetChanged, so hasCustomItem is already
                    // false when the list redraws: the extra row goes away and data rows go back
                    // to their own positions.
                    activityViewModel.newGiveMember(onSuccess = {
                        Logger.log("领取成功！")
                        MMKVUtil.save("is_receive_member_benefit", true)
                        MemberManager.handleVipAdPlayed()
                        AdRewardState.markRewarded(true)
                        notifyDataSetChanged()
                        onNextChain()
                    }, onFailed = {
                        onNextChain()
                    })
                })
            }
        } else {
            // 默认的 onBindViewHolder 方法按照 position 处理会导致：
            // 当 hasCustomItem() 返回 true 时，第一个 item（索引 0）其实是自定义 item，而实际数据中对应的 item 本应为 data.get(0)，可此时传入的 position 为 0 。
            // 解决方法：如果当前有自定义item，则进行 position - 1 的调整，从而使得数据和视图对应正确。
            if (hasCustomItem()) {
                // Example: with the extra row showing, position 3 binds data item 2.
                super.onBindViewHolder(holder, if (position > 0) position - 1 else 0)
            } else {
                super.onBindViewHolder(holder, position)
            }
        }
    }

    // 自定义 ViewHolder，用于区分自定义 item
    inner class CustomViewHolder(itemView: View) : BaseViewHolder(itemView)

    /**
     * The new callback replaces the earlier one and is used by the next grant that finishes.
     */
    fun setNextChain(onNextChain: () -> Unit) {
        this.onNextChain = onNextChain
    }
}
