/*
 * Lets the user write an anonymous new post or an anonymous reply in the private circle, with an
 * emoji grid that takes turns with the soft keyboard. The arguments read in initIntents choose the
 * mode and the ids, and initViews uses that mode to set the hint and any prefilled text. A
 * "commit" callback from the host calls sendPost, which checks the text, shows a wait dialog and
 * calls the bbs service on a background thread. The raw result comes back through DoResultHandler
 * on the handler's looper, which parses it, records counts, fires callbacks and finishes the
 * activity on success.
 */
package com.vallavio.babybook.circle.privatecircle.post;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.lifecircle.post.SmileyParser;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.exception.PcgroupParameterException;
import com.vallavio.babybook.common.listener.FragmentInterface;
import com.vallavio.babybook.common.service.PcgroupService;
import com.vallavio.babybook.common.service.bbs.PcgroupBbsService;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.AppBottomDialogFragment;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 私人圈发帖
 */
public class PrivateSendPostsFragment extends BaseFragment implements FragmentInterface,
        View.OnClickListener {

    private static final int REQ_CODE_LOGIN = 202;
    private EditText contentEdt;
    private Button expressionBtn;
    private GridView expressionGrid;
    /**
     * Stays 1 only when there are no arguments at all; with arguments, getInt returns 0 for a
     * missing key, so a bundle without sendType selects new-post mode.
     */
    private int sendType = 1; // 发帖类型，1，回帖，0，发帖
    // 论坛ID
    private String forumId;
    //跳转日常接口标识
    private String columnTag;
    private String topicId;
    // 回复Id
    private String replyToId;
    /**
     * Looked up once in onCreate, then used by the send thread, the result handler and onDestroy.
     */
    private PcgroupBbsService pcgroupBbsService;
    private static final int MSG_POST_SUCCESS = 1;
    private static final int MSG_POST_FAILED = 2;
    private WaitDialog waitDialog;
    private SmileyParser parser;

    // 表情数组
    private final int[] expressions = {R.drawable.face0, R.drawable.face1, R.drawable.face2,
            R.drawable.face3, R.drawable.face4, R.drawable.face5, R.drawable.face6, R.drawable.face7,
            R.drawable.face8, R.drawable.face9};

    /**
     * Time of the last accepted click in onClick; it starts at 0, so the first click always passes
     * the 700 ms check.
     */
    private long clickTime;
    private int inputMethodHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched by name from the service registry before any view exists, so it is ready by the
        // time sendPost can run.
        pcgroupBbsService = (PcgroupBbsService) PcgroupService.getService("PcgroupBbsService");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.private_send_posts_layout, container, false);
        initViews(view);
        return view;
    }

    private void initIntents() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The mode decides which ids are read: forumId and key_tag for a new post, topicId and
            // replyToId for a reply; any other value leaves all four null.
            sendType = bundle.getInt("sendType");
            if (sendType == 0) {
                forumId = bundle.getString("forumId");
                columnTag = bundle.getString("key_tag");
            } else if (sendType == 1) {
                topicId = bundle.getString("topicId");
                replyToId = bundle.getString("replyToId");
            }
        }
    }

    private void initViews(View view) {
        // Must run first, because the hint, the prefill and the later send branch all depend on
        // sendType.
        initIntents();
        contentEdt = (EditText) view.findViewById(R.id.contentEdt);
        expressionGrid = (GridView) view.findViewById(R.id.expressionGrid);
        expressionBtn = (Button) view.findViewById(R.id.expressionBtn);
        expressionBtn.setBackgroundResource(R.drawable.face_bg_nor);
        expressionGrid.setAdapter(expressionAdapter);
        expressionGrid.setVisibility(View.GONE);
        if (sendType == 0) {
            contentEdt.setHint(R.string.circle_private_send_post_hint);
            // Casts the host, so in new-post mode this fragment must live inside a
            // PrivateSendPostsActivity.
            String content = ((PrivateSendPostsActivity) getActivity()).content;//参数带过来的日常内容
            if (!TextUtils.isEmpty(content)) {
                contentEdt.setText(content);
                //把光标移动到最后
                contentEdt.setSelection(content.length());
            }
        } else if (sendType == 1) {
            contentEdt.setHint(R.string.circle_reply_post_hint);
        }
        addListener();
        // The keyboard opens at once, with the emoji grid hidden.
        openSoftInput();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the keyboard down when the emoji grid was left open, so the two are not shown
        // together.
        if (expressionGrid.getVisibility() == View.VISIBLE) {
            closeSoftInput();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pcgroupBbsService != null) {
            // Cancels the service's pending request when the fragment is destroyed.
            pcgroupBbsService.cancelRequest();
        }
    }

    private void addListener() {
        expressionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes SMILEY_TEXTS directly, so that array must list the
                // text codes in the same order as expressions and hold at least as many entries;
                // the cursor is then moved to the end.
                contentEdt.append(SmileyParser.SMILEY_TEXTS[position]);
                contentEdt.setSelection(contentEdt.getText().length());
            }
        });
        contentEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the text field hides the emoji grid and restores the emoji icon;
                // returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    expressionGrid.setVisibility(View.GONE);
                    expressionBtn.setBackgroundResource(R.drawable.face_bg_nor);
                }
                return false;
            }
        });
        expressionBtn.setOnClickListener(this);
    }

    /**
     * 表情容器
     */
    private final BaseAdapter expressionAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Ten cells, one for each drawable in expressions.
            return expressions.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new ImageView on every call, with 5 dp padding converted to pixels; getItem
            // and getItemId return placeholders because only the position is used.
            ImageView imageView = new ImageView(getActivity());
            int padding = DisplayUtils.convertDIP2PX(getActivity(), 5f);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setBackgroundResource(R.drawable.smiley_bg);
            imageView.setImageResource(expressions[position]);
            return imageView;
        }
    };
    /**
     * Runs the delayed showing of the grid; its queue is cleared in onStop.
     */
    private final Handler handler = new Handler();

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        long changeTime = System.currentTimeMillis();
        // Debounce: clicks at 1000 ms and 1500 ms differ by 500, which is at most 700, so the
        // second is dropped; a click at 1701 ms would pass.
        if (changeTime - clickTime <= 700) {
            return;
        }
        clickTime = System.currentTimeMillis();
        if (v.getId() == expressionBtn.getId()) {
            // If the grid is already showing, it is hidden and the keyboard comes back.
            if (expressionGrid.getVisibility() == View.VISIBLE) {
                expressionGrid.setVisibility(View.GONE);
                expressionBtn.setBackgroundResource(R.drawable.face_bg_nor);
                openSoftInput();
                return;
            }
            // Otherwise the keyboard closes first and the grid appears 200 ms later, with the
            // button icon switched to the keyboard picture, so the grid shows after the keyboard
            // has gone.
            closeSoftInput();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    expressionGrid.setVisibility(View.VISIBLE);
                    expressionBtn.setBackgroundResource(R.drawable.keybord_btn);
                }
            }, 200);
        }
    }

    /**
     * 文本转为表情图片
     */
    private CharSequence str2Pic(String str) {
        // The parser is built on first use and kept for later calls.
        if (parser == null) {
            parser = new SmileyParser(getActivity());
        }
        return parser.replace(str);
    }

    private void sendPost() {
        final String content = contentEdt.getText().toString().trim();
        // Both checks use the trimmed text: blank input gets one message and anything under five
        // characters gets another, so "  hi  " trims to "hi", length 2, and is rejected before any
        // dialog or thread starts.
        if (StringUtils.isBlank(content)) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure,
                    getResources().getString(R.string.post_content_not_complete));
            return;
        }
        if (content.trim().length() < 5) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure,
                    getResources().getString(R.string.circle_post_text_too_short));
            return;
        }
        // The dialog cannot be cancelled and stays up until DoResultHandler receives a result.
        showSendDialog();

        // The network call runs off the main thread; each outcome is posted to sendTopicHandler,
        // so that views are only touched on the handler's looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BasicNameValuePair> params = new ArrayList<>();
                try {
                    String result = null;
                    if (sendType == 0) {// 发帖
                        params.add(new BasicNameValuePair("forumId", forumId));
                        params.add(new BasicNameValuePair("message", content));
                        params.add(new BasicNameValuePair("agent", "3")); // android客户端标识
                        params.add(new BasicNameValuePair("anonymous", "1")); // 发帖时候匿名
                        // bUid is added only when the column tag is not empty.
                        if (columnTag != null && !TextUtils.isEmpty(columnTag)) {
                            params.add(new BasicNameValuePair("bUid", columnTag));
                        }
                        LogUtils.d("发帖内容：" + params.toString());
                        result = pcgroupBbsService.sendPosts(getActivity(),
                                InterfaceManager.getUrl("BBS_POSTS_SEND"), params);
                    } else if (sendType == 1) {// 回帖
                        params.add(new BasicNameValuePair("topicId", topicId));
                        params.add(new BasicNameValuePair("message", content));
                        params.add(new BasicNameValuePair("agent", "3")); // android客户端标识
                        params.add(new BasicNameValuePair("type", "1")); // 回复帖子传值一直为1
                        params.add(new BasicNameValuePair("anonymous", "1")); // 回复时候匿名
                        // replyToId is left out when it is null or blank.
                        if (replyToId != null && !StringUtils.isBlank(replyToId)) {
                            params.add(new BasicNameValuePair("replyToId", replyToId));
                        }
                        result = pcgroupBbsService.replyPosts(getActivity(),
                                InterfaceManager.getUrl("BBS_POSTS_REPLY_POSTS"), params);
                    } else {
                        // Any other mode is reported the same way as a network error, through the
                        // catch below.
                        throw new PcgroupParameterException();
                    }
                    Message msg = Message.obtain();
                    msg.what = MSG_POST_SUCCESS;
                    // The raw result may be null; the handler treats null as a failure.
                    msg.obj = result;
                    sendTopicHandler.sendMessage(msg);
                } catch (Exception e) {
                    // Any exception, including this parameter one, becomes MSG_POST_FAILED, so the
                    // dialog is dismissed and a failure message is shown.
                    sendTopicHandler.sendEmptyMessage(MSG_POST_FAILED);
                }
            }
        }).start();
    }

    private void showSendDialog() {
        waitDialog = new WaitDialog(getActivity());
        waitDialog.setCancelable(false);
        waitDialog.show("发送中...", true, null);
    }

    private final DoResultHandler sendTopicHandler = new DoResultHandler(this);

    /**
     * Static, with a weak reference, so a queued result does not keep a closed fragment alive.
     */
    private static class DoResultHandler extends Handler {

        final WeakReference<PrivateSendPostsFragment> weakReference;

        public DoResultHandler(PrivateSendPostsFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PrivateSendPostsFragment fragment = weakReference.get();
            // Drops the result once the fragment has been collected or is no longer attached to an
            // activity.
            if (fragment == null) {
                return;
            }
            if (fragment.getActivity() == null) {
                return;
            }
            if (msg.what == MSG_POST_FAILED) {
                // Both outcomes dismiss the wait dialog before any message is shown.
                if (fragment.waitDialog != null && fragment.waitDialog.isShowing()) {
                    fragment.waitDialog.cancel();
                }
                ToastUtils.show(fragment.getActivity(), R.drawable.app_toast_failure,
                        fragment.getResources().getString(R.string.post_failed));
            } else if (msg.what == MSG_POST_SUCCESS) {
                if (fragment.waitDialog != null && fragment.waitDialog.isShowing()) {
                    fragment.waitDialog.cancel();
                }
                String result = (String) msg.obj;
                if (result == null) {
                    ToastUtils.show(fragment.getActivity(), R.drawable.app_toast_failure,
                            fragment.getResources().getString(R.string.post_failed));
                } else {
                    // parseResult turns the server text into a Bundle that is read through code,
                    // msg, has_gold and gold_count; code 0 means success.
                    Bundle resultBundle = fragment.pcgroupBbsService.parseResult(result);
                    int code = resultBundle.getInt("code");
                    String info = resultBundle.getString("msg");
                    if (code == 0) {// 发帖成功
                        boolean hasGold = resultBundle.getBoolean("has_gold");
                        int goldCount = resultBundle.getInt("gold_count");
                        // When gold is awarded on a new post, this branch counts 468 and passes
                        // the gold message to the callback.
                        if (hasGold && fragment.sendType != 1) {
                            CountUtils.count(fragment.getActivity(), 468);
                            String content = "发帖成功,获得" + goldCount + "个金币";
                            if (PrivateSendPostsActivity.privateSendPostResultCallback != null) {
                                PrivateSendPostsActivity.privateSendPostResultCallback.onSendSuccess();
                                PrivateSendPostsActivity.privateSendPostResultCallback.onSendSuccess(content);
                            }
                        } else {
                            // Reply path: records 472 with CountUtils, logs a Mofang event, and
                            // sets RESULT_OK for the activity that started this one before showing
                            // the toast.
                            if (fragment.sendType == 1) {
                                CountUtils.count(fragment.getActivity(), 472);
                                Mofang.onEvent(fragment.getActivity(), "reply", "私密圈回帖");
                                fragment.getActivity().setResult(Activity.RESULT_OK);
                                ToastUtils.show(fragment.getActivity(), "回帖成功");
                            } else {
                                // New post without gold: records the same count as the gold case,
                                // and the static callback gets the plain success text; both
                                // callback overloads are called, the no-argument one first.
                                CountUtils.count(fragment.getActivity(), 468);
                                if (PrivateSendPostsActivity.privateSendPostResultCallback != null) {
                                    PrivateSendPostsActivity.privateSendPostResultCallback.onSendSuccess();
                                    PrivateSendPostsActivity.privateSendPostResultCallback.onSendSuccess("发帖成功");
                                }
                            }
                        }
                        // Every success path closes the screen with the left_in/right_out
                        // animation.
                        fragment.getActivity().finish();
                        fragment.getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    } else {// 失败
                        // A server failure shows the server's msg, or the default post-failed text
                        // when msg is blank.
                        ToastUtils.show(fragment.getActivity(), R.drawable.app_toast_failure,
                                StringUtils.isBlank(info) ? fragment.getResources().getString(R.string.post_failed) : info);
                    }
                }
            }
        }
    }


    /**
     * 打开输入法
     */
    private void openSoftInput() {
        SoftInputUtils.openSoftInputImmediately(getActivity());
    }


    private void closeSoftInput() {
        SoftInputUtils.closedSoftInput(getActivity());
    }

    public boolean onBackPressed() {
        // If there is unsent text, a two-item bottom dialog appears instead of leaving, and the
        // method returns false; it returns true only when the text is blank, after the keyboard is
        // hidden.
        if (!StringUtils.isBlank(contentEdt.getText().toString().trim())) {
            final AppBottomDialogFragment dialog = new AppBottomDialogFragment();
            dialog.setItems(getActivity(), new String[]{"放弃编辑", "取消"});
            dialog.show(getFragmentManager(), PrivateSendPostsFragment.class.getName());
            // The item views are wired after show(): item 0 discards the text and finishes the
            // activity, item 1 only dismisses the dialog; with an empty list the dialog shows with
            // no handlers.
            List<View> viewList = dialog.getViewList();
            if (viewList != null && viewList.size() > 0) {
                viewList.get(0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    }
                });
                TextView view = (TextView) viewList.get(1);
                view.setTextColor(getResources().getColor(R.color.app_primary_color));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            return false;
        }
        SoftInputUtils.closedSoftInput(getActivity());
        return true;
    }

    @Override
    public void callBack(Object object) {
        if (object == null) {
            return;
        }
        // Only the string "commit" starts a send; other non-null objects are ignored.
        if ("commit".equals(object)) {
            sendPost();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            // Clears the pending grid show and any send result already queued, so that result is
            // dropped and not acted on after the fragment stops.
            handler.removeCallbacksAndMessages(null);
        }
        if (sendTopicHandler != null) {
            sendTopicHandler.removeCallbacksAndMessages(null);
        }

    }
}
