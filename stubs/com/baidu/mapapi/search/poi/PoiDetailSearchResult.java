// Stand-in for Baidu map search SDK's PoiDetailSearchResult: a place-search answer type (the stand-in's search finds nothing).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
