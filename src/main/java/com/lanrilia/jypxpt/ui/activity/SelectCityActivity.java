/*
 * Lists cities from the server and narrows the list by the name the user searches for. Each query
 * replaces the adapter's items. A row tap comes back through itemClick, which asks the server for
 * the city's service. Only a successful answer saves the name, posts EVENT_CITY_CHANGED_SUCCESS on
 * the default EventBus and closes the screen. Every failure only shows a toast.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.CityListRVAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.CityListResult;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.PreferenceUtil;
import com.lanrilia.jypxpt.utils.RxKeyboardTool;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择城市：列出服务器的城市（可按名称查找），选中已开通服务的城市后保存并通知首页刷新
 */
public class SelectCityActivity extends BaseActivity implements CityListRVAdapter.RVItemEventListener {

    private EditText et_city;
    private CityListRVAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initView() {
        setBarTitle(getString(R.string.select_city));
        et_city = findViewById(R.id.et_city);
        RecyclerView rv_city = findViewById(R.id.rv_city);
        rv_city.setLayoutManager(new LinearLayoutManager(self));
        // The activity is passed as the adapter's RVItemEventListener, which is how row taps reach
        // itemClick below.
        adapter = new CityListRVAdapter(self, this);
        rv_city.setAdapter(adapter);
        // One query runs with an empty name before the user types anything, so the list is filled
        // on opening.
        queryCityList("");
    }

    @Override
    protected void initListeners() {
        et_city.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled, and it returns true to consume the
                // event. Any other action returns false and keeps its default handling. The text
                // is trimmed before it is sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    RxKeyboardTool.hideSoftInput(self);
                    queryCityList(textView.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    private void queryCityList(String name) {
        Api_2.queryCityList(self, name, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                // The result is cast to CityListResult, which is the class passed to
                // queryCityList. Its list replaces all items, and notifyDataSetChanged redraws the
                // rows.
                adapter.setItems(((CityListResult) result).getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String message) {
                toast(message);
            }
        }, CityListResult.class);
    }

    /**
     * 城市存在县（区）一栏里，与首页定位时的存法相同：首页标题和各列表的 cityName 都读它
     */
    @Override
    public void itemClick(final String cityName, String adcode) {
        // Only cityName goes to the server. adcode is not used.
        Api_2.queryServiceByCity(self, cityName, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                // Both preferences are written before the event is posted and the screen finishes,
                // so a subscriber that reads them when the event arrives sees this city.
                // SP_SELECT_CITY is overwritten with an empty string.
                PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_SELECT_COUNTY, cityName);
                PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_SELECT_CITY, "");
                EventBus.getDefault().post(AppKeyManager.EVENT_CITY_CHANGED_SUCCESS);
                finish();
            }

            @Override
            public void onFailed(String message) {
                toast(message);
            }
        }, ServiceResult.class);
    }
}
