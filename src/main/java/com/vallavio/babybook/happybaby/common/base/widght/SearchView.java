/*
 * Builds a search bar by inflating a layout that holds a back icon, an input field, a right-hand
 * text button and a shadow container, then sets them up from XML attributes in init. Callers
 * attach click handlers, a search-key handler and a text watcher through setters. The text watcher
 * is kept in a field that a permanent internal watcher forwards to, so it can be replaced or
 * cleared at any time without re-registering on the field.
 */
package com.vallavio.babybook.happybaby.common.base.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.callback.OnDoSearchListener;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;

/**
 * function: 搜索页面返回键和搜索框
 */
public class SearchView extends ConstraintLayout {

    /**
     * 返回键
     */
    ImageView ivBack;

    /**
     * 搜索
     */
    TextView tvSearch;
    /**
     * 搜索
     */
    EditText edtSearch;
    /**
     * Container around the input, whose shadow is set up once in init.
     */
    ShadowLayout shadowLayout;

    /**
     * 定义上下文对象
     */
    private Context mContext;

    private ImageView getIvBack() {
        return ivBack;
    }

    public TextView getTvSearch() {
        return tvSearch;
    }

    public EditText getEdtSearch() {
        return edtSearch;
    }

    /**
     * Outer watcher that receives every text event from edtSearch; null means events are dropped,
     * and only one can be set at a time.
     */
    public TextWatcher editTextChangedListener;

    /**
     * Only this constructor skips init, so the layout is not inflated and the child view fields
     * stay null.
     */
    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Inflates layout_search_view into this view, looks up the children, then applies attributes.
     * The lookups must come first because every later step uses the child fields.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        inflate(context, R.layout.layout_search_view, this);
        ivBack = findViewById(R.id.iv_back);
        tvSearch = findViewById(R.id.tv_search);
        edtSearch = findViewById(R.id.edt_search);
        shadowLayout = findViewById(R.id.shadowLayout);


        //获取 attrs 所有属性
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.SearchView);


        // Attributes are read by index into the R.styleable.SearchView array. The defaults are:
        // back icon and right text both visible, no hint, no right text, the color_333333 resource
        // for the right text, and no icon or background.
        boolean showBack = type.getBoolean(12, true);
        boolean showSearch = type.getBoolean(11, true);
        String hintText = type.getString(9);
        String rightContent = type.getString(16);
        int rightTextColor = type.getColor(17, this.mContext.getResources().getColor(
                R.color.color_333333));
        Drawable iconDrawable = type.getDrawable(20);
        Drawable editBackground = type.getDrawable(7);
        //回收TypeArray
        type.recycle();
        // Each visibility flag maps true to VISIBLE and false to GONE, so a hidden element gives
        // up its space in the layout.
        if (showBack) {
            ivBack.setVisibility(VISIBLE);

        } else {
            ivBack.setVisibility(GONE);
        }

        if (showSearch) {
            tvSearch.setVisibility(VISIBLE);
        } else {
            tvSearch.setVisibility(GONE);
        }

        // A null or empty hint attribute leaves whatever hint the layout already set.
        if (!TextUtils.isEmpty(hintText)) {
            edtSearch.setHint(hintText);
        }

        // Without an icon attribute, all compound drawables are cleared, which also removes any
        // set in the layout XML.
        if (iconDrawable != null) {
            edtSearch.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        } else {
            edtSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        if (editBackground != null) {
            edtSearch.setBackground(editBackground);
        }

        if (!TextUtils.isEmpty(rightContent)) {
            tvSearch.setText(rightContent);
        }

        // Always applied, so the default color replaces any color set in the layout.
        tvSearch.setTextColor(rightTextColor);

        // Blur radius is 3dp converted to pixels for the current screen; zero X and Y offsets
        // centre the shadow under the container.
        shadowLayout.getShadowConfig()
                .setBlurRadius(DisplayUtils.dip2px(mContext, 3.0F)) //设置：模糊半径
                .setXOffset(0.0F)
                .setYOffset(0.0F)
                .setShadowColor(Color.parseColor("#66BEBEBE"))
                .commit();

        // Registered once here. Each callback reads editTextChangedListener when it fires, so a
        // watcher set after init still receives events.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (editTextChangedListener != null) {
                    editTextChangedListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editTextChangedListener != null) {
                    editTextChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editTextChangedListener != null) {
                    editTextChangedListener.afterTextChanged(s);
                }
            }
        });

    }

    /**
     * 搜索键搜索
     */
    public void setToSearchListener(final OnDoSearchListener doSearchListener) {

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed by returning true.
                // Other actions return false so the editor's default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is trimmed, so whitespace-only input reaches the listener as an
                    // empty string.
                    String keyword = edtSearch.getText().toString().trim();
                    doSearchListener.toSearch(keyword);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 左侧按钮点击监听
     *
     * @param listener
     */
    public void setOnLeftClickListener(View.OnClickListener listener) {
        ivBack.setOnClickListener(listener);
    }

    /**
     * 右侧按钮文本点击监听
     *
     * @param listener
     */
    public void setOnRightTextClickListener(View.OnClickListener listener) {
        tvSearch.setOnClickListener(listener);
    }

    /**
     * 设置输入框监听
     *
     * @param editTextChangedListener
     */
    public void setEditTextChangedListener(TextWatcher editTextChangedListener) {
        this.editTextChangedListener = editTextChangedListener;
    }

    /**
     * 设置右侧按钮文本
     *
     * @param text
     */
    public void setRightBtnTextContent(String text) {
        tvSearch.setText(text);
    }

    /**
     * 设置搜索框提示
     *
     * @param text
     */
    public void setTextHintContent(String text) {
        edtSearch.setHint(text);
    }


    /**
     * 设置热搜词汇
     *
     * @param searchKeyword
     */
    public void setSearchKeyword(String searchKeyword) {
        // setText fires the TextWatcher callbacks, so any editTextChangedListener also sees this
        // change.
        edtSearch.setText(searchKeyword);
    }

    /**
     * 返回输入框内容
     *
     * @return String
     */
    public String getSearchKeyWord() {
        // Returns null only when the field is truly empty; whitespace-only input is not empty, so
        // it comes back as an empty string after trimming.
        return TextUtils.isEmpty(edtSearch.getText().toString()) ? null : edtSearch.getText().toString().trim();
    }
}
