/*
 * Builds the city list from the city JSON that appContext holds and shows it through
 * CityListAdapter in a CityListView with fast scroll on. Each change in the search box reaches
 * CitySearchWatcher, which starts a CitySearchTask for the keyword. Item clicks, scrolling and the
 * clear button are handled by separate listener classes, each given this activity.
 */
package com.normelia.wuliu.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.normelia.wuliu.R;
import com.normelia.wuliu.adapter.CityListAdapter;
import com.normelia.wuliu.common.AreaNames;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * City list sectioned by pinyin, searchable by pinyin or Chinese name.
 */
public class CityListActivity extends BaseActivity {
    Context context;

    List<City> cityList;
    List<City> filteredCities = new ArrayList<City>();
    /**
     * True while a search keyword is typed.
     */
    boolean inSearchMode = false;
    final Object lock = new Object();

    CityListView cityListView;
    TextView txtSectionTitle;
    EditText etSearch;

    private ImageButton backButton;
    private ImageButton clearButton;

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btn_back);
        etSearch = (EditText) findViewById(R.id.et_search);
        clearButton = (ImageButton) findViewById(R.id.btn_clear_input);
        txtSectionTitle = (TextView) findViewById(R.id.txt_section_title);
        cityListView = (CityListView) findViewById(R.id.lv_city_list);
    }

    private void bindListeners() {
        backButton.setOnClickListener(ToastUtils.createFinishListener(this));
        clearButton.setOnClickListener(new ClearInputClickListener(this));
        etSearch.addTextChangedListener(new CitySearchWatcher(this));
        cityListView.setOnItemClickListener(new CityListItemClickListener(this));
        cityListView.setOnScrollListener(new CityScrollListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_city_list);

        // The list is empty if the city JSON fails to parse, because getCityList swallows the
        // error.
        cityList = AreaNames.getCityList(appContext.cityData);

        initViews();

        // The adapter sorts cityList in place, so list positions index cityList directly.
        CityListAdapter cityAdapter = new CityListAdapter(context, R.layout.city_item, cityList);
        // The screen starts outside search mode, so the adapter and the list's fast-scroll bar are
        // both set to match.
        cityAdapter.setSearchMode(false);
        cityListView.setInSearchMode(false);
        cityListView.setAdapter(cityAdapter);

        // Listeners are bound only after initViews has found their views and the adapter is in
        // place.
        bindListeners();
    }
}
