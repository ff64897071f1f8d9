/*
 * Binds each daily forecast item into an item_form_weather row: a date and weekday from TimeUtil,
 * a minimum-to-maximum temperature range, a morning/afternoon weather description and an icon. The
 * day offset passed to TimeUtil is the item's index in the adapter data minus one. Unless one of
 * three build checks holds, the row whose weekday text is "今天" gets a highlighted background.
 */
package com.jallenia.weather.ui.weather.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallenia.base.data.bean.WeatherHomeBean;
import com.jallenia.weather.R;
import com.jallenia.weather.extension.BusinessExtensionKt;
import com.jallenia.weather.util.TimeUtil;
import com.jallenia.weather.util.WeatherStatusUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 *
 *
 * 近期天气预报
 */
public final class RecentWeatherFormAdapterV2 extends BaseQuickAdapter<WeatherHomeBean.ItemDailyBean, BaseViewHolder> {
    public RecentWeatherFormAdapterV2(List<WeatherHomeBean.ItemDailyBean> listData) {
        super(R.layout.item_form_weather,listData);
        Intrinsics.checkNotNullParameter(listData,"listData");
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WeatherHomeBean.ItemDailyBean itemDailyBean) {
        Intrinsics.checkNotNullParameter(baseViewHolder,"holder");
        Intrinsics.checkNotNullParameter(itemDailyBean,"item");
        // Looked up in the data list on each bind; the offset passed on is index minus one, so
        // index 0 gives -1 and index 1 gives 0.
        int itemPosition = getItemPosition(itemDailyBean);
        baseViewHolder.setText(R.id.tv_date, TimeUtil.INSTANCE.getDelayDay(itemPosition-1));
        baseViewHolder.setText(R.id.tv_date_str,TimeUtil.INSTANCE.getDelayWeek(itemPosition-1));
        // For example, a minimum of 12 and a maximum of 20 shows "12°~20°".
        baseViewHolder.setText(R.id.tv_temperature,itemDailyBean.getMinTemperature()+"°~"+itemDailyBean.getMaxTemperature()+"°");
        String morningDesc = WeatherStatusUtil.INSTANCE.getWeatherDescByNum(itemDailyBean.getMorningSkyconNum());
        String afternoonDesc = WeatherStatusUtil.INSTANCE.getWeatherDescByNum(itemDailyBean.getAfternoonSkyconNum());
        // Different periods are joined, so morning A and afternoon B gives "A转B"; when both are
        // the same, the description shows once.
        if (!Intrinsics.areEqual(morningDesc,afternoonDesc)){
            afternoonDesc=morningDesc+"转"+afternoonDesc;
        }
        baseViewHolder.setText(R.id.tv_desc,afternoonDesc);
        ImageView ivWeatherStatus = baseViewHolder.getView(R.id.iv_status);
        // The icon uses only the morning code.
        WeatherStatusUtil.INSTANCE.setIconImageByNum(ivWeatherStatus,itemDailyBean.getMorningSkyconNum());
        if (!BusinessExtensionKt.isMelancholicWeather()&&!BusinessExtensionKt.isHnszmWeather()&&!BusinessExtensionKt.isWhszmweather()){
            // Resetting the background to 0 on every other row clears a highlight left on a
            // recycled view.
            if (Intrinsics.areEqual(TimeUtil.INSTANCE.getDelayWeek(itemPosition-1),"今天")){
                baseViewHolder.setBackgroundResource(R.id.rl_home_from_root,R.drawable.shape_home_from_bg);
            } else {
                baseViewHolder.setBackgroundResource(R.id.rl_home_from_root,0);
            }
        }

    }
}
