/*
 * Binds daily forecast items into rows of a horizontal chart. In each row, two LineView instances
 * draw the daily maximum (top) and minimum (bottom) temperature. Each row passes its LineViews the
 * previous and next items' values so that segments from adjacent rows meet. Every row uses the
 * same top and bottom ranges, which are held in the adapter. The setters change those ranges
 * without notifying the adapter, so call them before rows are bound or refresh afterwards. Date
 * labels, the highlighted row and flavour-specific styling are derived from the item's position
 * minus one.
 */
package com.jallenia.weather.ui.weather.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallenia.base.data.bean.WeatherHomeBean;
import com.jallenia.weather.R;
import com.jallenia.weather.extension.BusinessExtensionKt;
import com.jallenia.weather.util.TimeUtil;
import com.jallenia.weather.util.WeatherStatusUtil;
import com.jallenia.weather.view.LineView;

import java.util.List;

public final class RecentWeatherLineAdapterV2 extends BaseQuickAdapter<WeatherHomeBean.ItemDailyBean, BaseViewHolder> {
    /**
     * The top range starts at 0 to 1 until setMaxTop and setMinTop supply real bounds. The bottom
     * range starts the same way.
     */
    private int maxTopValue = 1;
    private int minTopValue;
    private int maxBottomValue = 1;
    private int minBottomValue;

    public RecentWeatherLineAdapterV2(List<WeatherHomeBean.ItemDailyBean> listData) {
        super(R.layout.item_line_weather, listData);
    }

    /**
     * Only stores the value, so rows already on screen keep the old range until they are rebound.
     */
    public final void setMaxBottom(int maxBottomValue) {
        this.maxBottomValue = maxBottomValue;
    }

    public final void setMaxTop(int maxTopValue) {
        this.maxTopValue = maxTopValue;
    }

    public final void setMinBottom(int minBottomValue) {
        this.minBottomValue = minBottomValue;
    }

