/*
 * Runs the screen for writing a trial report, which holds a title, body text, a photo grid and a
 * set of slider scores. The "type" argument picks one of two modes: "submit" for a new report, or
 * "modify", which loads an existing report over HTTP and fills in the fields. Submission starts
 * when the host calls callBack with SubmitReportActivity.ACTION_SUBMIT. CommitReport then
 * validates the input, uploads local photos one at a time on a worker thread, and posts the title,
 * the content with [img] tags, and the scores. The worker thread hands each step back to the UI
 * thread as DoResultHandler messages. Slider results are kept in the score1..score5 fields and
 * joined into the comma-separated scoresData string.
 */
package com.vallavio.babybook.trial;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.lifecircle.post.LifecircleSendPostsFragment;
import com.vallavio.babybook.circle.lifecircle.post.PhotoListActivity;
import com.vallavio.babybook.circle.lifecircle.post.adapter.AddPhotoGridViewAdapter;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.base.CacheManager;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.listener.FragmentInterface;
import com.vallavio.babybook.common.model.UploadItem;
import com.vallavio.babybook.common.service.bbs.PcgroupBbsService;
import com.vallavio.babybook.common.service.bbs.PcgroupBbsServiceImpl;
import com.vallavio.babybook.common.service.bbs.UpLoadProgressDialog;
import com.vallavio.babybook.common.ui.MaterialDialog;
import com.vallavio.babybook.common.utils.BitmapUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.PermissionUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.AppBottomDialogFragment;
import com.vallavio.babybook.common.widget.ResizeLayout;
import com.vallavio.babybook.common.widget.cropphoto.CropPhotoUtils;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.common.widget.dynamicgrid.DynamicGridUtils;
import com.vallavio.babybook.common.widget.dynamicgrid.DynamicGridView;
import com.vallavio.babybook.common.widget.wheelview.WheelView;
import com.vallavio.babybook.reactnative.utils.ReactNativeEventUtils;
import com.vallavio.babybook.trial.adapter.ScoreItemAdapter;
import com.vallavio.babybook.trial.bean.reportBean;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that owns every view on the screen. As a FragmentInterface, its callBack entry point is
 * how the host activity starts a submission.
 */
public class SubmitReportFragment extends BaseFragment implements FragmentInterface {
    /**
     * Values for Message.what that the upload thread posts to DoResultHandler: 0 post failed, 1
     * progress, 2 post returned, 3 all photos uploaded, 4 a photo upload failed.
     */
    public static int MSG_POST_FAILED = 0;
    public static int MSG_UPDATE_PROGRESS = 1;
    public static int MSG_POST_SUCCESS = 2;
    public static int MSG_UPLOAD_SUCCESS = 3;
    public static int MSG_UPLOAD_FAILED = 4;
    private ResizeLayout reportInputView;
    private RelativeLayout attachmentLayout;
    private TextView photoCountTex;
    private Button trialScore;
    private Button cameraBtn;
    private RelativeLayout photoLayout;
    private RelativeLayout scoreLayout;
    private Button photographBtn;
    private Button albumBtn;
    private EditText titleEdt;
    private EditText contentEdt;
    private WheelView typeView;
    private DynamicGridView photographGrid;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the fragment. Messages that the upload thread posts are handled there, not on
     * the worker.
     */
    private DoResultHandler sendTopicHandler = new DoResultHandler(this);
    private TextView trialTextcount;
    private AddPhotoGridViewAdapter photoGVAdapter;
    /**
     * One list holds both local file paths and http(s) URLs. getPhotList splits them at submit
     * time. The drag listener and the remove callback change this field in place, so upload order
     * follows the grid order.
     */
    List<String> photoPathList = new ArrayList<>();
    private UpLoadProgressDialog upLoadProgressDialog;
    private WaitDialog waitDialog;
    /**
     * Remote URLs returned by the photo uploads, appended in upload order and turned into [img]
     * tags by getUploadContent. CommitReport clears it only when there are local photos to upload.
     */
    List<String> imgUrlList = new ArrayList<>();
    /**
     * Set to true when the progress dialog is cancelled. The upload thread reads it before each
     * photo and after the loop, then resets it to false as it quits.
     */
    private boolean stopSendThread = false;
    View rootView;
    /**
     * Used only to run UI steps after a delay, so the keyboard can hide or show before a panel
     * changes.
     */
    private Handler handler = new Handler();
    PcgroupBbsServiceImpl pcgroupBbsService;
    /**
     * Holds how far the layout shrank the last time its height dropped, which happens when the
     * keyboard opens.
     */
    private int inputMethodHeight;
    private Uri fileUri;
    private String photoName;
    /**
     * Rebuilt by getPhotList on every submit: file paths go in localPhotoList and http(s) entries
     * in linkPhotoList.
     */
    private List<String> localPhotoList, linkPhotoList;
    /**
     * Upper limit checked by takePhoto and takeAlbum before either opens a picker.
     */
    private static final int MAX_UPLOAD_PHOTO_COUNT = 8;
    private int TitleLength = 0;
    private int ContentLenfth = 0;
    private int TitleLengthMax = 20;
    private int ContentLengthMax = 20000;
    private ListView scoreItemList;
    /**
     * In submit mode, lists1 holds the score names split from the "scoreNames" argument. In modify
     * mode, lists2 holds the current scores split from scoresData.
     */
    private List<String> list,lists1,lists2;
    private String reportTitle;
    private String reportContent;
    private LinearLayout scoreComplete;
    private ScoreItemAdapter scoreItemAdapter;
    private List<String> scoreList;
    List<String> scores = new ArrayList<>();
    List<String> terminalList = new ArrayList<>();
    /**
     * Comma-separated and index-aligned with scoreNames. For example, names "A,B,C" with scores
     * "4,0,7" give A=4, B=0, C=7. Both strings are sent as form fields.
     */
    private String scoreNames;
    private String scoresData;
    /**
     * One map per slider row, passed to ScoreItemAdapter. Submit mode fills the keys "name" and
     * "value". Modify mode takes maps from the report bean and reads "name" and "score".
     */
    private List<Map<String, String>> lists;
    /**
     * Set to true by the first slider completion in modify mode. Until then, scoreComplete leaves
     * the scoresData loaded from the server untouched.
     */
    private boolean isDroped = false;
    /**
     * Latest value for slider positions 0 to 4. An empty score is stored as "0". Positions past 4
     * are not tracked.
     */
    private String score1 = "";
    private String score2 = "";
    private String score3 = "";
    private String score4 = "";
    private String score5 = "";
    /**
     * Modify-mode markers showing which positions the user has changed. fixScore uses them to
     * choose which indexes to overwrite. Nothing in the shown code sets them back to false.
     */
    private boolean b1 = false;
    private boolean b2 = false;
    private boolean b3 = false;
    private boolean b4 = false;
    private boolean b5 = false;
    /**
     * Submit-mode 0/1 markers, one per position. CommitReport requires their sum to equal the
     * number of score items, which means every slider has been set at least once.
     */
    private int bo1 = 0;
    private int bo2 = 0;
    private int bo3 = 0;
    private int bo4 = 0;
    private int bo5 = 0;
    /**
     * Number of distinct slider positions completed in modify mode, chosen by fixScore to pick its
     * branch. Opening the score panel sets it back to 0.
     */
    private int flag = 0;
    /**
     * Stays "submit" when the fragment has no arguments. Otherwise initIntent overwrites it.
     */
    private String type = "submit";
    private int tryoutId, reportId;
    SharedPreferences.Editor editor;
    int selected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when onCreateView runs again. A View can have only
        // one parent, so it must leave its old container before being returned, or adding it again
        // would throw. initView still runs every time, so listeners, dialogs and adapters are
        // rebuilt.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.submite_report_layout, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        editor = getActivity().getSharedPreferences("score", Context.MODE_PRIVATE).edit();
        scoreComplete = (LinearLayout) view.findViewById(R.id.scoreComplete);
        // The dialogs and the service are created again on each initView. The handler and the
        // worker thread reach them through these fields.
        waitDialog = new WaitDialog(getActivity());
        pcgroupBbsService = new PcgroupBbsServiceImpl();
        upLoadProgressDialog = new UpLoadProgressDialog(getActivity());
        reportInputView = (ResizeLayout) view.findViewById(R.id.reportInputView);
        trialScore = (Button) view.findViewById(R.id.trial_score);
        trialTextcount = (TextView) view.findViewById(R.id.trial_textcount);
        cameraBtn = (Button) view.findViewById(R.id.cameraBtn);
        photoCountTex = (TextView) view.findViewById(R.id.photoCountTex);
        attachmentLayout = (RelativeLayout) view.findViewById(R.id.attachmentLayout);
        photoLayout = (RelativeLayout) view.findViewById(R.id.photoLayout);
        photographBtn = (Button) view.findViewById(R.id.photographBtn);
        albumBtn = (Button) view.findViewById(R.id.albumBtn);
        titleEdt = (EditText) view.findViewById(R.id.titleEdt);
        contentEdt = (EditText) view.findViewById(R.id.contentEdt);
        scoreLayout = (RelativeLayout) view.findViewById(R.id.scoreLayout);
        typeView = (WheelView) view.findViewById(R.id.typeView);

