package com.normelia.wuliu.ui;

import android.os.AsyncTask;

import com.normelia.wuliu.R;
import com.normelia.wuliu.adapter.CityListAdapter;
import com.normelia.wuliu.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters cities off the UI thread, then swaps the list adapter on the UI thread.
 */
class CitySearchTask extends AsyncTask<String, Integer, String> {

    final CityListActivity cityListActivity;

    // Filled off the UI thread and handed to the activity in showResults
    private List<City> foundCities = new ArrayList<City>();

     CitySearchTask(CityListActivity cityListActivity)
    {
        this.cityListActivity=cityListActivity;
    }

    @Override
    protected String doInBackground(String... keywords){
        return filterCities(keywords);
    }

    @Override
    protected void onPostExecute(String result) {
        showResults(result);
    }

    /**
     * Only keywords[0] is used. Results are collected in this task's own list, which the list on
     * screen does not use, and the keyword is returned for showResults.
     */
    protected String filterCities(String... keywords) {
        String keyword = keywords[0];

        if(keyword.length() > 0) {
            for (City city : cityListActivity.cityList) {
                // Pinyin is upper-cased before matching, so the keyword must already be upper case
                // to match it.
                boolean phoneticFilterFound = city.getPinyin().toUpperCase().indexOf(keyword) > -1;
                // Chinese names are matched as typed, with no case change.
                boolean nameFilterFound = city.getName().indexOf(keyword) > -1;

                if (nameFilterFound || phoneticFilterFound) {
                    foundCities.add(city);
                }
            }
        }

        return keyword;
    }

    protected void showResults(String filterKey) {
        // Holds the activity lock while swapping adapters, serialising with other code that uses
        // the same lock.
        synchronized (cityListActivity.lock) {
            // Set on the UI thread together with the adapter, so clicks read the list on screen.
            // An empty keyword ends search mode, and the full list is shown again.
            cityListActivity.inSearchMode = filterKey.length() > 0;
            cityListActivity.filteredCities = foundCities;

            if (cityListActivity.inSearchMode) {
                CityListAdapter filteredCityAdapter = new CityListAdapter(cityListActivity.context, R.layout.city_item, cityListActivity.filteredCities);
                filteredCityAdapter.setSearchMode(true);
                cityListActivity.cityListView.setInSearchMode(true);
                cityListActivity.cityListView.setAdapter(filteredCityAdapter);
            } else {
                CityListAdapter cityAdapter = new CityListAdapter(cityListActivity.context, R.layout.city_item, cityListActivity.cityList);
                cityAdapter.setSearchMode(false);
                cityListActivity.cityListView.setInSearchMode(false);
                cityListActivity.cityListView.setAdapter(cityAdapter);
            }

        }
    }
}
