/*
 * Lists the locally saved drafts for one block type, opens a tapped draft in the trial-report or
 * post editor, and mirrors a background send in a progress bar and in each draft's send state.
 * onCreate runs initView, initIntent and initData in that order, because initIntent shows the
 * progress bar and initData reads blockType. The block type is copied into Env.type so that
 * onActivityResult reloads the same set of drafts after an editor returns. Send state is shared
 * through static fields: DraftListAdapter reads editState, hasItemIsSending guards taps, and
 * Env.isSending and Env.buttonType are shared with code elsewhere. sendPostCallback is handed to
 * BbsPostAsyncService in onResume and released in onStop.
 */
package com.vallavio.babybook.personal.mydraft;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.bbs.bean.PostSendBean;
import com.vallavio.babybook.common.bbs.service.BbsPostAsyncService;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.mydraft.adapter.DraftListAdapter;
import com.vallavio.babybook.personal.mydraft.database.SendPostDao;
import com.vallavio.babybook.personal.widget.TopNotifyView;

import java.util.List;

public class MyDraftListActivity extends BaseActivity {

    private SendPostDao sendPostDao;
    private List<PostSendBean> datas;
    private DraftListAdapter draftListAdapter;
    private boolean isSend = false;
    private int blockType;
    private ProgressBar progressBar;
    private TopNotifyView mNotifyView;

