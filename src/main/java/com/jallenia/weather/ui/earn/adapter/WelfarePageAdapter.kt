/*
 * Pages groups of lottery items in a ViewPager, each page a RecyclerView driven by its own
 * LotteryAdapter. Adapters of live pages are kept in lotteryAdapter so their timers can be
 * cancelled when a page is destroyed, or all at once through cancel(). Item clicks open
 * PrizeDetailActivity with the item's id.
 */
package com.jallenia.weather.ui.earn.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.jallenia.base.data.bean.LotteryData.LotteryItem
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.ui.earn.activity.PrizeDetailActivity

class WelfarePageAdapter : PagerAdapter() {
    private var dataList: ArrayList<ArrayList<LotteryItem>> = arrayListOf()

    private var lotteryAdapter: MutableList<LotteryAdapter>? = mutableListOf()
    override fun getCount(): Int {
        return dataList.size
    }

    /**
     * Swaps the data only: no notify call is made here, so existing pages keep their old groups.
     */
    fun setList(dataList: ArrayList<ArrayList<LotteryItem>>) {
        this.dataList = dataList
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        // The page view itself is the key object, so the page's adapter is reached through it and
        // its timers are stopped before it leaves the list.
        val adapter = obj.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? LotteryAdapter
        if (adapter != null) {
            adapter.cancelAllTimers()
            lotteryAdapter?.remove(adapter)
        }
    }

    override fun isViewFromObject(
        view: View,
        data: Any
    ): Boolean {
        return view == data
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.page_welfare, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(container.context)
        val adapter = LotteryAdapter(R.layout.item_welfare, dataList[position])
        adapter.setOnItemClickListener { _, _, itemPosition ->
            val id = dataList[position][itemPosition].id ?: ""
            val intent = Intent(container.context, PrizeDetailActivity::class.java)
            intent.putExtra("id",id)
            (container.context as AdBaseActivity<*,*>).startActivity(intent)
        }
        recyclerView.adapter = adapter
        container.addView(view)
        lotteryAdapter?.add(adapter)
        return view!!
    }

     fun cancel() {
         if (lotteryAdapter==null)return
        // Stops every tracked adapter's timers without removing them; a page destroyed later is
        // dropped in destroyItem.
        for (i in 0 until lotteryAdapter!!.size) {
            lotteryAdapter!![i].cancelAllTimers()
        }
    }

}
