/*
 * Builds the screen for writing a new life-circle topic or a reply, and then uploads its photos
 * and submits it. `initIntents` reads the arguments once and picks the mode: `sendType` 0 means a
 * new post and 1 means a reply. It also reads the forum or topic ids. Photos from the camera or
 * the picker collect in `photoPathList`, which the grid adapter, the drag handler and the sender
 * all share. When `callBack` receives "submit", `sendPost` checks the input and starts a worker
 * thread that uploads each photo in order, appends the returned URLs as `[img]` tags and posts the
 * form. Progress and results come back to `DoResultHandler` as messages. A bottom panel switches
 * between the photo buttons, an emoji pager with a saved recent list, and a wheel for choosing the
 * board.
 */
package com.vallavio.babybook.circle.lifecircle.post;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsConfig;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.circle.lifecircle.post.adapter.AddPhotoGridViewAdapter;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.base.CacheManager;
import com.vallavio.babybook.common.bbs.adapter.PostExpressionAdapter;
import com.vallavio.babybook.common.bbs.ui.PostExpression;
import com.vallavio.babybook.common.bbs.widget.ViewPagerPointIndicator;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.listener.FragmentInterface;
import com.vallavio.babybook.common.model.UploadItem;
import com.vallavio.babybook.common.service.bbs.PcgroupBbsService;
import com.vallavio.babybook.common.service.bbs.PcgroupBbsServiceImpl;
import com.vallavio.babybook.common.service.bbs.UpLoadProgressDialog;
import com.vallavio.babybook.common.utils.BitmapUtils;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.PermissionUtils;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.AppBottomDialogFragment;
import com.vallavio.babybook.common.widget.ResizeLayout;
import com.vallavio.babybook.common.widget.cropphoto.CropPhotoUtils;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.common.widget.dynamicgrid.DynamicGridUtils;
import com.vallavio.babybook.common.widget.dynamicgrid.DynamicGridView;
import com.vallavio.babybook.common.widget.wheelview.OnWheelClickedListener;
import com.vallavio.babybook.common.widget.wheelview.OnWheelScrollListener;
import com.vallavio.babybook.common.widget.wheelview.WheelView;
import com.vallavio.babybook.common.widget.wheelview.adapters.AbstractWheelTextAdapter;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布帖子界面
 */
public class LifecircleSendPostsFragment extends BaseFragment implements FragmentInterface {

    private View rootView;
    private ResizeLayout inputHelpView;
    private EditText titleEdt;
    private EditText contentEdt;
    private TextView photoCountTex;
    private Button cameraBtn;
    private Button expressionBtn;
    private Button photographBtn;
    private Button albumBtn;

    private RelativeLayout photoLayout;
    private RelativeLayout expressionLayout;
    private RelativeLayout attachmentLayout;
    private DynamicGridView photographGrid;
    private AddPhotoGridViewAdapter photoGVAdapter;
    /**
     * Local paths of the chosen photos, in display order. The grid adapter reads this list and
     * drag moves reorder it, so upload order follows what the user sees. A picker result replaces
     * the whole list object, and the adapter is then re-pointed with `resetPhotoList`.
     */
    private List<String> photoPathList = new ArrayList<String>();
    /**
     * URLs returned by the photo uploads, in the same order as `photoPathList`. It is cleared at
     * the start of each send and filled from the worker thread before it is turned into `[img]`
     * tags.
     */
    private final List<String> imgUrlList = new ArrayList<String>();
    // 0 发帖       1 回帖
    private int sendType = 0;
    /**
     * Target board for a new post. Null, "" or "0" means no board has been chosen: the type button
     * is then shown and `sendPost` refuses to send. The wheel listeners set it to a key of
     * `typeMap`.
     */
    private String forumId;
    private String topicId;
    /**
     * Optional reply target. It is added to the reply request only when it is non-null.
     */
    private String replyToId;
    private WaitDialog waitDialog;
    private Button typeBtn;
    private WheelView typeView;
    private LinearLayout typeLayout;
    /**
     * Maps board id to display name. Being a `LinkedHashMap`, insertion order fixes each entry's
     * wheel index, and every `keySet().toArray()[index]` lookup in this class relies on that
     * order.
     */
    private final LinkedHashMap<String, String> typeMap = new LinkedHashMap<String, String>();
    /**
     * Built with the no-argument `Handler` constructor, so it is bound to the looper of the thread
     * that creates the fragment. The upload worker sends its MSG_ codes here so that all view work
     * happens on that thread.
     */
    private final DoResultHandler sendTopicHandler = new DoResultHandler(this);
    /**
     * Per-photo upload progress dialog. It is shown only when the send has at least one photo.
     */
    private UpLoadProgressDialog dialog;
    private PcgroupBbsServiceImpl pcgroupBbsService;
    private SmallPermissionDialog smallPermissionDialog;

    private LinearLayout recentExpression;
    private LinearLayout carExpression;
    private LinearLayout safeExpression;
    private LinearLayout delExpression;

    private ViewPager mExpressionViewPager;
    private ViewPagerPointIndicator mViewPagerIndicator;
    private List<PostExpression> mExpressions;
    private static HashMap<Integer, String> emotionMap;
    /**
     * Pager layout derived from `onPageSelected`: page 0 is the recent list, pages 1 to
     * `countSafe` are the safe set, and later pages are the `countCar` cartoon set.
     */
    private final int countSafe = 6; // 默认显示安全表情的viewpager页数
    private final int countCar = 3; // 默认显示卡通表情的viewpager页数
    /**
     * Recently used expressions, newest first, with no duplicate resource ids. It is saved as a
     * JSON array in preferences under "emotionDraft" and reloaded by `readEmotionDraft`.
     */
    private final ArrayList<PostExpression> emotionDraft = new ArrayList<>();
    /**
     * Handler used to delay opening the photo or emoji panel by 200 ms after `closeSoftInput` is
     * requested.
     */
    private final Handler handler = new Handler();
    private PostExpressionAdapter mExpressionAdapter;
    /**
     * Height by which `inputHelpView` last shrank; `OnResize` sets it only when the shrink is
     * positive.
     */
    private int inputMethodHeight;
    /**
     * Static, so the flag is shared by every instance of this fragment. The emoji button uses it
     * to toggle the panel. It is cleared when an edit field takes focus and in `onDestroy`.
     */
    private static boolean isExpressionOpen;


