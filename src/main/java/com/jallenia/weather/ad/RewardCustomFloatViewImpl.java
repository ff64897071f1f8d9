/*
 * Builds the floating tip view shown during a reward video. onCreateView inflates the layout and
 * keeps its binding, and onViewCreated then fills in the tip text from that binding. The two calls
 * must come in that order.
 */
package com.jallenia.weather.ad;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.jallenia.weather.databinding.DialogRewardVideoTipBinding;
import com.pelsavel.android.me.repository.localcache.AdConfigCache;

import unnamed.RewardFloatView;

public final class RewardCustomFloatViewImpl implements RewardFloatView {

    /**
     * Null until onCreateView runs.
     */
    private DialogRewardVideoTipBinding binding;

    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        binding = DialogRewardVideoTipBinding.inflate(layoutInflater);
        return binding.getRoot();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view) {
        // The text embeds the business id that AdConfigCache holds at the moment the view is
        // created.
        binding.mustTipTv.setText("奖励申请中("+ AdConfigCache.INSTANCE.getBusinessId()+")...请勿退出");
    }
}
