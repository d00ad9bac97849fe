// Stand-in for Baidu's old map SDK's MKShareUrlResult: a search result type (the stand-in's search finds nothing).
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
