// Stand-in for Baidu's old map SDK's MKPoiResult: a search result type (the stand-in's search finds nothing).
package com.baidu.mapapi.search;

public class MKPoiResult {
}
