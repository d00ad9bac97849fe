/*
 * Drives a screen for writing, scoring, saving and submitting a trial report built from a list of
 * content blocks in a RecyclerView. The arguments select one of three modes: "submit" starts a new
 * report, "modify" loads an existing one from the server, and "draft" restores a saved
 * PostSendBean. Every mode edits the shared postBean, whose topicText list feeds
 * TravelEditsAdapter. Score sliders fill the score fields and scoresData. A 30-second autosave
 * loop, the back-press dialogs and CommitReport all serialize postBean into the local draft table
 * through savePost, and CommitReport also hands it to BbsPostAsyncService.
 */
package com.vallavio.babybook.trial;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.bbs.activity.PhotoShowActivity;
import com.vallavio.babybook.common.bbs.adapter.TravelEditsAdapter;
import com.vallavio.babybook.common.bbs.bean.ImageItem;
import com.vallavio.babybook.common.bbs.bean.PostSendBean;
import com.vallavio.babybook.common.bbs.bean.PostSendBean.PostContentBean;
import com.vallavio.babybook.common.bbs.crop.CropActivity;
import com.vallavio.babybook.common.bbs.service.BbsPostAsyncService;
import com.vallavio.babybook.common.bbs.ui.NormalDialog;
import com.vallavio.babybook.common.bbs.widget.BbsRecyclerView;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.listener.FragmentInterface;
import com.vallavio.babybook.common.model.UploadItem;
import com.vallavio.babybook.common.service.bbs.PcgroupBbsServiceImpl;
import com.vallavio.babybook.common.service.bbs.UpLoadProgressDialog;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.ResizeLayout;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.common.widget.helper.OnTravelOptListener;
import com.vallavio.babybook.common.widget.helper.SimpleItemTouchHelperCallback;
import com.vallavio.babybook.garden.utils.TerminalUtils;
import com.vallavio.babybook.personal.mydraft.database.SendPostDao;
import com.vallavio.babybook.trial.adapter.ScoreItemAdapter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交试用报告界面
 */
public class SubmitReportNewFragment extends BaseFragment implements FragmentInterface, OnTravelOptListener, TravelEditsAdapter.ContentViewCallBack, TravelEditsAdapter.ContentTextChanged {
    // 最多添加 8 张图片
    private static final int MAX_UPLOAD_PHOTO_COUNT = 8;
    /**
     * Message codes that DoResultHandler.handleMessage switches on, one branch per code.
     */
    private static final int MSG_POST_FAILED = 0;
    private static final int MSG_UPDATE_PROGRESS = 1;
    private static final int MSG_POST_SUCCESS = 2;
    private static final int MSG_UPLOAD_SUCCESS = 3;
    private static final int MSG_UPLOAD_FAILED = 4;
    /**
     * readCropImage appends JPEG to a returned crop path that ends with neither suffix, compared
     * case-insensitively, so "a.PNG" is kept as it is and "a" becomes "a.jpg".
     */
    private static final String JPEG = ".jpg";
    private static final String PNG = ".png";
    /**
     * Passed as "blockType" to the draft list when the user picks the drafts button on the sending
     * dialog; savePost stamps the same value 1 as a literal.
     */
    private final int blockType = 1;
    /**
     * Collects the path of every image added from the album picker, in insertion order.
     */
    private final List<String> photoPathList = new ArrayList<>();
    int selected;
    List<String> terminalList = new ArrayList<String>();
    private WaitDialog waitDialog;
    private PcgroupBbsServiceImpl pcgroupBbsService;
    private boolean stopSendThread = false;
    private UpLoadProgressDialog upLoadProgressDialog;
    private Handler handler = new Handler();
    private ResizeLayout reportInputView;
    private Button trialScore;

    private NormalDialog mSavePostDialog = null;
    private NormalDialog mDustbinDialog = null;

    private SendPostDao sendPostDao;

    /**
     * The report being edited; its topicText block list is the adapter's data. Draft mode replaces
     * it with the argument bean, and modify mode replaces it with the bean parsed from the server
     * response.
     */
    private PostSendBean postBean = new PostSendBean();

    /**
     * In modify mode, the number of distinct slider positions touched, which selects the branch in
     * fixScore; a click on the score button resets it to 0.
     */
    private int flag;

    private String photoName;

    private EditText mCurrentContentEt;

    /**
     * How far the root layout shrank on its last resize, taken as the keyboard height; for
     * example, a height change from 1800 to 1100 stores 700.
     */
    private int inputMethodHeight;

    private Handler timeHandler;

    private RelativeLayout attachmentLayout;

    private LinearLayout scoreComplete;

    private RelativeLayout scoreLayout;

    private ListView scoreItemList;

    private List<String> scores = new ArrayList<String>();

    private View rootView;

    private BbsRecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager;

    private TextView trialTextcount;
    private TravelEditsAdapter TravelEditsAdapter;
    /**
     * Adapter position of the row whose add menu was used; new blocks are inserted at this
     * position + 1, and the field goes back to 0 after each insertion.
     */
    private int travelOptPosition = 0;

    private List<String> list;

    private List<Map<String, String>> lists;

    /**
     * lists1 holds the score names split from scoreNames, and its size (1 to 5) sets how many
     * sliders CommitReport requires and how many values are joined into scoresData; lists2 holds
     * the modify-mode score values.
     */
    private List<String> lists1;
    private List<String> lists2;
    private String scoreNames;
    private String scoresData;
    /**
     * Set once any slider completes in modify mode; scoreComplete rebuilds scoresData from
     * fixScore only while this is true.
     */
    private boolean isDroped = false;
    /**
     * While true, saveRunnable neither saves nor reschedules itself; onDestroy sets it and
     * onResume clears it.
     */
    private boolean stop = false;
    private Uri fileUri;
    /**
     * Latest value of the slider at positions 0 to 4, held as a string, with "0" before any change
     * and for an empty value.
     */
    private String score1 = "0";
    private String score2 = "0";
    private String score3 = "0";
    private String score4 = "0";
    private String score5 = "0";
    /**
     * Modify mode only: marks which slider positions changed, so that fixScore overwrites just
     * those entries of the loaded scores.
     */
    private boolean score1Edited = false;
    private boolean score2Edited = false;
    private boolean score3Edited = false;
    private boolean score4Edited = false;
    private boolean score5Edited = false;
    /**
     * Submit and draft modes: each becomes 1 once its slider completes, and CommitReport requires
     * their sum to equal the number of score names.
     */
    private int score1Chosen = 0;
    private int score2Chosen = 0;
    private int score3Chosen = 0;
    private int score4Chosen = 0;
    private int score5Chosen = 0;
    /**
     * Reference to postBean taken by the last successful saveToDraftList; the "don't save" button
     * re-parses its des when isSaveButtonClicked is set.
     */
    private PostSendBean postSendBeans = null;
    private boolean isSaveButtonClicked = false;
    /**
     * Baseline captured when a draft or a modify report is loaded; isShowSaveDialog compares the
     * title, content length and image count against it to decide whether leaving needs a prompt.
     */
    private int contentLength1;
    private String content1;
    private String title1;
    private String scores1;
    private int imgCount1;
    private EditText titleEdt;
    private String reportTitle;
    private String reportContent;
    /**
     * Trial id and report id stamped on every saved or sent bean; they come from the arguments, or
     * from the bean in draft mode.
     */
    private int tryoutId = 0;
    private int reportId = 0;
    /**
     * The value 2 means a draft bean was passed in; it skips initShowData and changes the
     * back-press choices.
     */
    private int mFromActivity;
    private NormalDialog mProgressDialog = null;
    /**
     * Defaults to "submit" and is replaced by the "type" argument when arguments exist.
     */
    private String type = "submit";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across calls. A reused view is first detached from its old
        // parent, because a view with a parent cannot be added again and the framework would
        // throw.
        if (rootView == null) {
            rootView = inflater
                    .inflate(R.layout.submite_report_layout_new, container, false);
        } else {
            final ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }

