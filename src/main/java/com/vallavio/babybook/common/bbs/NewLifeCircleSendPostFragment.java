/*
 * Screen for composing a forum post or reply as an ordered list of cards (text, image and a
 * leading type-5 card) in a drag-sortable RecyclerView, with a forum-category wheel and an
 * expression panel below the list. onCreateView reads the arguments, may load a draft bean, seeds
 * a new post with its first two cards and binds TravelEditsAdapter to postBean; every edit, save
 * and send works on that one bean. savePost turns the cards into JSON on the bean and stores it
 * through SendPostDao. It is called by a self-rescheduling 30-second timer, by the save method, by
 * the leave dialog and by sendPost. Picked and cropped images come back through onActivityResult
 * and are inserted after travelOptPosition, the card whose add menu was used. The visibility of
 * the keyboard, expression panel and type wheel is coordinated through the static flags
 * isExpressionOpen and isTitleEditFocus.
 */
package com.vallavio.babybook.common.bbs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.imofan.android.develop.sns.MFSnsConfig;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.bbs.activity.PhotoShowActivity;
import com.vallavio.babybook.common.bbs.adapter.PostExpressionAdapter;
import com.vallavio.babybook.common.bbs.adapter.TravelEditsAdapter;
import com.vallavio.babybook.common.bbs.bean.ImageItem;
import com.vallavio.babybook.common.bbs.bean.PostSendBean;
import com.vallavio.babybook.common.bbs.crop.CropActivity;
import com.vallavio.babybook.common.bbs.service.BbsPostAsyncService;
import com.vallavio.babybook.common.bbs.ui.NormalDialog;
import com.vallavio.babybook.common.bbs.ui.PostExpression;
import com.vallavio.babybook.common.bbs.utils.SmileyParser;
import com.vallavio.babybook.common.bbs.widget.BbsRecyclerView;
import com.vallavio.babybook.common.bbs.widget.ViewPagerPointIndicator;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.listener.FragmentInterface;
import com.vallavio.babybook.common.service.bbs.PcgroupBbsServiceImpl;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.ResizeLayout;
import com.vallavio.babybook.common.widget.helper.OnTravelOptListener;
import com.vallavio.babybook.common.widget.helper.SimpleItemTouchHelperCallback;
import com.vallavio.babybook.common.widget.wheelview.OnWheelClickedListener;
import com.vallavio.babybook.common.widget.wheelview.OnWheelScrollListener;
import com.vallavio.babybook.common.widget.wheelview.WheelView;
import com.vallavio.babybook.common.widget.wheelview.adapters.AbstractWheelTextAdapter;
import com.vallavio.babybook.personal.mydraft.database.SendPostDao;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewLifeCircleSendPostFragment extends BaseFragment implements FragmentInterface,
        OnTravelOptListener, View.OnClickListener, TravelEditsAdapter.ContentViewCallBack, TravelEditsAdapter.ContentTextChanged {

    /**
     * Extensions checked by readCropImage; a cropped path that ends in neither, compared in lower
     * case, gets JPEG appended.
     */
    private static final String JPEG = ".jpg";
    private static final String PNG = ".png";
    /**
     * 0 for a new post and 1 for a reply, taken from the sendType argument in initIntents; any
     * other value there throws IllegalArgumentException.
     */
    private int sendType = 0;
    private PcgroupBbsServiceImpl pcgroupBbsService;
    /**
     * Forum id to display name. Insertion order matters: wheel index i, TypeAdapter's text and the
     * scroll and click listeners all map back to the i-th key through keySet().toArray().
     */
    private final LinkedHashMap<String, String> typeMap = new LinkedHashMap<String, String>();
    /**
     * The one bean whose topicText list the adapter shows and edits; savePost, sendPost and the
     * back-press checks all read it. In the draft flow initIntent replaces it with the bean passed
     * in the arguments.
     */
    private PostSendBean postBean = new PostSendBean();
    private boolean isKeyBoardOpened = false;
    /**
     * Adapter index of the card whose add menu was last used; new images or cards go in at this
     * index plus one, and it is reset to 0 afterwards.
     */
    private int travelOptPosition = 0;
    private NormalDialog mSavePostDialog = null;
    private NormalDialog mDustbinDialog = null;
    private NormalDialog mProgressDialog = null;
    /**
     * Set by onBackPressed and onDestroy; while true the autosave runnable neither saves nor
     * schedules its next run.
     */
    private boolean stop = false;
    private boolean isShowTypwView = false;
    /**
     * Number of indicator dots, one for each of pages 1 to 6 of the expression pager.
     */
    private final int countSafe = 6;
    /**
     * Recently used expressions, newest first, persisted as JSON in preferences under the
     * emotionDraft key.
     */
    private final ArrayList<PostExpression> emotionDraft = new ArrayList<>();
    /**
     * Block type stored on every saved draft and passed to the draft list page; it is 0 throughout
     * this screen.
     */
    private final int blockType = 0;
    /**
     * Set after a successful saveToDraftList; the leave dialog's discard button then reverts to
     * that save instead of deleting the row or keeping later edits.
     */
    private boolean isSaveButtonClicked = false;
    /**
     * Refers to the same object as postBean once saved explicitly, so a revert rebuilds the very
     * list being edited.
     */
    private PostSendBean postSendBeans = null;
    /**
     * JSON card snapshot taken at the explicit save, which saveClickedSavePost parses to restore
     * that content.
     */
    private String savedDes = null;
    /**
     * Autosave tick: it saves only when checkPostDraft finds some text or image, then schedules
     * the next run 30 seconds later. The chain continues until stop is set or onDestroy removes
     * it; clearing stop in onResume does not restart a chain that has already ended.
     */
    private final Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            if (!stop) {
                if (checkPostDraft()) {
                    savePost(postBean);
                }
                autoSaveDraft();
            }
        }
    };
    private BbsRecyclerView recyclerView;
    private LinearLayout safeExpression;
    private ViewPagerPointIndicator mViewPagerIndicator;
    private ViewPager mExpressionViewPager;
    private PostExpressionAdapter mExpressionAdapter;
    private List<PostExpression> mExpressions;
    private LinearLayout recentExpression;
    private LinearLayout carExpression;
    private LinearLayout delExpression;
    private Button expressionBtn;
    private RelativeLayout attachmentLayout;
    private RelativeLayout expressionLayout;
    /**
     * Content EditText touched most recently; expressions are inserted into it and the delete key
     * is sent to it. It stays null until a content card has been touched.
     */
    private EditText mCurrentContentEt;
    /**
     * Main-thread handler for the short delay before the expression panel opens; the autosave uses
     * timeHandler instead.
     */
    private final Handler handler = new Handler();
    private LinearLayout typeLayout;
    private WheelView typeView;
    private Button typeBtn;
    private EditText titleEdt;
    /**
     * Baseline title, image count and content length of a loaded draft, recorded by getDraftData
     * and compared by isShowSaveDialog to detect edits.
     */
    private String title1;
    private int imgCount1;
    private int contentLength1;
    private TextView contentSize;
    /**
     * Original colours of the counter, captured the first time the limit is exceeded so TextChange
     * can restore them afterwards.
     */
    private ColorStateList contentSizeColors;
    /**
     * Kept across onCreateView calls so the inflated layout is reused rather than inflated again.
     */
    private View rootView;
    private TravelEditsAdapter TravelEditsAdapter;
    private LinearLayoutManager linearLayoutManager;
    private SendPostDao sendPostDao;
    private String forumId;
    private String topicId;
    private int mFromActivity;
    /**
     * Posts saveRunnable; created in onCreateView just before the first autoSaveDraft call, which
     * does nothing while it is null.
     */
    private Handler timeHandler;
    private ResizeLayout inputHelpView;

    public NewLifeCircleSendPostFragment() {
    }

    /**
     * Creates the service whose requests onDestroy cancels and fills typeMap before any view or
     * adapter reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pcgroupBbsService = new PcgroupBbsServiceImpl();
        initTypeMap();
    }

    /**
     * 初始化版块id-Title map
     */
    private void initTypeMap() {
        // Keys are forum id strings; the first entry also serves as the default choice in
        // showTypeWindow.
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
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // A reused root view may still be attached to its previous container, and a View can have
        // only one parent, so it is detached before being returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.new_bbs_posts_send_layout, container, false);
        } else {
            ViewGroup viewgroup = (ViewGroup) rootView.getParent();
            if (viewgroup != null) {
                viewgroup.removeView(rootView);
            }
        }
        // The DAO must be assigned before initViews, because initIntent inside it queries saved
        // drafts.
        sendPostDao = SendPostDao.getInstance(getActivity());
        // Order matters: initViews reads arguments and may load a draft into postBean,
        // initShowData then seeds a new post's first cards (skipped for drafts), and setPostData
        // binds the adapter to the resulting list.
        initViews(rootView);
        initShowData();
        setPostData();
        timeHandler = new Handler();
        // Starts the 30-second autosave chain that saveRunnable keeps going.
        autoSaveDraft();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back with the expression panel open keeps the keyboard hidden so the two don't
        // cover each other.
        if (expressionLayout.getVisibility() == View.VISIBLE) {
            SoftInputUtils.closedSoftInput(getActivity());
        }
        stop = false;
    }

    /**
     * Schedules one autosave run 30 seconds from now; saveRunnable calls this again after each
     * run.
     */
    private void autoSaveDraft() {
        if (timeHandler != null) {
            timeHandler.postDelayed(saveRunnable, 30000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * After the view lookups, initIntents must run before initViewsValue, which reads sendType and
     * forumId. initIntent runs last and may open the draft reminder dialog or replace postBean
     * with a draft.
     */
    private void initViews(View view) {
        inputHelpView = (ResizeLayout) view.findViewById(R.id.inputHelpView);
        expressionBtn = (Button) view.findViewById(R.id.expressionBtn);
        attachmentLayout = (RelativeLayout) view.findViewById(R.id.attachmentLayout);
        expressionLayout = (RelativeLayout) view.findViewById(R.id.expressionLayout);
        typeLayout = (LinearLayout) view.findViewById(R.id.typeLayout);
        typeView = (WheelView) view.findViewById(R.id.typeView);
        typeBtn = (Button) view.findViewById(R.id.typeBtn);
        recyclerView = (BbsRecyclerView) view.findViewById(R.id.recycleView);
        contentSize = (TextView) view.findViewById(R.id.content_size);
        recentExpression = (LinearLayout) view.findViewById(R.id.ll_post_expression_recent);
        carExpression = (LinearLayout) view.findViewById(R.id.ll_post_expression_car);
        safeExpression = (LinearLayout) view.findViewById(R.id.ll_post_expression_safe);
        delExpression = (LinearLayout) view.findViewById(R.id.ll_post_expression_del);
        initIntents();
        initViewsValue();
        initExpressionViews(view);
        initListener();
        initIntent();
    }

    private void initListener() {
        recentExpression.setOnClickListener(this);
        carExpression.setOnClickListener(this);
        safeExpression.setOnClickListener(this);
        delExpression.setOnClickListener(this);
        typeBtn.setOnClickListener(this);
        expressionBtn.setOnClickListener(this);
        // Any drag over the list hides both the keyboard and the expression panel; returning false
        // lets the list still scroll.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    closeSoftInput();
                    closeExperssion();
                }
                return false;
            }
        });
        inputHelpView.setOnResizeListener(new ResizeLayout.OnResizeListener() {
            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {
                // A shrinking layout means the keyboard opened: height 1800 to 1100 gives change
                // 700, stored as inputMethodHeight. A grown or equal height marks it closed and,
                // unless the expression panel is open, asks the keyboard to hide.
                int change = oldh - h;
                LogUtils.d("size changed delta is :" + change);
                if (change > 0) {
                    inputMethodHeight = change;
                    isKeyBoardOpened = true;
                } else if (h - oldh >= 0) {
                    isKeyBoardOpened = false;
                    if (!isExpressionOpen) {
                        closeSoftInput();
                    }
                }
            }
        });
        typeView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // 滚动停止后切换版块
                forumId = typeMap.keySet().toArray()[wheel.getCurrentItem()]
                        .toString();
                // The wheel index selects a key by insertion order, so index 0 gives 1917, and the
                // button then shows that forum's name.
                typeBtn.setText(typeMap.get(forumId));
                LogUtils.d("版块ID: " + forumId + " wheel.getCurrentItem():"
                        + wheel.getCurrentItem());
            }
        });

        typeView.addClickingListener(new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {
                // The wheel is cyclic, so a negative index is wrapped: -1 with 12 entries becomes
                // 11.
                if (itemIndex < 0) {
                    itemIndex = itemIndex + typeMap.size();
                }
                // 点中当前选中的条目即为确认选择，收起选择框并打开键盘
                if (itemIndex == wheel.getCurrentItem()) {
                    // Only a tap on the item already centred confirms it: the panel closes and the
                    // keyboard is toggled open.
                    forumId = typeMap.keySet().toArray()[itemIndex].toString();
                    attachmentLayout.setVisibility(View.GONE);
                    openSoftInput();
                }
            }
        });
        // 为含title布局设置TouchListener
        if (titleEdt != null) {
            // titleEdt is assigned only in onItemEditTextTouched, so these listeners attach only
            // if a title card had been touched before initListener runs.
            titleEdt.setOnTouchListener(onTouchListener);
            titleEdt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attachmentLayout.setVisibility(View.GONE);
                    expressionLayout.setVisibility(View.GONE);
                    expressionBtn.setBackgroundResource(R.drawable.face_bg_nor);
                    isExpressionOpen = false;
                    isTitleEditFocus = true;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_post_expression_recent:
                // Page 0 holds the recent expressions and page 1 starts the regular set.
                mExpressionViewPager.setCurrentItem(0);
                break;
            case R.id.ll_post_expression_safe:
                mExpressionViewPager.setCurrentItem(1);
                break;
            case R.id.ll_post_expression_del:
                if (mCurrentContentEt != null) {
                    // Sends a delete key press to the current field, removing text before the
                    // cursor as a backspace would.
                    mCurrentContentEt.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
                break;
            case R.id.typeBtn:
                showTypeWindow();
                break;
            case R.id.expressionBtn:
                // Ignored while the title has focus. Opening hides the keyboard and shows the
                // panel 200 ms later; isExpressionOpen is set at once, so a second tap before then
                // takes the closing branch.
                if (!isTitleEditFocus) {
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
                        closeExperssion();
                    }
                }
                break;
        }
    }

    private void initExpressionViews(View view) {
        mExpressionViewPager = (ViewPager) view.findViewById(R.id.post_expression_viewpager);
        mViewPagerIndicator = (ViewPagerPointIndicator) view.findViewById(R.id.post_viewpager_indicator);
        initExpressionSelectViews();
    }

    // 初始化表情选择界面
    private void initExpressionSelectViews() {
        // Loads the full expression list, then readEmotionDraft overwrites its first entries with
        // the stored recents before the adapter is built over it.
        mExpressions = SmileyParser.getExpressionList(getActivity());

        readEmotionDraft();

        mExpressionAdapter = new PostExpressionAdapter(getActivity(), mExpressions);
        mExpressionViewPager.setAdapter(mExpressionAdapter);
        // 第一页为最近使用，故将表情页定位至第二页
        mExpressionViewPager.setCurrentItem(1);
        // The indicator covers the six pages after the recent page, with dot 0 standing for page
        // 1.
        mViewPagerIndicator.setCount(countSafe);
        mViewPagerIndicator.setCurrentFocus(0);
        mExpressionAdapter.setOnExpressionClickListener(new PostExpressionAdapter.OnExpressionClickListener() {

            @Override
            public void onExpressionClick(int position) {
                try {
                    // 显示表情
                    PostExpression expression = mExpressions.get(position);
                    // Inserts at the cursor, re-renders the whole text through SmileyParser, then
                    // puts the cursor after the inserted code: cursor 4 and a 6-character code
                    // give selection 10. setText moves the cursor, so it has to be restored.
                    int selection = mCurrentContentEt.getSelectionStart();// 获取光标所在位置

                    mCurrentContentEt.getEditableText().insert(selection,
                            expression.getExpressionText());
                    mCurrentContentEt.setText(SmileyParser.replace(
                            getActivity(), mCurrentContentEt.getText()));
                    mCurrentContentEt.setSelection(selection
                            + expression.getExpressionText().length());

                    // 加入到最近使用中
                    emotionDraft.add(0, mExpressions.get(position));
                    // Moves the picked expression to the front and drops entries with the same
                    // drawable id, so an expression is not listed twice.
                    for (int i = 1; i < emotionDraft.size(); i++) {
                        if (mExpressions.get(position).getExpressionResId()
                                == emotionDraft.get(i).getExpressionResId()) {
                            emotionDraft.remove(i);
                        }
                    }
                    // Each click adds one entry, so removing index 20 brings the list back to 20
                    // at most.
                    if (emotionDraft.size() > 20) {
                        emotionDraft.remove(20);
                    }

                    // The whole recent list is rewritten to preferences on each click; any
                    // exception inside this handler is only printed.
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
                // 点击删除键
                if (mCurrentContentEt.hasFocus()) {
                    // The delete key goes out only while the current content field still has
                    // focus.
                    mCurrentContentEt.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
            }

        });
        mExpressionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Colours for the tab of the selected page and the other tabs.
                int selectedColor = Color.parseColor("#E4E5E9");
                int unSelectedColor = Color.parseColor("#f5f6f8");

                // Pages 1 to 6 highlight the regular tab and move the dot to position minus 1, so
                // page 3 focuses dot 2. Page 0 highlights the recent tab, reloads recents, hides
                // the dots and refreshes the adapter; pages above 6 leave tabs and dots as they
                // were.
                if (position > 0) {
                    mViewPagerIndicator.setVisibility(View.VISIBLE);
                    if (position <= 6) {
                        recentExpression.setBackgroundColor(unSelectedColor);
                        safeExpression.setBackgroundColor(selectedColor);
                        carExpression.setBackgroundColor(unSelectedColor);
                        mViewPagerIndicator.setCount(countSafe);
                        mViewPagerIndicator.setCurrentFocus(position - 1);
                    }
                } else {
                    recentExpression.setBackgroundColor(selectedColor);
                    safeExpression.setBackgroundColor(unSelectedColor);
                    carExpression.setBackgroundColor(unSelectedColor);
                    readEmotionDraft();
                    mViewPagerIndicator.setVisibility(View.INVISIBLE);
                    refreshEmotion();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    /**
     * Reads at most 18 recents from preferences into emotionDraft, replacing its content only when
     * something is stored. Each text and its drawable id are written into a new bean and into
     * mExpressions at the same index, so the adapter's first entries mirror the recents.
     */
    private void readEmotionDraft() {
        String emotion = PreferencesUtils.getPreference(getActivity(), "emotionDraft", "emotionDraft", "");
        if (!TextUtils.isEmpty(emotion)) {
            if (emotionDraft != null && emotionDraft.size() > 0) {
                emotionDraft.clear();
            }

            // Invalid stored JSON is printed and leaves emotionDraft cleared, holding only entries
            // read before the error.
            try {
                JSONArray array = new JSONArray(emotion);
                int length = array.length();
                if (length > 18) {
                    length = 18;
                }
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = array.optJSONObject(i);
                        PostExpression expression = new PostExpression();
                        String expressionText = jsonObject.optString("expressionText");
                        // Drops the first and last character of the stored text, so a 6-character
                        // text keeps 4; that inner part is passed with "drawable" to
                        // getIdByReflection to get the resource id.
                        String expressionTextFormat = expressionText.substring(1, (expressionText.length() - 1));
                        int expressionResId = MFSnsConfig.getIdByReflection(getActivity(), "drawable", expressionTextFormat);
                        mExpressions.get(i).setExpressionText(expressionText);
                        mExpressions.get(i).setExpressionResId(expressionResId);
                        expression.setExpressionResId(expressionResId);
                        expression.setExpressionText(expressionText);

                        emotionDraft.add(expression);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebinds mExpressions to the adapter 300 ms later, after readEmotionDraft has updated it,
     * through a new Handler on the calling thread's looper.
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

    /**
     * Reads the post mode from the arguments. A new post (0) takes forumId and topicId; a reply
     * (1) requires a non-empty topicId, and any other type throws IllegalArgumentException. With
     * no arguments the field defaults stay.
     */
    private void initIntents() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int type = bundle.getInt("sendType");
            sendType = type;
            if (sendType == 0) {
                forumId = bundle.getString("forumId");
                LogUtils.d("发帖的forumId：" + forumId);
                typeBtn.setText("选择分类");
                topicId = bundle.getString("topicId");
            } else if (sendType == 1) {
                String replyTopicId = bundle.getString("topicId");
                String replyToId = bundle.getString("replyToId");
                if (replyTopicId == null || StringUtils.isEmpty(replyTopicId)) throwException();
                topicId = replyTopicId;
            } else {
                throwException();
            }
        }
    }

    /**
     * fromActivity 2 loads the draft passed in. Any other value checks SendPostDao and shows the
     * draft reminder when saved drafts exist for this forum, or for block type 0 when no forum id
     * was given. Must run after initIntents has set forumId.
     */
    private void initIntent() {
        Bundle bundle = getArguments();
        mFromActivity = bundle.getInt("fromActivity");
        if (mFromActivity == 2) {
            // 从草稿箱页面进来的
            Env.draftPostSendBean = (PostSendBean) bundle
                    .getSerializable("postSendBean");
            postBean = (PostSendBean) bundle
                    .getSerializable("postSendBean");
            getDraftData(postBean);
        } else {
            // 不是从草稿箱页面进来的,每次进入发帖页面都检查数据库是否有草稿
            /*
             * 有版块id时检查当前版块是否有草稿，否则查询生活圈的草稿，有的话提醒进入草稿箱
             */
            ArrayList<PostSendBean> beans = sendPostDao.queryAll();

            // The reminder is considered only when the DAO holds at least one draft at all.
            if (beans != null && beans.size() > 0) {
                if (StringUtils.isEmpty(forumId)) {
                    if (sendPostDao.queryCircleHasDraft(0)) {
                        // 去专区草稿箱
                        showDustbinDialog();
                    }
                } else {
                    if (sendPostDao.queryCirclrByBlock(forumId)) {
                        // 去版块草稿箱
                        showDustbinDialog();
                    }
                }
            }
        }
    }

    /**
     * Loads a draft into the screen and records the baselines that isShowSaveDialog compares
     * against. The card list is rebuilt from the des JSON; on a parse error the content length
     * stays 0 and the bean keeps its previous list.
     */
    private void getDraftData(PostSendBean draft) {
        String title = draft.getTitle();
        String blockName = draft.getBlockName();
        forumId = draft.getForumId();
        topicId = draft.getTopicId();
        if (blockName.length() > 3) {
            // savePost stores the block name as the 3-character circle name, two dashes and the
            // forum name, so substring(5) leaves only the forum name; the bare circle name has
            // length 3 and shows the placeholder.
            typeBtn.setText(blockName.substring(5, blockName.length()));
        } else {
            typeBtn.setText("选择分类");
        }
        String des = draft.getDes();
        int contentLength = 0;
        try {
            JSONArray array = new JSONArray(des);
            ArrayList<PostSendBean.PostContentBean> topicText = PostSendBean.PostContentBean.parseArrayToContentBean(array);
            draft.setTopicText(topicText);
            contentLength = draft.getContentLength();
            contentSize.setText(contentLength + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TravelEditsAdapter = new TravelEditsAdapter(getActivity(), draft, 1, this, this, this);
        recyclerView.setAdapter(TravelEditsAdapter);
        TravelEditsAdapter.notifyDataSetChanged();

        // Baselines: title, content length and the number of image cards (cType 1).
        title1 = title;
        des = draft.getDes();
        forumId = draft.getForumId();
        contentLength1 = contentLength;
        ArrayList<PostSendBean.PostContentBean> items = draft.getTopicText();
        int temp = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getcType() == 1) {
                temp++;
            }
        }
        imgCount1 = temp;
    }

    /**
     * 新发帖时在内容最前面插入分类选择项和一个文本项
     */
    private void initShowData() {
        // Drafts already contain their cards. A new post gets a type-5 card at index 0 and an
        // empty text card (type 0) at index 1; sendPost reads the title from the msg of index 0.
        if (postBean == null) return;
        if (mFromActivity == 2) {
            return;
        }
        // 添加类型切换布局
        PostSendBean.PostContentBean item = new PostSendBean.PostContentBean(5);
        postBean.getTopicText().add(0, item);

        // 添加一个text布局
        if (postBean.getTopicText() != null && postBean.getTopicText().size() > 0) {
            PostSendBean.PostContentBean textItem = new PostSendBean.PostContentBean(0);
            postBean.getTopicText().add(1, textItem);
        } else {
            ArrayList<PostSendBean.PostContentBean> list = new ArrayList<>();
            list.add(new PostSendBean.PostContentBean(0));
            postBean.getTopicText().addAll(list);
        }
    }

    /**
     * Installs the adapter over postBean with a linear layout manager that the insert methods use
     * for visibility checks, and attaches an ItemTouchHelper so cards can be dragged to reorder.
     */
    private void setPostData() {
        TravelEditsAdapter = new TravelEditsAdapter(getActivity(), postBean,
                1, this, this, this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(TravelEditsAdapter);
        //设置拖拽排序
        SimpleItemTouchHelperCallback callback =
                new SimpleItemTouchHelperCallback(TravelEditsAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    private void throwException() {
        throw new java.lang.IllegalArgumentException("params is null");
    }

    /**
     * Reply mode hides the category button; new-post mode shows it with the forum name when
     * typeMap knows forumId, else a placeholder. The wheel adapter is set in both modes.
     */
    private void initViewsValue() {
        // 添加类型选择
        if (sendType == 1) {
            LogUtils.d("ynp", "回帖类型");
            typeBtn.setVisibility(View.GONE);
        } else if (sendType == 0) {
            typeBtn.setVisibility(View.VISIBLE);
            if (forumId != null || !"".equals(forumId) || !"0".equals(forumId)) {
                String type_postType = typeMap.get(forumId);
                if (StringUtils.isEmpty(type_postType)) {
                    typeBtn.setText("选择分类");
                } else {
                    typeBtn.setText(type_postType);
                }
            }
        }
        typeView.setViewAdapter(new TypeAdapter(getActivity()));
    }

    /**
     * The host calls this with the string submit to start sending; any other object is ignored.
     */
    @Override
    public void callBack(Object obj) {
        if (obj != null) {
            if ("submit".equals(obj)) {
                sendPost();
            }
        }
    }

    /**
     * Remembers the active field: a content card becomes the target for expressions and delete,
     * and a title card becomes titleEdt. Returns false so the touch still reaches the view.
     */
    @Override
    public boolean onItemEditTextTouched(RecyclerView.ViewHolder holder) {
        if (holder instanceof TravelEditsAdapter.TravelContentViewHolder) {
            mCurrentContentEt = ((TravelEditsAdapter.TravelContentViewHolder) holder).contentView;
            mCurrentContentEt.setFocusable(true);
            mCurrentContentEt.requestFocus();
            setBottomLayout(true);
        } else if (holder instanceof TravelEditsAdapter.TravelImageViewHolder) {
            setBottomLayout(true);
        } else if (holder instanceof TravelEditsAdapter.TravelTitleViewHolder) {
            TravelEditsAdapter.TravelTitleViewHolder titleViewHolder = (TravelEditsAdapter.TravelTitleViewHolder) holder;
            titleEdt = titleViewHolder.titleEdit;
            setBottomLayout(true);
        }
        return false;
    }

    /**
     * Type 129 opens the picker and keeps travelOptPosition for the result; 130 and 131 insert a
     * cType 4 card or an empty text card right below the tapped card. If the tapped card is the
     * last fully visible one, the list scrolls to the new card: tapped 4 and last visible 4
     * scrolls to 5.
     */
    @Override
    public void onItemAddClick(RecyclerView.ViewHolder holder, final int type) {
        closeSoftInput();
        travelOptPosition = holder.getAdapterPosition();// 获取当前点击position
        if (type == 129) {
            album();
        } else {
            PostSendBean.PostContentBean item = null;
            if (type == 130) {
                item = new PostSendBean.PostContentBean(4);
                postBean.getTopicText().add(travelOptPosition + 1, item);
                TravelEditsAdapter.notifyItemInserted(travelOptPosition + 1);
            } else if (type == 131) {
                item = new PostSendBean.PostContentBean(0);
                postBean.getTopicText().add(travelOptPosition + 1, item);
                TravelEditsAdapter.notifyItemInserted(travelOptPosition + 1);
            }

            int position1st = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            if (position1st == travelOptPosition) {
                recyclerView.scrollToPosition(travelOptPosition + 1);
            }
            travelOptPosition = 0;
        }
        // The holder is cast to an option holder, whose menu is collapsed back to the extra
        // button.
        TravelEditsAdapter.TravelOptViewHolder opt = (TravelEditsAdapter.TravelOptViewHolder) holder;
        opt.extraOpt.setVisibility(View.VISIBLE);
        opt.menuLayout.setVisibility(View.GONE);
    }

    @Override
    public void onImageRotateClick(RecyclerView.ViewHolder holder,
                                   PostSendBean.PostContentBean item) {
        // Accepts local paths under /storage and http(s) URLs, each as it is.
        // Null, "null" and any other scheme are ignored.
        int layoutPosition = holder.getLayoutPosition();
        // The layout position goes to the crop screen and comes back as crop_image_position, so
        // readCropImage replaces the card at that index.
        String img = item.getLocalPath();
        if (img != null && !img.equals("") && !img.equals("null")) {
            if (img.startsWith("/storage")) {
                startPhotoZoom(Uri.fromFile(new File(item.getLocalPath())), layoutPosition);
            } else if (img.startsWith("https")) {
                startPhotoZoom(Uri.parse(img), layoutPosition);
            } else if (img.startsWith("http")) {
                startPhotoZoom(Uri.parse(img), layoutPosition);
            }
        }
    }


    /**
     * Title field touch: on press it takes focus and closes the attachment and expression panels.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 获取EditText的焦点
                getEditTextFocus(titleEdt);
                isTitleEditFocus = true;
                attachmentLayout.setVisibility(View.GONE);
                expressionLayout.setVisibility(View.GONE);
                expressionBtn.setBackgroundResource(R.drawable.face_bg_nor);
                isExpressionOpen = false;
            }
            return false;
        }
    };

    /**
     * A tap on a content card hides the type panel if it was opened, takes focus off the title so
     * the expression button works again, and closes the expression panel.
     */
    @Override
    public void onClickContentView(View v) {
        if (isShowTypwView) {
            typeLayout.setVisibility(View.GONE);
        }
        if (titleEdt != null) {
            titleEdt.clearFocus();
        }
        isTitleEditFocus = false;
        closeExperssion();
    }

    /**
     * Marks the title focused, which makes onClick ignore the expression button until a content
     * card is tapped.
     */
    @Override
    public void onTitleClicked() {
        attachmentLayout.setVisibility(View.GONE);
        expressionLayout.setVisibility(View.GONE);
        expressionBtn.setBackgroundResource(R.drawable.face_bg_nor);
        isExpressionOpen = false;
        isTitleEditFocus = true;
    }

    /**
     * Updates the character counter: above 20000, such as 20001, it turns red; at 20000 or less it
     * returns to the saved colours once they exist.
     */
    @Override
    public void TextChange(int textChangeSize) {

        if (textChangeSize > 20000) {
            //字数最多为20000个，超过20000个显示红色
            if (contentSizeColors == null) {
                contentSizeColors = contentSize.getTextColors();
            }
            contentSize.setTextColor(getActivity().getResources().getColor(R.color.color_ff738d));
        } else if (contentSizeColors != null) {
            contentSize.setTextColor(contentSizeColors);
        }
        contentSize.setText(textChangeSize + "");
    }

    /**
     * Static, so these flags are shared by every instance of this fragment and outlive it;
     * onBackPressed resets isExpressionOpen.
     */
    private static boolean isExpressionOpen = false;
    private static boolean isTitleEditFocus = true;
    private int inputMethodHeight;

    private void setBottomLayout(boolean readable) {
        expressionLayout.setClickable(readable);
    }

    /**
     * overridePendingTransition applies to the finish just requested, so it must come right after
     * it.
     */
    private void finishActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.left_out, R.anim.right_in);
    }

    /**
     * 读取剪切后的图片
     *
     * @param intent
     */
    private void readCropImage(Intent intent) {
        // Handles the crop result. A path ending in neither .jpg nor .png, compared in lower case,
        // gets .jpg appended: a.PNG stays, a becomes a.jpg. A take-photo result adds a new image
        // card after travelOptPosition; otherwise the card at crop_image_position gets the new
        // path with its msg cleared.
        if (intent == null)
            return;

        String tempUri = intent.getStringExtra("path");

        if (TextUtils.isEmpty(tempUri))
            return;

        String end = tempUri.toLowerCase();

        if (!(end.endsWith(JPEG) || end.endsWith(PNG))) {
            tempUri = tempUri + JPEG;
        }

        int position = intent.getIntExtra("crop_image_position", -1);
        // 是否时拍照
        boolean isTakePhoto = intent.getBooleanExtra("crop_is_take_photo", false);
        if (isTakePhoto) {
            // 添加图片item
            PostSendBean.PostContentBean item = new PostSendBean.PostContentBean(1);
            item.setLocalPath(tempUri);
            postBean.getTopicText().add(travelOptPosition + 1, item);
            TravelEditsAdapter.notifyDataSetChanged();

            // 新图片不在可见区域时滚动到添加位置
            int position1st = linearLayoutManager.findLastVisibleItemPosition();

            // Scrolls when the last visible index is less than 2 past the insert point, such as
            // point 3 and last visible 4.
            if ((position1st - travelOptPosition) < 2) {
                recyclerView.scrollToPosition(travelOptPosition + 1);
            }
            travelOptPosition = 0;
        } else {// 重新裁剪图片
            // A position of -1 means the extra was absent, so no card is replaced.
            if (!TextUtils.isEmpty(tempUri) && position >= 0) {
                PostSendBean.PostContentBean item = postBean.getTopicText().get(position);
                item.setLocalPath(tempUri);
                item.setMsg("");
                postBean.getTopicText().set(position, item);
                TravelEditsAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Hides the keyboard and shows the cyclic 3-item wheel. With no forum chosen (null, empty or
     * 0) the first map entry is preselected, so forumId becomes 1917 and the button shows its
     * name; otherwise the wheel moves to forumId's index in key order.
     */
    private void showTypeWindow() {
        closeSoftInput();
        isShowTypwView = true;
        attachmentLayout.setVisibility(View.VISIBLE);
        typeLayout.setVisibility(View.VISIBLE);
        expressionLayout.setVisibility(View.GONE);
        typeView.setMinimumHeight(SizeUtils.dip2px(getActivity(), 200));
        // 设置是否循环播放
        typeView.setCyclic(true);
        typeView.setInterpolator(new DecelerateInterpolator());
        // 设置可见条目数量
        typeView.setVisibleItems(3);
        typeView.setWheelBackground(0);
        typeView.setWheelForeground(R.drawable.wheel_val);
        typeView.setShadowColor(0, 0, 0);
        attachmentLayout.setBackgroundColor(Color.WHITE);
        if (forumId == null || "".equals(forumId) || "0".equals(forumId)) {
            String default_postType = (String) typeMap.values().toArray()[0];
            typeBtn.setText(default_postType);
            // 默认选择第一个
            forumId = "1917";
        } else {
            LogUtils.d("从分类版块进来   版块ID  ：   " + forumId);
            Object[] types = typeMap.keySet().toArray();
            if (types != null) {
                for (int j = 0; j < types.length; j++) {
                    if (types[j].equals(forumId)) {
                        typeView.setCurrentItem(j);
                    }
                }
            }
        }
    }

    /**
     * Makes the field focusable in touch mode before asking for focus, since requestFocus fails on
     * a view that is not focusable, and marks the expression panel as closed.
     */
    private void getEditTextFocus(EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        et.requestFocusFromTouch();
        isExpressionOpen = false;
    }

    /**
     * 保存草稿
     */
    public void saveToDraftList() {
        // Explicit save: stores the bean when any card has text or an image, remembers it and its
        // JSON for a later revert, and keeps at most 20 drafts by deleting those after the first
        // 20 returned by queryAll; with 23 drafts, indices 20, 21 and 22 are deleted.
        if (checkPostDraft()) {
            long saveFlag = savePost(postBean);
            if (saveFlag > -1) {
                isSaveButtonClicked = true;
                postSendBeans = postBean;
                savedDes = postBean.getDes();
                ToastUtils.show(getActivity(), "内容已保存到草稿箱");
                List<PostSendBean> list = sendPostDao.queryAll();
                if (list.size() > 20) {
                    int delete = list.size() - 20;
                    for (int i = 0; i < delete; i++) {
                        sendPostDao.delete(list.get(i + 20).getDustbinId());
                    }
                }
            } else {
                ToastUtils.show(getActivity(), "内容保存草稿失败");
            }
        } else {
            ToastUtils.show(getActivity(), "请先输入内容");
        }
    }

    /**
     * Turns each card into JSON kept in des, setting cardId to its current index so the stored
     * order follows the screen order after drags. It sets topic, forum and a block name (the
     * circle name, plus dashes and forum name when typeMap knows forumId) and stores through
     * insertIfNotExist. Returns the DAO id, or -1 with a toast when there are no cards.
     */
    private long savePost(PostSendBean postBean) {

        long id = -1;
        JSONArray array = new JSONArray();
        if (postBean.getTopicText() != null
                && postBean.getTopicText().size() > 0) {
            for (int i = 0; i < postBean.getTopicText().size(); i++) {
                postBean.getTopicText().get(i).setCardId(i);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cardId", postBean.getTopicText().get(i).getCardId());
                    jsonObject.put("cType", postBean.getTopicText().get(i).getcType());
                    jsonObject.put("msg", postBean.getTopicText().get(i).getMsg());
                    jsonObject.put("localPath", postBean.getTopicText().get(i).getLocalPath());
                    jsonObject.put("desc", postBean.getTopicText().get(i).getDesc());
                    jsonObject.put("width", postBean.getTopicText().get(i).getWidth());
                    jsonObject.put("height", postBean.getTopicText().get(i).getHeight());
                    jsonObject.put("isCrop", postBean.getTopicText().get(i).isCrop());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                array.put(jsonObject);
            }
            postBean.setDes(array.toString());
            postBean.setTopicText(postBean.getTopicText());
            postBean.setTopicId(topicId);
            if (typeMap.get(forumId) == null) {
                postBean.setBlockName("生活圈");
            } else {
                postBean.setBlockName("生活圈--" + typeMap.get(forumId));
            }
            postBean.setForumId(forumId);
            postBean.setBlockType(blockType);
            id = sendPostDao.insertIfNotExist(postBean);
            // A bean without a draft id (-1) takes the returned id, so later saves of the same
            // bean carry it.
            if (postBean.getDustbinId() == -1) {
                postBean.setDustbinId((int) id);
            }
        } else {
            ToastUtils.show(getActivity(), "没有输入任何内容或上传任何图片");
        }
        return id;
    }

    /**
     * Rebuilds the bean's card list from the JSON kept at the last explicit save, dropping edits
     * made since then, and stores that state again. postSendBeans holds the same reference as
     * postBean, so this reverts the card list being edited. Invalid JSON leaves the list
     * unchanged.
     */
    private void saveClickedSavePost(PostSendBean postBean) {
        // Falls back to the bean's current des when no snapshot was taken.
        try {
            String des = savedDes != null ? savedDes : postBean.getDes();
            JSONArray array = new JSONArray(des);
            ArrayList<PostSendBean.PostContentBean> topicText = PostSendBean.PostContentBean.parseArrayToContentBean(array);
            postBean.setTopicText(topicText);
            savePost(postBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 保存到草稿箱弹框
    private void showIfSaveToDustbinDialog() {
        // Built once and reused; each button dismisses and finishes the activity. Discard, in the
        // draft flow, only reverts to an explicit save if one happened; for a new post it deletes
        // the autosaved row unless an explicit save happened, in which case it reverts to it. Save
        // stores the current state and trims drafts above 20, as saveToDraftList does.
        if (mSavePostDialog == null) {
            mSavePostDialog = new NormalDialog.Builder(getActivity(), false)
                    .setMessage("尚未发送，是否保存到草稿箱？")
                    .setPositiveButton("不保存",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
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
                                    getActivity().finish();
                                    getActivity().overridePendingTransition(
                                            0, R.anim.right_out);
                                }
                            })
                    .setNegativeButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            savePost(postBean);
                            // aueryCount gives the stored draft count; the toast tells the user
                            // only the newest 20 are kept.
                            if (sendPostDao.aueryCount() > 20) {
                                ToastUtils.show(getActivity(), "内容已保存至草稿箱，保存最新的20条草稿");
                                List<PostSendBean> list = sendPostDao.queryAll();
                                int delete = list.size() - 20;
                                for (int i = 0; i < delete; i++) {
                                    sendPostDao.delete(list.get(i + 20).getDustbinId());
                                }
                            }
                            getActivity().finish();
                            getActivity().overridePendingTransition(0, R.anim.right_out);
                        }
                    }).showChooseDialog();
        }
        mSavePostDialog.show();
    }

    /**
     * 发帖
     */
    private void sendPost() {
        // Checks run in order and stop at the first failure: a forum chosen for new posts, a
        // non-blank first-card msg for new posts, at most 20 image cards, and content length from
        // 5 to 20000. Length 0 gets its own message; length 3 gets the at-least-5 message.
        if ((TextUtils.isEmpty(forumId) || "0".equals(forumId)) && sendType == 0) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure,
                    getResources().getString(R.string.circle_post_no_choose_type));
            showTypeWindow();
            return;
        }

        ArrayList<PostSendBean.PostContentBean> postContentBeans = postBean.getTopicText();
        // 标题是否填写
        if (StringUtils.isBlank(postContentBeans.get(0).getMsg()) && sendType == 0) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure,
                    getResources().getString(R.string.post_title_not_complete));
            return;
        }
        // 判断是否超出图片最大张数
        int countPic = 0;
        for (int j = 0; j < postContentBeans.size(); j++) {
            if (postContentBeans.get(j).getcType() == 1) {
                countPic++;
            } else {
                postContentBeans.get(j).getMsg().length();
            }
        }
        if (countPic > 20) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "最多只能选择20张图片！");
            return;
        }
        // 判断输入字数是否符合限制
        if (postBean.getContentLength() == 0) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "你的内容尚未填写哦！");
            return;
        } else if (postBean.getContentLength() > 20000) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "正文不超过20000字！");
            return;
        } else if (postBean.getContentLength() < 5) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "至少输入5个字才能提交哦！");
            return;
        }

        // --------------------------------------逻辑校验完毕-------------------------------------
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // 判断是否已有内容在发送
            if (!Env.isSending) {
                // 设置发送状态
                this.postBean.setSendType(1);
                // The bean is marked as sending and stored before it is handed to the background
                // sender, and the screen then finishes without waiting. Env.isSending lets only
                // one send run at a time.
                savePost(this.postBean);
                // 无阻塞发送
                BbsPostAsyncService.sendPost(getActivity(), this.postBean);
                getActivity().finish();
                getActivity().overridePendingTransition(0, R.anim.right_out);
            } else {
                ToastUtils.show(getActivity(), "已有内容发送中，请稍后再发");
            }
        } else {
            ToastUtils.show(getActivity(), "网络不佳，请重新提交吧！");
        }
    }


    /**
     * Cancels pending service requests and ends the autosave chain: stop blocks a run already
     * executing and removeCallbacks drops a pending one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pcgroupBbsService != null) {
            pcgroupBbsService.cancelRequest();
        }
        stop = true;
        timeHandler.removeCallbacks(saveRunnable);
    }

    /**
     * Wheel adapter over typeMap: the item count is the map size and item i shows the name of the
     * i-th inserted key.
     */
    private class TypeAdapter extends AbstractWheelTextAdapter {
        TypeAdapter(Context context) {
            super(context);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return typeMap.size();
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
            view.setTextColor(context.getResources().getColor(R.color.dialog_text_color));
        }

        @Override
        protected CharSequence getItemText(int index) {
            return typeMap.get(typeMap.keySet().toArray()[index]);
        }
    }

    public interface OnItemRemoveListener {
        void onRemoved(int position);
    }

    /**
     * Opens the photo picker with request code 0, passing the bean's getImageWithoutGIFCount
     * value, a maximum of 20 and the number of image cards already present.
     */
    private void album() {
        // 可以上传数量
        int canUploadCount = postBean.getImageWithoutGIFCount();
        // 已选图片数量
        int imageCountSelected = 0;
        ArrayList<PostSendBean.PostContentBean> contentBeanList = postBean.getTopicText();
        for (int i = 0; i < contentBeanList.size(); i++) {
            if (contentBeanList.get(i).getcType() == 1) {
                imageCountSelected++;
            }
        }
        Intent intent = new Intent(getActivity(), PhotoShowActivity.class);

        int max_image_length = 20;
        intent.putExtra("currentSize", canUploadCount);
        intent.putExtra("maxSize", max_image_length);
        intent.putExtra("imageCountSelected", imageCountSelected);
        startActivityForResult(intent, 0);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Opens CropActivity with request code 2, marked as not a new photo and carrying the card
     * position back for readCropImage. Output goes to Env.cropPhotoDir under the source's last
     * path segment.
     */
    private void startPhotoZoom(Uri uri, int position) {
        Intent intent = new Intent(getActivity(), CropActivity.class);
        intent.putExtra("image_uri", uri);
        String imageName = uri.getLastPathSegment();
        intent.putExtra("path", Env.cropPhotoDir.getPath());
        intent.putExtra("name", imageName);
        intent.putExtra("crop_rect_key", false);
        intent.putExtra("duplication", 0);
        intent.putExtra("crop_image_position", position);
        intent.putExtra("crop_is_take_photo", false);
        startActivityForResult(intent, 2);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Inserts one image card per picked item, in pick order, right after travelOptPosition. It
     * scrolls to the first new card when the last visible index is within the inserted count past
     * the insert point: point 2, three images and last visible 5 gives 3, so it scrolls to 3.
     */
    private void addPhotosToEditData(ArrayList<ImageItem> imagePaths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            ArrayList<PostSendBean.PostContentBean> travelItems =
                    new ArrayList<PostSendBean.PostContentBean>();
            for (ImageItem imageItem : imagePaths) {
                PostSendBean.PostContentBean item =
                        new PostSendBean.PostContentBean(1);
                item.setLocalPath(imageItem.imagePath);
                travelItems.add(item);
            }
            postBean.getTopicText().addAll(travelOptPosition + 1, travelItems);
            TravelEditsAdapter.notifyDataSetChanged();

            int position1st = linearLayoutManager.findLastVisibleItemPosition();
            if (position1st - travelOptPosition < 2 || (position1st - travelOptPosition) <= travelItems.size()) {
                recyclerView.scrollToPosition(travelOptPosition + 1);
            }
            travelOptPosition = 0;
        }
    }

    /**
     * Swaps the button icon to the keyboard and shows the attachment area with the expression
     * panel, hiding the type wheel that shares that area.
     */
    private void showExpressionBtnLayout() {
        expressionBtn.setBackgroundResource(R.drawable.keybord_btn);
        attachmentLayout.setVisibility(View.VISIBLE);
        attachmentLayout.setBackgroundColor(Color.parseColor("#D8D9DE"));
        typeLayout.setVisibility(View.GONE);
        expressionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Request 0 is the photo picker, which needs RESULT_OK and a selectedImageList extra; a
     * failing cast only shows a toast. Request 2 is the crop screen, whose result code is not
     * checked; readCropImage returns when the path is missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == getActivity().RESULT_OK) {
                    if (data != null && data.getExtras() != null) {
                        if (data != null) {
                            try {
                                ArrayList<ImageItem> result = (ArrayList<ImageItem>) data.getSerializableExtra("selectedImageList");
                                addPhotosToEditData(result);
                            } catch (Exception e) {
                                ToastUtils.show(getActivity(), "添加图片失败,请重新选择相片");
                            }
                        }
                    }
                }
                break;
            case 2:
                if (data != null) {
                    readCropImage(data);
                }
                break;
        }
    }

    /**
     * toggleSoftInput flips the current keyboard state, so this opens the keyboard only when it is
     * hidden.
     */
    private void openSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void closeExperssion() {
        attachmentLayout.setVisibility(View.GONE);
        expressionLayout.setVisibility(View.GONE);
        expressionBtn.setBackgroundResource(R.drawable.face_bg_nor);
        isExpressionOpen = false;
    }

    /**
     * Hides the keyboard from the focused view's window; with no focused view nothing happens.
     */
    private void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view != null && view.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 判断在没有点击保存到弹框，草稿箱两个按钮的同时，有没有更改当前草稿的样式
     *
     * @return true， 弹提示框，false, 不弹
     */
    private boolean isShowSaveDialog() {
        // Returns true when the title, content length or image-card count differs from the
        // baseline recorded by getDraftData, such as a draft loaded with 2 images now holding 3.
        // It also renumbers cardId and rewrites des and the block name on postBean without saving.
        // title1 is set only for drafts, and this is only called in the draft flow.
        boolean isShow = false;
        JSONArray array = new JSONArray();
        if (postBean.getTopicText() != null
                && postBean.getTopicText().size() > 0) {
            for (int i = 0; i < postBean.getTopicText().size(); i++) {
                postBean.getTopicText().get(i).setCardId(i);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cardId", postBean.getTopicText().get(i)
                            .getCardId());
                    jsonObject.put("cType", postBean.getTopicText().get(i)
                            .getcType());
                    jsonObject.put("msg", postBean.getTopicText().get(i)
                            .getMsg());
                    jsonObject.put("localPath", postBean
                            .getTopicText().get(i).getLocalPath());
                    jsonObject.put("desc", postBean.getTopicText().get(i)
                            .getDesc());
                    jsonObject.put("width", postBean.getTopicText().get(i)
                            .getWidth());
                    jsonObject.put("height", postBean.getTopicText().get(i)
                            .getHeight());
                    jsonObject.put("isCrop", postBean.getTopicText().get(i)
                            .isCrop());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                array.put(jsonObject);
            }
            postBean.setDes(array.toString());
            postBean.setTopicText(postBean.getTopicText());
            postBean.setTopicId(postBean.getTopicId());
            if (typeMap.get(forumId) == null) {
                postBean.setBlockName("生活圈");
            } else {
                postBean.setBlockName("生活圈--" + typeMap.get(forumId));
            }
            postBean.setForumId(forumId);
            postBean.setBlockType(blockType);
        }
        boolean titleIsSame = false;
        boolean contentLengthIsSame = false;
        boolean imgCountIsSame = false;
        int temp = 0;
        ArrayList<PostSendBean.PostContentBean> items = postBean.getTopicText();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getcType() == 1)
                temp++;
        }
        if (title1.equals(postBean.getTitle())) {
            titleIsSame = true;
        }
        if (contentLength1 == postBean.getContentLength()) {
            contentLengthIsSame = true;
        }
        if (imgCount1 == temp) {
            imgCountIsSame = true;
        }
        if (!titleIsSame || !contentLengthIsSame || !imgCountIsSame) {
            isShow = true;
        }
        return isShow;
    }

    /**
     * Called by the host on back. Dismisses open dialogs and stops autosave, then counts cards
     * with neither path nor text among all but the last card. For drafts it prompts only if
     * isShowSaveDialog sees changes; for new posts it prompts when any counted card has content,
     * or when des or content length are not empty.
     */
    public void onBackPressed() {
        if (mDustbinDialog != null) { // 防止快速返回，多个dialog
            mDustbinDialog.dismiss();
        }
        if (mSavePostDialog != null) {
            mSavePostDialog.dismiss();
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        stop = true;
        int temp = 0;
        // With 4 cards, indices 0 to 2 are checked, and temp 3 means all of them are empty.
        for (int i = 0; i < postBean.getTopicText().size() - 1; i++) {
            PostSendBean.PostContentBean postContentBean = postBean.getTopicText().get(i);
            if (TextUtils.isEmpty(postContentBean.getLocalPath()) && TextUtils.isEmpty(postContentBean.getMsg().trim())) {
                temp++;
            }
        }
        if (temp < postBean.getTopicText().size() - 1) {
            if (mFromActivity == 2) {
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
            if (mFromActivity == 2) {
                if (isShowSaveDialog()) {
                    showIfSaveToDustbinDialog();
                } else {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, R.anim.right_out);
                }
            } else {
                // All counted cards empty: a new post leaves at once only when des is empty and
                // the content length is 0.
                if (postBean.getDes().equals("") && postBean.getContentLength() == 0) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, R.anim.right_out);
                } else {
                    showIfSaveToDustbinDialog();
                }
            }
        }
        isExpressionOpen = false;
    }

    /**
     * @return true:草稿不为空可以保存,false:草稿为空不可以保存
     */
    private boolean checkPostDraft() {
        // True when at least one card has a non-blank msg or a local path; an empty list shows a
        // toast and returns false.
        boolean isEmpty = true;
        if (postBean.getTopicText() != null
                && postBean.getTopicText().size() > 0) {
            for (PostSendBean.PostContentBean postContentBean : postBean.getTopicText()) {
                if (!(TextUtils.isEmpty(postContentBean.getMsg().trim()) && TextUtils.isEmpty(postContentBean.getLocalPath()))) {
                    isEmpty = false;
                    break;
                }
            }
        } else {
            ToastUtils.show(getActivity(), "没有输入任何内容或上传任何图片");
            return false;
        }
        return !isEmpty;
    }

    // 草稿箱提醒
    private void showDustbinDialog() {
        // Created once and reused; ignore only dismisses, while the drafts button opens the draft
        // list for this block type and closes this screen.
        if (mDustbinDialog == null) {
            mDustbinDialog = new NormalDialog.Builder(getActivity(), false)
                    .setMessage("提示\n发现你还有内容没发哦")
                    .setPositiveButton("忽略", (dialog, which) -> dialog.dismiss())
                    .setNegativeButton("进草稿箱", (dialog, which) -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("blockType", blockType);
                        JumpUtils.toMyDraftListPage(getActivity(), bundle);
                        finishActivity();
                    }).showChooseDialog();
        }
        mDustbinDialog.show();
    }

    /**
     * 过滤输入中的emoji表情。
     */
    private final InputFilter inputFilter = new InputFilter() {
        // Rejects the whole inserted text when it contains any character in these ranges by
        // returning an empty replacement; returning null keeps the input as typed.
        final Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (emoji.matcher(source).find()) {
                return "";
            }
            return null;
        }
    };

}
