/*
 * Shows the child places of the place passed in the intent as a grid and lets the user drill down
 * or add a city. A tapped place either opens another instance of this screen for that place,
 * carrying the same listBean, or is added, which on success refreshes weather data, opens
 * MainActivity and broadcasts FinishSecondEvent. Every open instance subscribes to that event, so
 * the whole stack of drill-down screens closes together. The view model owns the place list and
 * selection; this class only reacts to its LiveData.
 */
package com.jallenia.weather.ui.city.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jallenia.base.constants.Constants;
import com.jallenia.base.data.bean.MyAddressBean;
import com.jallenia.base.data.model.Place;
import com.jallenia.base.util.LoadingUtils;
import com.jallenia.base.util.ToastUtil;
import com.jallenia.weather.AdBaseActivity;
import com.jallenia.weather.R;
import com.jallenia.weather.databinding.ActivitySecondaryCityBinding;
import com.jallenia.weather.event.FinishSecondEvent;
import com.jallenia.weather.event.WeatherDataRefreshEvent;
import com.jallenia.weather.extension.BusinessExtensionKt;
import com.jallenia.weather.ui.city.adapter.SelectHotPlaceAdapter;
import com.jallenia.weather.ui.city.viewmodel.SecondaryCityViewModel;
import com.jallenia.weather.ui.main.MainActivity;
import com.jallenia.weather.ui.weather.AddressStatus;
import com.jallenia.weather.view.decoration.GridSpacingItemDecoration;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SecondaryCityActivity extends AdBaseActivity<SecondaryCityViewModel, ActivitySecondaryCityBinding> {

    public static final String MAX_SELECT_CITY_LEVEL = "3";
    public static final Companion Companion = new Companion();

    /**
     * Filled from mPlaceData; click positions index into its current data.
     */
    private SelectHotPlaceAdapter mPlaceAdapter;
    /**
     * Addresses the user already has, forwarded to the view model and passed on to each deeper
     * screen.
     */
    private ArrayList<MyAddressBean.ItemAddressBean> listBean;
    /**
     * Parent place whose children are listed; its name is also shown in tvCity.
     */
    private  Place place;

    private void goToMainActivity() {
        // Refresh is posted at once; the navigation below waits 200 ms on the decor view before
        // closing the dialog, opening MainActivity and finishing every secondary screen.
        EventBus.getDefault().post(new WeatherDataRefreshEvent(null, 0, AddressStatus.ADD));
        getWindow().getDecorView().postDelayed(() -> {
            LoadingUtils.INSTANCE.closeDialog();
            startActivity(new Intent(this , MainActivity.class));
            EventBus.getDefault().post(new FinishSecondEvent());
        }, 200);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secondary_city;
    }

    @Override
    protected void initDataObserver() {
        // Shows or hides the loading dialog as the view model toggles its flag; a null value fails
        // the check.
        getMViewModel().getMShowLoading().observe(this, new FunctionObserver((Function1<Boolean, Unit>) b -> {
            Intrinsics.checkNotNull(b);
            if (b.booleanValue()) {
                LoadingUtils.INSTANCE.showLoadingDialog(this, "加载中");
            } else {
                LoadingUtils.INSTANCE.closeDialog();
            }
            return Unit.INSTANCE;
        }));
        // True means the place was added and the screen leaves for MainActivity; false shows a
        // toast that it cannot be added twice.
        getMViewModel().getMAddSuccess().observe(this, new FunctionObserver((Function1<Boolean, Unit>) b -> {
            Intrinsics.checkNotNull(b);
            if (b.booleanValue()) {
                goToMainActivity();
            } else {
                ToastUtil.INSTANCE.showShort("无法重复添加");
            }
            return Unit.INSTANCE;
        }));
        // Drill-down: each single place opens a new instance of this activity with that place and
        // the same listBean, stacking screens until one is added.
        getMViewModel().getMSinglePlaceData().observe(this, new FunctionObserver((Function1<Place, Unit>) place -> {
            Intent intent = new Intent(this,SecondaryCityActivity.class);
            intent.putExtra("place",place);
            intent.putExtra("listBean",this.listBean);
            startActivity(intent);
            return Unit.INSTANCE;
        }));
        getMViewModel().getMPlaceData().observe(this, new FunctionObserver((Function1<List<Place>, Unit>) list -> {
            this.mPlaceAdapter.setNewInstance(list);
            return Unit.INSTANCE;
        }));
    }

    @Override
    protected void initVar() {

        // Both extras can be absent; listBean then stays null and loadData skips it.
        listBean = (ArrayList<MyAddressBean.ItemAddressBean>) getIntent().getSerializableExtra("listBean");
        place = getIntent().getParcelableExtra("place");
        // finish() does not stop later setup from running, so loadData checks place for null
        // again.
        if (place == null) {
            finish();
        }

    }

    @Override
    protected void initView() {

        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).titleBar(this.findViewById(R.id.clTitleBar)).init();

        ((TextView) this.findViewById(R.id.tvTitle)).setText("添加");

        this.mPlaceAdapter = new SelectHotPlaceAdapter(new ArrayList<>());

        // Four columns by default, three for the one flavor checked here.
        int columns = 4;
        if(BusinessExtensionKt.isWhhzmWeatherCalendar()){
            columns = 3;
        }

        (getMDataBinding()).recyclePlace.setLayoutManager(new GridLayoutManager(this, columns));

        // Spacing stays zero for the two listed flavors and is 12 dp otherwise.
        int space = 0;

        if(!BusinessExtensionKt.isWhymweather() && !BusinessExtensionKt.isWhhzmWeatherCalendar()){
            space =getResources().getDimensionPixelSize(R.dimen.dp12);
        }


        (getMDataBinding()).recyclePlace.addItemDecoration(
                new GridSpacingItemDecoration(4, space,
                        false, false, 12, (DefaultConstructorMarker) null));
        (getMDataBinding()).recyclePlace.setAdapter(this.mPlaceAdapter);

        ImageView view = findViewById(R.id.ivBack);
        view.setOnClickListener(v -> finish());

        // This flavor gets a white back icon and title text.
        if(BusinessExtensionKt.isWhctweather()){
            view.setImageResource(R.drawable.icon_back_white);
            TextView textView = (TextView) this.findViewById(R.id.tvTitle);
            textView.setTextColor(getResources().getColor(R.color.white));
        }

        //通过Adapter的点击事件来动态添加内容
        mPlaceAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // Municipality names go straight to selectSearchPlace. Otherwise a place whose level
            // is not "3" under a parent other than the two named regions goes to selectCityPlace;
            // for example a level "2" place under an ordinary province does, while a level "3"
            // place, or any child of either named region, goes to selectSearchPlace.
            Place place = mPlaceAdapter.getData().get(position);
            if (Constants.INSTANCE.getMUNICIPALITY_ARR().contains(place.getName())) {
                //直辖市
                getMViewModel().selectSearchPlace(position);
            } else {
                // Reads the parent place from the intent again rather than the field; the check
                // fails if the extra is missing.
                Place parcelableExtra = getIntent().getParcelableExtra("place");
                Intrinsics.checkNotNull(parcelableExtra);
                if (!Intrinsics.areEqual(place.getLevel(), "3") && !Intrinsics.areEqual(parcelableExtra.getName(), "香港") && !Intrinsics.areEqual(parcelableExtra.getName(), "台湾省")) {
                    getMViewModel().selectCityPlace(position);
                } else {
                    getMViewModel().selectSearchPlace(position);
                }
            }
        });

    }

    @Override
    protected void loadData() {
        // Current addresses are handed to the view model before the place list is requested.
        if (listBean != null) {
            getMViewModel().setCurrentPlace(listBean);
        }

        // Loading is skipped when no place was passed, which also covers the screen already
        // finishing.
        if (place != null) {
            (getMDataBinding()).tvCity.setText(place.getName());
            getMViewModel().getAllPlace(place);
        }
    }

    /**
     * Delivered on the main thread to every subscribed instance, so all drill-down screens close
     * together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(FinishSecondEvent event) {
        finish();
    }

    @Override
    public boolean regEvent() {
        return true;
    }

    /**
     * Holder class with a private constructor; its single instance is the Companion field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
