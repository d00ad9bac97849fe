/*
 * Shows a centered dialog with a user's note, like and collect counts, and loads those counts over
 * the network. The constructor builds a MyFansApi proxy, and the base dialog wires the count views
 * through initView. getData sends the request on an IO thread and receives the result on the main
 * thread, formats each count, and passes the strings to setData, which writes them into the views.
 * A failed request is logged and shown as a toast. Tapping the "know" view closes the dialog.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.LoggerUtils;
import com.vallavio.babybook.happybaby.common.utils.StringUtils;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model.MyFansApi;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model.NoteAccountBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LikeAndCollectDialog extends BaseDialogView implements View.OnClickListener {

    /**
     * Set in initView; setData writes to the first three, so they must be bound before any data
     * arrives.
     */
    private TextView noteCount,likeCount,collectCount,know;

    private Context mContext;
    private MyFansApi myFansApi;

    public LikeAndCollectDialog(Context context, boolean cancel, boolean canceledOnTouchOutside) {
        super(context, R.layout.layout_like_and_collect, cancel, canceledOnTouchOutside);
        mContext = context;
        // One proxy is made per dialog and reused by every getData call on it.
        myFansApi = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(MyFansApi.class);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogWidth() {
        // 70% of the screen width, truncated by the int cast: a 1080 px screen gives 756.
        return (int)(DisplayUtils.getScreenWidth(mContext) * .7);
    }

    @Override
    public void initView(View view) {
        noteCount = view.findViewById(R.id.noteCount);
        likeCount = view.findViewById(R.id.likeCount);
        collectCount = view.findViewById(R.id.collectCount);
        know = view.findViewById(R.id.know);
        know.setOnClickListener(this);
    }

    /**
     * A null or empty argument leaves that view's current text as it is, so a caller can update
     * only some of the counts.
     */
    public void setData(String noteC,String likeC,String collectC){
        if(!TextUtils.isEmpty(noteC)){
            noteCount.setText(noteC);
        }
        if(!TextUtils.isEmpty(likeC)){
            likeCount.setText(likeC);
        }
        if(!TextUtils.isEmpty(collectC)){
            collectCount.setText(collectC);
        }
    }

    /**
     * Callbacks run on the main thread because getAccount observes on
     * AndroidSchedulers.mainThread, so onSuccess can call setData directly.
     */
    public void getData(long accountId){
        getAccount(accountId, new HttpCallBack<NoteAccountBean>() {
            @Override
            public void onSuccess(NoteAccountBean t) {
                LoggerUtils.e("获取用户的笔记数点赞数收藏数成功：" + new Gson().toJson(t));
                // Each raw count goes through StringUtils.formatCount before it is displayed.
                String noteC = StringUtils.formatCount(t.getNoteCount());
                String likeC = StringUtils.formatCount(t.getAgreeCount());
                String collectC = StringUtils.formatCount(t.getCollectCount());
                setData(noteC,likeC,collectC);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                LoggerUtils.e("获取用户的笔记数点赞数收藏数失败：" + code + "==" + errorMsg);
                ToastShowView.showCenterToast("获取用户的笔记数点赞数收藏数失败：" + errorMsg);
            }
        });
    }

    /**
     * The request body carries the given accountId and a fixed siteId of 1. The HttpCallBack
     * itself is the subscriber.
     */
    private void getAccount(long accountId, HttpCallBack<NoteAccountBean> back) {
        Map<String, Object > map = new HashMap<>();
        map.put("accountId", accountId);
        map.put("siteId", 1);

        myFansApi.getAccount(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(back);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the "know" view is handled; any other id does nothing.
        if(id == R.id.know){
            this.dismiss();
        }
    }
}
