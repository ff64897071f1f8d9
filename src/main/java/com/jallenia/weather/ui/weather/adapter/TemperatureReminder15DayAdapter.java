/*
 * Shows daily forecast items as rows of date, minimum temperature and maximum temperature.
 * Alternate rows are striped by layout position, using colours that depend on the flavour.
 */
package com.jallenia.weather.ui.weather.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallenia.base.data.bean.WeatherHomeBean;
import com.jallenia.weather.R;
import com.jallenia.weather.extension.BusinessExtensionKt;
import com.jallenia.weather.util.TimeUtil;

public final class TemperatureReminder15DayAdapter extends BaseQuickAdapter<WeatherHomeBean.ItemDailyBean, BaseViewHolder> {
    public TemperatureReminder15DayAdapter() {
        super(R.layout.item_temperature_reminder_15day);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherHomeBean.ItemDailyBean item) {
        int layoutPosition = helper.getLayoutPosition();
        TimeUtil timeUtil = TimeUtil.INSTANCE;
        // The date offset is the item's data-list index minus one, so the first item gets offset
        // -1, the second gets 0, and so on.
        int itemPosition = getItemPosition(item);
        helper.setText(R.id.tv_temp_reminder_date, timeUtil.getDelayDay(itemPosition - 1));
        // Temperatures are shown as bare numbers with no unit suffix.
        helper.setText(R.id.tv_temp_reminder_temp_low, String.valueOf(item.getMinTemperature()));
        helper.setText(R.id.tv_temp_reminder_temp_high, String.valueOf(item.getMaxTemperature()));
        // Odd positions (1, 3, 5…) get the tint. #ADECF4FF is #AARRGGBB, so alpha is AD. Even rows
        // are reset to white in the Whxmjs flavour and to transparent otherwise.
        if (layoutPosition != 0 && layoutPosition % 2 != 0) {
            if (BusinessExtensionKt.isWhxmjsweather()) {
                helper.setBackgroundColor(R.id.ll_temp_reminder, Color.parseColor("#F7FAFF"));
            } else {
                helper.setBackgroundColor(R.id.ll_temp_reminder, Color.parseColor("#ADECF4FF"));
            }
        } else if (BusinessExtensionKt.isWhxmjsweather()) {
            // Even rows, including row 0, always get an explicit colour so a recycled holder that
            // was striped loses its tint.
            helper.setBackgroundColor(R.id.ll_temp_reminder, Color.parseColor("#FFFFFF"));
        } else {
            helper.setBackgroundColor(R.id.ll_temp_reminder, Color.TRANSPARENT);
        }
    }
}
