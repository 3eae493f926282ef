/*
 * Area picker that opens on the city containing the area code passed in the intent and shows that
 * city's districts in a grid. showCity is where the current city is set: it stores the code, shows
 * the name and gives the grid a new AreaAdapter for that code. A city picked from the city list
 * returns through onActivityResult with request code 1 and is shown the same way. Both the back
 * button and the back key go through closeArea, which fades out.
 */
package com.normelia.wuliu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelia.wuliu.R;

/**
 * Area picker: lists the districts of the current city; the city itself can be chosen as a whole
 * or changed through the city list.
 */
public class LocateAreaActivity extends BaseActivity {
    Context context;
    TextView txtCurrentCityName;
    /**
     * The code of the city on screen; each showCity call replaces it.
     */
    String selectedAreaCode = "";

    private ImageButton backButton;
    private LinearLayout currentCityLayout;
    private Button confirmButton;
    private GridView areaGridView;

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btn_back);
        currentCityLayout = (LinearLayout) findViewById(R.id.ll_current_city);
        txtCurrentCityName = (TextView) findViewById(R.id.txt_current_city_name);
        confirmButton = (Button) findViewById(R.id.btn_area_confirm);
        areaGridView = (GridView) findViewById(R.id.gv_area_list);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new AreaBackClickListener(this));
        currentCityLayout.setOnClickListener(new AreaCityPickClickListener(this));
        confirmButton.setOnClickListener(new AreaConfirmClickListener(this));
        areaGridView.setOnItemClickListener(new AreaItemClickListener(this));
    }

    /**
     * 显示城市名称及其下属地区
     */
    private void showCity(String cityCode, String cityName) {
        selectedAreaCode = cityCode;
        txtCurrentCityName.setText(cityName);
        areaGridView.setAdapter(new AreaAdapter(this, context, R.layout.item_area, cityCode));
    }

    final void closeArea() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_locate_area);

        initViews();
        bindListeners();

        // 地区编码的后两位换成00即为所属城市
        String areaCode = getIntent().getStringExtra("areaCode");
        String cityCode = "";
        // For example, "110105" gives "110100". A missing code, or one not six characters long,
        // leaves cityCode empty, and that empty code is passed on to the lookup and to showCity.
        if (!TextUtils.isEmpty(areaCode) && areaCode.length() == 6) {
            cityCode = areaCode.substring(0, 4) + "00";
        }
        showCity(cityCode, appContext.getLocationText(cityCode));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 城市列表返回的城市
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // The extras areaCode and areaName are read from the returned intent; a missing extra
            // gives null.
            showCity(data.getStringExtra("areaCode"), data.getStringExtra("areaName"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            // closeArea finishes with a fade, and returning true stops the default back handling.
            closeArea();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
