/*
 * Collects a question title, body and category from the user, checks them, and posts them through
 * QAHelper. Categories are read once in onCreate and shown on two cascading wheels: the first
 * lists top-level types, and the second lists the children of whichever type is selected. Moving
 * the wheels updates the shared typeId field and the label, and submission needs a non-null
 * typeId. The wheel panel and the submit button take turns being visible, and touching a text
 * field closes the panel. The hosting activity calls onBackPressed, which decides whether to leave
 * at once or ask first.
 */
package com.vallavio.babybook.qa;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.exception.PcgroupLoginException;
import com.vallavio.babybook.common.exception.PcgroupParameterException;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.AppBottomDialogFragment;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.common.widget.wheelview.OnWheelChangedListener;
import com.vallavio.babybook.common.widget.wheelview.OnWheelScrollListener;
import com.vallavio.babybook.common.widget.wheelview.WheelView;
import com.vallavio.babybook.common.widget.wheelview.adapters.AbstractWheelTextAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

/**
 * FunName：AskFragment
 * Desc：母婴问答-提问页面
 */
public  class AskFragment extends BaseFragment implements View.OnTouchListener {

    // Scrolling flag
    private boolean scrolling = false;

    //问题标题和内容
    private EditText titleEdt, contentEdt;
    //问题类型
    private TextView typeTv, typeBtn;
    // wheelViews 布局
    private LinearLayout wheelLayout;
    //问题类型级联滚动
    private WheelView typeWheel, typeChildWheel;
    //提交问题 按钮
    private Button submitQuestionBtn;