        photographGrid = (DynamicGridView) view.findViewById(R.id.photographGrid);
        // Four columns, matching the column count given to AddPhotoGridViewAdapter in
        // registerAdapter.
        photographGrid.setNumColumns(4);

        scoreItemList = (ListView) view.findViewById(R.id.scoreItemList);
        scoreList = new ArrayList<>();

        // Order matters here. initIntent sets type and the score data that initViewValues and the
        // click handling rely on. registerAdapter comes last, binding the grid to photoPathList.
        // In modify mode the async load later calls it again.
        initIntent();
        initViewValues();
        initListinner();
        registerAdapter(photoPathList);
    }

    /**
     * Reads the mode and its ids from the fragment arguments. With no arguments, the defaults
     * remain: submit mode, tryoutId 0, and no score names.
     */
    private void initIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            if (type.equals("submit")) {
                tryoutId = bundle.getInt("tryoutId");
                scoreNames = bundle.getString("scoreNames");
                if (scoreNames != null) {
                    // Splits the names on commas and builds one row map per name with a starting
                    // value of "0". For example, "Look,Taste" gives two rows, {name=Look, value=0}
                    // and {name=Taste, value=0}. Arrays.asList returns a fixed-size list.
                    lists1 = Arrays.asList(scoreNames.split(","));
                    lists = new ArrayList<>();
                    for (int i = 0; i < lists1.size(); i++) {
                        Map<String, String> map = new HashMap<>();
                        map.put("name", lists1.get(i));
                        map.put("value", "0");
                        if (map != null) {
                            lists.add(map);
                        }
                    }
                    initScoreItem(lists);
                } else {
                    // With no score names, the score button is hidden. lists1 stays null, so
                    // CommitReport skips the score-completeness check.
                    trialScore.setVisibility(View.GONE);
                }
            } else if (type.equals("modify")) {
                tryoutId = bundle.getInt("tryoutId");
                // reportId is appended to the detail URL in getModifyData.
                reportId = bundle.getInt("id");
            } else {
                // Any mode other than "submit" or "modify" ends view creation with an
                // IllegalArgumentException.
                throwException();
            }
        }
    }

    private void initViewValues() {
        // Submit mode only shows input hints. Modify mode shows the photo counter and starts the
        // network load with isRefresh false, which selects NETWORK_FIRST.
        if (type.equals("submit")) {
            titleEdt.setHint("标题不超过20字");
            contentEdt.setHint("正文不少于300字，图片不少于5张...");
        } else if (type.equals("modify")) {
            photoCountTex.setVisibility(View.VISIBLE);
            getModifyData(false);
        }
    }

    private void initListinner() {
        trialScore.setOnClickListener(onClickListener);
        cameraBtn.setOnClickListener(onClickListener);
        photographBtn.setOnClickListener(onClickListener);
        albumBtn.setOnClickListener(onClickListener);
        scoreComplete.setOnClickListener(onClickListener);
        titleEdt.setOnTouchListener(onTouchListener);
        contentEdt.setOnTouchListener(onTouchListener);
        // The title gets only the character filter; its 20-character limit is checked at submit
        // time. The content also gets a 20000-character cap while typing.
        titleEdt.setFilters(new InputFilter[]{inputFilter});
        contentEdt.setFilters(new InputFilter[]{inputFilter, new MaxTextLengthFilter(20000)});
        contentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts UTF-16 chars of the whole text after each change. A 350-char body shows
                // "350/20000".
                int len = s.toString().length();
                trialTextcount.setText(len + "/20000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        photographGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // A long press puts the grid into drag mode starting at the pressed cell. Dropping
                // the item leaves that mode.
                photographGrid.startEditMode(position);
                return true;
            }
        });
        photographGrid.setOnDropListener(new DynamicGridView.OnDropListener() {

            @Override
            public void onActionDrop() {
                photographGrid.stopEditMode();
            }
        });
        photographGrid.setOnDragListener(new DynamicGridView.OnDragListener() {

            @Override
            public void onDragStarted(int position) {

            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                // Applies each drag step to the backing list, so photoPathList keeps the order the
                // user sees.
                DynamicGridUtils.swap(photoPathList, oldPosition, newPosition);
            }
        });
        reportInputView.setOnResizeListener(new ResizeLayout.OnResizeListener() {
            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {
                // Only a shrink is recorded. For example, a height that goes from 1800 to 1100
                // stores 700. A growth, which happens when the keyboard closes, leaves the stored
                // value alone.
                if (oldh > h) {
                    inputMethodHeight = oldh - h;
                }
            }
        });
    }

    /**
     * Keeps scoresData current in modify mode. After the first slider completion, it rebuilds the
     * string from fixScore's list. For example, [3, 8, 0] becomes "3,8,0". In submit mode the
     * slider callback has already built scoresData, so this only logs it. It runs from both the
     * slider callback and the score panel's complete button.
     */
    private void scoreComplete() {
        StringBuffer sb = new StringBuffer();
        if (type.equals("modify")) {
            lists2 = fixScore();
            if (isDroped) {
                int size = lists2.size();
                for (int i = 0; i < size; i++) {
                    // Puts a comma after every element except the last, so there is no trailing
                    // separator.
                    if (i < size - 1) {
                        sb.append(lists2.get(i) + ",");
                    } else if (i == size - 1) {
                        sb.append(lists2.get(i));
                    }

                }
                scoresData = sb.toString();
            }
            LogUtils.d("scoresData  :   " + scoresData);
        } else if (type.equals("submit")) {
            LogUtils.d("  scoresData  " + scoresData);

        }
    }

    /**
     * A single listener for all buttons, which tells them apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == cameraBtn.getId()) {
                // Hides the keyboard first and waits 200 ms before showing the photo panel, so the
                // panel appears after the keyboard has gone.
                closeSoftInput();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPhotoLayout();
                    }
                }, 200);
            } else if (id == photographBtn.getId()) {
                // checkSelfPermission returns 0 (PERMISSION_GRANTED) when a permission is held, so
                // any nonzero value means a permission is missing.
                int checkCoarseLocationPermission = ContextCompat.checkSelfPermission(getActivity(),
                        "android.permission.CAMERA");
                int writePermission = ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
                if (checkCoarseLocationPermission != 0 || writePermission != 0) {
                    final MaterialDialog dialog = new MaterialDialog(getActivity());
                    String content = "";
                    // The camera text is shown when the camera permission is missing. Otherwise
                    // the storage text is shown.
                    if (checkCoarseLocationPermission != 0) {
                        content = "拍照需要获取相机权限";
                    } else {
                        content = "拍照需要获取存储权限";
                    }

                    dialog.setMessage(content).setTitle("提示").setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Asks for both permissions with request code 11 and no result
                            // callback. This branch does not open the camera, so the user has to
                            // tap again once the permissions are granted.
                            PermissionUtils.requestPermissionsResult(getActivity(),
                                    11,
                                    new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"},
                                    null);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("", null).show();
                } else {
                    takePhoto();
                }
            } else if (id == albumBtn.getId()) {
                // The album picker needs read and write storage permissions rather than the
                // camera.
                int checkCoarseLocationPermission = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                int writePermission = ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
                if (checkCoarseLocationPermission != 0 || writePermission != 0) {
                    final MaterialDialog dialog = new MaterialDialog(getActivity());
                    String content = "";
                    if (checkCoarseLocationPermission != 0) {
                        content = "拍照需要获取相机权限";
                    } else {
                        content = "拍照需要获取存储权限";
                    }

                    dialog.setMessage(content).setTitle("提示").setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionUtils.requestPermissionsResult(getActivity(),
                                    11,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, "android.permission.WRITE_EXTERNAL_STORAGE"},
                                    null);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("", null).show();
                } else {
                    // With both permissions held, the photo list picker opens, subject to the
                    // photo limit.
                    takeAlbum();
                }
            } else if (id == trialScore.getId()) {
                // Opens the score panel and sets the completed-position count back to 0.
                showScoreView();
                flag = 0;
            } else if (id == scoreComplete.getId()) {
                // Commits the current slider state to scoresData, closes the panels, and brings
                // the keyboard back after 300 ms.
                scoreComplete();
                attachmentLayout.setVisibility(View.GONE);
                scoreLayout.setVisibility(View.GONE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openSoftInput();
                    }
                }, 300);
            }
        }
    };

    /**
     * Shows the attachment area with only the score panel visible, after the keyboard is closed.
     */
    private void showScoreView() {
        closeSoftInput();
        attachmentLayout.setVisibility(View.VISIBLE);
        scoreLayout.setVisibility(View.VISIBLE);
        photoLayout.setVisibility(View.GONE);
    }

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN is handled: it focuses the touched field and closes the attachment
            // panel. The listener returns false so the EditText still gets the touch for cursor
            // placement and the keyboard.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int id = v.getId();
                    if (id == titleEdt.getId()) {
                        getEditTextFocus(titleEdt);
                    } else if (id == contentEdt.getId()) {
                        getEditTextFocus(contentEdt);
                    }
                    attachmentLayout.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    };

    /**
     * Makes the field focusable by touch and then requests focus, so the keyboard can attach to
     * the field that was touched.
     */
    private void getEditTextFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();
    }


    /**
     * toggleSoftInput flips the keyboard's current state, so calling it while the keyboard is
     * showing hides it.
     */
    private void openSoftInput() {
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hiding the keyboard needs the window token of the view that has focus. If nothing has focus,
     * the call does nothing.
     */
    private void closeSoftInput() {
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view != null && view.getWindowToken() != null) {
            im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Shows the attachment area with only the photo buttons visible.
     */
    private void showPhotoLayout() {
        attachmentLayout.setVisibility(View.VISIBLE);
        scoreLayout.setVisibility(View.GONE);
        photoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The camera intent carries no output URI, so the camera hands back only a small bitmap in the
     * "data" extra, which onActivityResult reads under request code 100. photoName receives the
     * current time in milliseconds.
     */
    private void takePhoto() {
        if (photoPathList.size() >= MAX_UPLOAD_PHOTO_COUNT) {
            ToastUtils.show(getActivity(), getResources().getString(R.string.upload_photo_out_of_size));
        } else {
            photoName = new Date().getTime() + "";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Passes the current list to the picker as a Serializable extra. Under request code 200, the
     * returned list replaces photoPathList entirely. The size limit is checked only before the
     * picker opens.
     */
    private void takeAlbum() {
        if (photoPathList.size() >= MAX_UPLOAD_PHOTO_COUNT) {
            ToastUtils.show(getActivity(), getResources().getString(R.string.upload_photo_out_of_size));
        } else {
            Intent intent = new Intent(getActivity(), PhotoListActivity.class);
            intent.putExtra("photoList", (Serializable) photoPathList);
            startActivityForResult(intent, 200);
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Returns true only when nothing has been entered, which lets the caller go back at once.
     * Returning false otherwise tells the caller to stay. If the grid is in drag mode, the first
     * back press only leaves that mode. With content entered, a bottom sheet offers to discard the
     * edit and close the activity, or to cancel.
     */
    public boolean onBackPressed() {
        LogUtils.d("返回键111");
        if (photographGrid != null && photographGrid.isEditMode()) {
            photographGrid.stopEditMode();
            return false;
        }

        String title = titleEdt.getText().toString().trim();
        String content = contentEdt.getText().toString().trim();
        // Title and content are trimmed, so text made only of spaces counts as empty.
        if (StringUtils.isBlank(title) && StringUtils.isBlank(content) && photoPathList.size() <= 0) {
            LogUtils.d("返回键222");
            return true;
        } else {
            final AppBottomDialogFragment dialog = new AppBottomDialogFragment();
            dialog.setItems(getActivity(), new String[]{"放弃编辑", "取消"});
            dialog.show(getFragmentManager(), SubmitReportFragment.class.getName());
            List<View> views = dialog.getViewList();
            if (views != null && views.size() > 0) {
                views.get(0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finishActivity();
                    }
                });
                // The second item is the cancel choice. It gets the app's primary color and only
                // closes the sheet.
                TextView tv = (TextView) views.get(1);
                tv.setTextColor(getResources().getColor(R.color.app_primary_color));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
        return false;
    }

    /**
     * Closes the host activity with the reverse of the slide animation used when the album picker
     * opens.
     */
    private void finishActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    private void throwException() {
        throw new IllegalArgumentException("params is null");
    }

    /**
     * Request code 100 is the camera and 200 the album picker. The camera branch does not check
     * resultCode; it depends only on a bitmap being present in the returned extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            Bitmap bitmap = null;
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    bitmap = (Bitmap) bundle.get("data");
                    if (bitmap != null) {
                        // The bitmap is handed to BitmapUtils together with a File named "myInfo"
                        // inside CacheManager.cacheDirExternal. The path of the returned File is
                        // what goes into the photo list.
                        File CameraPhotoFile = BitmapUtils.convertBitmap2File(bitmap, new File(CacheManager.cacheDirExternal,
                                "myInfo"));
                        String filePath = CameraPhotoFile.getPath();
                        if (filePath != null && !StringUtils.isBlank(filePath)) {
                            // Asks the media scanner to index the path in
                            // CropPhotoUtils.CAMERA_PATH with an image MIME type, without waiting
                            // for a callback.
                            MediaScannerConnection.scanFile(getActivity(), new String[]{CropPhotoUtils.CAMERA_PATH},
                                    new String[]{"image/*"}, null);
                            photoPathList.add(filePath);
                            photoGVAdapter.resetPhotoList(photoPathList);
                            photoCountTex.setText(photoPathList.size() + "");
                        }
                    }
                }
            }
        } else if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                // Replaces the list object itself. The adapter is reset to the new list, and the
                // drag and remove callbacks read the field, so they follow the new list.
                photoPathList = (List<String>) data.getExtras().getSerializable("photoList");
                photoCountTex.setText(photoPathList.size() + "");
                photoGVAdapter.resetPhotoList(photoPathList);
                photoGVAdapter.notifyDataSetChanged();
            }
        }
        // Updates the counter's visibility after either request: hidden (GONE) at zero photos,
        // shown otherwise.
        if (photoPathList != null) {
            if (photoPathList.size() == 0) {
                photoCountTex.setVisibility(View.GONE);
            } else {
                photoCountTex.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a new grid adapter over the given list with 4 columns. The remove callback deletes by
     * position from the current photoPathList field. For example, removing position 1 from three
     * photos leaves two, and the counter reads "2" (INVISIBLE at zero).
     */
    private void registerAdapter(List<String> list) {
        photoGVAdapter = new AddPhotoGridViewAdapter(getActivity(), list, 4, new LifecircleSendPostsFragment.OnItemRemoveListener() {
            @Override
            public void onRemoved(int position) {
                photoPathList.remove(position);
                if (photoPathList.size() == 0) {
                    photoCountTex.setVisibility(View.INVISIBLE);
                } else {
                    photoCountTex.setVisibility(View.VISIBLE);
                }
                photoCountTex.setText(photoPathList.size() + "");
            }
        });
        photographGrid.setAdapter(photoGVAdapter);
    }

    /**
     * Cancelling the progress dialog sets stopSendThread and cancels the service's in-flight
     * request. The worker then stops at its next check. setCancelable(false) makes that listener
     * the only way to dismiss the dialog. The dialog is not shown if the activity is finishing.
     */
    private void showSendDialog(final List<UploadItem> uploadItems) {
        upLoadProgressDialog.setOnCancelListener(new UpLoadProgressDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                stopSendThread = true;
                pcgroupBbsService.cancelRequest();
            }
        });
        upLoadProgressDialog.setCancelable(false);
        upLoadProgressDialog.restData(uploadItems);
        if (!getActivity().isFinishing()) {
            upLoadProgressDialog.show();
        }
    }

    /**
     * Appends uploaded URLs and then link URLs as [img] tags, with a newline only before the first
     * uploaded image. For example, text "Hi" with uploads u1 and u2 and a link l1 gives
     * "Hi\n[img]u1[/img][img]u2[/img][img]l1[/img]". With no uploads and only l1, the result is
     * "Hi[img]l1[/img]".
     */
    private String getUploadContent(List<String> imgUrlList) {
        String content = contentEdt.getText().toString();
        if (!(imgUrlList == null || imgUrlList.size() == 0)) {
            for (int i = 0; i < imgUrlList.size(); i++) {
                if (i == 0) {
                    content = content + "\n" + "[img]" + imgUrlList.get(i) + "[/img]";
                } else {
                    content = content + "[img]" + imgUrlList.get(i) + "[/img]";
                }
            }
        }
        if (!(linkPhotoList == null || linkPhotoList.size() == 0)) {
            for (int i = 0; i < linkPhotoList.size(); i++) {
                content = content + "[img]" + linkPhotoList.get(i) + "[/img]";
            }
        }
        return content;
    }

    /**
     * getPhotList must run first, because the photo count check reads its lists. The checks run in
     * this order: title over 20 chars, blank title, blank content, content under 300 or over 20000
     * chars, fewer than 5 photos in total, and in submit mode unset sliders. The first failure
     * shows a toast and returns before anything is sent. Content length is measured untrimmed.
     */
    private void CommitReport() {
        getPhotList();
        final String title = titleEdt.getText().toString();
        String cc = contentEdt.getText().toString();
        if (title.length() > 20) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string
                    .post_title_complete));
            return;
        }
        if (StringUtils.isBlank(title)) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.post_titlee));
            return;
        }
        if (StringUtils.isBlank(cc)) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string
                    .post_content_not_complete));
            return;
        }
        if (cc.length() < 300) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure,
                    getResources().getString(R.string.post_content_complete));
            return;
        }
        if (cc.length() > 20000) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure,
                    getResources().getString(R.string.content_complete));
            return;
        }

        int link = 0;
        int local = 0;
        if (linkPhotoList != null) {
            link = linkPhotoList.size();
        }
        if (localPhotoList != null) {
            local = localPhotoList.size();
        }
        // Link photos and local photos count together. For example, 3 local and 2 already-hosted
        // photos reach the minimum of 5.
        if (link + local < 5) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure,
                    getResources().getString(R.string.upload_photo_out_size));
            return;
        }


        if (type.equals("submit")) {
            // The sum of the bo flags must equal the number of score items. For example, with 3
            // items where only positions 0 and 2 were set, bo1+bo3 = 2 ≠ 3, so the user is told to
            // finish scoring. There is no branch for more than 5 items, so that case is not
            // checked.
            if (lists1 != null && lists1.size() != 0) {
                int size = lists1.size();
                if (size == 1) {
                    if (bo1 != 1) {
                        ToastUtils.show(getActivity(), R.drawable.app_toast_failure,
                                getResources().getString(R.string.acore_out_size));
                        return;
                    }
                } else if (size == 2) {
                    if (bo1 + bo2 != 2) {
                        ToastUtils.show(getActivity(), R.drawable.app_toast_failure,
                                getResources().getString(R.string.acore_out_size));
                        return;
                    }
                } else if (size == 3) {
                    if (bo1 + bo2 + bo3 != 3) {
                        ToastUtils.show(getActivity(), R.drawable.app_toast_failure,
                                getResources().getString(R.string.acore_out_size));
                        return;
                    }
                } else if (size == 4) {
                    if (bo1 + bo2 + bo3 + bo4 != 4) {
                        ToastUtils.show(getActivity(), R.drawable.app_toast_failure,
                                getResources().getString(R.string.acore_out_size));
                        return;
                    }
                } else if (size == 5) {
                    if (bo1 + bo2 + bo3 + bo4 + bo5 != 5) {
                        ToastUtils.show(getActivity(), R.drawable.app_toast_failure,
                                getResources().getString(R.string.acore_out_size));
                        return;
                    }
                }
            }
        }
        // One UploadItem in the WAIT state is made per local file, and the progress dialog opens
        // only when there is at least one. With only link photos, no dialog appears and the worker
        // goes straight to posting.
        final List<UploadItem> uploadItems = new ArrayList<>();
        LogUtils.d("localPhotoList  :   " + localPhotoList);
        if (localPhotoList != null && localPhotoList.size() != 0) {
            imgUrlList.clear();
            for (String s : localPhotoList) {
                UploadItem item = new UploadItem();
                item.setProgress(0);// 进度
                item.setState(UploadItem.State.WAIT);// 状态
                item.setFilePath(s);
                uploadItems.add(item);
            }
            if (uploadItems.size() > 0) { // 弹出上传发帖框
                showSendDialog(uploadItems);
            }
        }
        // The worker uploads photos one at a time, in list order. A null URL posts
        // MSG_UPLOAD_FAILED and ends the thread without posting the report. After all uploads it
        // posts MSG_UPLOAD_SUCCESS, then sends the form and posts the raw result as
        // MSG_POST_SUCCESS. Any exception cancels the request and posts MSG_POST_FAILED.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (uploadItems != null && uploadItems.size() > 0) {
                        String uploadPhotoUrl = InterfaceManager.getUrl("CIRCLE_POST_UPLOAD_PIC");
                        for (int i = 0; i < uploadItems.size(); i++) {
                            // The cancel flag is checked before each photo and again after the
                            // loop. Quitting at either point resets the flag, so the next submit
                            // starts clean.
                            if (stopSendThread) {
                                stopSendThread = false;
                                return;
                            }
                            String imgUrl = pcgroupBbsService.uploadPhoto(getActivity(), uploadPhotoUrl, uploadItems.get(i),
                                    new PcgroupBbsService.UploadProgressListener() {

                                        // Both progress and finish events post the UploadItem as
                                        // MSG_UPDATE_PROGRESS, so the dialog redraws that item's
                                        // row.
                                        @Override
                                        public void onProgress(float pro, UploadItem item) {
                                            Message msg = Message.obtain();
                                            msg.what = MSG_UPDATE_PROGRESS;
                                            msg.obj = item;
                                            sendTopicHandler.sendMessage(msg);
                                        }

                                        @Override
                                        public void onFailure(UploadItem item) {
                                            sendTopicHandler.sendEmptyMessage(MSG_UPLOAD_FAILED);
                                        }

                                        @Override
                                        public void onFinish(UploadItem item) {
                                            Message msg = Message.obtain();
                                            msg.what = MSG_UPDATE_PROGRESS;
                                            msg.obj = item;
                                            sendTopicHandler.sendMessage(msg);
                                        }
                                    });
                            if (imgUrl == null) {// 上传失败
                                sendTopicHandler.sendEmptyMessage(MSG_UPLOAD_FAILED);
                                return;
                            } else {
                                imgUrlList.add(imgUrl);
                            }
                        }
                        if (stopSendThread) {
                            stopSendThread = false;
                            return;
                        }
                        sendTopicHandler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
                    }
                    // Form fields for the commit endpoint. The content is built here, after the
                    // uploads, so it includes every URL returned above.
                    List<BasicNameValuePair> list = new ArrayList<>();
                    list.add(new BasicNameValuePair("scoreNames", scoreNames));
                    list.add(new BasicNameValuePair("scores", scoresData));
                    list.add(new BasicNameValuePair("tryoutId", tryoutId + ""));
                    list.add(new BasicNameValuePair("title", title));
                    list.add(new BasicNameValuePair("content", getUploadContent(imgUrlList)));
                    LogUtils.d("提交时 scoresData  " + scoresData);
                    LogUtils.d("提交时 scoreNames  " + scoreNames);
                    // The raw response string, possibly null, is posted to the handler, which
                    // parses it on the UI thread.
                    String result = pcgroupBbsService.sendPosts(getActivity(), InterfaceManager.getUrl
                            ("TRIAL_REPORT_COMMIT_DETAIL"), list);

                    Message msg = Message.obtain();
                    msg.what = MSG_POST_SUCCESS;
                    msg.obj = result;
                    sendTopicHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("异常 ：   " + e.toString());
                    pcgroupBbsService.cancelRequest();
                    sendTopicHandler.sendEmptyMessage(MSG_POST_FAILED);// 失败
                }
            }
        }).start();
    }

    /**
     * Only the ACTION_SUBMIT constant starts a submit. A null or any other argument is ignored.
     */
    @Override
    public void callBack(Object args) {
        if (args != null && SubmitReportActivity.ACTION_SUBMIT.equals(args)) {
            CommitReport();
        }

    }

    /**
     * Static class holding a weak reference, so queued messages do not keep the fragment alive.
     * Messages are dropped once the fragment has been collected or is no longer attached to an
     * activity.
     */
    private static class DoResultHandler extends Handler {
        WeakReference<SubmitReportFragment> weakReference;

        public DoResultHandler(SubmitReportFragment submitReportFragment) {
            weakReference = new WeakReference<>(submitReportFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SubmitReportFragment submitReportFragment = weakReference.get();
            if (submitReportFragment == null) {
                return;
            }
            if (submitReportFragment.getActivity() == null) {
                return;
            }
            // A failed post closes whichever dialog is open and shows the generic failure text.
            if (msg.what == MSG_POST_FAILED) {// 发送失败
                if (submitReportFragment.upLoadProgressDialog.isShowing()) {
                    submitReportFragment.upLoadProgressDialog.cancel();
                }
                if (submitReportFragment.waitDialog.isShowing()) {
                    submitReportFragment.waitDialog.cancel();
                }
                ToastUtils.show(submitReportFragment.getActivity(), R.drawable.app_toast_failure, submitReportFragment
                        .getResources().getString(R.string.post_failed));
            } else if (msg.what == MSG_UPDATE_PROGRESS) {
                if (submitReportFragment.upLoadProgressDialog.isShowing()) {
                    submitReportFragment.upLoadProgressDialog.updateView((UploadItem) msg.obj);
                }
            } else if (msg.what == MSG_POST_SUCCESS) {// 发送成功
                if (submitReportFragment.upLoadProgressDialog.isShowing()) {
                    submitReportFragment.upLoadProgressDialog.cancel();
                }
                if (submitReportFragment.waitDialog.isShowing()) {
                    submitReportFragment.waitDialog.cancel();
                }
                String result = (String) msg.obj;
                if (result == null) {
                    ToastUtils.show(submitReportFragment.getActivity(), R.drawable.app_toast_failure, submitReportFragment
                            .getResources().getString(R.string.post_failed));
                    return;
                }
                if (result == null) {
                    ToastUtils.show(submitReportFragment.getActivity(), R.drawable.app_toast_failure, submitReportFragment
                            .getResources().getString(R.string.post_failed));
                } else {
                    int status = 0;
                    String message = "";
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        status = jsonObject.optInt("status");
                        message = jsonObject.optString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Status 200 notifies the activity's static callback if one is set, sends a
                    // SUBMIT_REPORT_SUCCESS event to the React Native side, shows a success toast,
                    // and closes the screen. Any other status shows the server's msg, or the
                    // default text when msg is blank; for example, {"status":500,"msg":"x"} shows
                    // "x".
                    if (status == 200) {//提交成功
                        if (SubmitReportActivity.reportSubmitResultCallback != null) {
                            SubmitReportActivity.reportSubmitResultCallback.onSuccess();
                        }
                        message = "提交成功";
                        WritableMap wm = Arguments.createMap();
                        wm.putString("ACTION_TYPE", "SUBMIT_REPORT_SUCCESS");
                        ReactNativeEventUtils.sendEvent(wm);
                        ToastUtils.show(submitReportFragment.getActivity(), message);
                        submitReportFragment.getActivity().finish();
                        submitReportFragment.getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    } else {
                        ToastUtils.show(submitReportFragment.getActivity(), R.drawable.app_toast_failure, StringUtils.isBlank
                                (message) ? submitReportFragment.getResources().getString(R.string.post_failed) : message);
                    }
                }
            } else if (msg.what == MSG_UPLOAD_SUCCESS) {// 图片上传成功
                if (submitReportFragment.upLoadProgressDialog.isShowing()) {
                    submitReportFragment.upLoadProgressDialog.cancel();
                }
                submitReportFragment.waitDialog.show("发送中...", true, null);
            } else if (msg.what == MSG_UPLOAD_FAILED) {// 上传失败
                submitReportFragment.stopSendThread = false;
                if (submitReportFragment.upLoadProgressDialog.isShowing()) {
                    submitReportFragment.upLoadProgressDialog.cancel();
                    submitReportFragment.pcgroupBbsService.cancelRequest();
                    ToastUtils.show(submitReportFragment.getActivity(), R.drawable.app_toast_failure,
                            submitReportFragment.getResources().getString(R.string.circle_upload_failed));
                }
            }
        }
    }

    /**
     * If any character in the inserted text matches, the whole insertion is rejected: returning ""
     * drops it, while null keeps the source unchanged. Pasting "ab" followed by one matching
     * character inserts nothing.
     */
    InputFilter inputFilter = new InputFilter() {
        // The first two alternatives match a high surrogate followed by a low surrogate in the
        // given range, which covers code points outside the Basic Multilingual Plane. The third
        // matches a single char in a range inside that plane.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * Caps the total length by trimming the incoming text to the room left.
     */
    public class MaxTextLengthFilter implements InputFilter {
        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            mMaxLength = max;
        }

        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The room left is the maximum minus the text that survives the edit, i.e. dest length
            // minus the replaced span. For example, with max 20000, a 19998-char text, nothing
            // replaced and 5 chars typed, keep = 2, so only the first 2 chars go in. keep ≤ 0
            // rejects the insert. keep ≥ inserted length accepts it unchanged.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep);
            }
        }

    }

    /**
     * Removes duplicates while keeping the order of first appearance, using the HashSet's equals
     * and hashCode. For example, [2, 0, 2, 1] becomes [2, 0, 1]. The input list is not modified.
     */
    public static List removeDuplicateWithOrder(List list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        return newList;
    }

    /**
     * Binds a new score adapter and its completion callback. The positions list is captured by
     * this callback, so it belongs to this adapter and grows with every completion. Its
     * de-duplicated size is the count of distinct positions touched.
     */
    private void initScoreItem(List<Map<String, String>> list) {

        scoreItemAdapter = new ScoreItemAdapter(getActivity(), list, type);
        scoreItemList.setAdapter(scoreItemAdapter);
        scores = new ArrayList<>();
        scores.clear();
        final List positions = new ArrayList();
        scoreItemAdapter.setOnCompleteClickListner(new ScoreItemAdapter.onCompleteClickListner() {
            @Override
            public Void onCompleteClick(int position, String score, SeekBar seekBar) {
                positions.add(position);
                List flags = removeDuplicateWithOrder(positions);
                // In modify mode, scoresData is split again each time, the distinct-position count
                // goes into flag, and the score is stored only for positions 0 to 4 that fall
                // inside the current list. For example, with "3,5,0", setting position 1 to "8"
                // marks b2, stores score2 "8" and sets flag 1. The scoreComplete call at the end
                // then yields "3,8,0".
                if (type.equals("modify")) {
                    isDroped = true;
                    scores.add(seekBar.getProgress() + "");
                    lists2 = Arrays.asList(scoresData.split(","));
                    if (flags != null && flags.size() != 0) {
                        flag = flags.size();
                    }
                    int size = lists2.size();
                    if (position + 1 <= size) {
                        if (position == 0) {
                            b1 = true;
                            score1 = score;
                            if (score1.equals("") || score1 == null) {
                                score1 = "0";
                            }
                            LogUtils.d("  score1  " + score1);
                        } else if (position == 1) {
                            b2 = true;
                            score2 = score;
                            if (score2.equals("") || score2 == null) {
                                score2 = "0";
                            }
                        } else if (position == 2) {
                            b3 = true;
                            score3 = score;
                            if (score3.equals("") || score3 == null) {
                                score3 = "0";
                            }
                        } else if (position == 3) {
                            b4 = true;
                            score4 = score;
                            if (score4.equals("") || score4 == null) {
                                score4 = "0";
                            }
                        } else if (position == 4) {
                            b5 = true;
                            score5 = score;
                            if (score5.equals("") || score5 == null) {
                                score5 = "0";
                            }
                        }
                    }
                } else if (type.equals("submit")) {
                    // In submit mode, each completion marks its bo flag and stores the score. Then
                    // scoresData is rebuilt for 1 to 5 items. Positions not yet set still hold "",
                    // so with 3 items and only position 0 set to "7", the result is "7,,". The
                    // completeness check in CommitReport blocks sending in that state.
                    if (position == 0) {
                        bo1 = 1;
                        score1 = score;
                        if (score1.equals("") || score1 == null) {
                            score1 = "0";
                        }
                    }
                    if (position == 1) {
                        bo2 = 1;
                        score2 = score;
                        if (score2.equals("") || score2 == null) {
                            score2 = "0";
                        }
                    }
                    if (position == 2) {
                        bo3 = 1;
                        score3 = score;
                        if (score3.equals("") || score3 == null) {
                            score3 = "0";
                        }
                    }
                    if (position == 3) {
                        bo4 = 1;
                        score4 = score;
                        if (score4.equals("") || score4 == null) {
                            score4 = "0";
                        }
                    }
                    if (position == 4) {
                        bo5 = 1;
                        score5 = score;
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
                // Runs after every completion, so scoresData is always current before the panel's
                // complete button is pressed.
                scoreComplete();
                return null;
            }
        });
    }

    /**
     * Loads the report by id, sending the login cookie as a header. isRefresh picks FORCE_NETWORK;
     * otherwise NETWORK_FIRST is used.
     */
    private void getModifyData(final boolean isRefresh) {
        String url = InterfaceManager.getUrl("TRIAL_REPORT_MODIFY_DETAIL") + reportId;
        final HttpManager.RequestType type = isRefresh ? HttpManager.RequestType.FORCE_NETWORK : HttpManager
                .RequestType.NETWORK_FIRST;
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("Cookie", AccountUtils.getLoginCookieByEnv());
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int statusCode, Exception error) {
                if (NetworkUtils.isNetworkAvailable(getActivity()) && statusCode >= 404) {
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                // The body is turned into a JSONObject, or null when the body is null or not valid
                // JSON. That result is what onResponse receives.
                String result = response.getResponse();
                LogUtils.d(" result   " + result);
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        return jsonObject;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public void onResponse(Object result, HttpManager
                    .PCResponse pcResponse) {
                // Data is used only with a non-null parse result and HTTP 200; every other case
                // goes to onFailure. A status of -2 opens a WarnDialog whose button closes the
                // activity, but the report is still parsed and shown behind it.
                if (result != null && pcResponse.getCode() == 200) {
                    JSONObject data = (JSONObject) result;
                    int status = data.optInt("status");
                    if (status == -2) {
                        new WarnDialog(getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishActivity();
                            }
                        }).show();
                    }
                    reportBean reportBean = com.vallavio.babybook.trial.bean.reportBean.parseBean(data);
                    setModifyData(reportBean);
                } else {
                    onFailure(pcResponse.getCode(), new Exception(pcResponse.getResponse()));
                }
            }
        }, type, HttpManager.RequestMode.GET, "", headersMap, null);
    }

    /**
     * Fills the title, body and counter from the bean. The photo list is replaced and the adapter
     * rebuilt only when the report has images. Then the score rows are built, and the names and
     * "score" values are joined. For example, rows {A, 4} and {B, 2} give scoreNames "A,B" and
     * scoresData "4,2". With no scores, the score button is hidden.
     */
    private void setModifyData(reportBean reportBean) {
        reportTitle = reportBean.getTitle();
        reportContent = reportBean.getContent();
        trialTextcount.setText(reportContent.length() + "/20000");
        titleEdt.setText(reportTitle);
        contentEdt.setText(reportContent);
        List<String> images = reportBean.getImages();
        if (!(images == null || images.size() == 0)) {
            photoPathList.clear();
            photoPathList.addAll(images);
            registerAdapter(photoPathList);
        }
        if (!(photoPathList == null || photoPathList.size() == 0)) {
            photoCountTex.setVisibility(View.VISIBLE);
            photoCountTex.setText(photoPathList.size() + "");
        }
        lists = reportBean.getScoresData();
        if (!(lists == null || lists.size() == 0)) {
            // The adapter is created before scoresData is assigned below. Its callback reads
            // scoresData only when the user finishes a slider, which happens later.
            initScoreItem(lists);
            int size = lists.size();
            StringBuffer sb = new StringBuffer();
            StringBuffer sb1 = new StringBuffer();
            for (int i = 0; i < size; i++) {
                Map<String, String> map = lists.get(i);
                if (i < size - 1) {
                    sb.append(map.get("name") + ",");
                    sb1.append(map.get("score") + ",");
                } else if (i == size - 1) {
                    sb.append(map.get("name"));
                    sb1.append(map.get("score"));
                }
            }
            scoreNames = sb.toString();
            scoresData = sb1.toString();
        } else {
            trialScore.setVisibility(View.GONE);
        }
    }

    /**
     * Entries starting with "http" (which includes "https") go to linkPhotoList and are sent
     * as-is. Everything else is treated as a local path to upload. For example, 3 file paths and 2
     * URLs give 3 local and 2 link entries.
     */
    private void getPhotList() {
        localPhotoList = new ArrayList<>();
        linkPhotoList = new ArrayList<>();
        for (int i = 0; i < photoPathList.size(); i++) {
            String imgUrl = photoPathList.get(i);
            if (imgUrl.startsWith("https") || imgUrl.startsWith("http")) {
                linkPhotoList.add(imgUrl);
            } else {
                localPhotoList.add(imgUrl);
            }
        }
    }

    /**
     * Splits scoresData again and overwrites the indexes the user changed. The branch is picked by
     * flag, the number of distinct positions completed; within it, each listed combination of set
     * b flags writes those scores. For example, with flag 2 and b1 and b3 set, indexes 0 and 2 get
     * score1 and score3. Arrays.asList supports set but not add or remove.
     */
    private List<String> fixScore() {
        lists2 = Arrays.asList(scoresData.split(","));
        LogUtils.d("flag   :   " + flag);
        if (flag == 1) {
            if (b1) {
                lists2.set(0, score1);
            }
            if (b2) {
                lists2.set(1, score2);
            }
            if (b3) {
                lists2.set(2, score3);
            }
            if (b4) {
                lists2.set(3, score4);
            }
            if (b5) {
                lists2.set(4, score5);
            }
        } else if (flag == 2) {
            if (b1 && b2) {
                lists2.set(0, score1);
                lists2.set(1, score2);
            }
            if (b1 && b3) {
                lists2.set(0, score1);
                lists2.set(2, score3);
            }
            if (b1 && b4) {
                lists2.set(0, score1);
                lists2.set(3, score4);
            }
            if (b1 && b5) {
                lists2.set(0, score1);
                lists2.set(4, score5);
            }
            if (b2 && b3) {
                lists2.set(1, score2);
                lists2.set(2, score3);
            }
            if (b4 && b2) {
                lists2.set(1, score2);
                lists2.set(3, score4);
            }
            if (b5 && b2) {
                lists2.set(1, score2);
                lists2.set(4, score5);
            }
            if (b3 && b4) {
                lists2.set(2, score3);
                lists2.set(3, score4);
            }
            if (b3 && b5) {
                lists2.set(2, score3);
                lists2.set(4, score5);
            }
            if (b4 && b5) {
                lists2.set(3, score4);
                lists2.set(4, score5);
            }
        } else if (flag == 3) {
            if (b1 && b2 && b3) {
                lists2.set(0, score1);
                lists2.set(1, score2);
                lists2.set(2, score3);
                LogUtils.d("111   :   " + lists2);
            }
            if (b1 && b2 && b4) {
                lists2.set(0, score1);
                lists2.set(1, score2);
                lists2.set(3, score4);
                LogUtils.d("222   :   " + lists2);
            }
            if (b1 && b2 && b5) {
                lists2.set(0, score1);
                lists2.set(1, score2);
                lists2.set(4, score5);
                LogUtils.d("333   :   " + lists2);
            }
            if (b4 && b2 && b3) {
                lists2.set(3, score4);
                lists2.set(1, score2);
                lists2.set(2, score3);
                LogUtils.d("444   :   " + lists2);
            }
            if (b5 && b2 && b3) {
                lists2.set(4, score5);
                lists2.set(1, score2);
                lists2.set(2, score3);
                LogUtils.d("555   :   " + lists2);
            }
            if (b3 && b4 && b5) {
                lists2.set(2, score3);
                lists2.set(3, score4);
                lists2.set(4, score5);
                LogUtils.d("666   :   " + lists2);
            }
            if (b1 && b3 && b4) {
                lists2.set(0, score1);
                lists2.set(2, score3);
                lists2.set(3, score4);
            }
            if (b1 && b3 && b5) {
                lists2.set(0, score1);
                lists2.set(2, score3);
                lists2.set(4, score5);
            }
            if (b1 && b4 && b5) {
                lists2.set(0, score1);
                lists2.set(3, score4);
                lists2.set(4, score5);
            }
            if (b2 && b4 && b5) {
                lists2.set(1, score2);
                lists2.set(3, score4);
                lists2.set(4, score5);
            }
        } else if (flag == 4) {
            if (b1 && b2 && b3 && b4) {
                lists2.set(0, score1);
                lists2.set(1, score2);
                lists2.set(2, score3);
                lists2.set(3, score4);
                LogUtils.d("777   :   " + lists2);
            }
            if (b1 && b2 && b3 && b5) {
                lists2.set(0, score1);
                lists2.set(1, score2);
                lists2.set(2, score3);
                lists2.set(4, score5);
                LogUtils.d("888   :   " + lists2);
            }
            if (b5 && b2 && b3 && b4) {
                lists2.set(4, score5);
                lists2.set(1, score2);
                lists2.set(2, score3);
                lists2.set(3, score4);
                LogUtils.d("999   :   " + lists2);
            }
            if (b1 && b2 && b4 && b5) {
                lists2.set(0, score1);
                lists2.set(1, score2);
                lists2.set(3, score4);
                lists2.set(4, score5);
            }
            if (b1 && b3 && b4 && b5) {
                lists2.set(0, score1);
                lists2.set(2, score3);
                lists2.set(3, score4);
                lists2.set(4, score5);
            }
        } else if (flag == 5) {
            if (b1 && b2 && b3 && b4 && b5) {
                lists2.set(4, score5);
                lists2.set(1, score2);
                lists2.set(2, score3);
                lists2.set(3, score4);
                lists2.set(0, score1);
            }
        }
        LogUtils.d("list   :   " + lists2);
        return lists2;
    }


    /**
     * The back key is logged and reported as not handled, leaving it to the host. Every other key
     * goes to BaseFragment.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.d("物理返回键");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
