// Stand-in for the Baidu map SDK's ReverseGeoCodeResult (position to address); the app never
// asks for one, so GeoCoder never delivers it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