    public final void setMinTop(int minTopValue) {
        this.minTopValue = minTopValue;
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherHomeBean.ItemDailyBean item) {
        // The layout position decides which neighbours exist. The first row draws no left segment
        // and the last row draws no right segment. With a single item, both segments are off.
        int layoutPosition = helper.getLayoutPosition();
        LineView lineViewTop = (LineView) helper.getView(R.id.line_top);
        LineView lineViewBottom = (LineView) helper.getView(R.id.line_bottom);
        if (layoutPosition == 0) {
            lineViewTop.setDrawLeftLine(false);
            LineView lineView = lineViewBottom;
            lineView.setDrawLeftLine(false);
        } else {
            lineViewTop.setDrawLeftLine(true);
            LineView lineView2 = lineViewBottom;
            lineView2.setDrawLeftLine(true);
            // The previous item's maximum and minimum, read from the data list at position minus
            // one, give the left half-segments their starting heights.
            lineViewTop.setlastValue(getItem(layoutPosition - 1).getMaxTemperature());
            lineView2.setlastValue(getItem(layoutPosition - 1).getMinTemperature());
        }
        if (layoutPosition == getItemCount() - 1) {
            lineViewTop.setDrawRightLine(false);
            LineView lineView3 = lineViewBottom;
            lineView3.setDrawRightLine(false);
        } else {
            lineViewTop.setDrawRightLine(true);
            LineView lineView4 = lineViewBottom;
            lineView4.setDrawRightLine(true);
            // In the same way, the next item's values give the right half-segments their end
            // heights.
            lineViewTop.setNextValue(getItem(layoutPosition + 1).getMaxTemperature());
            lineView4.setNextValue(getItem(layoutPosition + 1).getMinTemperature());
        }
        lineViewTop.setMaxValue(this.maxTopValue);
        lineViewTop.setMinValue(this.minTopValue);
        LineView lineViewBottom2 = lineViewBottom;
        lineViewBottom2.setMaxValue(this.maxBottomValue);
        lineViewBottom2.setMinValue(this.minBottomValue);
        lineViewTop.setCurrentValue(item.getMaxTemperature());
        lineViewBottom2.setCurrentValue(item.getMinTemperature());
        int itemPosition = getItemPosition(item);
        // getItemPosition returns the item's index in the data list. The row whose week label for
        // index minus one equals the literal 今天 gets the drawable background.
        if ("今天".equals(TimeUtil.INSTANCE.getDelayWeek(itemPosition - 1))) {
            helper.setBackgroundResource(R.id.rl_home_line_root, R.drawable.shape_home_from_bg);
        } else if (!BusinessExtensionKt.isWhxmjsweather() && !BusinessExtensionKt.isWhszmweather() && !BusinessExtensionKt.isWhqtqsWeather() && !BusinessExtensionKt.isWhctweather() && !BusinessExtensionKt.isWhhzmWeatherCalendar()) {
            helper.setBackgroundColor(R.id.rl_home_line_root, -1);
        } else {
            helper.setBackgroundColor(R.id.rl_home_line_root, 0);
        }
        int dayOffset = itemPosition - 1;
        helper.setText(R.id.tv_date, TimeUtil.INSTANCE.getDelayDay(dayOffset)).setText(R.id.tv_date_str, TimeUtil.INSTANCE.getDelayWeek(dayOffset)).setText(R.id.tv_temperature_max, item.getMaxTemperature() + "°").setText(R.id.tv_temperature_min, item.getMinTemperature() + "°").setText(R.id.tv_desc, WeatherStatusUtil.INSTANCE.getWeatherDescByNum(item.getMorningSkyconNum())).setText(R.id.tv_desc_night, WeatherStatusUtil.INSTANCE.getWeatherDescByNum(item.getAfternoonSkyconNum())).setText(R.id.tv_wind, WeatherStatusUtil.INSTANCE.getWindDescByNum(item.getWindDescNum()));
        // If both ends are zero, the 微风 label is shown. If one end is zero, only the other is
        // shown, and equal ends show one value. Otherwise the text is min~max; for example, min 3
        // and max 5 gives 3~5级.
        if (item.getMaxWind() == 0 && item.getMinWind() == 0) {
            helper.setText(R.id.tv_wind_level, "微风");
        } else if (item.getMaxWind() == 0 && item.getMinWind() != 0) {
            helper.setText(R.id.tv_wind_level, item.getMinWind() + "级");
        } else if (item.getMaxWind() != 0 && item.getMinWind() == 0) {
            helper.setText(R.id.tv_wind_level, item.getMaxWind() + "级");
        } else if (item.getMaxWind() == item.getMinWind()) {
            helper.setText(R.id.tv_wind_level, item.getMaxWind() + "级");
        } else {
            helper.setText(R.id.tv_wind_level, item.getMinWind() + "~" + item.getMaxWind() + "级");
        }
        helper.setText(R.id.tv_quality, WeatherStatusUtil.INSTANCE.getAirQualityDesc(item.getAqiEnum()));
        helper.setBackgroundResource(R.id.tv_quality, WeatherStatusUtil.INSTANCE.getDescBgColorId(item.getAqiEnum()));
        View viewDay = helper.getView(R.id.iv_status_day);
        ImageView ivDay = (ImageView) viewDay;
        View viewNight = helper.getView(R.id.iv_status_night);
        ImageView ivNight = (ImageView) viewNight;
        WeatherStatusUtil.INSTANCE.setIconImageByNum(ivDay, item.getMorningSkyconNum());
        WeatherStatusUtil.INSTANCE.setIconImageByNum(ivNight, item.getAfternoonSkyconNum());
        // Only the first matching flavour branch runs, because each branch ends the method, so at
        // most one flavour styles the 昨天 row.
        if (BusinessExtensionKt.isWhhmcWeather()) {
            helper.setVisible(R.id.view_yesterday_bg, "昨天".equals(TimeUtil.INSTANCE.getDelayWeek(dayOffset)));
            return;
        }
        // Dims the top and bottom blocks to 40% opacity on the 昨天 row and restores full opacity on
        // other rows. The restore is needed because recycled holders would otherwise keep the
        // dimmed alpha. Views not found are skipped.
        if (BusinessExtensionKt.isWhctweather()) {
            if ("昨天".equals(TimeUtil.INSTANCE.getDelayWeek(dayOffset))) {
                View top = helper.getView(R.id.ll_top);
                if (top != null) {
                    top.setAlpha(0.4f);
                }
                View bottom = helper.getView(R.id.ll_bot);
                if (bottom != null) {
                    bottom.setAlpha(0.4f);
                    return;
                }
                return;
            }
            View top = helper.getView(R.id.ll_top);
            if (top != null) {
                top.setAlpha(1.0f);
            }
            View bottom = helper.getView(R.id.ll_bot);
            if (bottom != null) {
                bottom.setAlpha(1.0f);
                return;
            }
            return;
        }
        // Toggles the 昨天 background and also colours the air-quality text by AQI, which no other
        // branch here does.
        if (BusinessExtensionKt.isWhqtqsWeather()) {
            if ("昨天".equals(TimeUtil.INSTANCE.getDelayWeek(dayOffset))) {
                helper.setVisible(R.id.view_yesterday_bg, true);
            } else {
                helper.setVisible(R.id.view_yesterday_bg, false);
            }
            helper.setTextColor(R.id.tv_quality, WeatherStatusUtil.INSTANCE.getDescTextColorId(item.getAqiEnum()));
        }
    }
}
