package com.vallavio.babybook.personal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;

/**
 * Compound input row for an account: an optional name label, an optional left icon, an EditText,
 * and a delete icon that clears it. All of it is inflated from one layout and set up from XML
 * attributes. In phone mode the text watcher rewrites the input as groups of 3, 4 and then the
 * remaining digits, split by spaces, and getAccount strips the spaces back out. The same watcher
 * shows the delete icon while text exists and reports changes to an OnInputContentChangeListener.
 * Focus changes toggle the icon and are passed to an outside listener. Views must exist before
 * attributes are applied, so init runs before initAttribute.
 */
public class AccountEditView extends RelativeLayout {
    private EditText mEdtInput;
    private TextView mTvName;
    private ImageView mIvLeft;
    private ImageView mIvDel;
    /**
     * In non-phone mode this remembers that a non-empty value was already reported, so the
     * listener hears only the change from empty to filled and back.
     */
    private boolean flag = false;

    private boolean editable;

    /**
     * Set by the key listener on a delete key press and cleared by the next afterTextChanged,
     * which then skips regrouping. Without the skip, deleting the space in "138 " would give
     * "138", which regrouping turns straight back into "138 ".
     */
    private boolean isSoftDelPress;
    /**
     * 是否是手机号输入
     */
    private boolean isPhoneNum;
    /**
     * 标志当EditView为手机号编辑时的最大输入字符数，方便删除控件
     */
    private int maxLength;
    private OnInputContentChangeListener contentChangeListener;
    private View.OnFocusChangeListener focusChangeListener;

    /**
     * 初始化内容
     */
    public AccountEditView(Context context) {
        this(context, null);
    }