    //问题bean
    private List<QuestionType> askTypes;
    // 问题类型id
    private String typeId = null;
    //类型子类
    private TypeChildAdapter typeChildAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once per fragment instance; QAHelper returns an empty list rather than null when
        // the config cannot be read, so both adapters can size themselves from it.
        askTypes = QAHelper.getQuestionTypes(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so layout params in the root tag are not applied against a
        // container.
        View rootView = inflater.inflate(R.layout.question_answer_quiz_layout, null);

        initViews(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener only unregisters itself after the first layout pass and does no other work.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Looks up every view before initViewsValue runs, since that method and the listeners it
     * registers use all of these fields.
     */
    private void initViews(final View rootView) {

        titleEdt = (EditText) rootView.findViewById(R.id.titleEdt);
        contentEdt = (EditText) rootView.findViewById(R.id.contentEdt);

        /*问题类别*/
        typeTv = (TextView) rootView.findViewById(R.id.typeTv);
        typeBtn = (TextView) rootView.findViewById(R.id.typeBtn);

        wheelLayout = (LinearLayout) rootView.findViewById(R.id.wheelviewLayout);
        typeWheel = (WheelView) rootView.findViewById(R.id.typeWv);
        typeChildWheel = (WheelView) rootView.findViewById(R.id.typeChildWv);

        submitQuestionBtn = (Button) rootView.findViewById(R.id.submitQuestionBtn);

        initViewsValue();
    }

    /**
     * 获取传过来的问题
     */
    private void initIntents() {
        // Any argument bundle, even one without a "question" entry, moves focus to the content
        // field, on the basis that a title is being filled in from outside.
        Bundle data = this.getArguments();
        if (data != null) {
            titleEdt.setText(data.getString("question"));
            contentEdt.setFocusable(true);
            contentEdt.requestFocus();
        }
    }

    private void initViewsValue() {
        initIntents();

        //默认不显示wheel_layout
        wheelLayout.setVisibility(View.GONE);
        // Both wheels are cyclic, which is why item indexes are later reduced with a modulo before
        // they are used as list positions.
        typeWheel.setCyclic(true);
        typeWheel.setVisibleItems(5);
        typeWheel.setWheelBackground(Color.TRANSPARENT);
        typeWheel.setWheelForeground(R.drawable.wheel_val);
        typeWheel.setShadowColor(0, 0, 0);

        typeChildWheel.setCyclic(true);
        typeChildWheel.setWheelBackground(Color.TRANSPARENT);
        typeChildWheel.setVisibleItems(5);
        typeChildWheel.setWheelForeground(R.drawable.wheel_val);
        typeChildWheel.setShadowColor(0, 0, 0);

        // The child adapter is kept in a field because updateTypeChild swaps its list later; the
        // top-level adapter reads askTypes directly and never changes.
        TypeAdapter typeAdapter = new TypeAdapter(getActivity());
        typeChildAdapter = new TypeChildAdapter(getActivity());
        typeAdapter.setTextSize(18);
        typeWheel.setViewAdapter(typeAdapter);
        typeChildAdapter.setTextSize(18);
        typeChildWheel.setViewAdapter(typeChildAdapter);

        // Listeners are registered before the initial selection so that any change notification
        // raised by setCurrentItem reaches them and loads the children of item 1.
        registerListener();
        // 初始化picker值，默认选中第二个
        typeWheel.setCurrentItem(1);
    }

    private void registerListener() {
        //问题类型滚动-标题软键盘问题
        contentEdt.setOnTouchListener(this);
        titleEdt.setOnTouchListener(this);

        /*侦听wheel滚动*/

        // 更新type子类型数据
        typeWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // During a finger scroll every step would swap the child list; while scrolling is
                // true this is skipped and done once in onScrollingFinished.
                if (!scrolling) {
                    updateTypeChild(newValue);
                }
            }
        });
        typeWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                // Child list first, then the label, so updateTypeText reads the children of the
                // type that is now selected.
                updateTypeChild(wheel.getCurrentItem());
                updateTypeText();
            }
        });

        // 更新显示方案
        typeChildWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // If the top wheel is still moving, the child wheel's position refers to a list
                // about to be replaced, so the label waits for the top wheel to settle.
                if (!scrolling) {
                    updateTypeText();
                }
            }
        });

        /*button listener*/
        typeBtn.setOnClickListener(onClickListener);
        submitQuestionBtn.setOnClickListener(onClickListener);
    }

    /**
     * Re-entry guard for updateTypeText; it is set only while the label and typeId are being
     * recomputed.
     */
    private boolean updating = false;

    /**
     * 显示问题类别
     */
    private void updateTypeText() {

        if (updating) return;

        String typeChild = "";
        QuestionType type = askTypes.get(typeWheel.getCurrentItem());
        updating = true;
        if (type != null) {
            List<ChildType> childTypeds = type.getTypes();
            if (childTypeds != null) {
                // Example: with 3 children, child item 1 gives index 1 % 3 = 1 and takes that
                // child's id and name; child item 5 fails this size check, so typeId becomes null
                // and submission is refused until the user picks again.
                if (childTypeds.size() > typeChildWheel.getCurrentItem()) {
                    ChildType childType = childTypeds.get(typeChildWheel.getCurrentItem() % childTypeds.size());
                    if (childType != null) {
                        typeId = childType.getId();
                        typeChild = childType.getName();
                    }
                }else{
                    // Clearing typeId here stops a stale id from an earlier type being submitted
                    // under the new type's label.
                    typeId = null;
                }
            } else {
                //没有子类的时候
                typeId = type.getId();
                typeChild = type.getName();
            }
        }

        // The label shows the type name followed by the child name, or by an empty string when no
        // child matched.
        typeTv.setText(type.getName() + " " + typeChild);
        updating = false;
    }


    /*触摸输入框时收起类型选择，显示提交按钮*/
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the first touch of a gesture resets the arrow and swaps the wheel panel for the
        // submit button.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.arrow_down);
            typeBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            showSubmitButton();
        }
        // Returning false leaves the event to the EditText, so it still takes focus and raises the
        // keyboard.
        return false;
    }

    /**
     * 显示选择问题类型滚动布局
     */
    private void showWheelLayout() {
        // The wheel panel and the submit button share space; each of these two methods shows one
        // and hides the other.
        wheelLayout.setVisibility(View.VISIBLE);
        submitQuestionBtn.setVisibility(View.GONE);
    }

    /**
     * 显示提交问题按钮
     */
    private void showSubmitButton() {
        wheelLayout.setVisibility(View.GONE);
        submitQuestionBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 提交问题
     */
    private void submitQuestion() {
        //选择的问题类别 id
        if (typeId == null) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "您尚未选择问题类型哦");
            return;
        }

        // Checks run in order: category, blank title, blank body, title over 30 characters, body
        // over 300, network. The first failure shows a toast and returns before any dialog or
        // request.
        final String title = titleEdt.getText().toString();
        final String question = contentEdt.getText().toString();

        if (StringUtils.isBlank(title)) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "您尚未填写标题哦!");
            return;
        } else if (StringUtils.isBlank(question)) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "您尚未填写内容哦!");
            return;
        }
        //标题字数控制
        if (title.length() > 30) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.qa_ask_title_too_long));
            return;
        }
        //问题内容字数控制
        if (question.length() > 300) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.qa_ask_content_too_long));
            return;
        }

        if (!NetworkUtils.isNetwork(getActivity())) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.app_network_failure));
            return;
        }

        // The dialog is shown inside the try so the login exception path can cancel it.
        final WaitDialog dialog = new WaitDialog(getActivity());
        try {
            dialog.show("正在提交...", true, null);
            // Both texts are URL-encoded as UTF-8 here, and QAHelper sends them as given, together
            // with req_enc set to utf-8.
            String encodeTitle = URLEncoder.encode(title, "utf-8");
            String encodeQuestion = URLEncoder.encode(question, "utf-8");
            QAHelper.submitQuestion(getActivity(), encodeTitle, encodeQuestion, typeId, null, new AsyncHttpResponseImpl() {
                @Override
                public void onSuccess(String data) {
                    dialog.cancel();
                    try {
                        JSONObject json = new JSONObject(data);
                        // optInt gives 0 when "ret" is missing or not a number, so such a reply is
                        // treated as success; any other value shows the server's msg.
                        int ret = json.optInt("ret");
                        String msg = json.optString("msg");

                        if (ret != 0) {
                            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, msg);
                        } else {
                            ToastUtils.show(getActivity(), "你的问题已经提交了，专家回复将会发送到你的个人中心哦！");
                            CountUtils.count(getActivity(), 475);
                            // On success the screen closes with the same slide animation used when
                            // the user leaves without submitting.
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        }
                    } catch (Exception e) {
                        // A parse error goes down the same path as a network failure, so the user
                        // always sees the retry toast.
                        onFailure(e);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // The wait dialog is closed after a 500 ms delay, not at once as in onSuccess.
                    dialog.delayCancel(500);
                    ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "提交失败,请重新提交!");
                }
            });
        } catch (PcgroupLoginException e) {
            // Raised when the stored session id is blank, before any request is sent.
            dialog.cancel();
            e.printStackTrace();
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "您还未登录!");
        } catch (PcgroupParameterException e) {
            // Raised by QAHelper when the title, body or type id is blank after trimming.
            e.printStackTrace();
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "你的问题尚未填写完整，赶紧先填写好吧!");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Top-level wheel adapter; it reads askTypes live, so its item count is the number of parsed
     * categories, and a null entry shows as an empty row.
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
            return askTypes.size();
        }

        @Override
        protected void configureTextView(TextView textView) {
            super.configureTextView(textView);
            textView.setTypeface(Typeface.SANS_SERIF);
            textView.setTextColor(context.getResources().getColor(R.color.dialog_text_color));
        }

        @Override
        protected CharSequence getItemText(int index) {
            QuestionType type = askTypes.get(index);
            if (type != null) {
                return type.getName();
            }
            return "";
        }
    }

    /**
     * Child wheel adapter; it starts with no list and therefore zero items until setChildTypes is
     * called.
     */
    private class TypeChildAdapter extends AbstractWheelTextAdapter {
        private List<ChildType> childTypes;

        /**
         * Replacing the list and firing the data-changed event makes the wheel redraw with the new
         * count and texts.
         */
        public void setChildTypes(List<ChildType> values) {
            childTypes = values;
            notifyDataChangedEvent();
        }

        TypeChildAdapter(Context context) {
            super(context);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return childTypes == null ? 0 : childTypes.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            ChildType childType = childTypes.get(index);
            if (childType != null) {
                return childType.getName();
            }
            return "";
        }

        @Override
        protected void configureTextView(TextView textView) {
            super.configureTextView(textView);
            textView.setTypeface(Typeface.SANS_SERIF);
            textView.setTextColor(context.getResources().getColor(R.color.dialog_text_color));
        }
    }

    /**
     * Loads the child list for the top-level wheel position given; an empty or missing category
     * list leaves the child wheel as it is.
     */
    private void updateTypeChild(int index) {
        if (askTypes == null || askTypes.size() <= 0) {
            return;
        }

        // The modulo keeps a cyclic wheel's index inside the list: with 5 types, index 7 maps to 7
        // % 5 = 2.
        QuestionType type = askTypes.get(index % askTypes.size());
        if (type != null) {
            List<ChildType> values = type.getTypes();
            // A type with no children keeps whatever child list was shown before; updateTypeText
            // then uses the type's own id, since it checks the type and not the adapter.
            if (values != null) {
                typeChildAdapter.setChildTypes(values);
            }
        }
    }

    /*事件*/
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.submitQuestionBtn) {
                submitQuestion();

            } else if (id == R.id.typeBtn) {
                // The type button toggles the panel: when the panel is open it closes it and turns
                // the arrow down, otherwise it turns the arrow up and opens it.
                if (wheelLayout.getVisibility() == View.VISIBLE) {
                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.arrow_down);
                    typeBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    showSubmitButton();
                } else {
                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.arrow_up);
                    typeBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    // The keyboard is hidden before the wheels appear so the two do not cover the
                    // screen at once.
                    closeSoftInput();//问题类别和问题内容不同时存在
                    showWheelLayout();
                }
            }

        }
    };

    /**
     * Returns true when the activity may close at once; returns false after opening a bottom
     * dialog that handles leaving itself.
     */
    public boolean onBackPressed() {
        String title = titleEdt.getText().toString().trim();
        String content = contentEdt.getText().toString().trim();
        // Both fields are trimmed first, so text made only of whitespace counts as nothing typed.
        if (StringUtils.isBlank(title) && StringUtils.isBlank(content)) {
            SoftInputUtils.closedSoftInput(getActivity());
            return true;
        }
        // The dialog's first item discards the text and finishes the activity; the second only
        // dismisses the dialog and keeps the user on this screen.
        final AppBottomDialogFragment dialog = new AppBottomDialogFragment();
        dialog.setItems(getActivity(), new String[]{"放弃编辑", "取消"});
        dialog.show(getFragmentManager(), AskFragment.class.getName());

        List<View> list = dialog.getViewList();
        if (list != null && list.size() > 0) {
            list.get(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
            });
            // The second entry is cast to TextView so it can be recoloured with the app's primary
            // colour.
            TextView tv = (TextView) list.get(1);
            tv.setTextColor(getResources().getColor(R.color.app_primary_color));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // False tells AskActivity not to call the default back handling, because the dialog now
        // decides.
        return false;
    }

    /*软键盘*/
    private void openSoftInput() {
        // toggleSoftInput flips the keyboard state, so it opens the keyboard only if it is
        // currently hidden.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the keyboard for whichever view has focus; with no focused view or no window token,
     * nothing happens.
     */
    private void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        // A focused view that is not yet attached has no window token, which is why the token is
        // checked as well as the view.
        if (view != null && view.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
