package com.lanrilia.jypxpt.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

/**
 * 位置：shows the place its caller puts, EXTRA_LAT and EXTRA_LNG (doubles), with the name (EXTRA_TITLE) and
 * address (EXTRA_ADDRESS) when given. No map renderer runs here, so the place is shown as text.
 */
public class MapActivity extends BaseActivity {

    public static final String EXTRA_ADDRESS = "address";

    @Override
    protected int getContentView() {
        return R.layout.activity_map;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("位置");
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        ((TextView) findViewById(R.id.tv_name)).setText(extras.getString(AppKeyManager.EXTRA_TITLE, ""));
        ((TextView) findViewById(R.id.tv_address)).setText(extras.getString(EXTRA_ADDRESS, ""));
        ((TextView) findViewById(R.id.tv_coordinates)).setText(getString(R.string.detail_coordinates,
                extras.getDouble(AppKeyManager.EXTRA_LAT), extras.getDouble(AppKeyManager.EXTRA_LNG)));
    }

    @Override
    protected void initListeners() {
    }
}
