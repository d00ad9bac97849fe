// Stand-in for Baidu's old map SDK's MKSearchListener: the search result callbacks.
package com.baidu.mapapi.search;

public interface MKSearchListener {
    void onGetPoiResult(MKPoiResult result, int type, int error);

    void onGetPoiDetailSearchResult(int type, int error);

    void onGetAddrResult(MKAddrInfo result, int error);

    void onGetBusDetailResult(MKBusLineResult result, int error);

    void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);

    void onGetSuggestionResult(MKSuggestionResult result, int error);

    void onGetTransitRouteResult(MKTransitRouteResult result, int error);

    void onGetWalkingRouteResult(MKWalkingRouteResult result, int error);

    void onGetShareUrlResult(MKShareUrlResult result, int type, int error);
}
