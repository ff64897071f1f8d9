/*
 * Stand-in for the ByteDance DP content SDK's entry (not on any registry reached here). It has no
 * content service: its widgets are empty fragments that show nothing.
 */
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public final class DPSdk {
    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
            return new EmptyWidget();
        }

        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            return new EmptyWidget();
        }
    };

    private static boolean started;

    private DPSdk() {
    }

    /** Starts the SDK; the app does so once the privacy agreement is accepted. */
    public static void init(Context context) {
        started = true;
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    private static final class EmptyWidget implements IDPWidget {
        private Fragment fragment = new EmptyFragment();

        @Override
        public Fragment getFragment() {
            return fragment;
        }

        @Override
        public void destroy() {
            fragment = new EmptyFragment();
        }
    }

    /** The widget's page: an empty container. */
    public static final class EmptyFragment extends Fragment {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }
}
