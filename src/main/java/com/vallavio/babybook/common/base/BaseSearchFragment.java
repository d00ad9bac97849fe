/*
 * Base fragment for a search page with a text field, a clear button, a search label, a LoadView
 * for loading, error and empty states, and a content LinearLayout handed to the subclass through
 * onViewInit. Typing updates inputWord and the clear button, then calls onInputTextChanged. The
 * keyboard's search action runs doSearch, which passes non-blank words to onClickSearchButton, and
 * tapping retry on the LoadView calls onClickExceptionView. The host activity calls callBack with
 * its window focus, and the first gain of focus opens the keyboard after a short delay.
 */
package com.vallavio.babybook.common.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.FragmentInterface;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.LoadView;

public abstract class BaseSearchFragment extends BaseFragment implements FragmentInterface {

    protected String inputWord;
    protected EditText inputEt;
    protected LoadView loadView;

    private TextView searchTv;
    private ImageView cancelBtn;
    private View rootView;
    /**
     * Cleared after the first focus gain, so the keyboard opens automatically only once per
     * fragment instance.
     */
    private boolean firstIn = true;

    /**
     * Inflates and wires the layout only once; later calls reuse rootView after removing it from
     * its old parent, since a view cannot be attached to two parents.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.search_fragment_layout, container, false);
            initView();
            addListener();
            LogUtils.d("BaseSearchFragment->mFavorClickRl==null,创建rootView");
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            LogUtils.d("BaseSearchFragment->mFavorClickRl!=null,重用rootView");
        }
        return rootView;
    }

    private void initView() {
        searchTv = (TextView) rootView.findViewById(R.id.search_fragment_tv_search);
        inputEt = (EditText) rootView.findViewById(R.id.app_search_edit);
        cancelBtn = (ImageView) rootView.findViewById(R.id.app_search_edit_cancel);
        loadView = (LoadView) rootView.findViewById(R.id.search_fragment_load);
        searchTv.setClickable(true);
        // Pins the progress bar and the no-data text to the top centre and adds the value from
        // convertDIP2PX for 100f to their existing top margins; the casts require both views to
        // sit in a FrameLayout.
        int marginTop = DisplayUtils.convertDIP2PX(getActivity(), 100f);
        ProgressBar progressBar = loadView.getProgressBar();
        FrameLayout.LayoutParams flLayoutParams = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
        flLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        flLayoutParams.topMargin += marginTop;
        progressBar.setLayoutParams(flLayoutParams);

        TextView noData = loadView.getNoData();
        FrameLayout.LayoutParams noDataLp = (FrameLayout.LayoutParams) noData.getLayoutParams();
        noDataLp.topMargin += marginTop;
        noDataLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        noData.setLayoutParams(noDataLp);

        LinearLayout contentLL = (LinearLayout) rootView.findViewById(R.id.search_fragment_content_layout);
        onViewInit(rootView, contentLL);
    }

    private void addListener() {
        searchTv.setOnClickListener(onClickListener);
        cancelBtn.setOnClickListener(onClickListener);
        inputEt.addTextChangedListener(textWatcher);
        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                onClickExceptionView();
            }
        });
        inputEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (hasFocus) {
                    searchTv.setVisibility(View.VISIBLE);
                }
            }
        });
        // Returns true for every editor action, so the field consumes them all, but only the
        // search action hides the keyboard and the search label before searching.
        inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    /*隐藏软键盘*/
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputEt.getWindowToken(), 0);
                    searchTv.setVisibility(View.GONE);
                    doSearch();
                }
                return true;
            }
        });
    }

    /**
     * toggleSoftInput flips the keyboard's current state, so a call while it is already shown
     * would hide it; callBack reaches this only once.
     */
    private void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * inputWord is refreshed from the field even when it is blank; a blank word only shows a
     * failure toast.
     */
    private void doSearch() {
        inputWord = inputEt.getText().toString();
        if (!StringUtils.isBlank(inputWord)) {
            onClickSearchButton(inputWord);
            SoftInputUtils.closedSoftInput(getActivity());
        } else {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.app_search));
        }
    }

    /**
     * Relies on the text watcher having set inputWord first; INVISIBLE keeps the button's space in
     * the layout.
     */
    private void inputTextChange() {
        if (inputWord.length() > 0) {
            cancelBtn.setVisibility(View.VISIBLE);
        } else {
            cancelBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Applies one flag to the loading, error and no-data views alike, so true shows all three and
     * false hides all three.
     */
    protected void setLoadViewVisibility(boolean visibility) {
        setLoadViewVisibility(visibility, visibility, visibility);
    }

    protected LoadView getLoadView() {
        return loadView;
    }

    protected void setLoadViewVisibility(boolean loadingVisibility, boolean errorVisibility, boolean noDataVisibility) {
        if (loadView != null) {
            loadView.setVisible(loadingVisibility, errorVisibility, noDataVisibility);
        }
    }

    /**
     * Does nothing before the LoadView exists or when the text is null.
     */
    protected void setNoDataViewText(String text) {
        if (loadView != null && text != null) {
            loadView.setNoDataContent(text);
        }
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int before, final int count) {

        }

        // Every text change passes through here, including the setText("") calls in the click
        // listener, so clearing the field also hides the clear button and notifies the subclass.
        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            inputWord = s.toString();
            inputTextChange();
            onInputTextChanged(s, start, before, count);
        }

        @Override
        public void afterTextChanged(final Editable s) {

        }
    };

    /**
     * The search label acts as a cancel: it empties the field, drops focus, hides the keyboard and
     * hides itself until the field gains focus again. The clear button only empties the field.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (v != null) {
                if (v.getId() == searchTv.getId()) {
                    inputEt.setText("");
                    inputEt.clearFocus();
                    /*隐藏软键盘*/
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputEt.getWindowToken(), 0);
                    searchTv.setVisibility(View.GONE);
                } else if (v.getId() == cancelBtn.getId()) {
                    inputEt.setText("");
                }
            }
        }
    };

    /**
     * obj must be a Boolean, since it is cast and unboxed; null is ignored. Only a focus gain
     * while firstIn is still set schedules the keyboard.
     */
    @Override
    public void callBack(final Object obj) {
        if (obj != null) {
            boolean isFocus = (boolean) obj;
            if (isFocus && firstIn) {
                toggleSoftInputWhenFocusChanged();
                firstIn = false;
            }
        }
    }

    //延迟弹出软键盘
    private void toggleSoftInputWhenFocusChanged() {
        // The Handler binds to the calling thread's looper, which is the main thread when reached
        // from onWindowFocusChanged, and toggleSoftInput runs 200 ms later on it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleSoftInput();
            }
        }, 200);
    }

    /**
     * 输入框输入文字改变时触发
     */
    protected abstract void onInputTextChanged(CharSequence s, int start, int before, int count);

    /**
     * 加载错误View点击重新加载触发此事件
     */
    protected abstract void onClickExceptionView();

    /**
     * 点击搜索键触发
     */
    protected abstract void onClickSearchButton(String inputWord);

    /**
     * 入口
     */
    protected abstract void onViewInit(final View view, LinearLayout contentLl);
}
