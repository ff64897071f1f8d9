/*
 * Fills a row of sign-in item views from task-center data. renderSignItems stores the data's sign
 * task list in a static field and then renders each view by position, so the order of the view
 * list is the day order. Each item's state comes from comparing its index with the continuity day
 * count minus one. Earlier days show as signed, and the matching day shows either signed or a cash
 * claim depending on the double-sign flag. Later days show their day label, with the last task
 * slot marked by a wallet icon.
 */
package com.jallenia.weather.module.earn.view.render;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallenia.base.data.bean.TaskCenterData;
import com.jallenia.weather.R;
import com.jallenia.weather.util.MyAnimationUtils;
import com.jallenia.weather.util.PointUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SignLayoutRenderer {
    @NotNull
    public static final SignLayoutRenderer INSTANCE = new SignLayoutRenderer();
    /**
     * Shared between renderSignItems and renderSignItem and replaced on each render. While it is
     * null, every item is left untouched.
     */
    @Nullable
    private static ArrayList<TaskCenterData.SignTask> signDataList;

    private SignLayoutRenderer() {
    }

    private final void renderSignItem(View view, int i, TaskCenterData taskCenterData, int point) {
        ArrayList<TaskCenterData.SignTask> dataList = signDataList;
        // With no task list nothing is changed, so the views keep whatever they showed before.
        if ((dataList == null ? 1 : 0) == 0) {
            // Example: 3 continuity days gives 2, so items 0 and 1 render in the signed state and
            // item 2 is the current slot.
            int continuityDays = taskCenterData.getContinuityDays() - 1;
            boolean doubleSigned = taskCenterData.getDoubleSigned() == 1;
            ImageView goldIconView = (ImageView) view.findViewById(R.id.iv_seize_gold_icon);
            TextView goldNumView = (TextView) view.findViewById(R.id.tv_seize_gold_num);
            TextView goldDesView = (TextView) view.findViewById(R.id.tv_seize_gold_des);
            TextView suspensionView = (TextView) view.findViewById(R.id.tv_suspension);
            // The floating badge is animated on every render, even when the branches below then
            // hide it.
            MyAnimationUtils.INSTANCE.translationYsuspension(suspensionView);
            suspensionView.setText("最高8元");
            ArrayList<TaskCenterData.SignTask> currentList = signDataList;
            // Indexed by view position; views past the end of the task list get no task.
            TaskCenterData.SignTask task = currentList != null && i < currentList.size() ? currentList.get(i) : null;
            long taskPoint = task != null ? task.getPoint() : 0L;
            goldNumView.setText(String.valueOf(PointUtils.filterPoint((long) point, 0, taskPoint)));
            if (i < continuityDays) {
                goldNumView.setVisibility(View.VISIBLE);
                suspensionView.setVisibility(View.INVISIBLE);
                goldIconView.setImageResource(R.drawable.icon_sign_gold_gray);
                goldDesView.setText("已签到");
                goldDesView.setTextColor(Color.parseColor("#333333"));
            } else if (i == continuityDays) {
                // doubleSigned is getDoubleSigned() == 1; any other value leaves the current slot
                // claimable.
                if (!doubleSigned) {
                    goldNumView.setVisibility(View.GONE);
                    suspensionView.setVisibility(View.VISIBLE);
                    // The current slot uses the wallet icon only when it is also the last task;
                    // otherwise it uses the double-video icon.
                    if (i == signDataList.size() - 1) {
                        goldIconView.setImageResource(R.drawable.icon_sign_gold_wallet);
                    } else {
                        goldIconView.setImageResource(R.drawable.icon_sign_gold_double_video);
                    }
                    goldDesView.setText("领现金");
                    goldDesView.setTextColor(Color.parseColor("#BF2525"));
                } else {
                    goldNumView.setVisibility(View.VISIBLE);
                    suspensionView.setVisibility(View.INVISIBLE);
                    goldIconView.setImageResource(R.drawable.icon_sign_gold_gray);
                    goldDesView.setText("已签到");
                    goldDesView.setTextColor(Color.parseColor("#333333"));
                }
            } else if (i != signDataList.size() - 1) {
                goldNumView.setVisibility(View.VISIBLE);
                goldIconView.setImageResource(R.drawable.icon_sign_gold_light);
                suspensionView.setVisibility(View.INVISIBLE);
                goldDesView.setText((i + 1) + "天");
                goldDesView.setTextColor(Color.parseColor("#BF2525"));
            } else {
                goldNumView.setVisibility(View.GONE);
                goldIconView.setImageResource(R.drawable.icon_sign_gold_wallet);
                suspensionView.setVisibility(View.INVISIBLE);
                goldDesView.setText((i + 1) + "天");
                goldDesView.setTextColor(Color.parseColor("#BF2525"));
            }
        }
    }

    public final void renderSignItems(@NotNull List<? extends View> signItemVies, @NotNull TaskCenterData earnGold) {
        Intrinsics.checkNotNullParameter(signItemVies, "signItemVies");
        Intrinsics.checkNotNullParameter(earnGold, "earnGold");
        signDataList = earnGold.getSignTaskList();
        int size = signItemVies.size();
        for (int i = 0; i < size; i++) {
            renderSignItem(signItemVies.get(i), i, earnGold, earnGold.getPoint());
        }
    }
}
