/*
 * Lists the user's saved city check-in records and switches between the list and an empty-state
 * view. It lets the user toggle an edit mode and delete a single record after confirming in a
 * dialog. initView wires the back button, the edit button and the RecyclerView to one shared
 * adapter, and initDataObserver pushes each list emitted by the view model's query LiveData into
 * that adapter. loadData asks the view model to query every record. A confirmed delete calls
 * loadData again, so the observer, not the adapter, refreshes the screen.
 */
package com.jallenia.weather.ui.weather.adtivity;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jallenia.weather.AdBaseActivity;
import com.jallenia.weather.R;
import com.jallenia.weather.databinding.ActivityPunchCardBinding;
import com.jallenia.weather.ui.weather.adapter.PunchCardAdapter;
import com.jallenia.weather.ui.weather.bean.AddPunchCardBean;
import com.jallenia.weather.ui.weather.viewmodel.AddPunchCardViewModel;
import com.jallenia.weather.util.DialogHelper;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class PunchCardActivity extends AdBaseActivity<AddPunchCardViewModel, ActivityPunchCardBinding> {
    /**
     * The adapter is built on first access and then reused, so the RecyclerView, the click wiring
     * and the observer all work on the same instance.
     */
    private final Lazy adapterDelegate = LazyKt.lazy(() -> new PunchCardAdapter());

    final PunchCardAdapter getAdapter() {
        return (PunchCardAdapter) this.adapterDelegate.getValue();
    }

    /**
     * Only taps on the delete icon react, and that id must be registered in initView for them to
     * arrive here. Nothing is deleted until the dialog's confirm callback runs.
     */
    private static final void onItemChildClick(PunchCardActivity punchCardActivity, BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.iv_item_delete) {
            DialogHelper.INSTANCE.showDeleteDialog(punchCardActivity, "温馨提示",
                    "每一座城市点亮记录都是回忆\n确认删除这条城市打卡记录吗?",
                    () -> deleteConfirmed(punchCardActivity, position));
        }
    }

    /**
     * Reads the item at the tapped position and does nothing if it is null or not an
     * AddPunchCardBean. After the delete, loadData re-queries, so the LiveData emits the shortened
     * list instead of the adapter being edited directly.
     */
    private static final Unit deleteConfirmed(PunchCardActivity punchCardActivity, int i) {
        Object item = punchCardActivity.getAdapter().getItem(i);
        AddPunchCardBean addPunchCardBean = item instanceof AddPunchCardBean ? (AddPunchCardBean) item : null;
        if (addPunchCardBean != null) {
            punchCardActivity.getMViewModel().delete(addPunchCardBean);
            punchCardActivity.loadData();
        }
        return Unit.INSTANCE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_punch_card;
    }

    @Override
    protected void initDataObserver() {
        LiveData<List<AddPunchCardBean>> queryAllLiveData = getMViewModel().getQueryAllLiveData();
        // Receives each emitted list: the untyped invoke casts the value and forwards it to the
        // typed overload below.
        final Function1 function1 = new Function1() {
            @Override
            public Object invoke(Object obj) {
                invoke((List<AddPunchCardBean>) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(List<AddPunchCardBean> list) {
                // The list goes to the adapter before the emptiness check, so a null or empty
                // emission also clears any rows shown before.
                PunchCardActivity.this.getAdapter().setList(list);
                if (list != null && !list.isEmpty()) {
                    // The edit button shows only when there are records.
                    PunchCardActivity.this.getMDataBinding().recyclerView.setVisibility(View.VISIBLE);
                    PunchCardActivity.this.getMDataBinding().llNoData.setVisibility(View.GONE);
                    PunchCardActivity.this.getMDataBinding().tvEdit.setVisibility(View.VISIBLE);
                    return;
                }
                // For a null or empty list, show the empty-state view and hide both the list and
                // the edit button.
                PunchCardActivity.this.getMDataBinding().llNoData.setVisibility(View.VISIBLE);
                PunchCardActivity.this.getMDataBinding().recyclerView.setVisibility(View.GONE);
                PunchCardActivity.this.getMDataBinding().tvEdit.setVisibility(View.GONE);
            }
        };
        // The observer is bound to this activity's lifecycle, so it receives no updates after the
        // activity is destroyed.
        queryAllLiveData.observe(this, new PunchCardObserver(function1));
    }

    private static final void onEditClick(PunchCardActivity punchCardActivity, View view) {
        // Flips the adapter's edit flag and sets the button label to match the new state. The
        // label therefore always shows the action that the next press will perform.
        if (punchCardActivity.getAdapter().getEdit()) {
            punchCardActivity.getMDataBinding().tvEdit.setText("管理");
            punchCardActivity.getAdapter().setEdit(false);
        } else {
            punchCardActivity.getMDataBinding().tvEdit.setText("取消");
            punchCardActivity.getAdapter().setEdit(true);
        }
    }

    @Override
    protected void initView() {
        ActivityPunchCardBinding mDataBinding = getMDataBinding();
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PunchCardActivity.onBackClick(PunchCardActivity.this, view);
            }
        });
        mDataBinding.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PunchCardActivity.onEditClick(PunchCardActivity.this, view);
            }
        });
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.recyclerView.setAdapter(getAdapter());
        // Taps on a child view reach the listener below only if that view's id has been registered
        // with the adapter.
        getAdapter().addChildClickViewIds(R.id.iv_item_delete);
        getAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                PunchCardActivity.onItemChildClick(PunchCardActivity.this, baseQuickAdapter, view, i);
            }
        });
    }

    private static final void onBackClick(PunchCardActivity punchCardActivity, View view) {
        punchCardActivity.finish();
    }

    @Override
    protected void loadData() {
        // The result does not come back from this call; it arrives through the LiveData observed
        // in initDataObserver.
        getMViewModel().getAllList();
    }
}
