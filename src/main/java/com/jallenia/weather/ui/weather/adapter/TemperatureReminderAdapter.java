/*
 * Shows per-period temperatures, striping alternate rows by flavour. Each row's label is taken by
 * layout position from one of two TimeUtil sources, chosen by isToday. The no-argument constructor
 * sets isToday to false.
 */
package com.jallenia.weather.ui.weather.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallenia.base.data.bean.WeatherDailyBeanV2;
import com.jallenia.weather.R;
import com.jallenia.weather.extension.BusinessExtensionKt;
import com.jallenia.weather.util.TimeUtil;

import java.util.List;

public final class TemperatureReminderAdapter extends BaseQuickAdapter<WeatherDailyBeanV2.ItemFutureWeatherV2, BaseViewHolder> {
    /**
     * Fixed at construction; it selects which TimeUtil label source the rows use.
     */
    private final boolean isToday;

    public TemperatureReminderAdapter() {
        this(false);
    }

    public final boolean isToday() {
        return this.isToday;
    }

    public TemperatureReminderAdapter(boolean isToday) {
        super(R.layout.item_temperature_reminder);
        this.isToday = isToday;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void convert(BaseViewHolder helper, WeatherDailyBeanV2.ItemFutureWeatherV2 item) {
        int layoutPosition = helper.getLayoutPosition();
        // Labels are indexed by layout position, not by item, so the source needs at least as many
        // entries as there are rows. A shorter list throws IndexOutOfBoundsException, and a
        // shorter array throws ArrayIndexOutOfBoundsException.
        if (this.isToday) {
            // The list is fetched again on every bind.
            List<String> futureTimeStrings = TimeUtil.INSTANCE.getFutureTimeStrings();
            helper.setText(R.id.tv_temp_reminder_date, futureTimeStrings.get(layoutPosition));
        } else {
            helper.setText(R.id.tv_temp_reminder_date, TimeUtil.INSTANCE.getTimeStrings()[layoutPosition]);
        }
        helper.setText(R.id.tv_temp_reminder_temp, item.getTemperature());
        // Odd rows are tinted. The Precision flavour is checked first, so it wins over Whxmjs.
        // Even rows are set to white in the Whxmjs flavour and to transparent otherwise.
        if (layoutPosition != 0 && layoutPosition % 2 != 0) {
            // For example, row 3 gets #FBFFF8 in the Precision flavour, #F7FAFF in Whxmjs without
            // Precision, and #ADECF4FF otherwise.
            helper.setBackgroundColor(R.id.ll_temp_reminder, BusinessExtensionKt.isPrecisionWeather() ? Color.parseColor("#FBFFF8") : BusinessExtensionKt.isWhxmjsweather() ? Color.parseColor("#F7FAFF") : Color.parseColor("#ADECF4FF"));
        } else if (BusinessExtensionKt.isWhxmjsweather()) {
            helper.setBackgroundColor(R.id.ll_temp_reminder, Color.parseColor("#FFFFFF"));
        } else {
            // The transparent reset is needed so that a recycled, previously tinted holder does
            // not keep its stripe.
            helper.setBackgroundColor(R.id.ll_temp_reminder, Color.TRANSPARENT);
        }
    }
}