    /**
     * Creates the forum service and fills `typeMap` here, before `onCreateView`, so that the wheel
     * adapter set up in `registerAdapter` already sees every board entry.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).getTopBannerView();
        pcgroupBbsService = new PcgroupBbsServiceImpl();
        initTypeMap();
    }

    /**
     * Fills the board wheel with twelve fixed id and name pairs. The first entry ("1917") is also
     * the default that `showTypeWindow` picks when no board is set.
     */
    private void initTypeMap() {
        // 发帖版块
        typeMap.put("1917", "宝宝秀场");
        typeMap.put("1820", "美食分享");
        typeMap.put("1828", "家庭游记");
        typeMap.put("1799", "晒货殿堂");
        typeMap.put("2130", "健康辣妈");
        typeMap.put("2140", "生活百科");
        typeMap.put("2200", "数码家庭");
        typeMap.put("1988", "早教幼教");
        typeMap.put("2190", "二胎时代");
        typeMap.put("1914", "备孕妈妈");
        typeMap.put("1915", "怀孕妈妈");
        typeMap.put("1948", "新手妈妈");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        if (rootView == null) {
            rootView = inflater.inflate(R.layout.bbs_posts_send_layout, container, false);
        }
        else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        initViews(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (expressionLayout.getVisibility() == View.VISIBLE) {
            SoftInputUtils.closedSoftInput(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Order matters here. `initIntents` must run first because `initViewsValue` reads `sendType`
     * and `forumId`. `initViewsValue` then registers listeners and adapters on the views found
     * just above. `initExpressionViews` comes last and needs `contentEdt` for its click handlers.
     */
    private void initViews(View rootView) {

        initIntents();

        waitDialog = new WaitDialog(getActivity());
        dialog = new UpLoadProgressDialog(getActivity());
        inputHelpView = (ResizeLayout) rootView.findViewById(R.id.inputHelpView);
        titleEdt = (EditText) rootView.findViewById(R.id.titleEdt);
        contentEdt = (EditText) rootView.findViewById(R.id.contentEdt);
        photoCountTex = (TextView) rootView.findViewById(R.id.photoCountTex);
        cameraBtn = (Button) rootView.findViewById(R.id.cameraBtn);
        expressionBtn = (Button) rootView.findViewById(R.id.expressionBtn);
        photographBtn = (Button) rootView.findViewById(R.id.photographBtn);
        albumBtn = (Button) rootView.findViewById(R.id.albumBtn);
        attachmentLayout = (RelativeLayout) rootView.findViewById(R.id.attachmentLayout);
        photoLayout = (RelativeLayout) rootView.findViewById(R.id.photoLayout);
        expressionLayout = (RelativeLayout) rootView.findViewById(R.id.expressionLayout);
        typeLayout = (LinearLayout) rootView.findViewById(R.id.typeLayout);
        typeView = (WheelView) rootView.findViewById(R.id.typeView);
        recentExpression = (LinearLayout) rootView.findViewById(R.id.ll_post_expression_recent);
        carExpression = (LinearLayout) rootView.findViewById(R.id.ll_post_expression_car);
        safeExpression = (LinearLayout) rootView.findViewById(R.id.ll_post_expression_safe);
        delExpression = (LinearLayout) rootView.findViewById(R.id.ll_post_expression_del);


        photographGrid = (DynamicGridView) rootView.findViewById(R.id.photographGrid);
        photographGrid.setNumColumns(4);
        typeBtn = (Button) rootView.findViewById(R.id.typeBtn);

        initViewsValue();

        initExpressionViews(rootView);
    }

    /**
     * With no arguments at all, `sendType` stays 0 and `forumId` stays null, so the screen opens
     * as a new post with the board picker visible. Reply mode needs a non-empty `topicId`. Any
     * `sendType` other than 0 or 1 throws `IllegalArgumentException` during view creation.
     */
    private void initIntents() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sendType = bundle.getInt("sendType");
            if (sendType == 0) {
                forumId = bundle.getString("forumId");
                LogUtils.d("发帖的forumId：" + forumId);

            } else if (sendType == 1) {
                topicId = bundle.getString("topicId");
                replyToId = bundle.getString("replyToId");
                if (topicId == null || StringUtils.isEmpty(topicId)) {
                    throwException();
                }
            } else {
                throwException();
            }
        }
    }

    /**
     * Always throws. Callers rely on it to abort view creation when the arguments are invalid.
     */
    private void throwException() {
        throw new IllegalArgumentException("params is null");
    }

    /**
     * Reply mode hides the title field and board button. Post mode shows the title, and shows the
     * board button labelled "选择分类" only when `forumId` is null, "0" or "". For example, `forumId`
     * "1820" from the arguments hides the button, and the post goes to that board.
     */
    private void initViewsValue() {
        photoCountTex.setVisibility(View.INVISIBLE);

        if (sendType == 1) {
            // 回帖
            LogUtils.d("ynp", "回帖类型");
            contentEdt.setHint(R.string.circle_reply_post_hint);
            titleEdt.setVisibility(View.GONE);
            typeBtn.setVisibility(View.GONE);
        } else if (sendType == 0) {
            // 发帖
            contentEdt.setHint(R.string.circle_life_send_post_hint);
            titleEdt.setVisibility(View.VISIBLE);

            if (forumId == null || (forumId.equals("0") || forumId.equals(""))) {
                typeBtn.setVisibility(View.VISIBLE);
                typeBtn.setText("选择分类");
            } else {
                typeBtn.setVisibility(View.GONE);
            }
        }
        AccountUtils.getLoginAccount(getActivity());

        registerListener();
        registerAdapter();
    }

    /**
     * Wires the shared click and touch listeners plus the grid, resize and wheel callbacks. It
     * runs on every `onCreateView` through `initViewsValue`.
     */
    private void registerListener() {
        typeBtn.setOnClickListener(onClickListener);
        cameraBtn.setOnClickListener(onClickListener);
        expressionBtn.setOnClickListener(onClickListener);
        photographBtn.setOnClickListener(onClickListener);
        albumBtn.setOnClickListener(onClickListener);
        titleEdt.setOnTouchListener(onTouchListener);
        contentEdt.setOnTouchListener(onTouchListener);
        recentExpression.setOnClickListener(onClickListener);
        carExpression.setOnClickListener(onClickListener);
        safeExpression.setOnClickListener(onClickListener);
        delExpression.setOnClickListener(onClickListener);

        photographGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // A long press starts drag mode for that cell. Returning true consumes the event so it
            // is not also treated as a click.
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                photographGrid.startEditMode(position);
                return true;
            }

        });
        photographGrid.setOnDropListener(new DynamicGridView.OnDropListener() {
            public void onActionDrop() {
                photographGrid.stopEditMode();
            }
        });
        photographGrid.setOnDragListener(new DynamicGridView.OnDragListener() {
            public void onDragStarted(int position) {

            }

            // Each step of a drag swaps two entries in `photoPathList`, keeping the list order
            // equal to the grid order. For example, dragging the cell at 2 onto 0 first swaps 2
            // and 1, then 1 and 0.
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                DynamicGridUtils.swap(photoPathList, oldPosition, newPosition);
            }
        });

        inputHelpView.setOnResizeListener(new ResizeLayout.OnResizeListener() {
            @Override
            public void OnResize(int arg0, int h, int oldw, int oldh) {
                // `oldh - h` is positive when the layout shrinks. For example, a change from 1800
                // to 1100 px stores 700 in `inputMethodHeight`. Growth or no change leaves the
                // stored value alone.
                int deltaHeight = oldh - h;
                LogUtils.d("size changed delta is :" + deltaHeight);
                if (deltaHeight > 0) {
                    inputMethodHeight = deltaHeight;
                }
            }
        });

        typeView.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                // Converts the wheel's resting index into a board id through the map's insertion
                // order. For example, index 2 selects "1828", and its name becomes the button
                // text.
                forumId = typeMap.keySet().toArray()[wheel.getCurrentItem()].toString();
                typeBtn.setText(typeMap.get(forumId));
                LogUtils.d("版块ID: " + forumId + " wheel.getCurrentItem():" + wheel.getCurrentItem());

            }
        });

        typeView.addClickingListener(new OnWheelClickedListener() {
            public void onItemClicked(WheelView wheel, int itemIndex) {
                // The cyclic wheel can report negative indexes. Adding the map size wraps them:
                // with 12 boards, -1 becomes 11.
                if (itemIndex < 0) {
                    itemIndex = itemIndex + typeMap.size();
                }
                LogUtils.d("typeMap.size():" + typeMap.size() + "----点击的itemIndex:" + itemIndex + " wheel.getCurrentItem():" + wheel.getCurrentItem());
                // Only a click on the item already centred confirms the choice: it sets `forumId`,
                // hides the bottom panel and toggles the keyboard back on. Clicks on other visible
                // items change nothing here.
                if (itemIndex == wheel.getCurrentItem()) {
                    forumId = typeMap.keySet().toArray()[itemIndex].toString();
                    LogUtils.d("版块ID: " + forumId);
                    attachmentLayout.setVisibility(View.GONE);
                    openSoftInput();
                }
            }
        });
    }

    /**
     * Looks up `expressionLayout` again by the same id and finds the pager and its dot indicator
     * before the pager is filled.
     */
    private void initExpressionViews(View rootView) {
        expressionLayout = (RelativeLayout) rootView.findViewById(R.id.expressionLayout);
        mExpressionViewPager = (ViewPager) rootView.findViewById(R.id.post_expression_viewpager);
        mViewPagerIndicator = (ViewPagerPointIndicator) rootView.findViewById(R.id.post_viewpager_indicator);
        initExpressionSelectViews();
    }

    /**
     * Loads the full expression list and overlays the saved recent entries onto its first
     * positions. It then opens on page 1, the first safe page, with the indicator set to dot 0 of
     * `countSafe`.
     */
    private void initExpressionSelectViews() {
        mExpressions = com.vallavio.babybook.common.bbs.utils.SmileyParser.getExpressionList(getActivity());
        readEmotionDraft();


        mExpressionAdapter = new PostExpressionAdapter(getActivity(), mExpressions);
        mExpressionViewPager.setAdapter(mExpressionAdapter);
        mExpressionViewPager.setCurrentItem(1);
        mViewPagerIndicator.setCount(countSafe);
        mViewPagerIndicator.setCurrentFocus(0);


        mExpressionAdapter.setOnExpressionClickListener(new PostExpressionAdapter.OnExpressionClickListener() {
            @Override
            public void onExpressionClick(int position) {
                try {
                    PostExpression postExpression = mExpressions.get(position);
                    // Inserts the expression text at the cursor, then replaces the whole content
                    // with the version rendered by `SmileyParser`. `setText` moves the cursor, so
                    // the selection is restored to just after the inserted text. For example,
                    // cursor 4 plus a 5-character text gives 9.
                    int selectStart = contentEdt.getSelectionStart();
                    contentEdt.getEditableText().insert(selectStart, postExpression.getExpressionText());
                    contentEdt.setText(com.vallavio.babybook.common.bbs.utils.SmileyParser.replace(getActivity(), contentEdt.getText()));
                    contentEdt.setSelection(selectStart + postExpression.getExpressionText().length());

                    // Move-to-front update: the clicked item goes in at index 0, and later entries
                    // with the same resource id are removed. Each click adds one item, so removing
                    // index 20 keeps the list at 20 at most.
                    emotionDraft.add(0, mExpressions.get(position));

                    for (int i = 1; i < emotionDraft.size(); i++) {
                        if (mExpressions.get(position).getExpressionResId() == emotionDraft.get(i).getExpressionResId()) {
                            emotionDraft.remove(i);
                        }
                    }

                    if (emotionDraft.size() > 20) {
                        emotionDraft.remove(20);
                    }

                    // Saves the whole recent list as a JSON array of `{expressionText,
                    // expressionResId}` objects, which `readEmotionDraft` parses back.
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < emotionDraft.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("expressionText", emotionDraft.get(i).getExpressionText());
                        jsonObject.put("expressionResId", emotionDraft.get(i).getExpressionResId());

                        array.put(jsonObject);
                    }
                    PreferencesUtils.setPreferences(getActivity(), "emotionDraft", "emotionDraft", array.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDeleteClick() {
                // Simulates one hardware delete key press on the content field, but only while it
                // has focus. Otherwise the delete tap is ignored.
                if (contentEdt.hasFocus()) {
                    contentEdt.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
            }
        });

        mExpressionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // With `countSafe` 6 and `countCar` 3: page 0 is recent, pages 1 to 6 are safe,
                // and pages 7 to 9 are cartoon. For example, page 3 highlights the safe tab with
                // dot 2 of 6, and page 8 highlights the cartoon tab with dot 8-6-1 = 1 of 3.
                int blueColor = Color.parseColor("#E4E5E9");
                int grayColor = Color.parseColor("#f5f6f8");

                if (i > 0) {
                    mViewPagerIndicator.setVisibility(View.VISIBLE);
                    if (i <= countSafe) {
                        recentExpression.setBackgroundColor(grayColor);
                        safeExpression.setBackgroundColor(blueColor);
                        carExpression.setBackgroundColor(grayColor);
                        mViewPagerIndicator.setCount(countSafe);
                        mViewPagerIndicator.setCurrentFocus(i - 1);
                    } else if (i > countSafe) {
                        recentExpression.setBackgroundColor(grayColor);
                        safeExpression.setBackgroundColor(grayColor);
                        carExpression.setBackgroundColor(blueColor);
                        mViewPagerIndicator.setCount(countCar);
                        mViewPagerIndicator.setCurrentFocus(i - countSafe - 1);
                    }
                } else {
                    recentExpression.setBackgroundColor(blueColor);
                    safeExpression.setBackgroundColor(grayColor);
                    carExpression.setBackgroundColor(grayColor);
                    // Opening the recent page reloads the saved list into `mExpressions`, hides
                    // the dot indicator and rebinds the adapter after a short delay so that the
                    // new entries show.
                    readEmotionDraft();

                    mViewPagerIndicator.setVisibility(View.INVISIBLE);
                    refreshEmotion();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Reads the saved JSON. When the stored string is empty, it leaves both lists as they are.
     * Otherwise it clears `emotionDraft` and rebuilds it from at most 18 entries. Each resource id
     * is looked up again as a drawable named by the text minus its first and last characters, and
     * the entry is also written into `mExpressions` at the same index. A JSON error is only logged
     * and keeps the entries read before it.
     */
    private void readEmotionDraft() {
        String json = PreferencesUtils.getPreference(getActivity(), "emotionDraft", "emotionDraft", "");

        if (!TextUtils.isEmpty(json)) {
            if (emotionDraft != null && emotionDraft.size() > 0) {
                emotionDraft.clear();
            }

            try {
                JSONArray array = new JSONArray(json);
                int length = array.length();
                if (length > 18) {
                    length = 18;
                }

                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = array.optJSONObject(i);
                        PostExpression postExpression = new PostExpression();

                        String expressionText = jsonObject.optString("expressionText");
                        int id = MFSnsConfig.getIdByReflection(getActivity(), "drawable", expressionText.substring(1, expressionText.length() - 1));

                        mExpressions.get(i).setExpressionText(expressionText);
                        mExpressions.get(i).setExpressionResId(id);
                        postExpression.setExpressionResId(id);
                        postExpression.setExpressionText(expressionText);
                        emotionDraft.add(postExpression);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebinds the expression list to the adapter 300 ms later, using a new `Handler` on the
     * calling thread's looper.
     */
    private void refreshEmotion() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mExpressionAdapter.setData(mExpressions);
                mExpressionAdapter.notifyDataSetChanged();
            }
        }, 300);
    }

    @Override
    public void callBack(Object data) {
        if (data != null) {
            if ("submit".equals(data)) {
                sendPost();
            }
        }
    }

    /**
     * Closes the host activity with the left-in and right-out transition. The discard choice in
     * `onBackPressed` uses it.
     */
    private void finishActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    private CharSequence str2Pic(String strInfo) {
        SmileyParser parser = new SmileyParser(getActivity());
        return parser.replace(strInfo);
    }

    private void registerAdapter() {
        // The grid adapter shares `photoPathList`. On removal, the entry at that position is
        // dropped and the counter is updated: it is hidden at zero and otherwise shows the new
        // size.
        photoGVAdapter = new AddPhotoGridViewAdapter(getActivity(), photoPathList, 4, new OnItemRemoveListener() {
            @Override
            public void onRemoved(int position) {
                photoPathList.remove(position);
                if (photoPathList.size() == 0) {
                    photoCountTex.setVisibility(View.INVISIBLE);
                } else {
                    photoCountTex.setVisibility(View.VISIBLE);
                }
                photoCountTex.setText("" + photoPathList.size());
            }
        });
        photographGrid.setAdapter(photoGVAdapter);
        typeView.setViewAdapter(new TypeAdapter(getActivity()));
    }

    /**
     * Hides the keyboard and the other panels, then sets up the wheel as cyclic with three visible
     * items. If no board is set yet, it selects the first map entry ("1917") and shows its name,
     * so a send right afterwards passes the board check.
     */
    private void showTypeWindow() {
        closeSoftInput();
        attachmentLayout.setVisibility(View.VISIBLE);
        typeLayout.setVisibility(View.VISIBLE);
        photoLayout.setVisibility(View.GONE);
        expressionLayout.setVisibility(View.GONE);
        typeView.setMinimumHeight(SizeUtils.dip2px(getActivity(), 299));
        typeView.setCyclic(true);
        typeView.setInterpolator(new DecelerateInterpolator());
        typeView.setVisibleItems(3);
        typeView.setWheelBackground(0);
        typeView.setWheelForeground(R.drawable.wheel_val);
        typeView.setShadowColor(0, 0, 0);
        attachmentLayout.setBackgroundColor(Color.WHITE);
        if (forumId == null || "".equals(forumId) || "0".equals(forumId)) {
            typeBtn.setText((String) typeMap.values().toArray()[0]);
            forumId = "1917";
        }
    }

    /**
     * One listener for all buttons and tabs, dispatched by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == cameraBtn.getId()) {
                closeSoftInput();
                // The photo panel appears 200 ms after the keyboard close is requested rather than
                // at once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPhotoLayout();
                    }
                }, 200);
            } else if (id == expressionBtn.getId()) {
                LogUtils.d(" isExpressionOpen   " + isExpressionOpen);
                // Toggles on the static flag. Opening hides the keyboard and shows the emoji panel
                // after 200 ms. Closing toggles the keyboard and hides the bottom panel, then
                // restores the face icon.
                if (!isExpressionOpen) {
                    closeSoftInput();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showExpressionBtnLayout();
                        }
                    }, 200);
                    isExpressionOpen = true;
                    LogUtils.d("关闭软键盘,打开表情");
                } else {
                    LogUtils.d("打开软键盘,关闭表情");

                    openSoftInput();
                    attachmentLayout.setVisibility(View.GONE);
                    expressionLayout.setVisibility(View.GONE);
                    expressionBtn.setBackgroundResource(R.drawable.face_bg_nor);
                    isExpressionOpen = false;
                }

            } else if (id == photographBtn.getId()) {

                // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE. If either is
                // missing, a lazily created explanation dialog is shown, and its confirm button
                // asks for both with request code 11. The dialog is shown only if it is not
                // already showing.
                int cameraPermissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA);
                int writeExternalPermissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED &&
                        writeExternalPermissionCheck == PackageManager.PERMISSION_GRANTED) {

                    takePhoto();

                } else {

                    if (smallPermissionDialog == null) {
                        smallPermissionDialog = new SmallPermissionDialog(getActivity());
                    }
                    smallPermissionDialog.addCameraAndStoragePermissionTips();
                    smallPermissionDialog.setClickSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionUtils.requestPermissionsResult(LifecircleSendPostsFragment.this,
                                    11,
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    null);
                        }
                    });

                    if (!smallPermissionDialog.isShowing()) {
                        smallPermissionDialog.show();
                    }
                }
            } else if (id == albumBtn.getId()) {

                // The album path checks READ and WRITE external storage, and asks for them through
                // the same dialog and request code as the camera path.
                int readPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                int writePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);


                if (readPermission == PackageManager.PERMISSION_GRANTED &&
                        writePermission == PackageManager.PERMISSION_GRANTED) {

                    takeAlbum();

                } else {
                    if (smallPermissionDialog == null) {
                        smallPermissionDialog = new SmallPermissionDialog(getActivity());
                    }
                    smallPermissionDialog.addCameraAndStoragePermissionTips();
                    smallPermissionDialog.setClickSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionUtils.requestPermissionsResult(LifecircleSendPostsFragment.this,
                                    11,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    null);
                        }
                    });

                    if (!smallPermissionDialog.isShowing()) {
                        smallPermissionDialog.show();
                    }
                }


            } else if (id == typeBtn.getId()) {
                showTypeWindow();
            } else if (id == R.id.ll_post_expression_recent) {
                // The tab buttons jump straight to the first page of each set: 0 for recent, 1 for
                // safe and `countSafe + 1` = 7 for cartoon.
                mExpressionViewPager.setCurrentItem(0);
            } else if (id == R.id.ll_post_expression_safe) {
                mExpressionViewPager.setCurrentItem(1);
            } else if (id == R.id.ll_post_expression_car) {
                mExpressionViewPager.setCurrentItem(countSafe + 1);
            } else if (id == R.id.ll_post_expression_del) {
                // Unlike the adapter's delete callback, this tab sends the delete key whether or
                // not the content field has focus.
                if (contentEdt != null) {
                    contentEdt.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
            }
        }
    };

    /**
     * On ACTION_DOWN, focuses the touched field and collapses the bottom panel. It returns false
     * so the `EditText` still handles the touch itself, for cursor placement and the keyboard.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (v.getId() == R.id.titleEdt) {
                    getEditTextFocus(titleEdt);
                } else if (v.getId() == R.id.contentEdt) {
                    getEditTextFocus(contentEdt);
                }
                attachmentLayout.setVisibility(View.GONE);
                expressionLayout.setVisibility(View.GONE);
                expressionBtn.setBackgroundResource(R.drawable.face_bg_nor);
            }
            return false;
        }
    };

    /**
     * Makes the field focusable in both modes before requesting focus, then clears
     * `isExpressionOpen` so the next emoji button press opens the panel again.
     */
    private void getEditTextFocus(EditText edit) {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        edit.requestFocusFromTouch();
        isExpressionOpen = false;
    }


    /**
     * Checks run in this order and each stops at its first failure with a toast: title (post
     * only), blank content, content shorter than 5 characters after trimming, board chosen (post
     * only, which also opens the wheel), and network. For example, content "hi  " trims to length
     * 2 and is rejected as too short.
     */
    private void sendPost() {
        final String title = titleEdt.getText().toString().trim();
        final String content = contentEdt.getText().toString().trim();
        if (StringUtils.isBlank(title) && sendType == 0) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.post_title_not_complete));
            return;
        } else if (StringUtils.isBlank(content)) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.post_content_not_complete));
            return;

        } else if (content.trim().length() < 5) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.circle_post_text_too_short));
            return;
        }

        if ((TextUtils.isEmpty(forumId) || "0".equals(forumId)) && sendType == 0) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.circle_post_no_choose_type));
            showTypeWindow();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity(), "网络异常，请检查网络连接！");
            return;
        }

        // Builds one `UploadItem` per photo in WAIT state with progress 0. A text-only send skips
        // the progress dialog: the worker's upload loop does nothing, and it goes straight to
        // MSG_UPLOAD_SUCCESS, which opens the wait dialog.
        final List<UploadItem> uploadItems = new ArrayList<UploadItem>();
        imgUrlList.clear();
        for (String path : photoPathList) {
            UploadItem item = new UploadItem();
            item.setProgress(0);
            item.setState(UploadItem.State.WAIT);
            item.setFilePath(path);
            uploadItems.add(item);
        }
        if (uploadItems.size() > 0) {
            showSendDialog(uploadItems);
        }

        // Uploads the photos one after another, then sends the post or reply on this background
        // thread. `stopSendThread` is checked before each upload and once after the loop. It is
        // reset when honoured so that the next send starts clean.
        new Thread(new Runnable() {
            @Override
            public void run() {

                String urlD = InterfaceManager.getUrl("CIRCLE_POST_UPLOAD_PIC");

                String result = "";
                try {
                    for (int i = 0; i < uploadItems.size(); i++) {
                        if (stopSendThread) {
                            stopSendThread = false;
                            return;
                        }
                        LogUtils.d("上传图片");


                        // `uploadPhoto` returns the image URL, or null. Null aborts the whole send
                        // with MSG_UPLOAD_FAILED, and nothing is posted. Both progress and finish
                        // callbacks are forwarded as MSG_UPDATE_PROGRESS carrying the item.
                        String returnUrl = pcgroupBbsService.uploadPhoto(getActivity(), urlD, uploadItems.get(i), new PcgroupBbsService.UploadProgressListener() {
                            @Override
                            public void onFailure(UploadItem item) {
                                sendTopicHandler.sendEmptyMessage(MSG_UPLOAD_FAILED);
                            }

                            @Override
                            public void onProgress(float progressRate, UploadItem item) {
                                Message msg = Message.obtain();
                                msg.what = MSG_UPDATE_PROGRESS;
                                msg.obj = item;
                                sendTopicHandler.sendMessage(msg);
                            }

                            @Override
                            public void onFinish(UploadItem item) {
                                Message msg = Message.obtain();
                                msg.what = MSG_UPDATE_PROGRESS;
                                msg.obj = item;
                                sendTopicHandler.sendMessage(msg);
                            }
                        });
                        if (returnUrl == null) {
                            sendTopicHandler.sendEmptyMessage(MSG_UPLOAD_FAILED);
                            return;
                        } else {
                            imgUrlList.add(returnUrl);
                        }

                    }
                    if (stopSendThread) {
                        stopSendThread = false;
                        return;
                    }

                    // Tells the main thread that the photo stage is done, which swaps the progress
                    // dialog for the wait dialog, then builds the form. A post sends `forumId`,
                    // and a reply sends `topicId` plus `replyToId` when present. Both send the
                    // title and a message made from the current content and the uploaded image
                    // tags.
                    sendTopicHandler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
                    String url = "";
                    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                    if (sendType == 0) {
                        params.add(new BasicNameValuePair("forumId", forumId));
                        params.add(new BasicNameValuePair("title", title));
                        params.add(new BasicNameValuePair("message", getUploadContent(imgUrlList)));
                        params.add(new BasicNameValuePair("agent", "3"));
                        url = InterfaceManager.getUrl("BBS_POSTS_SEND");
                        result = pcgroupBbsService.sendPosts(getActivity(), url, params);
                    } else if (sendType == 1) {
                        params.add(new BasicNameValuePair("topicId", topicId));
                        params.add(new BasicNameValuePair("title", title));
                        params.add(new BasicNameValuePair("message", getUploadContent(imgUrlList)));
                        params.add(new BasicNameValuePair("agent", "3"));
                        if (replyToId != null) {
                            params.add(new BasicNameValuePair("replyToId", replyToId));
                        }
                        url = InterfaceManager.getUrl("BBS_POSTS_REPLY_POSTS");
                        result = pcgroupBbsService.replyPosts(getActivity(), url, params);
                    }

                    // The raw response, possibly null, is handed over as MSG_POST_SUCCESS. The
                    // handler decides actual success by parsing the response.
                    Message msg = Message.obtain();
                    msg.what = MSG_POST_SUCCESS;
                    msg.obj = result;
                    sendTopicHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    pcgroupBbsService.cancelRequest();
                    sendTopicHandler.sendEmptyMessage(MSG_POST_FAILED);
                }


            }
        }).start();


    }

    /**
     * Appends one `[img]` tag per URL to the untrimmed content, with a newline only before the
     * first tag. For example, "abc" with [u1, u2] gives "abc\n[img]u1[/img][img]u2[/img]". With no
     * URLs, the content is returned unchanged.
     */
    private String getUploadContent(List<String> imgUrlList) {
        String temp = contentEdt.getText().toString();
        for (int i = 0; i < imgUrlList.size(); i++) {
            if (i == 0) {
                temp += "\n[img]" + imgUrlList.get(i) + "[/img]";
            } else {
                temp += "[img]" + imgUrlList.get(i) + "[/img]";
            }

        }
        return temp;
    }

    /**
     * The dialog's cancel action sets the stop flag and cancels the pending request. It is set not
     * cancelable and is not shown if the activity is already finishing.
     */
    private void showSendDialog(List<UploadItem> uploadItems) {
        dialog.setOnCancelListener(new UpLoadProgressDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                stopSendThread = true;
                pcgroupBbsService.cancelRequest();
            }
        });
        dialog.setCancelable(false);
        dialog.restData(uploadItems);
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Set when the user cancels the upload dialog and polled by the worker between uploads. It is
     * cleared when the worker honours it or when an upload fails.
     */
    private boolean stopSendThread = false;
    /**
     * Message codes that the worker thread sends to `DoResultHandler`.
     */
    private static final int MSG_POST_FAILED = 0;
    private static final int MSG_UPDATE_PROGRESS = 1;
    private static final int MSG_POST_SUCCESS = 2;
    private static final int MSG_UPLOAD_SUCCESS = 3;
    private static final int MSG_UPLOAD_FAILED = 4;


    /**
     * A static nested class holding only a weak reference, so queued messages do not keep the
     * fragment alive. Messages are dropped once the fragment has been collected or is no longer
     * attached to an activity.
     */
    private static class DoResultHandler extends Handler {
        final WeakReference<LifecircleSendPostsFragment> weakReference;

        public DoResultHandler(LifecircleSendPostsFragment fragment) {
            weakReference = new WeakReference<LifecircleSendPostsFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final LifecircleSendPostsFragment fragment = weakReference.get();
            if (fragment == null) {
                return;
            }

            if (fragment.getActivity() == null) {
                return;
            }

            // Failure: closes whichever dialogs are open and shows the generic failure toast.
            if (msg.what == MSG_POST_FAILED) {
                if (fragment.dialog.isShowing()) {
                    fragment.dialog.cancel();
                }
                if (fragment.waitDialog.isShowing()) {
                    fragment.waitDialog.cancel();
                }
                ToastUtils.show(fragment.getActivity(), R.drawable.app_toast_failure, fragment.getResources().getString(R.string.post_failed));

            } else if (msg.what == MSG_UPDATE_PROGRESS) {
                if (fragment.dialog.isShowing()) {
                    fragment.dialog.updateView((UploadItem) msg.obj);
                }
            } else if (msg.what == MSG_POST_SUCCESS) {
                if (fragment.dialog.isShowing()) {
                    fragment.dialog.cancel();
                }
                if (fragment.waitDialog.isShowing()) {
                    fragment.waitDialog.cancel();
                }
                String result = (String) msg.obj;
                int code;
                String message = null;
                if (result == null) {
                    ToastUtils.show(fragment.getActivity(), R.drawable.app_toast_failure, fragment.getResources().getString(R.string.post_failed));
                } else {
                    Bundle bundle = fragment.pcgroupBbsService.parseResult(result);
                    if (result == null) {
                        ToastUtils.show(fragment.getActivity(), R.drawable.app_toast_failure, fragment.getResources().getString(R.string.post_failed));
                    } else {
                        code = bundle.getInt("code");
                        message = bundle.getString("msg");

                        if (code == 0) {
                            String showText;
                            boolean hasGold = bundle.getBoolean("has_gold");
                            int goldCount = bundle.getInt("gold_count");
                            // The gold message is used for new posts only; a reply takes the
                            // reply branch below whether or not gold was awarded.
                            if (hasGold && fragment.sendType != 1) {
                                showText = "发帖成功,获得" + goldCount + "个金币";
                                if (LifecircleSendPostsActivity.lifeSendPostResultCallback != null)
                                    LifecircleSendPostsActivity.lifeSendPostResultCallback.onSendSuccess();
                            } else {
                                // A reply also sets RESULT_OK on the host activity before
                                // finishing. A plain new post instead calls the static success
                                // callback when one is set.
                                if (fragment.sendType == 1) {
                                    CountUtils.count(fragment.getActivity(), 473);
                                    Mofang.onEvent(fragment.getActivity(), "reply", "生活圈回帖");
                                    fragment.getActivity().setResult(Activity.RESULT_OK); // 通知上级列表回帖成功
                                    showText = "回帖成功";
                                } else {
                                    CountUtils.count(fragment.getActivity(), 469);
                                    showText = "发帖成功";
                                    if (LifecircleSendPostsActivity.lifeSendPostResultCallback != null)
                                        LifecircleSendPostsActivity.lifeSendPostResultCallback.onSendSuccess();
                                }
                            }
                            ToastUtils.show(fragment.getActivity(), showText);
                            fragment.getActivity().finish();
                            fragment.getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        } else {
                            ToastUtils.show(fragment.getActivity(), R.drawable.app_toast_failure, StringUtils.isBlank(message) ? fragment.getResources().getString(R.string.post_failed) : message);
                        }
                    }
                }
            } else if (msg.what == MSG_UPLOAD_SUCCESS) {
                // Photo stage finished: the progress dialog makes way for the wait dialog while
                // the post request runs.
                if (fragment.dialog.isShowing()) {
                    fragment.dialog.cancel();
                }
                fragment.waitDialog.show("发送中...", true, null);
            } else if (msg.what == MSG_UPLOAD_FAILED) {
                // Clears the stop flag. The request is cancelled and the failure toast shown only
                // if the progress dialog is still showing.
                fragment.stopSendThread = false;
                if (fragment.dialog.isShowing()) {
                    fragment.dialog.cancel();
                    fragment.pcgroupBbsService.cancelRequest();
                    ToastUtils.show(fragment.getActivity(), R.drawable.app_toast_failure, fragment.getResources()
                            .getString(R.string.circle_upload_failed));
                }
            }

        }
    }

    /**
     * Supplies the wheel's rows from `typeMap`, in insertion order, with a sans-serif font and the
     * dialog text colour.
     */
    private class TypeAdapter extends AbstractWheelTextAdapter {

        TypeAdapter(Context context) {
            super(context);
        }

        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        public int getItemsCount() {
            return typeMap.size();
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
            view.setTextColor(context.getResources().getColor(R.color.dialog_text_color));
        }

        protected CharSequence getItemText(int index) {
            // Index to key to name; for example, index 0 gives the name stored for "1917".
            return (CharSequence) typeMap.get(typeMap.keySet().toArray()[index]);
        }
    }

    /**
     * Called by the photo grid adapter with the position of the photo the user removed.
     */
    public interface OnItemRemoveListener {
        void onRemoved(int index);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isExpressionOpen = false;
        if (pcgroupBbsService != null) {
            pcgroupBbsService.cancelRequest();
        }
        if (smallPermissionDialog != null) {

            smallPermissionDialog.cancel();
            smallPermissionDialog = null;
        }

    }

    /**
     * Refuses once 8 photos are chosen. Otherwise it launches the system camera with request code
     * 100 and no output URI, so the result arrives as a small Bitmap in the "data" extra. Music
     * playback, if active, is paused.
     */
    private void takePhoto() {

        if (photoPathList.size() >= MAX_UPLOAD_PHOTO_COUNT) {
            ToastUtils.show(getActivity(), getResources().getString(R.string.upload_photo_out_of_size));
            return;
        }

        long date = new Date().getTime();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent,
                100);
        if (MusicPlayerService.musicBean != null && MusicPlayerService.musicPlayerService != null) {
            MusicPlayerService.musicPlayerService.pause();
        }
    }


    /**
     * Refuses at 8 photos. Otherwise it opens the photo picker with the current list and request
     * code 200; the picker's result list replaces `photoPathList`.
     */
    private void takeAlbum() {
        if (photoPathList.size() >= MAX_UPLOAD_PHOTO_COUNT) {
            ToastUtils.show(getActivity(), getResources().getString(R.string.upload_photo_out_of_size));
            return;
        }

        Intent intent = new Intent(getActivity(), PhotoListActivity.class);
        intent.putExtra("photoList", (Serializable) photoPathList);
        startActivityForResult(intent, 200);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);

        if (MusicPlayerService.musicBean != null && MusicPlayerService.musicPlayerService != null) {
            MusicPlayerService.musicPlayerService.pause();
        }

    }

    /**
     * Shows the photo buttons in the bottom panel and hides the emoji and board views, restoring
     * the face icon.
     */
    private void showPhotoLayout() {
        attachmentLayout.setVisibility(View.VISIBLE);
        attachmentLayout.setBackgroundColor(Color.parseColor("#D8D9DE"));
        expressionLayout.setVisibility(View.GONE);
        typeLayout.setVisibility(View.GONE);
        expressionBtn.setBackgroundResource(R.drawable.face_bg_nor);
        photoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the emoji panel and switches the emoji button to the keyboard icon, hiding the photo
     * and board views.
     */
    private void showExpressionBtnLayout() {
        expressionBtn.setBackgroundResource(R.drawable.keybord_btn);
        attachmentLayout.setVisibility(View.VISIBLE);
        attachmentLayout.setBackgroundColor(Color.parseColor("#D8D9DE"));
        photoLayout.setVisibility(View.GONE);
        typeLayout.setVisibility(View.GONE);
        expressionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (data != null && data.getExtras() != null) {
                Bundle extra = data.getExtras();
                if (extra != null) {
                    Bitmap photoBitmap = (Bitmap) extra.get("data");
                    if (photoBitmap != null) {
                        String savePhotoPath = BitmapUtils.convertBitmap2File(photoBitmap, new File(CacheManager.cacheDirExternal, "myInfo")).getPath();
                        if (savePhotoPath != null && !StringUtils.isBlank(savePhotoPath)) {
                            MediaScannerConnection.scanFile(getActivity(), new String[]{CropPhotoUtils.CAMERA_PATH}, new String[]{"image/*"}, null);
                            photoPathList.add(savePhotoPath);
                            photoGVAdapter.resetPhotoList(photoPathList);
                            photoCountTex.setText("" + photoPathList.size());
                        }

                    }
                }
            }
        } else if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    // Replaces the list object itself with the picker's list, then points the
                    // adapter at it.
                    photoPathList = (List<String>) data.getExtras().getSerializable("photoList");
                    photoCountTex.setText("" + photoPathList.size());
                    photoGVAdapter.resetPhotoList(photoPathList);
                    photoGVAdapter.notifyDataSetChanged();
                }
            }

        }
        if (photoPathList != null) {
            if (photoPathList.size() == 0) {
                photoCountTex.setVisibility(View.INVISIBLE);
            } else {
                photoCountTex.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * `toggleSoftInput` switches the keyboard state, so it shows the keyboard when it is hidden
     * and hides it when it is visible.
     */
    private void openSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the keyboard only when some view in the activity has focus and a window token;
     * otherwise it does nothing.
     */
    private void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view != null && view.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Upper limit on the number of attached photos, checked before both the camera and the picker
     * are opened.
     */
    private static final int MAX_UPLOAD_PHOTO_COUNT = 8;

    /**
     * In drag mode, a back press only ends drag mode and returns false. With an empty title, empty
     * content and no photos, it closes the keyboard and returns true. Otherwise it shows a bottom
     * sheet and returns false: the first item discards the draft and closes the activity, and the
     * second item only closes the sheet.
     */
    public boolean onBackPressed() {
        if (photographGrid != null && photographGrid.isEditMode()) {
            photographGrid.stopEditMode();
            return false;
        }
        String title = titleEdt.getText().toString().trim();
        String context = contentEdt.getText().toString().trim();
        if (StringUtils.isBlank(title) && StringUtils.isBlank(context) && photoPathList.size() <= 0) {
            SoftInputUtils.closedSoftInput(getActivity());
            return true;
        } else {
            final AppBottomDialogFragment dialog = new AppBottomDialogFragment();
            dialog.setItems(getActivity(), new String[]{"放弃编辑", "取消"});

            dialog.show(getFragmentManager(), LifecircleSendPostsFragment.class.getName());
            List<View> settingList = dialog.getViewList();
            if (settingList != null && settingList.size() > 0) {
                View giveUp = settingList.get(0);
                giveUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        finishActivity();
                    }
                });

                TextView cancel = (TextView) settingList.get(1);
                cancel.setTextColor(getResources().getColor(R.color.app_primary_color));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        }
        return false;
    }
}
