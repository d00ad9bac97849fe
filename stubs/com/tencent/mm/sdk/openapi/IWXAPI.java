// Stand-in for the old WeChat SDK's IWXAPI: the WeChat handle type a field is declared with (the served open SDK does the work).
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
}
