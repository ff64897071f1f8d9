/*
 * Shows one sentence, picked at random from a fixed in-memory list, each time lazy loading runs.
 * The back button finishes the host activity. getContent records which indices it has already
 * shown, so no sentence repeats until all of them have appeared once.
 */
package com.jallenia.weather.ui.weather.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jallenia.base.base.BaseViewModel;
import com.jallenia.weather.R;
import com.jallenia.weather.base.AdBaseLazyFragment;
import com.jallenia.weather.databinding.FragmentDailySentenceBinding;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.random.Random;
import kotlin.ranges.RangesKt;

public final class DailySentenceFragment extends AdBaseLazyFragment<BaseViewModel<?>, FragmentDailySentenceBinding> {
    /**
     * Holds ten fixed sentences, and their count sets the range of the random index.
     */
    private final ArrayList<String> mData = CollectionsKt.arrayListOf(new String[]{"时间是公平的，它不会给任何人多一分，也不会给任何人少一秒；但时间也是有偏向的，惜时如金者往往会得到时间的奖励，虚掷光阴者则会徒留怅然。", "选择是一时的人生，但人生是永恒的选择，关键是，为了什么去一往无前，如何才能锲而不舍。", "再微小的光也是光，可以说再平凡的人也都有他们人生当中那些高光时刻。", "路上，有风有雨是常态，风雨无阻是心态，风雨兼程是状态。", "在这个美好又遗憾的世界里，你我皆是自远方而来的独行者，不断行走，不顾一切，哭着，笑着，留恋人间，只为不虚此行。", "人生漫长，晴雨交加，但若是心怀热爱，即使岁月荒芜，亦能奔山赴海，静待一树花开。", "命运，不会偏袒任何人，却会眷顾一直朝着光亮前行的人。", "永远不要像任何人解释你自己。因为喜欢你的人不需要，不喜欢你的人不会相信。", "你的假装努力，欺骗的只有你自己，永远不要用战术上的勤奋，来掩饰战略上的懒惰。", "有志者、事竟成，破釜沉舟，百二秦关终属楚；苦心人、天不负，卧薪尝胆，三千越甲可吞吴。"});
    /**
     * Holds the indices already shown in the current round. getContent clears it when it reaches
     * the size of mData, so it never grows larger.
     */
    private final ArrayList<Integer> mRandomList = new ArrayList<>();
    public static final Companion Companion = new Companion(null);

    @Override
    protected void initDataObserver() {
    }

    private static final void onBackClick(DailySentenceFragment dailySentenceFragment, View view) {
        Activity activity = dailySentenceFragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily_sentence;
    }

    @Override
    protected void initView() {
        getMDataBinding().ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DailySentenceFragment.onBackClick(DailySentenceFragment.this, view);
            }
        });
    }

    @Override
    public void lazyLoadData() {
        getContent();
    }

    private final void getContent() {
        // Once every index has been used, all 10 here, a new round starts, and the very next pick
        // may equal the sentence shown last.
        if (this.mRandomList.size() == this.mData.size()) {
            this.mRandomList.clear();
        }
        // until(0, size) covers 0 to size-1, so with 10 sentences the index falls between 0 and 9.
        int nextInt = RangesKt.random(RangesKt.until(0, this.mData.size()), Random.Default);
        // A repeated index makes getContent retry through recursion until it draws an unused one.
        // With nine indices already used, only about one draw in ten succeeds.
        if (this.mRandomList.contains(Integer.valueOf(nextInt))) {
            getContent();
            return;
        }
        this.mRandomList.add(Integer.valueOf(nextInt));
        String str = this.mData.get(nextInt);
        getMDataBinding().mustContentTv.setText(str);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * Builds the fragment and attaches an empty arguments Bundle.
         */
        public final DailySentenceFragment newInstance() {
            DailySentenceFragment dailySentenceFragment = new DailySentenceFragment();
            dailySentenceFragment.setArguments(new Bundle());
            return dailySentenceFragment;
        }
    }
}