    public AccountEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init has to run first, because initAttribute writes into the views it creates.
        init();
        initAttribute(context, attrs);
    }

    private void init() {
        initView();
        initListener();
    }

    private void initAttribute(Context context, AttributeSet attr) {
        TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.AccountEditView);
        // 按 R.styleable.AccountEditView 中的下标读取属性
        String hint = ta.getString(1);
        String nameText = ta.getString(0);
        // The limit defaults to 30 when the attribute is absent.
        maxLength = ta.getInteger(6, 30);
        // isPhoneNum is read before setMaxCharLength below, which adds 2 to the limit in phone
        // mode.
        isPhoneNum = ta.getBoolean(3, false);
        boolean isNameVisiable = ta.getBoolean(5, true);
        boolean isIconVisiable = ta.getBoolean(4, true);
        editable = ta.getBoolean(2, true);

        mTvName.setVisibility(isNameVisiable ? VISIBLE : GONE);
        mIvLeft.setVisibility(isIconVisiable ? VISIBLE : GONE);

        setInputHint(hint);
        setLeftName(nameText);
        setMaxCharLength(maxLength);
        // When not editable, the field is neither enabled nor focusable, and onTextChanged also
        // stops updating the icon and the listener.
        mEdtInput.setEnabled(editable);
        mEdtInput.setFocusable(editable);
        // The TypedArray is recycled only after every value is read, as the framework requires.
        ta.recycle();

    }

    /**
     * @Title: initListener
     * @Description: 初始化监听
     */
    private void initListener() {

        mIvDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs the text watcher, which hides this icon and reports empty content.
                mEdtInput.setText("");
            }
        });

        mEdtInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    isSoftDelPress = true;
                }
                // Returning false leaves the key to the EditText, so the deletion itself still
                // happens.
                return false;
            }
        });
        mEdtInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On gaining focus, the icon appears only if the trimmed text is non-empty;
                    // losing focus always hides it.
                    if (!StringUtils.isEmpty(mEdtInput.getText().toString().trim()))
                        mIvDel.setVisibility(VISIBLE);
                } else {
                    mIvDel.setVisibility(GONE);
                }
                // The outside focus listener is called after the icon is updated.
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });

        mEdtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!editable) {
                    return;
                }
                // The untrimmed text is tested here, so whitespace alone still shows the icon.
                if (StringUtils.isEmpty(s.toString())) {
                    mIvDel.setVisibility(GONE);
                } else {
                    mIvDel.setVisibility(VISIBLE);
                }
                if (contentChangeListener != null) {
                    String phone = s.toString().trim();
                    // Phone mode reports every change, trimmed but keeping its inner spaces. Other
                    // modes report only the transitions tracked by flag.
                    if (isPhoneNum) {
                        contentChangeListener.onContentChange(phone);
                    } else {
                        if (StringUtils.isEmpty(phone)){
                            flag = false;
                            contentChangeListener.onContentChange("");
                        } else {
                            if (!flag){
                                flag = true;
                                contentChangeListener.onContentChange(phone);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                /** 监听删除键 */
                if (isSoftDelPress) {
                    isSoftDelPress = false;
                    return;
                }
                // Existing spaces are removed first, so the groups are rebuilt from the digits
                // alone.
                String input = s.toString().trim().replaceAll(" ", "");
                String num1 = "";
                String num2 = "";
                String num3 = "";
                // Only phone mode regroups. An input that StringUtils.isEmptyIgnoreZero treats as
                // empty is left as typed.
                if (!isPhoneNum || StringUtils.isEmptyIgnoreZero(input)) {
                    return;
                }
                /** 根据不同的长度截取显示 */
                if (input.length() > 3) {
                    num1 = input.substring(0, 3);
                } else {
                    num1 = input;
                }
                if (input.length() >= 7) {
                    num2 = input.substring(3, 7);
                    num3 = input.substring(7, input.length());
                } else if (input.length() > 3 && input.length() < 7) {
                    num2 = input.substring(3, input.length());
                }
                /** 格式拼接 */
                StringBuilder sb = new StringBuilder();
                if (!StringUtils.isEmptyIgnoreZero(num1)) {
                    sb.append(num1);
                    // A space follows a group only when that group is complete, at 3 or 4 digits.
                    if (num1.length() == 3) {
                        sb.append(" ");
                    }
                }
                if (!StringUtils.isEmptyIgnoreZero(num2)) {
                    sb.append(num2);
                    if (num2.length() == 4) {
                        sb.append(" ");
                    }
                }
                if (!StringUtils.isEmptyIgnoreZero(num3)) {
                    sb.append(num3);
                }
                /** 设置指针不变 */
                mEdtInput.removeTextChangedListener(this);
                try {
                    mEdtInput.setText(sb.toString());
                    mEdtInput.setSelection(sb.length());
                } catch (Exception e) {
                    LogUtils.d(e.getMessage() + " sb:" + sb.toString());
                    mEdtInput.setSelection(maxLength);
                }
                mEdtInput.addTextChangedListener(this);
            }
        });
    }

    /**
     * @Title: initView
     * @Description: 初始化View
     */
    private void initView() {
        // Inflated without a parent and then added as this RelativeLayout's single child.
        View view = View.inflate(getContext(), R.layout.acount_edit_layout, null);
        mEdtInput = (EditText) view.findViewById(R.id.edt_input);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mIvDel = (ImageView) view.findViewById(R.id.iv_del);
        // Places the cursor after any text the layout gives the field.
        int iLength = mEdtInput.getText().toString().trim().length();
        mEdtInput.setSelection(iLength);
        mIvDel.setVisibility(GONE);
        mIvLeft = (ImageView) view.findViewById(R.id.iv_left_icon);
        addView(view);
    }

    /**
     * @param hint
     * @Title: setInputHint
     * @Description: 设置编辑框提示信息
     */
    public void setInputHint(String hint) {
        // An empty or null hint leaves the layout's own hint in place.
        if (StringUtils.isEmpty(hint)) {
            return;
        }
        mEdtInput.setHint(hint);
    }

    /**
     * 设置名字和  左icon显示或隐藏
     *
     * @param name
     * @param icon
     */
    public void setVisiable(boolean name, boolean icon) {
        mTvName.setVisibility(name ? VISIBLE : GONE);
        mIvLeft.setVisibility(icon ? VISIBLE : GONE);
    }

    /**
     * @param id
     * @Title: setRightIcon
     * @Description: 设置Icon
     */
    public void setRightIcon(int id) {
        mIvDel.setImageResource(id);
    }

    /**
     * @param id
     * @Title: setLeftIcon
     * @Description: 设置左Icon
     */
    public void setLeftIcon(int id) {
        mIvLeft.setImageResource(id);
    }

    /**
     * @param name
     * @Title: setLeftName
     * @Description: 设置name
     */
    private void setLeftName(String name) {
        // An empty or null name leaves the layout's own label text in place.
        if (StringUtils.isEmpty(name)) {
            return;
        }
        mTvName.setText(name);
    }

    /**
     * @param type
     * @Title: setInputType
     * @Description: 设置输入框的Type
     */
    public void setInputType(int type) {
        // 3 and 2 are InputType.TYPE_CLASS_PHONE and TYPE_CLASS_NUMBER. Only these switch phone
        // mode on or off, and any other type keeps the current mode.
        if (3 == type) {
            setIsPhoneNum(true);
        }
        if (2 == type) {
            setIsPhoneNum(false);
        }
        mEdtInput.setRawInputType(type);
    }

    /**
     * @return String
     * @Title: getAccount
     * @Description: 获取输入的帐户
     */
    public String getAccount() {
        String account = mEdtInput.getText().toString();
        // In phone mode the display spaces are removed, so "138 1234 5678" comes back as
        // 13812345678.
        return isPhoneNum ? account.replaceAll(" ", "") : account;
    }

    /**
     * @Title: setAccount
     * @Description: 设置帐户
     * @param: @param account
     */
    public void setAccount(String account) {
        // setText goes through the watcher, so in phone mode the value is regrouped with spaces.
        mEdtInput.setText(account);
    }

    /**
     * @Title: setIsPhoneNum
     * @Description: 设置是否是手机帐号输入框
     * @param: @param isPhoneNum
     */
    public void setIsPhoneNum(boolean isPhoneNum) {
        this.isPhoneNum = isPhoneNum;
    }

    public void setText(String content) {
        // The field is written only when the value differs, so an unchanged value fires no watcher
        // or listener.
        if (null != content && !content.equals(mEdtInput.getText().toString())) {
            mEdtInput.setText(content);
        }
    }

    /**
     * @param maxLength
     * @Title: setMaxCharLength
     * @Description: 设置输入框的最大输入字符数
     */
    public void setMaxCharLength(Integer maxLength) {
        if (maxLength == null || maxLength < 0) {
            return;
        }
        if (isPhoneNum) {
            // Example: a limit of 11 becomes 13, room for 11 digits and 2 spaces. The stored
            // maxLength is the raised value.
            maxLength += 2;
        }
        mEdtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        this.maxLength = maxLength;
    }

    /**
     * @param mListener
     * @Title: setOnInputFocusChangeListener
     * @Description: 设置监听
     */
    public void setOnInputFocusChangeListener(OnInputContentChangeListener mListener) {
        // This sets the content listener that the text watcher calls, not a focus listener.
        this.contentChangeListener = mListener;
    }

    /**
     * @param focusChangeListener
     * @Title: setFocusChangeListener
     * @Description: 设置输入框的焦点监听
     */
    public void setFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public interface OnInputContentChangeListener {
        void onContentChange(String content);
    }
}
