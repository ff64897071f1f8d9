/*
 * Part of the stand-in for lunar-java (com.nlf.calendar, not served to this build): a day's
 * suitable (yi) and unsuitable (ji) activities, worked out from the day's "jianchu" officer
 * (the twelve officers 建除满平定执破危成收开闭, fixed by the month branch and the day branch)
 * and the Pengzu taboos of the day's stem and branch, which take an activity off the suitable
 * list and put it on the unsuitable one.
 */
package com.nlf.calendar.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class YiJiUtil {
    public static final String[] ZHI_XING = {"建", "除", "满", "平", "定", "执", "破", "危", "成", "收", "开", "闭"};

    private static final String[][] YI = {
            {"出行", "上任", "会友", "订盟", "纳财"},
            {"祭祀", "沐浴", "扫舍", "解除", "求医", "治病"},
            {"祭祀", "祈福", "开市", "交易", "纳财", "裁衣"},
            {"修造", "涂泥", "平治道涂", "祭祀"},
            {"祭祀", "祈福", "嫁娶", "订盟", "纳采", "入宅", "纳畜"},
            {"祭祀", "捕捉", "畋猎", "修造", "立券"},
            {"求医", "治病", "破屋", "坏垣"},
            {"祭祀", "祈福", "安床", "纳畜"},
            {"嫁娶", "开市", "入宅", "入学", "上任", "交易", "纳财", "移徙"},
            {"纳财", "捕捉", "畋猎", "纳畜", "栽种"},
            {"祭祀", "祈福", "入学", "开市", "交易", "嫁娶", "求医", "出行"},
            {"安葬", "筑堤", "补垣", "塞穴"},
    };

    private static final String[][] JI = {
            {"动土", "开仓", "嫁娶", "安葬"},
            {"嫁娶", "出行", "移徙"},
            {"动土", "栽种", "安葬", "上任"},
            {"栽种", "开渠", "嫁娶"},
            {"词讼", "出行", "求医"},
            {"开市", "移徙", "出行", "入宅"},
            {"嫁娶", "开市", "出行", "动土", "安葬", "入宅"},
            {"登高", "乘船", "出行", "嫁娶"},
            {"词讼", "安葬"},
            {"出行", "安葬", "开市"},
            {"安葬", "破土", "动土"},
            {"出行", "开市", "求医", "动土", "嫁娶"},
    };

    /** Pengzu taboos by day stem (甲不开仓 ... 癸不词讼), as activity names. */
    private static final String[] GAN_TABOO = {"开仓", "栽种", "作灶", "剃头", "纳财", "立券", "纺织", "酝酿", "开渠", "词讼"};

    /** Pengzu taboos by day branch (子不问卜 ... 亥不嫁娶), as activity names. */
    private static final String[] ZHI_TABOO = {"问卜", "冠笄", "祭祀", "穿井", "哭泣", "出行", "盖屋", "求医", "安床", "会友", "纳畜", "嫁娶"};

    private YiJiUtil() {
    }

    /** Index of a day's officer: 建 falls on the day whose branch is the month's branch. */
    public static int zhiXing(int monthZhi, int dayZhi) {
        return (dayZhi - monthZhi + 12) % 12;
    }

    public static List<String> yi(int monthZhi, int dayGan, int dayZhi) {
        List<String> taboo = Arrays.asList(GAN_TABOO[dayGan], ZHI_TABOO[dayZhi]);
        List<String> list = new ArrayList<>();
        for (String s : YI[zhiXing(monthZhi, dayZhi)]) {
            if (!taboo.contains(s)) {
                list.add(s);
            }
        }
        if (list.isEmpty()) {
            list.add("诸事不宜");
        }
        return list;
    }

    public static List<String> ji(int monthZhi, int dayGan, int dayZhi) {
        List<String> list = new ArrayList<>(Arrays.asList(JI[zhiXing(monthZhi, dayZhi)]));
        for (String s : new String[]{GAN_TABOO[dayGan], ZHI_TABOO[dayZhi]}) {
            if (!list.contains(s)) {
                list.add(s);
            }
        }
        return list;
    }
}
