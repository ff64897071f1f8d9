/*
 * Binds life-index entries into item_life_type rows. The label and icon come from fixed arrays
 * indexed by the row's layout position, and only the brief text comes from the LifeInfoBean. Under
 * two build checks the arrays are a local four-entry set; otherwise they come from Constants.
 * Whether the brief is shown depends on whether it is empty and on further build checks.
 */
package com.jallenia.weather.ui.weather.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallenia.base.constants.Constants;
import com.jallenia.base.data.bean.LifeInfoBean;
import com.jallenia.weather.R;
import com.jallenia.weather.extension.BusinessExtensionKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 *
 *  生活指数
 */
public final class LifeStatusAdapter extends BaseQuickAdapter<LifeInfoBean, BaseViewHolder> {
    public LifeStatusAdapter(List<LifeInfoBean> listData) {
        super(R.layout.item_life_type,listData);
        Intrinsics.checkNotNullParameter(listData,"listData");
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LifeInfoBean lifeBean) {
        Intrinsics.checkNotNullParameter(baseViewHolder,"holder");
        Intrinsics.checkNotNullParameter(lifeBean,"item");
        // Label and icon follow row position, not bean content, so the data list must be in the
        // same order as the name and icon arrays.
        int position = baseViewHolder.getLayoutPosition();
        String[] life_name;
        if (BusinessExtensionKt.isMelancholicWeather()||BusinessExtensionKt.isWhxmjsweather()){
            life_name = new String[]{"穿衣", "紫外线", "感冒", "洗车"};
        }else{
            life_name = Constants.INSTANCE.getLIFE_NAME();
        }
        // Guards the indexing: with the four-entry array, a fifth row (position 4) gets no label
        // set instead of throwing ArrayIndexOutOfBoundsException.
        if (position < life_name.length) {
            baseViewHolder.setText(R.id.tv_life_type, life_name[position]);
        }
        baseViewHolder.setText(R.id.tv_life_fit,lifeBean.getBrief());
        // An empty brief is either removed from the layout with setGone or only made invisible, so
        // it still takes its space, depending on the build check.
        if (TextUtils.isEmpty(lifeBean.getBrief())) {
            if (BusinessExtensionKt.isWeather() || BusinessExtensionKt.isSafe()) {
                baseViewHolder.setGone(R.id.tv_life_fit, true);
            }else{
                baseViewHolder.setVisible(R.id.tv_life_fit,false);
            }
        }else{
            // A non-empty brief is still hidden under isLucky and shown otherwise; both paths set
            // visibility explicitly because recycled rows carry over their previous state.
            if (BusinessExtensionKt.isLucky()){
                baseViewHolder.setVisible(R.id.tv_life_fit,false);
            }else{
                baseViewHolder.setVisible(R.id.tv_life_fit,true);
            }
        }
        ImageView ivLifeType = baseViewHolder.getView(R.id.iv_life_type);
        Integer[] life_icon;
        if (BusinessExtensionKt.isMelancholicWeather()||BusinessExtensionKt.isWhxmjsweather()){
            life_icon = new Integer[]{com.jallenia.base.R.drawable.home_ic_life_dress, com.jallenia.base.R.drawable.home_ic_life_rays, com.jallenia.base.R.drawable.home_ic_life_cold, com.jallenia.base.R.drawable.home_ic_life_car};
        }else{
            life_icon =  Constants.INSTANCE.getLIFE_ICON();
        }
        if (position < life_icon.length) {
            Glide.with(getContext()).load(life_icon[position]).into(ivLifeType);
        }
    }
}
