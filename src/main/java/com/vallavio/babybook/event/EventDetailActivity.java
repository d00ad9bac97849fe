/*
 * Configures the shared terminal page for an event detail: share, file upload and the bottom bar
 * are on, the share type is 5, and page views go to Mofang only when a key_type extra was
 * supplied.
 */
package com.vallavio.babybook.event;

import android.os.Bundle;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.common.base.BaseTerminalActivity;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.StringUtils;

/**
 * <p>
 * 文件名称:	EventDetailActivity.java
 * <p>
 * 文件描述:	活动页
 * <p>
 */
public class EventDetailActivity extends BaseTerminalActivity {
    private String type;
    private boolean mLink = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        sendGlobalStateBroadcast("com.vallavio.babybook.action.SIGN");
    }

    @Override
    protected boolean showShare() {
        // key_id carries the showShare query value set by EventFragment.toEventContentActivity; a
        // missing extra defaults to 1, so sharing shows unless the caller passed another number.
        int eventId = getIntent().getIntExtra("key_id", 1);
        return eventId == 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // type is read in onCreate, which runs before the first onResume; type "2" reports the
        // topic page name and sets isShowDefaultCenter, and any other non-empty value reports the
        // detail page name.
        if (!StringUtils.isEmpty(type)) {
            if (type.equals("2")) {
                Mofang.onResume(this, "专题终端页");
                isShowDefaultCenter = true;
            } else {
                Mofang.onResume(this, "活动详情");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so Mofang.onPause is called only when a matching onResume was.
        if (!StringUtils.isEmpty(type)) {
            Mofang.onPause(this);
        }
    }

    @Override
    protected boolean supportFileUpload() {
        return true;
    }

    @Override
    protected boolean showBottom() {
        return true;
    }

    @Override
    protected int getShareType() {
        return 5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the base class sees false during its setup; onResume may
        // turn it on for type 2.
        isShowDefaultCenter = false;
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("key_type");
        mLink = getIntent().getBooleanExtra("mLink", false);
        CountUtils.count(this, 486, url);
    }
}
