/*
 * Searches places by keyword with AMap's PoiSearch and returns the chosen one to the caller as a
 * LocationItem. search starts an asynchronous query. onPoiSearched rebuilds both poiItems and the
 * ListView rows from the same result, in the same order, so a row's position is also its index
 * into poiItems. A tap turns that PoiItem into the RESULT_OK intent and finishes.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.LocationItem;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置：按关键字用高德 PoiSearch 搜索地点，点选一项后以 "location"（LocationItem）返回给
 * UserInfoEditActivity。打开时的 "address" 不为空则直接搜索。搜索失败（如没有网络）时显示错误码。
 */
public class SelectLocationMapActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    private EditText keywordEdit;
    private TextView messageTV;
    private ListView poiLV;

    /**
     * This list is replaced by every search answer and must stay in step with the ListView's rows,
     * because the click handler indexes it by row position.
     */
    private List<PoiItem> poiItems = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_select_location_map;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("选择位置");
        keywordEdit = findViewById(R.id.et_keyword);
        messageTV = findViewById(R.id.tv_message);
        poiLV = findViewById(R.id.lv_poi);
        // An "address" extra is copied into the box and searched at once. If it is missing or
        // empty, the screen waits for the user.
        String address = getIntent().getStringExtra("address");
        if (!TextUtils.isEmpty(address)) {
            keywordEdit.setText(address);
            search();
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        poiLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is valid for poiItems because onPoiSearched adds each PoiItem and its
                // row title in the same loop.
                PoiItem poi = poiItems.get(position);
                LatLonPoint point = poi.getLatLonPoint();
                LocationItem item = new LocationItem();
                item.setLatitude(point.getLatitude());
                item.setLongitude(point.getLongitude());
                item.setProvince(poi.getProvinceName());
                item.setCity(poi.getCityName());
                // The parts are joined with no separator, so a province, city, district, snippet
                // and title of "A", "B", "C", "D", "E" give "ABCDE".
                item.setAddress(poi.getProvinceName() + poi.getCityName() + poi.getAdName() + poi.getSnippet() + poi.getTitle());
                setResult(Activity.RESULT_OK, new Intent().putExtra("location", item));
                finish();
            }
        });
    }

    private void search() {
        String keyword = keywordEdit.getText().toString().trim();
        // A keyword that is empty after trimming only shows a toast. No query is sent, and the
        // message line keeps its previous text.
        if (TextUtils.isEmpty(keyword)) {
            toast("请输入地址关键字");
            return;
        }
        messageTV.setText("正在搜索…");
        PoiSearch.Query query = new PoiSearch.Query(keyword, "");
        // Only page 1 of 20 items is requested, and nothing asks for further pages, so at most 20
        // places are listed.
        query.setPageSize(20);
        query.setPageNum(1);
        PoiSearch search = new PoiSearch(this, query);
        search.setOnPoiSearchListener(this);
        // The answer arrives later in onPoiSearched, which works because this activity is set as
        // the listener on the line above.
        search.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // Fresh lists are built on every answer, so a failed search also clears the previous rows
        // and the items they pointed to.
        poiItems = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Only code 1000 with non-null pois fills the list. Code 1000 with zero places shows the
        // not-found message, and any other code, or a null result, shows that code in the error
        // text.
        if (code == 1000 && poiResult != null && poiResult.getPois() != null) {
            for (PoiItem poi : poiResult.getPois()) {
                poiItems.add(poi);
                // Each row shows the title on the first line and city, district and snippet run
                // together on the second.
                titles.add(poi.getTitle() + "\n" + poi.getCityName() + poi.getAdName() + poi.getSnippet());
            }
            messageTV.setText(titles.isEmpty() ? "没有找到该地址" : "");
        } else {
            messageTV.setText("搜索失败（错误码 " + code + "），请检查网络后重试");
        }
        // A new ArrayAdapter is set on every answer, even an empty one, so stale rows never stay
        // on screen.
        poiLV.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {

    }
}
