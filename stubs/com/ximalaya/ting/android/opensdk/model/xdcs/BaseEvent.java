// Stand-in for the Ximalaya open SDK's xdcs BaseEvent: a statistics event type (the stand-in sends none).
package com.ximalaya.ting.android.opensdk.model.xdcs;

public class BaseEvent {
}