    private LinearLayout noDataLayout;
    private ListView draftList;
    private TextView tv;
    /**
     * Static so DraftListAdapter can read it without a reference; because it outlives this screen,
     * every exit path (left button, back key) resets it to false.
     */
    public static boolean editState;
    /**
     * Set by onProgress and cleared by onSuccess, onFail and the stale-send cleanup in onResume;
     * while true, the draft marked as sending cannot be opened.
     */
    private static boolean hasItemIsSending;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView bar) {
        bar.setCentre(null, "我的草稿", null);
        bar.setLeft(null, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leave edit mode before finishing, otherwise the static flag would reopen the
                // next draft list with delete buttons showing.
                editState = false;
                if (draftListAdapter != null) {
                    draftListAdapter.notifyDataSetChanged();
                }
                MyDraftListActivity.this.finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
        tv = bar.getRightText();
        bar.setRight(null, "编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv == null) {
                    return;
                }
                // Toggles edit mode and the button label together; the adapter refresh shows or
                // hides each row's delete button, and event 9647 fires only when entering edit
                // mode.
                if (!editState) {
                    tv.setText("完成");
                    editState = true;
                    EventConfig.onExtEvent(MyDraftListActivity.this, 9647);
                } else {
                    tv.setText("编辑");
                    editState = false;
                }
                if (draftListAdapter != null) {
                    draftListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draft_layout);

        sendPostDao = SendPostDao.getInstance(this);
        initView();
        initIntent();
        initData();
    }

    private void initView() {
        draftList = (ListView) findViewById(R.id.draft_list);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        mNotifyView = (TopNotifyView) findViewById(R.id.tv_notify);
        // The cast requires the notify view's parent to be a LinearLayout; the view starts
        // collapsed to zero height.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mNotifyView.getLayoutParams();
        param.height = 0;
        mNotifyView.setLayoutParams(param);
    }

    private void initIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Requires the launching intent to carry extras; missing keys give blockType 0 and isSend
        // false.
        blockType = bundle.getInt("blockType");
        isSend = bundle.getBoolean("isSend");
        // The bar is shown only when the screen was opened right after a send and that send is
        // still running.
        if (isSend && Env.isSending) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Kept in Env.type because blockType is overwritten with the tapped draft's type in the
        // click listener.
        Env.type = blockType;
    }

    private void initData() {
        // Type 2 loads every draft; any other value loads only drafts of that block type.
        if (blockType == 2) {
            datas = sendPostDao.queryAll();
        } else {
            datas = sendPostDao.classifiedQuery(blockType);
        }
        if (datas == null || datas.size() == 0) {
            draftList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            // The 20-draft notice is shown even during a send, but trimming runs only when no send
            // is in progress, so a draft being sent is never deleted mid-send.
            if (datas.size() >= 20){
                mNotifyView.show("为你保存最新的20条草稿");
            }
            if (!Env.isSending && datas.size() >= 20) {
                int dex = datas.size() - 20;
                // For 23 drafts dex is 3, so three records are deleted and 20 remain; exactly 20
                // gives dex 0 and skips the loop.
                if (dex > 0) {
                    // keep only the first 20 drafts; each removal shifts the next one to index 20
                    for (int i = 0; i < dex; i++) {
                        sendPostDao.delete(datas.get(20).getDustbinId());
                        datas.remove(20);
                    }
                    if (draftListAdapter != null) {
                        draftListAdapter.notifyDataSetChanged();
                    }
                }
            }
            // The adapter holds this same list object, so later removals from datas show in the
            // list until setData swaps it.
            draftListAdapter = new DraftListAdapter(MyDraftListActivity.this, datas);
            draftListAdapter.notifyDataSetChanged();
            draftList.setAdapter(draftListAdapter);
            noDataLayout.setVisibility(View.GONE);
        }
        draftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                final PostSendBean bean = datas.get(position);

                // Only the draft whose sendType is 1 is blocked during a send; other drafts still
                // open.
                if (hasItemIsSending && bean.getSendType() == 1)  {
                    ToastUtils.show(MyDraftListActivity.this, "内容正在发送");
                    return;
                }

                Bundle bundle = new Bundle();
                // Type 1 opens the trial-report editor with extras marking a draft source; every
                // other type opens the post editor with just the bean.
                blockType = bean.getBlockType();
                if (blockType == 1) {
                    bundle.putSerializable("postSendBean", bean);
                    bundle.putString("type", "draft");
                    bundle.putInt("fromActivity", 2);
                    bundle.putInt("sendType", 0);
                    // 跳转发送试用报告
                    JumpUtils.toSendTryoutListReportFragment(MyDraftListActivity.this, bundle, REQUEST_REPORT_CODE);
                    EventConfig.onExtEvent(MyDraftListActivity.this, 9650);
                } else {
                    bundle.putSerializable("postSendBean", bean);
                    // 跳转发送帖子
                    JumpUtils.toSendPostFragment(MyDraftListActivity.this, 2, bundle, REQUEST_POST_CODE);
                    EventConfig.onExtEvent(MyDraftListActivity.this, 9649);
                }
            }

        });
        if (isSend) {
            if (draftListAdapter != null) {
                draftListAdapter.notifyDataSetChanged();
            }
        }
    }

    private final int REQUEST_POST_CODE = 100;
    private final int REQUEST_REPORT_CODE = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both editors are handled alike for any result code: the drafts are reread with the
        // filter saved in Env.type, since the editor may have changed or removed them.
        switch (requestCode) {
            case REQUEST_REPORT_CODE:
            case REQUEST_POST_CODE:
                if (Env.type == 2) {
                    datas = sendPostDao.queryAll();
                } else {
                    datas = sendPostDao.classifiedQuery(Env.type);
                }
                draftListAdapter.setData(datas);
                draftListAdapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When checkIsDraftBox returns false the progress bar is hidden.
        if (!BbsPostAsyncService.checkIsDraftBox(sendPostCallback)) {
            progressBar.setVisibility(View.GONE);
        }
        Mofang.onResume(this, "我的草稿");
        LogUtils.d(" Env.buttonType   " + Env.buttonType);
        // When Env.buttonType is 1, a draft left in sendType 1 is treated as failed: it is set to
        // 2, persisted, the list is reloaded with queryAll, and both sending flags are cleared.
        if (Env.buttonType == 1) {
            if (datas != null && datas.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    PostSendBean bean = datas.get(i);
                    if (bean.getSendType() == 1) {
                        bean.setSendType(2);
                        sendPostDao.updateSendType(bean);
                        datas.clear();
                        datas = sendPostDao.queryAll();
                        progressBar.setVisibility(View.GONE);
                        draftListAdapter.setData(datas);
                        draftListAdapter.notifyDataSetChanged();
                        hasItemIsSending = false;
                        Env.isSending = false;
                    }
                }
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    public final BbsPostAsyncService.SendPostCallback sendPostCallback = new BbsPostAsyncService.SendPostCallback() {
        @Override
        public void onProgress(PostSendBean bean, int progressRate) {
            // A rate of 0 is ignored; every later nonzero rate marks the bean as sending (1),
            // writes that to the database and advances the bar.
            if (progressRate != 0 && Env.isSending) {
                progressBar.setVisibility(View.VISIBLE);
                hasItemIsSending = true;
                bean.setSendType(1);
                sendPostDao.updateSendType(bean);
                progressBar.setProgress(progressRate);
            }
        }

        @Override
        public void onSuccess(PostSendBean sendPostInfo) {
            // On success the bean is removed from the shared list by equality, the rows are
            // refreshed, and its database record is deleted.
            progressBar.setVisibility(View.GONE);
            Env.isSending = false;
            if (datas != null) {
                datas.remove(sendPostInfo);
            }
            if (draftListAdapter != null) {
                draftListAdapter.notifyDataSetChanged();
            }
            sendPostDao.delete(sendPostInfo);
            hasItemIsSending = false;
        }

        @Override
        public void onFail(PostSendBean sendPostInfo) {
            // On failure the bean is stored as failed (2) and the list is reloaded with queryAll,
            // so it shows every draft whatever block type the screen was opened with.
            progressBar.setVisibility(View.GONE);
            sendPostInfo.setSendType(2);
            sendPostDao.updateSendType(sendPostInfo);
            if (datas != null) {
                datas.clear();
            }
            datas = sendPostDao.queryAll();
            if (draftListAdapter != null) {
                draftListAdapter.setData(datas);
                draftListAdapter.notifyDataSetChanged();
            }
            hasItemIsSending = false;
            Env.isSending = false;
        }
    };

    @Override
    protected void onStop() {
        // Drops the callback passed in onResume and resets Env.buttonType to 0, so the stale-send
        // cleanup in onResume runs only when that flag is set to 1 again.
        BbsPostAsyncService.releaseCallback(sendPostCallback);
        progressBar.setVisibility(View.GONE);
        Env.buttonType = 0;
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also leaves edit mode; returning the superclass result keeps the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            editState = false;
            if (draftListAdapter != null) {
                draftListAdapter.notifyDataSetChanged();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