        // Must be set before initView, because initIntent queries the draft table to see whether
        // unsent content exists.
        sendPostDao = SendPostDao.getInstance(getActivity());

        Env.isHasScored = false;
        initView(rootView);
        timeHandler = new Handler();
        // Must come after timeHandler is created; autoSaveDraft does nothing while timeHandler is
        // null.
        autoSaveDraft();
        return rootView;
    }

    private void initView(View view) {
        scoreComplete = view.findViewById(R.id.scoreComplete);

        waitDialog = new WaitDialog(getActivity());
        pcgroupBbsService = new PcgroupBbsServiceImpl();
        upLoadProgressDialog = new UpLoadProgressDialog(getActivity());

        reportInputView = view.findViewById(R.id.reportInputView);
        trialScore = view.findViewById(R.id.trial_score);
        trialTextcount = view.findViewById(R.id.trial_textcount);
        attachmentLayout = view.findViewById(R.id.attachmentLayout);
        scoreLayout = view.findViewById(R.id.scoreLayout);
        scoreItemList = view.findViewById(R.id.scoreItemList);
        new ArrayList<String>();
        recyclerView = (BbsRecyclerView) view.findViewById(R.id.recycleView);

        // Order matters: initIntent sets type, the ids and possibly postBean; initViewValues
        // starts the modify fetch; initShowData seeds the blocks for a new report; and setPostData
        // builds the adapter last, on whichever postBean is current by then.
        initIntent();
        initViewValues();
        initListinner();
        initShowData();
        setPostData();
    }

    private void initIntent() {
        Bundle args = getArguments();
        if (null != args) {
            // 获取参数
            type = args.getString("type");
            // New report: builds the sliders from the comma-separated names and offers the draft
            // list when the table already holds a report for this trial.
            if (type.equals("submit")) {
                tryoutId = args.getInt("tryoutId");
                scoreNames = args.getString("scoreNames");
                initScore();
                if (sendPostDao.queryReportById(tryoutId)) {
                    showDustbinDialog();
                }

            } else if (type.equals("modify")) {
                tryoutId = args.getInt("tryoutId");
                reportId = args.getInt("id");
                if (sendPostDao.queryReportByReportId(reportId)) {
                    showDustbinDialog();
                }
            } else if (type.equals("draft")) {
                mFromActivity = args.getInt("fromActivity");
                if (mFromActivity == 2) {
                    this.postBean = (PostSendBean) args.getSerializable("postSendBean");
                    getDraftData(postBean);
                }
            } else {
                throwException();
            }

        }
    }

    /**
     * Schedules a single tick 30000 ms from now; saveRunnable reschedules itself, which forms a
     * loop with a 30-second period until stop is set or onDestroy removes the callback.
     */
    private void autoSaveDraft() {
        /*智能保存草稿*/
        if (timeHandler != null) {
            timeHandler.postDelayed(saveRunnable, 30000);
        }
    }

    private final Runnable saveRunnable = new Runnable() {

        @Override
        public void run() {
            // A tick saves only when checkPostDraft finds text or an image, but it reschedules
            // either way, so an empty report keeps being polled.
            if (!stop) {
                if (checkPostDraft()) {
                    savePost(postBean);
                }
                autoSaveDraft();
            }
        }
    };

    /**
     * For names "Look,Use", builds two maps, {name=Look, value=0} and {name=Use, value=0}, and
     * binds them to the slider list; with no names, the score button is hidden.
     */
    private void initScore() {
        if (scoreNames != null) {
            lists1 = Arrays.asList(scoreNames.split(","));
            lists = new ArrayList<Map<String, String>>();
            for (int i = 0; i < lists1.size(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", lists1.get(i));
                map.put("value", "0");

                lists.add(map);
            }
            initScoreItem(lists);
        } else {
            trialScore.setVisibility(View.GONE);
        }
    }

    /**
     * Restores a saved report. Values are matched to names by index, so "Look,Use" with scores
     * "4,5" gives Look=4 and Use=5; the score string needs at least as many entries as there are
     * names.
     */
    private void getDraftData(PostSendBean mPostSendBean) {
        String title = mPostSendBean.getTitle();
        String des = "";
        int length = 0;
        scoreNames = mPostSendBean.getScoreName();
        scoresData = mPostSendBean.getScore();
        tryoutId = mPostSendBean.getTryId();
        reportId = mPostSendBean.getTryReportId();
        if (scoreNames != null) {
            lists1 = Arrays.asList(scoreNames.split(","));
            lists = new ArrayList<Map<String, String>>();
            List<?> scoreName = Arrays.asList(scoreNames.split(","));
            List<?> scoreValue = null;
            if (scoresData != null) {
                scoreValue = Arrays.asList(scoresData.split(","));
            }
            if (scoreName != null && scoreName.size() > 0) {
                for (int i = 0; i < scoreName.size(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("name", scoreName.get(i).toString());
                    if (scoresData != null) {
                        map.put("value", scoreValue.get(i) + "");
                    } else {
                        map.put("value", "0");
                    }
                    lists.add(map);
                }
                initScoreItem(lists);
            }
        }

        // des holds the JSON array written by savePost, which is turned back into blocks. On a
        // JSONException the blocks and the counter are left as they were.
        try {
            des = mPostSendBean.getDes();
            mPostSendBean.setTopicText(PostSendBean.PostContentBean.parseArrayToContentBean(new JSONArray(des)));
            length = mPostSendBean.getContentLength();
            trialTextcount.setText(length + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // initView calls setPostData after initIntent, which builds another adapter on the same
        // bean and attaches the layout manager and the drag helper.
        TravelEditsAdapter = new TravelEditsAdapter(getActivity(), mPostSendBean, 2, this, this,this);
        recyclerView.setAdapter(TravelEditsAdapter);
        TravelEditsAdapter.notifyDataSetChanged();

        // The baseline is taken before any edit, so the first back press compares against the
        // content as loaded.
        this.title1 = title;
        this.content1 = des;
        this.contentLength1 = length;
        this.scores1 = scoresData;
        ArrayList<PostContentBean> mPostSendBeans = mPostSendBean.getTopicText();
        int imgNum = 0;
        // Type 1 blocks are the image blocks created by addPhotosToEditData and readCropImage.
        for (int i = 0; i < mPostSendBeans.size(); i++) {
            if (mPostSendBeans.get(i).getcType() == 1) {
                imgNum++;
            }
        }
        this.imgCount1 = imgNum;
    }

    /**
     * Only modify mode fetches remote content; the request uses NETWORK_FIRST because false is
     * passed.
     */
    private void initViewValues() {
        if (type.equals("modify")) {
            getModifyData(false);
        }
    }

    /**
     * A draft already carries its own blocks, so only new and modify sessions get the two leading
     * blocks.
     */
    private void initShowData() {
        if (postBean == null) {
            return;
        }
        if (mFromActivity == 2) {
            return;
        }
        // Inserts a type 5 block at index 0 and then a type 0 block at index 1, so a fresh report
        // starts as [5, 0]; CommitReport reads the title from the msg of block 0.
        PostContentBean one = new PostContentBean(5);
        postBean.getTopicText().add(0, one);
        if (postBean.getTopicText() == null || postBean.getTopicText().size() <= 0) {
            ArrayList<PostContentBean> topicContentBeanList = new ArrayList<PostContentBean>();
            PostContentBean two = new PostContentBean(0);
            topicContentBeanList.add(two);
            postBean.getTopicText().addAll(topicContentBeanList);
        } else {
            PostContentBean two = new PostContentBean(0);
            postBean.getTopicText().add(1, two);
        }
    }

    /**
     * Binds postBean to the list and attaches an ItemTouchHelper driven by
     * SimpleItemTouchHelperCallback, so rows can be moved by touch gestures through the adapter.
     */
    private void setPostData() {

        TravelEditsAdapter = new TravelEditsAdapter(getActivity(), postBean, 2, this, this,this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(TravelEditsAdapter);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(TravelEditsAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private void initListinner() {
        trialScore.setOnClickListener(onClickListener);
        scoreComplete.setOnClickListener(onClickListener);
        // On any drag movement, hides the keyboard and drops focus from the text block being
        // edited; returning false lets the RecyclerView still scroll.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    closeSoftInput();
                    if (mCurrentContentEt != null) {
                        mCurrentContentEt.clearFocus();
                        mCurrentContentEt = null;
                    }
                }
                return false;
            }
        });
        reportInputView.setOnResizeListener(new ResizeLayout.OnResizeListener() {
            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {
                // Only a shrink is recorded, so closing the keyboard, which makes the layout
                // taller, keeps the last measured height.
                if (oldh > h) {
                    inputMethodHeight = (oldh - h);
                }
            }
        });
    }

    /**
     * The score button opens the slider panel; the done button folds the scores into scoresData
     * and hides both panels.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == trialScore.getId()) {
                showScoreView();
                flag = 0;
            } else if (id == scoreComplete.getId()) {
                scoreComplete();
                attachmentLayout.setVisibility(View.GONE);
                scoreLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * In modify mode with a changed slider, joins the fixScore result with commas, so
     * ["3","5","4"] becomes "3,5,4". Submit and draft modes already built scoresData in the slider
     * callback, so submit only logs it here and draft does nothing.
     */
    private void scoreComplete() {
        StringBuffer sb = new StringBuffer();
        if (type.equals("modify")) {                //modify...
            lists2 = fixScore();
            if (lists2 != null && lists2.size() > 0) {
                if (isDroped) {
                    int scoreSize = lists2.size();
                    for (int i = 0; i < scoreSize; i++) {
                        if (i < scoreSize - 1) {
                            sb.append(lists2.get(i) + ",");
                        } else if (i == scoreSize - 1) {
                            sb.append(lists2.get(i));
                        }
                    }
                    scoresData = sb.toString();
                }
            }
        } else if (type.equals("submit")) {             //submit...
            LogUtils.d("scoreData   :   " + scoresData);
        }
    }

    /**
     * Hides the keyboard first so the slider panel is not covered by it.
     */
    private void showScoreView() {
        closeSoftInput();
        attachmentLayout.setVisibility(View.VISIBLE);
        scoreLayout.setVisibility(View.VISIBLE);
    }

    private void getEditTextFocus(EditText contentEdit) {
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        contentEdit.requestFocusFromTouch();
    }

    private void openSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Clears stop so that a pending autosave tick, if one is still queued, goes on rescheduling.
     */
    @Override
    public void onResume() {
        super.onResume();
        stop = false;
    }

    /**
     * Hides the keyboard only when some view holds focus and is attached to a window token.
     */
    private void closeSoftInput() {
        View view = getActivity().getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && view.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Serializes the blocks into des and copies the trial metadata into postBean, in the same way
     * as savePost, then reports true when the title, the content length or the number of image
     * blocks differs from the baseline; for example, a baseline of 3 images against 4 now returns
     * true.
     */
    private boolean isShowSaveDialog() {
        int selfNum = 0;
        JSONArray postArray = new JSONArray();
        List<PostContentBean> contentList = postBean.getTopicText();
        if (contentList != null && postBean.getTopicText().size() > 0) {
            for (int i = 0; i < postBean.getTopicText().size(); i++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("cardId", postBean.getTopicText().get(i).getCardId());
                    object.put("cType", postBean.getTopicText().get(i).getcType());
                    object.put("msg", postBean.getTopicText().get(i).getMsg());
                    object.put("localPath", postBean.getTopicText().get(i).getLocalPath());
                    object.put("desc", postBean.getTopicText().get(i).getDesc());
                    object.put("width", postBean.getTopicText().get(i).getWidth());
                    object.put("height", postBean.getTopicText().get(i).getHeight());
                    object.put("isCrop", postBean.getTopicText().get(i).isCrop());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                postArray.put(object);
            }
            postBean.setDes(postArray.toString());
            postBean.setBlockName("试用报告");
            postBean.setTryId(tryoutId);
            postBean.setTryReportId(reportId);
            postBean.setBlockType(1);
            postBean.setScoreName(scoreNames);
            // With no new scores, modify mode keeps the score string the bean already holds, while
            // other modes store the null.
            if (scoresData == null) {
                if (type.equals("modify")) {
                    postBean.setScore(postBean.getScore());
                } else {
                    postBean.setScore(scoresData);
                }
            } else {
                postBean.setScore(scoresData);
            }
        }

        List<PostContentBean> contentList2 = postBean.getTopicText();
        for (int i = 0; i < contentList2.size(); i++) {
            if (contentList2.get(i).getcType() == 1) {
                selfNum++;
            }
        }

        if (!title1.equals(postBean.getTitle()) || contentLength1 != postBean.getContentLength() || imgCount1 != selfNum) {       //判断标题、内容和图片数是否有变
            return true;
        } else {
            return false;
        }
    }

    /**
     * Dismisses any open dialog, then decides between leaving at once and asking whether to save.
     * Draft and modify sessions ask only when isShowSaveDialog sees a change, a new report with
     * content always asks, and an empty new report leaves only when its des is empty and its
     * length is 0.
     */
    public void onBackPressed() {
        if (mDustbinDialog != null) {
            mDustbinDialog.dismiss();
        }
        if (mSavePostDialog != null) {
            mSavePostDialog.dismiss();
        }
        stop = false;

        int emptyContentNum = 0;
        // Counts blocks with neither an image path nor non-blank text, skipping the last block.
        // For 3 blocks with the first two empty, the count is 2, which is not below 2, so the
        // empty-report branch runs.
        for (int i = 0; i < postBean.getTopicText().size() - 1; i++) {
            PostContentBean mContentBean = postBean.getTopicText().get(i);
            if (TextUtils.isEmpty(mContentBean.getLocalPath()) && TextUtils.isEmpty(mContentBean.getMsg().trim())) {
                emptyContentNum++;
            }
        }
        if (emptyContentNum < postBean.getTopicText().size() - 1) {
            if (mFromActivity == 2) {
                if (isShowSaveDialog()) {
                    showIfSaveToDustbinDialog();
                } else {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, R.anim.right_out);
                }
            } else if (type.equals("modify")) {
                if (isShowSaveDialog()) {
                    showIfSaveToDustbinDialog();
                } else {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, R.anim.right_out);
                }
            } else {
                showIfSaveToDustbinDialog();
            }

        } else {
            // Read here but not used in the shown branches.
            int dustbinId = postBean.getDustbinId();
            if (mFromActivity == 2) {
                if (isShowSaveDialog()) {
                    showIfSaveToDustbinDialog();
                } else {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, R.anim.right_out);
                }
            } else {
                if (postBean.getDes().equals("") && postBean.getContentLength() == 0) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, R.anim.right_out);
                } else {
                    showIfSaveToDustbinDialog();
                }
            }
        }
    }

    /**
     * Built on first use and reused afterwards. "Don't save" deletes the record that autosave may
     * have written unless the user saved manually, in which case the manual snapshot's blocks are
     * re-parsed instead; "save" stores postBean and trims the table.
     */
    private void showIfSaveToDustbinDialog() {
        if (mSavePostDialog == null) {
            mSavePostDialog = new NormalDialog.Builder(getActivity(), false)
                    .setMessage("尚未发送，是否保存到草稿箱？")
                    .setPositiveButton("不保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (mFromActivity == 2) {
                                if (isSaveButtonClicked) {
                                    saveClickedSavePost(postSendBeans);
                                }
                            } else {
                                if (!isSaveButtonClicked) {
                                    sendPostDao.delete(postBean);
                                } else {
                                    saveClickedSavePost(postSendBeans);
                                }
                            }
                            dialogInterface.dismiss();

                            getActivity().finish();
                            getActivity().overridePendingTransition(0, R.anim.right_out);
                        }
                    })
                    .setNegativeButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                            savePost(postBean);
                            // Keeps the first 20 rows in queryAll's order and deletes the rest by
                            // dustbin id; with 23 rows, the rows at indexes 20, 21 and 22 are
                            // removed.
                            if (sendPostDao.aueryCount() > 20) {
                                ToastUtils.show(getActivity(), "内容已保存至草稿箱，保存最新的20条草稿");
                                List<PostSendBean> deleteBeans = sendPostDao.queryAll();
                                int deleteSize = deleteBeans.size() - 20;
                                for (int i2 = 0; i2 < deleteSize; i2++) {
                                    sendPostDao.delete(deleteBeans.get(i2 + 20).getDustbinId());
                                }
                            }

                            getActivity().finish();
                            getActivity().overridePendingTransition(0, R.anim.right_out);

                        }
                    })
                    .showChooseDialog();
        }
        mSavePostDialog.show();
    }

    /**
     * Rebuilds the snapshot's block list from its des JSON; nothing is written to the draft table
     * here, and a JSONException leaves the blocks unchanged.
     */
    private void saveClickedSavePost(PostSendBean postSendBean) {
        try {
            String des = "";
            des = postSendBean.getDes();
            postSendBean.setTopicText(PostSendBean.PostContentBean.parseArrayToContentBean(new JSONArray(des)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used after a successful submit and from the dialogs; unlike the back-press exits, it also
     * animates the incoming screen with left_in.
     */
    private void finishActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }


    private void throwException() {
        throw new IllegalArgumentException("params is null");
    }

    /**
     * Request 0 is the album picker, which returns a list of ImageItem under "selectedImageList",
     * and any failure while reading it shows a retry toast. Request 2 is the crop screen, handled
     * whenever data is present, without checking resultCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null && data != null) {
                try {
                    @SuppressWarnings("unchecked")
                    ArrayList<ImageItem> selectedImageList = (ArrayList<ImageItem>) data.getSerializableExtra("selectedImageList");
                    addPhotosToEditData(selectedImageList);
                } catch (Exception e) {
                    ToastUtils.show(getActivity(), "添加图片失败,请重新选择相片");
                }
            }
        } else if (requestCode == 2) {
            if (data != null) {
                readCropImage(data);
            }
        }
    }

    /**
     * Inserts one image block per picked photo after travelOptPosition. It scrolls to the first
     * new row when the insertion point is within 2 rows of the last visible row or no further away
     * than the number of photos added; with the insertion point at 5, the last visible row at 6
     * and 3 photos, it scrolls to 6.
     */
    private void addPhotosToEditData(ArrayList<ImageItem> images) {
        if (images == null || images.size() <= 0) {
            return;
        }
        ArrayList<PostContentBean> hhsAddContentBeanList = new ArrayList<PostContentBean>();
        for (ImageItem image : images) {
            PostContentBean ttAddContentBean = new PostContentBean(1);
            ttAddContentBean.setLocalPath(image.imagePath);
            hhsAddContentBeanList.add(ttAddContentBean);
            photoPathList.add(image.imagePath);
        }
        postBean.getTopicText().addAll(travelOptPosition + 1, hhsAddContentBeanList);
        TravelEditsAdapter.notifyDataSetChanged();
        int offset = 0;
        if ((linearLayoutManager.findLastVisibleItemPosition() - travelOptPosition) < 2
                || (linearLayoutManager.findLastVisibleItemPosition() - travelOptPosition) <= hhsAddContentBeanList.size()) {
            offset = travelOptPosition + 1;
            recyclerView.scrollToPosition(offset);
        }
        travelOptPosition = 0;
    }

    /**
     * A taken photo is inserted as a new image block after travelOptPosition; otherwise the crop
     * replaces the image of the block at crop_image_position and clears its caption.
     * startPhotoZoom always sends crop_is_take_photo false, so crops started from this screen take
     * the replace branch.
     */
    private void readCropImage(Intent data) {
        if (null == data) {
            return;
        }
        String path = data.getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String pathLowerCase = path.toLowerCase();
        if (!pathLowerCase.endsWith(JPEG) && !pathLowerCase.endsWith(PNG)) {
            path += JPEG;
        }
        // A missing position gives -1, which the replace branch below rejects.
        int crop_image_position = data.getIntExtra("crop_image_position", -1);
        if (data.getBooleanExtra("crop_is_take_photo", false)) {
            PostContentBean ttAddContentBean = new PostContentBean(1);
            ttAddContentBean.setLocalPath(path);
            postBean.getTopicText().add(travelOptPosition + 1, ttAddContentBean);
            TravelEditsAdapter.notifyDataSetChanged();
            int offset = 0;
            if ((linearLayoutManager.findLastVisibleItemPosition() - travelOptPosition) < 2) {
                offset = travelOptPosition + 1;
                recyclerView.scrollToPosition(offset);
            }
            travelOptPosition = 0;
        } else {
            if (!TextUtils.isEmpty(path) && crop_image_position >= 0) {
                PostContentBean ttAddContentBean = postBean.getTopicText().get(crop_image_position);
                ttAddContentBean.setLocalPath(path);
                ttAddContentBean.setMsg("");
                postBean.getTopicText().set(crop_image_position, ttAddContentBean);
                TravelEditsAdapter.notifyItemChanged(crop_image_position);
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: the title must be 1 to 20
     * characters and not blank, the content 300 to 20000, images 5 to 20, every slider must be
     * scored, the network must be up, no other send may be in progress and the trial must not
     * already have a report.
     */
    private void CommitReport() {
        List<PostContentBean> postContentLists = postBean.getTopicText();
        String title = "";
        String title1 = postContentLists.get(0).getMsg();
        title = title1;
        if (title.length() > 20) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.post_title_complete));
            return;
        }
        if (StringUtils.isBlank(title)) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.post_titlee));
            return;
        }

        if (postBean.getContentLength() == 0) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.post_content_not_complete));
            return;
        }
        if (postBean.getContentLength() < 300) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.post_content_complete));
            return;
        }
        if (postBean.getContentLength() > 20000) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.content_complete));
            return;
        }
        //判断发帖的张数
        List<PostContentBean> postContentBeanList = postBean.getTopicText();
        int imageNum = 0;
        for (int i = 0; i < postContentBeanList.size(); i++) {
            if (postContentBeanList.get(i).getcType() == 1) {
                if (postContentBeanList.get(i).getLocalPath() != null && !StringUtils.isEmpty(postContentBeanList.get(i).getLocalPath())) {
                    imageNum++;
                }
            }
        }

        // Only image blocks with a non-empty local path count, so an image block without a path
        // does not count toward the 5.
        if (imageNum < 5) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "图片不少于5张！");
            return;
        }
        //判断发帖的张数
        if (imageNum > 20) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "最多只能选择20张图片！");
            return;
        }

        // For three score names, score1Chosen + score2Chosen + score3Chosen must be 3, which means
        // every slider was moved at least once; with more than 5 names no size branch matches and
        // the check is skipped.
        if (lists1 != null && lists1.size() != 0) {
            int size = lists1.size();
            if (size == 1) {
                if (score1Chosen != 1) {
                    ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.acore_out_size));
                    return;
                }
            } else if (size == 2) {
                if (score1Chosen + score2Chosen != 2) {
                    ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.acore_out_size));
                    return;
                }
            } else if (size == 3) {
                if (score1Chosen + score2Chosen + score3Chosen != 3) {
                    ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.acore_out_size));
                    return;
                }
            } else if (size == 4) {
                if (score1Chosen + score2Chosen + score3Chosen + score4Chosen != 4) {
                    ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.acore_out_size));
                    return;
                }
            } else if (size == 5) {
                if (score1Chosen + score2Chosen + score3Chosen + score4Chosen + score5Chosen != 5) {
                    ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.acore_out_size));
                    return;
                }
            }
        }
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (!Env.isSending) {
                // State 1 means a report was already submitted for this trial and state 2 that it
                // was already reviewed; each stops the send with its own toast.
                int reSendState = TerminalUtils.getReSendState(postBean.getTryId());
                if (reSendState == 1) {
                    ToastUtils.show(getActivity(), "提交失败，已经提交过试用报告");
                } else if (reSendState == 2) {
                    ToastUtils.show(getActivity(), "提交失败，试用报告已审核");
                } else {
                    // Saving before sending gives the bean a draft row and a dustbin id, so the
                    // send can be followed from the draft list that the progress dialog offers.
                    postBean.setSendType(1);
                    savePost(postBean);
                    BbsPostAsyncService.sendPost(getActivity(), postBean);
                    showPostProgressDialog();
                }
            } else {
                ToastUtils.show(getActivity(), "已有内容发送中，请稍后再发");
            }
        } else {
            ToastUtils.show(getActivity(), "网络不佳，请重新提交吧！");
        }
    }

    /**
     * Built once; it cannot be cancelled by back or by an outside tap, so the user must choose
     * between closing the screen and going to the draft list, and both choices finish the
     * activity.
     */
    private void showPostProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new NormalDialog.Builder(getActivity(), false)
                    .setMessage("正在发送内容\n可到草稿箱查看状态")
                    .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            getActivity().finish();
                            getActivity().overridePendingTransition(0, R.anim.right_out);
                        }
                    })
                    .setNegativeButton("去草稿箱", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putInt("blockType", blockType);
                            bundle.putBoolean("isSend", true);
                            JumpUtils.toMyDraftListPage(getActivity(), bundle);
                            getActivity().finish();
                            getActivity().overridePendingTransition(0, R.anim.right_out);
                        }
                    })
                    .showChooseDialog();
        }
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }


    /**
     * Holds the fragment through a WeakReference so queued messages do not keep it alive, and
     * drops messages once the fragment is collected or detached from its activity.
     */
    private static class DoResultHandler extends Handler {
        final WeakReference<SubmitReportNewFragment> weakReference;

        public DoResultHandler(SubmitReportNewFragment fragment) {
            weakReference = new WeakReference<SubmitReportNewFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SubmitReportNewFragment fragment = weakReference.get();
            if (fragment == null) {
                return;
            }
            if (fragment.getActivity() == null)
                return;
            if (msg.what == MSG_POST_FAILED) {
                if (fragment.upLoadProgressDialog.isShowing()) {
                    fragment.upLoadProgressDialog.cancel();
                }
                if (fragment.waitDialog.isShowing()) {
                    fragment.waitDialog.cancel();
                }
                ToastUtils.show(fragment.getActivity(), R.drawable.app_toast_failure,
                        fragment.getResources().getString(R.string.post_failed));
            } else if (msg.what == MSG_UPDATE_PROGRESS) {
                if (fragment.upLoadProgressDialog.isShowing()) {

                    fragment.upLoadProgressDialog.updateView((UploadItem) msg.obj);
                }
            } else if (msg.what == MSG_POST_SUCCESS) {
                if (fragment.upLoadProgressDialog.isShowing()) {
                    fragment.upLoadProgressDialog.cancel();
                }
                if (fragment.waitDialog.isShowing()) {
                    fragment.waitDialog.cancel();
                }

                // msg.obj is expected to be the server's JSON reply as a String. A status of 200
                // notifies SubmitReportActivity's static callback and closes the screen; any other
                // status shows the server's msg, or a default text when msg is blank. JSON that
                // fails to parse leaves status at 0 and so counts as a failure.
                String msg1 = "";
                JSONObject obj = null;
                int status = 0;
                String resulte = (String) msg.obj;
                if (null == resulte) {
                    ToastUtils.show(fragment.getActivity(), R.drawable.app_toast_failure,
                            fragment.getResources().getString(R.string.post_failed));
                    return;
                }
                if (resulte != null) {
                    try {
                        obj = new JSONObject(resulte);
                        status = obj.optInt("status");
                        msg1 = obj.optString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (status == 200) {
                        if (SubmitReportActivity.reportSubmitResultCallback != null) {
                            SubmitReportActivity.reportSubmitResultCallback.onSuccess();
                        }
                        ToastUtils.show(fragment.getActivity(), "提交成功");
                        fragment.finishActivity();
                    } else {
                        ToastUtils.show(fragment.getActivity(), R.drawable.app_toast_failure,
                                StringUtils.isBlank(msg1) ? fragment.getResources().getString(R.string.post_failed) : msg1);
                    }
                } else {
                    ToastUtils.show(fragment.getActivity(), R.drawable.app_toast_failure,
                            fragment.getResources().getString(R.string.post_failed));
                }

            } else if (msg.what == MSG_UPLOAD_SUCCESS) {
                if (fragment.upLoadProgressDialog.isShowing()) {
                    fragment.upLoadProgressDialog.cancel();

                }
                fragment.waitDialog.show("发送中...", true, null);

            } else if (msg.what == MSG_UPLOAD_FAILED) {

                // On upload failure, the request is cancelled and the toast shown only if the
                // progress dialog was still showing.
                fragment.stopSendThread = false;

                if (fragment.upLoadProgressDialog.isShowing()) {
                    fragment.upLoadProgressDialog.cancel();
                    fragment.pcgroupBbsService.cancelRequest();

                    ToastUtils.show(fragment.getActivity(), R.drawable.app_toast_failure,
                            fragment.getResources().getString(R.string.circle_upload_failed));

                }
            }
        }
    }

    /**
     * Tapping a content block hides both the attachment panel and the slider panel.
     */
    @Override
    public void onClickContentView(View view) {
        attachmentLayout.setVisibility(View.GONE);
        scoreLayout.setVisibility(View.GONE);
    }

    @Override
    public void onTitleClicked() {
        attachmentLayout.setVisibility(View.GONE);
    }

    /**
     * For a text block, remembers its EditText and installs the emoji filter and a 20000-character
     * limit; setFilters replaces any filters set before. For the title block it only remembers the
     * EditText. Returning false lets the touch go on to the view.
     */
    @Override
    public boolean onItemEditTextTouched(RecyclerView.ViewHolder holder) {
        if (holder instanceof TravelEditsAdapter.TravelContentViewHolder) {
            mCurrentContentEt = (((TravelEditsAdapter.TravelContentViewHolder) holder).contentView);
            mCurrentContentEt.setFocusable(true);
            mCurrentContentEt.requestFocus();
            InputFilter textLengthFilter = new MaxTextLengthFilter(20000);
            mCurrentContentEt.setFilters(new InputFilter[]{inputFilter,textLengthFilter});
        } else if (holder instanceof TravelEditsAdapter.TravelImageViewHolder) {
        } else if (holder instanceof TravelEditsAdapter.TravelTitleViewHolder) {
            titleEdt = ((TravelEditsAdapter.TravelTitleViewHolder) holder).titleEdit;
        }
        return false;
    }

    /**
     * 129 opens the album, 130 inserts a type 4 block and 131 inserts a type 0 block, each right
     * after the tapped row. For the album, travelOptPosition is left set so that onActivityResult
     * can insert there. The holder is then cast to TravelOptViewHolder to collapse its menu.
     */
    @Override
    public void onItemAddClick(RecyclerView.ViewHolder holder, int itemId) {
        travelOptPosition = holder.getAdapterPosition();
        LogUtils.d(" travelOptPosition   " + travelOptPosition);

        if (itemId == 129) {
            album();
        } else {
            if (itemId == 130) {
                postBean.getTopicText().add(travelOptPosition + 1, new PostContentBean(4));
                TravelEditsAdapter.notifyItemInserted(travelOptPosition + 1);
            } else if (itemId == 131) {
                postBean.getTopicText().add(travelOptPosition + 1, new PostContentBean(0));
                TravelEditsAdapter.notifyItemInserted(travelOptPosition + 1);
            }
            // Scrolls only when the tapped row is the last fully visible one, so the new row would
            // otherwise be off screen.
            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == travelOptPosition) {
                recyclerView.scrollToPosition(travelOptPosition + 1);
            }
            travelOptPosition = 0;
        }
        ((TravelEditsAdapter.TravelOptViewHolder) holder).extraOpt.setVisibility(View.VISIBLE);
        ((TravelEditsAdapter.TravelOptViewHolder) holder).menuLayout.setVisibility(View.GONE);
    }

    /**
     * Local /storage paths become file URIs, and https and http addresses are parsed as they are.
     * Any other path gives null, which startPhotoZoom ignores.
     */
    @Override
    public void onImageRotateClick(RecyclerView.ViewHolder holder, PostSendBean.PostContentBean postContentBean) {
        // The layout position becomes crop_image_position, which readCropImage uses to replace
        // this block; the literal string "null" is treated like a missing path.
        int positioncrop = holder.getLayoutPosition();//旋转时此holder的position
        String path = postContentBean.getLocalPath();//需要旋转的图片文件名
        if (path != null && !path.equals("") && !path.equals("null")) {
            Uri uri = null;
            if (path.startsWith("/storage")) {
                uri = Uri.fromFile(new File(postContentBean.getLocalPath()));
            } else if (path.startsWith("https")) {
                uri = Uri.parse(path);
            } else if (path.startsWith("http")) {
                uri = Uri.parse(path);
            } else {
                uri = null;
            }
            startPhotoZoom(uri, positioncrop);
        }
    }

    /**
     * Network images need a connection before cropping; the check on "http" also matches "https".
     * The crop is written under Env.cropPhotoDir with the source's last path segment as its name,
     * and request code 2 routes the result to readCropImage.
     */
    private void startPhotoZoom(Uri uri, int position) {
        if (uri != null && !uri.toString().equals("")) {
            String ss = uri.getScheme();
            if (ss.contains("http") || ss.contains("https")) {//网络图片
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.show(getActivity(), "网络异常，请检查网络连接！");
                    return;
                }
            }
            LogUtils.d(" uri   " + uri);
            Intent intent = new Intent(getActivity(), CropActivity.class);
            intent.putExtra("image_uri", uri);
            String name = uri.getLastPathSegment();
            // 裁剪后的图片的保存路径
            intent.putExtra("path", Env.cropPhotoDir.getPath());
            intent.putExtra("name", name);
            intent.putExtra("crop_rect_key", false);
            intent.putExtra("duplication", 0);
            intent.putExtra("crop_image_position", position);
            intent.putExtra("crop_is_take_photo", false);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Opens the photo picker with a cap of 20, the same upper limit CommitReport enforces.
     * currentSize comes from the bean's non-GIF image count, while imageCountSelected counts every
     * image block.
     */
    private void album() {
        int currentSize = postBean.getImageWithoutGIFCount();
        Intent intent = new Intent(getActivity(), PhotoShowActivity.class);
        intent.putExtra("currentSize", currentSize);
        intent.putExtra("maxSize", 20);
        int imageCount = 0;
        List<PostContentBean> postContentBeanList = postBean.getTopicText();
        for (int i = 0; i < postContentBeanList.size(); i++) {
            if (postContentBeanList.get(i).getcType() == 1) {
                imageCount++;
            }
        }
        intent.putExtra("imageCountSelected", imageCount);
        startActivityForResult(intent, 0);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Lengths above 20000 turn the counter red, the same bound as MaxTextLengthFilter and
     * CommitReport; nothing here changes the colour back.
     */
    @Override
    public void TextChange(int length) {
        if (length > 20000) {
            trialTextcount.setTextColor(getActivity().getResources().getColor(R.color.color_ff738d));
        }
        trialTextcount.setText(length + "");
    }

    /**
     * Only the "submit_report" marker starts a submit; any other object, or null, is ignored.
     */
    @Override
    public void callBack(Object object) {
        if (object != null) {
            if ("submit_report".equals(object)) {
                CommitReport();
            }
        }
    }

    /**
     * Keeps the first occurrence of each element in its original order: [2, 0, 2, 1] becomes [2,
     * 0, 1].
     */
    private static List removeDuplicateWithOrder(List list) {
        Set<Object> set = new HashSet<>();
        List<Object> newList = new ArrayList<>();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        return newList;
    }

    /**
     * Each call binds a new adapter with its own positions list, so the count of distinct touched
     * sliders restarts whenever the sliders are rebuilt.
     */
    private void initScoreItem(List<Map<String, String>> lists) {
        ScoreItemAdapter adapter = new ScoreItemAdapter(getActivity(), lists, type);
        scoreItemList.setAdapter(adapter);
        scores.clear();
        final List<Integer> positions = new ArrayList<Integer>();
        adapter.setOnCompleteClickListner(new ScoreItemAdapter.onCompleteClickListner() {

            @Override
            public Void onCompleteClick(int position, String string, SeekBar seekBar) {
                // Every completion is recorded, and de-duplication turns the records into the
                // number of distinct sliders touched, which becomes flag in modify mode.
                positions.add(position);
                List scorePosition = removeDuplicateWithOrder(positions);
                if (type.equals("modify")) {            //修改评分
                    isDroped = true;
                    scores.add(seekBar.getProgress() + "");
                    // The loaded score string is split again on every completion; a position
                    // beyond the number of loaded values is ignored.
                    lists2 = Arrays.asList(scoresData.split(","));
                    if (scorePosition != null && scorePosition.size() != 0) {
                        flag = scorePosition.size();
                    }
                    if (position + 1 <= lists2.size()) {
                        if (position == 0) {
                            score1Edited = true;
                            score1 = string;
                            if (score1.equals("") || score1 == null) {
                                score1 = "0";
                            }
                            LogUtils.d("  score1  " + score1);
                        } else if (position == 1) {
                            score2Edited = true;
                            score2 = string;
                            if (score2.equals("") || score2 == null) {
                                score2 = "0";
                            }
                        } else if (position == 2) {
                            score3Edited = true;
                            score3 = string;
                            if (score3.equals("") || score3 == null) {
                                score3 = "0";
                            }
                        } else if (position == 3) {
                            score4Edited = true;
                            score4 = string;
                            if (score4.equals("") || score4 == null) {
                                score4 = "0";
                            }
                        } else if (position == 4) {
                            score5Edited = true;
                            score5 = string;
                            if (score5.equals("") || score5 == null) {
                                score5 = "0";
                            }
                        }
                    }
                } else if (type.equals("submit")) {             //提交评分
                    if (position == 0) {
                        score1Chosen = 1;
                        score1 = string;
                        if (score1.equals("") || score1 == null) {
                            score1 = "0";
                        }
                    }
                    if (position == 1) {
                        score2Chosen = 1;
                        score2 = string;
                        if (score2.equals("") || score2 == null) {
                            score2 = "0";
                        }
                    }
                    if (position == 2) {
                        score3Chosen = 1;
                        score3 = string;
                        if (score3.equals("") || score3 == null) {
                            score3 = "0";
                        }
                    }
                    if (position == 3) {
                        score4Chosen = 1;
                        score4 = string;
                        if (score4.equals("") || score4 == null) {
                            score4 = "0";
                        }
                    }
                    if (position == 4) {
                        score5Chosen = 1;
                        score5 = string;
                        if (score5.equals("") || score5 == null) {
                            score5 = "0";
                        }
                    }
                    // Joins the values by the number of names; with three names, score1 "4",
                    // score2 untouched and score3 "5", scoresData becomes "4,0,5".
                    int size = lists1.size();
                    if (size == 1) {
                        scoresData = score1;
                    } else if (size == 2) {
                        scoresData = score1 + "," + score2;
                    } else if (size == 3) {
                        scoresData = score1 + "," + score2 + "," + score3;
                    } else if (size == 4) {
                        scoresData = score1 + "," + score2 + "," + score3 + "," + score4;
                    } else if (size == 5) {
                        scoresData = score1 + "," + score2 + "," + score3 + "," + score4 + "," + score5;
                    }
                } else if (type.equals("draft")) {              //草稿箱重新评分
                    if (position == 0) {
                        score1Chosen = 1;
                        score1 = string;
                        if (score1.equals("") || score1 == null) {
                            score1 = "0";
                        }
                    }
                    if (position == 1) {
                        score2Chosen = 1;
                        score2 = string;
                        if (score2.equals("") || score2 == null) {
                            score2 = "0";
                        }
                    }
                    if (position == 2) {
                        score3Chosen = 1;
                        score3 = string;
                        if (score3.equals("") || score3 == null) {
                            score3 = "0";
                        }
                    }
                    if (position == 3) {
                        score4Chosen = 1;
                        score4 = string;
                        if (score4.equals("") || score4 == null) {
                            score4 = "0";
                        }
                    }
                    if (position == 4) {
                        score5Chosen = 1;
                        score5 = string;
                        if (score5.equals("") || score5 == null) {
                            score5 = "0";
                        }
                    }
                    int size = lists1.size();
                    if (size == 1) {
                        scoresData = score1;
                    } else if (size == 2) {
                        scoresData = score1 + "," + score2;
                    } else if (size == 3) {
                        scoresData = score1 + "," + score2 + "," + score3;
                    } else if (size == 4) {
                        scoresData = score1 + "," + score2 + "," + score3 + "," + score4;
                    } else if (size == 5) {
                        scoresData = score1 + "," + score2 + "," + score3 + "," + score4 + "," + score5;
                    }
                }
                // Runs after every slider completion, so in modify mode scoresData is refreshed
                // each time a slider changes.
                scoreComplete();
                return null;
            }

        });
    }

    /**
     * Fetches the report with the login cookie attached; highPriority forces the network instead
     * of NETWORK_FIRST. The background step returns the parsed JSONObject, or null when the body
     * is missing or not JSON, which the response step treats as a failure.
     */
    private void getModifyData(boolean highPriority) {
        String url = InterfaceManager.getUrl("TRIAL_REPORT_MODIFY_DETAIL") + reportId;
        HttpManager.RequestType requestType = highPriority ? HttpManager.RequestType.FORCE_NETWORK : HttpManager.RequestType.NETWORK_FIRST;
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());

        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {

            @Override
            public void onFailure(int statusCode, Exception error) {
                NetworkUtils.isNetworkAvailable(getActivity());
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse obj) {
                String result2 = obj.getResponse();
                LogUtils.d(" result   " + result2);
                if (result2 != null) {
                    try {
                        JSONObject jsobj = new JSONObject(result2);
                        return jsobj;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public void onResponse(Object result, HttpManager.PCResponse obj) {
                if (result != null && obj.getCode() == 200) {
                    JSONObject object = null;
                    object = (JSONObject) result;
                    // A status of -2 shows a warning whose button closes the screen, but the reply
                    // is still parsed and shown below it.
                    if (object.optInt("status") == -2) {
                        new WarnDialog(getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finishActivity();
                            }
                        }).show();
                    }
                    postBean = PostSendBean.parseReportArray(object);
                    setModifyData(postBean);

                } else {
                    onFailure(obj.getCode(), new Exception(obj.getResponse()));
                }

            }

        }, requestType, HttpManager.RequestMode.GET, "", headers, null);
    }

    /**
     * Loads server content in the same way getDraftData loads a draft. It stamps the trial and
     * report ids, rebuilds des as JSON so the baseline matches what savePost would write, and
     * records that baseline for isShowSaveDialog.
     */
    private void setModifyData(PostSendBean mPostBean) {
        String title = mPostBean.getTitle();
        int length = 0;
        scoreNames=mPostBean.getScoreName();
        scoresData=mPostBean.getScore();
        mPostBean.setTryId(tryoutId);
        mPostBean.setTryReportId(reportId);
        if (scoreNames != null) {
            lists = new ArrayList<Map<String, String>>();
            List<?> scoreName = Arrays.asList(scoreNames.split(","));
            List<?> scoreValue = null;
            if (scoresData != null) {
                scoreValue = Arrays.asList(scoresData.split(","));
            }
            if (scoreName != null && scoreName.size() > 0) {
                for (int i = 0; i < scoreName.size(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("name", scoreName.get(i).toString());
                    if (scoresData != null) {
                        map.put("value", scoreValue.get(i) + "");
                    } else {
                        map.put("value", "0");
                    }
                    lists.add(map);
                }
                initScoreItem(lists);
            }
        }

        length = mPostBean.getContentLength();
        trialTextcount.setText(length + "");

        TravelEditsAdapter = new TravelEditsAdapter(getActivity(), mPostBean, 2,this,this,this);
        recyclerView.setAdapter(TravelEditsAdapter);
        TravelEditsAdapter.notifyDataSetChanged();
        JSONArray postArray = new JSONArray();
        List<PostContentBean> contentList = mPostBean.getTopicText();
        if (contentList != null && mPostBean.getTopicText().size() > 0) {
            for (int i = 0; i < mPostBean.getTopicText().size(); i++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("cardId", mPostBean.getTopicText().get(i).getCardId());
                    object.put("cType", mPostBean.getTopicText().get(i).getcType());
                    object.put("msg", mPostBean.getTopicText().get(i).getMsg());
                    object.put("localPath", mPostBean.getTopicText().get(i).getLocalPath());
                    object.put("desc", mPostBean.getTopicText().get(i).getDesc());
                    object.put("width", mPostBean.getTopicText().get(i).getWidth());
                    object.put("height", mPostBean.getTopicText().get(i).getHeight());
                    object.put("isCrop", mPostBean.getTopicText().get(i).isCrop());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                postArray.put(object);
            }
            mPostBean.setDes(postArray.toString());
        }

        this.title1 = title;
        this.content1 = mPostBean.getDes();
        this.contentLength1 = length;
        this.scores1 = scoresData;
        ArrayList<PostContentBean> mPostSendBeans = mPostBean.getTopicText();
        int imgNum = 0;
        for (int i = 0; i < mPostSendBeans.size(); i++) {
            if (mPostSendBeans.get(i).getcType() == 1) {
                imgNum++;
            }
        }
        this.imgCount1 = imgNum;
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the split array, so set works but add
     * would throw. flag picks the branch, and each branch overwrites only the positions whose
     * Edited flag is set; with flag 2, "3,3,3", score1 "5" and score3 "1", the result is
     * ["5","3","1"].
     */
    private List<String> fixScore() {
        lists2 = Arrays.asList(scoresData.split(","));
        if (flag == 1) {
            if (score1Edited) {
                lists2.set(0, score1);
            }
            if (score2Edited) {
                lists2.set(1, score2);
            }
            if (score3Edited) {
                lists2.set(2, score3);
            }
            if (score4Edited) {
                lists2.set(3, score4);
            }
            if (score5Edited) {
                lists2.set(4, score5);
            }
        } else if (flag == 2) {
            if (score1Edited && score2Edited) {
                lists2.set(0, score1);
                lists2.set(1, score2);
            }
            if (score1Edited && score3Edited) {
                lists2.set(0, score1);
                lists2.set(2, score3);
            }
            if (score1Edited && score4Edited) {
                lists2.set(0, score1);
                lists2.set(3, score4);
            }
            if (score1Edited && score5Edited) {
                lists2.set(0, score1);
                lists2.set(4, score5);
            }

            if (score2Edited && score3Edited) {
                lists2.set(1, score2);
                lists2.set(2, score3);
            }

            if (score4Edited && score2Edited) {
                lists2.set(1, score2);
                lists2.set(3, score4);
            }

            if (score5Edited && score2Edited) {
                lists2.set(1, score2);
                lists2.set(4, score5);
            }

            if (score3Edited && score4Edited) {
                lists2.set(2, score3);
                lists2.set(3, score4);
            }
            if (score3Edited && score5Edited) {
                lists2.set(2, score3);
                lists2.set(4, score5);
            }
            if (score4Edited && score5Edited) {
                lists2.set(3, score4);
                lists2.set(4, score5);
            }
        } else if (flag == 3) {
            if (score1Edited && score2Edited && score3Edited) {
                lists2.set(0, score1);
                lists2.set(1, score2);
                lists2.set(2, score3);
            }
            if (score1Edited && score2Edited && score4Edited) {
                lists2.set(0, score1);
                lists2.set(1, score2);
                lists2.set(3, score4);
            }
            if (score1Edited && score2Edited && score5Edited) {
                lists2.set(0, score1);
                lists2.set(1, score2);
                lists2.set(4, score5);
            }
            if (score4Edited && score2Edited && score3Edited) {
                lists2.set(3, score4);
                lists2.set(1, score2);
                lists2.set(2, score3);
            }
            if (score5Edited && score2Edited && score3Edited) {
                lists2.set(4, score5);
                lists2.set(1, score2);
                lists2.set(2, score3);
            }
            if (score3Edited && score4Edited && score5Edited) {
                lists2.set(2, score3);
                lists2.set(3, score4);
                lists2.set(4, score5);
            }
            if (score1Edited && score3Edited && score4Edited) {
                lists2.set(0, score1);
                lists2.set(2, score3);
                lists2.set(3, score4);
            }
            if (score1Edited && score3Edited && score5Edited) {
                lists2.set(0, score1);
                lists2.set(2, score3);
                lists2.set(4, score5);
            }
            if (score1Edited && score4Edited && score5Edited) {
                lists2.set(0, score1);
                lists2.set(3, score4);
                lists2.set(4, score5);
            }
            if (score2Edited && score4Edited && score5Edited) {
                lists2.set(1, score2);
                lists2.set(3, score4);
                lists2.set(4, score5);
            }
        } else if (flag == 4) {
            if (score1Edited && score2Edited && score3Edited && score4Edited) {
                lists2.set(0, score1);
                lists2.set(1, score2);
                lists2.set(2, score3);
                lists2.set(3, score4);
            }
            if (score1Edited && score2Edited && score3Edited && score5Edited) {
                lists2.set(0, score1);
                lists2.set(1, score2);
                lists2.set(2, score3);
                lists2.set(4, score5);
            }
            if (score5Edited && score2Edited && score3Edited && score4Edited) {
                lists2.set(4, score5);
                lists2.set(1, score2);
                lists2.set(2, score3);
                lists2.set(3, score4);
            }
            if (score1Edited && score2Edited && score4Edited && score5Edited) {
                lists2.set(0, score1);
                lists2.set(1, score2);
                lists2.set(3, score4);
                lists2.set(4, score5);
            }
            if (score1Edited && score3Edited && score4Edited && score5Edited) {
                lists2.set(0, score1);
                lists2.set(2, score3);
                lists2.set(3, score4);
                lists2.set(4, score5);
            }
        } else if (flag == 5) {
            if (score1Edited && score2Edited && score3Edited && score4Edited && score5Edited) {
                lists2.set(4, score5);
                lists2.set(1, score2);
                lists2.set(2, score3);
                lists2.set(3, score4);
                lists2.set(0, score1);
            }
        }
        return lists2;
    }

    /**
     * Hides the attachment panel on the first touch of the view it is attached to; returning false
     * leaves the event for the view itself.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int id = v.getId();
                attachmentLayout.setVisibility(View.GONE);
            }
            return false;
        }
    };

    // 过滤输入中的表情符号
    private final InputFilter inputFilter = new InputFilter() {
        // Matches the code points U+1F000 to U+1F7FF, written as surrogate pairs, and U+2600 to
        // U+27FF. Returning "" drops the whole inserted text when any character matches, so a
        // paste that mixes words with one such symbol is discarded entirely; returning null
        // accepts the input unchanged.
        final Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (emoji.matcher(source).find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * Returning false for the back key lets the host handle it; other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class MaxTextLengthFilter implements InputFilter {
        private final int mMaxLength;

        public MaxTextLengthFilter(int max) {
            mMaxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The room left is the maximum minus the text that survives the edit. With a maximum
            // of 20000, 19990 existing characters, nothing replaced and 15 typed, keep is 10 and
            // only the first 10 are inserted.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            int nSplitLen = end - start;
            if (keep <= 0) {
                return "";
            } else if (keep >= nSplitLen) {
                return null;
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }

    /**
     * Built once and reused. "Ignore" only closes it; the drafts button opens the draft list for
     * block type 1 and closes this screen.
     */
    private void showDustbinDialog() {
        if (mDustbinDialog == null) {
            mDustbinDialog = new NormalDialog.Builder(getActivity(), false)
                    .setMessage("提示\n发现你还有内容没发哦")
                    .setPositiveButton("忽略", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setNegativeButton("进草稿箱", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                            Bundle bundle = new Bundle();
                            bundle.putInt("blockType", 1);
                            JumpUtils.toMyDraftListPage(getActivity(), bundle);
                            finishActivity();
                        }
                    })
                    .showChooseDialog();
        }
        mDustbinDialog.show();
    }

    /**
     * A manual save sets isSaveButtonClicked and keeps a snapshot for the leave dialog, then trims
     * the table to the first 20 rows of queryAll; a save that returns a negative id reports
     * failure.
     */
    public void saveToDraftList() {
        if (checkPostDraft()) {
            if (savePost(postBean) > -1) {
                isSaveButtonClicked = true;
                ToastUtils.show(getActivity(), "内容已保存到草稿箱");
                postSendBeans = postBean;


                List<PostSendBean> sendBeans = sendPostDao.queryAll();
                int deleteSize = sendBeans.size() - 20;
                for (int i = 0; i < deleteSize; i++) {
                    sendPostDao.delete(sendBeans.get(i + 20).getDustbinId());
                }
            } else {
                ToastUtils.show(getActivity(), "内容保存草稿失败");
            }
        } else {
            ToastUtils.show(getActivity(), "请先输入内容");
        }
    }

    /**
     * Writes each block as a JSON object with cardId, cType, msg, localPath, desc, width, height
     * and isCrop into des, stamps the trial metadata and inserts the bean unless it already
     * exists. A bean whose dustbin id is still -1 takes the returned row id, so later saves reach
     * the same record. With no blocks, it toasts and returns -1.
     */
    private long savePost(PostSendBean mPostSendBean) {
        long postId = -1;
        JSONArray postArray = new JSONArray();
        if (mPostSendBean.getTopicText() != null && mPostSendBean.getTopicText().size() > 0) {
            for (int i = 0; i < mPostSendBean.getTopicText().size(); i++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("cardId", mPostSendBean.getTopicText().get(i).getCardId());
                    object.put("cType", mPostSendBean.getTopicText().get(i).getcType());
                    object.put("msg", mPostSendBean.getTopicText().get(i).getMsg());
                    object.put("localPath", mPostSendBean.getTopicText().get(i).getLocalPath());
                    object.put("desc", mPostSendBean.getTopicText().get(i).getDesc());
                    object.put("width", mPostSendBean.getTopicText().get(i).getWidth());
                    object.put("height", mPostSendBean.getTopicText().get(i).getHeight());
                    object.put("isCrop", mPostSendBean.getTopicText().get(i).isCrop());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                postArray.put(object);
            }
            mPostSendBean.setDes(postArray.toString());
            mPostSendBean.setBlockName("试用报告");
            mPostSendBean.setTryId(tryoutId);
            mPostSendBean.setTryReportId(reportId);
            mPostSendBean.setBlockType(1);
            mPostSendBean.setScoreName(scoreNames);
            if (scoresData == null) {
                if (type.equals("modify")) {
                    mPostSendBean.setScore(postBean.getScore());
                } else {
                    mPostSendBean.setScore(scoresData);
                }
            } else {
                mPostSendBean.setScore(scoresData);
            }
            postId = sendPostDao.insertIfNotExist(mPostSendBean);
            if (mPostSendBean.getDustbinId() == -1) {
                mPostSendBean.setDustbinId((int) postId);
            }
        } else {
            ToastUtils.show(getActivity(), "没有输入任何内容或上传任何图片");
        }
        return postId;
    }

    // 是否有可保存的文字或图片内容
    private boolean checkPostDraft() {
        if (postBean.getTopicText() != null && postBean.getTopicText().size() > 0) {
            for (PostContentBean contentBean : postBean.getTopicText()) {
                if (TextUtils.isEmpty(contentBean.getMsg().trim()) && TextUtils.isEmpty(contentBean.getLocalPath())) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Stops the autosave loop: stop blocks any tick already running, and removeCallbacks drops the
     * one queued.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stop = true;
        timeHandler.removeCallbacks(saveRunnable);
    }
}
