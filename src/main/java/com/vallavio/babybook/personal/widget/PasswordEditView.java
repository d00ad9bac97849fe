/*
 * A password field built from an inflated layout: a left label and icon, the input, a delete
 * button, a show/hide button and right-side info text. The constructors run init() first, which
 * inflates the views and then wires the listeners, and only then apply the XML hint, since that
 * step needs the input view to exist. The text watcher and the focus listener switch the delete
 * and show icons on or off and toggle the info text. They read the shared flags isShow and
 * isNeedRightInfo, which the public setters also change, and pass events on to the optional
 * outside listeners.
 */
package com.vallavio.babybook.personal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.StringUtils;

/**
 * 密码输入框
 * 登录或注册输入框,一般由左边icon、输入框、右边删除按钮等组成
 */

public class PasswordEditView extends RelativeLayout {

	private TextView mTvName;
	private ImageView mIvLeft;
	private EditText mEdtInput;
	private TextView mTvRightInfo;
	/**
	 * Both icons start hidden and appear only while there is text; mIvShow's selected state
	 * mirrors isShow so its drawable can reflect the current mode.
	 */
	private ImageView mIvDel,mIvShow;
	private boolean isShow = false;
	/**
	 * When true, the right info text takes the icons' place whenever the field is empty or
	 * unfocused.
	 */
	private boolean isNeedRightInfo = false;

	private OnInputContentChangeListener contentChangeListener;
	private View.OnFocusChangeListener focusChangeListener;

	/**
	 * 设置内容监听
	 */
	public interface OnInputContentChangeListener {
		/**
		 * 当输入框内容改变时回调
		 */
		void onContentChange(String content);
	}

	public PasswordEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

		initAttribute(context, attrs);
	}

	public PasswordEditView(Context context) {
		this(context, null);
	}

	public PasswordEditView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 初始化属性
	 */
	private void initAttribute(Context context, AttributeSet attrs) {
		// 取出自定义属性
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditView);

		// Index 0 is the first attribute of the PasswordEditView styleable, used here as the input
		// hint; a missing attribute gives null.
		String inputHint = a.getString(0);

		mEdtInput.setHint(inputHint);

		// A TypedArray must be recycled once read so the framework can reuse it.
		a.recycle();
	}

	private void init() {
		initView();
		initListener();
	}

	private void initListener() {
		// 输入框监听
		mEdtInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This also runs for programmatic changes such as setPassword and the delete
				// button, so the outside listener hears about those too. An empty field hides both
				// icons and shows the info text only if isNeedRightInfo is set.
				if (!StringUtils.isEmpty(s.toString())) {
					mIvDel.setVisibility(View.VISIBLE);
					mIvShow.setVisibility(View.VISIBLE);
					mTvRightInfo.setVisibility(View.GONE);
				} else {
					mIvDel.setVisibility(View.GONE);
					mIvShow.setVisibility(View.GONE);
					mTvRightInfo.setVisibility(isNeedRightInfo ? View.VISIBLE : View.GONE);
				}
				// 输入框内容改变回调
				if (contentChangeListener != null) {
					contentChangeListener.onContentChange(s.toString());
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// 删除按钮监听
		mIvDel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text goes through onTextChanged above, which hides the icons and
				// reports an empty string to the listener.
				mEdtInput.setText("");
			}
		});

		mIvShow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// isShow is read before it is flipped: false means the password is masked now, so
				// this click reveals it.
				if (!isShow) {
					mEdtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					mIvShow.setSelected(true);
					System.out.println("需要查看密码");
				} else {
					mEdtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mIvShow.setSelected(false);
					System.out.println("不查看密码");
				}
				isShow = !isShow;
				mEdtInput.postInvalidate();
				// 切换后将EditText光标置于末尾
				CharSequence charSequence = mEdtInput.getText();

				mEdtInput.setSelection(charSequence.length());
			}
		});

		// 输入框焦点改变监听
		mEdtInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// On focus the text is trimmed first, so whitespace-only input leaves the
					// icons hidden here even though the text watcher, which does not trim, would
					// show them.
					if (!StringUtils.isEmpty(mEdtInput.getText().toString().trim())) {
						mIvDel.setVisibility(View.VISIBLE);
						mIvShow.setVisibility(View.VISIBLE);
						mTvRightInfo.setVisibility(View.GONE);
					}
				} else {
					// Losing focus always hides both icons, whatever the text.
					mIvDel.setVisibility(View.GONE);
					mIvShow.setVisibility(View.GONE);
					mTvRightInfo.setVisibility(isNeedRightInfo ? View.VISIBLE : View.GONE);
				}
				if (focusChangeListener != null) {
					focusChangeListener.onFocusChange(v, hasFocus);
				}
			}
		});

	}

	private void initView() {
		// 加载布局
		View mRootView = View.inflate(getContext(), R.layout.password_edit_layout, null);
		mTvName = (TextView) mRootView.findViewById(R.id.tv_name);
		mTvRightInfo = (TextView) mRootView.findViewById(R.id.tv_right_info);
		mEdtInput = (EditText) mRootView.findViewById(R.id.edt_input);
		mIvDel = (ImageView) mRootView.findViewById(R.id.iv_del);
		mIvShow = (ImageView) mRootView.findViewById(R.id.iv_show);
		mIvDel.setVisibility(GONE);
		mIvLeft = (ImageView) mRootView.findViewById(R.id.iv_left_icon);
		// Puts the cursor after any text the layout supplies, using its trimmed length.
		mEdtInput.setSelection(mEdtInput.getText().toString().trim().length());
		mEdtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		mTvRightInfo.setVisibility(GONE);
		mIvShow.setVisibility(GONE);
		mIvShow.setSelected(false);
		addView(mRootView);
	}

	/**
	 * Sets the mode directly instead of toggling it, keeping isShow in step so the next click on
	 * the show icon flips from this state.
	 */
	public void setShow(boolean show) {
		isShow = show;
		mIvShow.setSelected(isShow);
		mEdtInput.setTransformationMethod(isShow?HideReturnsTransformationMethod.getInstance():PasswordTransformationMethod.getInstance());
	}

	/**
	 * 设置左侧文字
	 *
	 * @param leftName 左侧文字
	 */
	public void setLeftName(String leftName) {
		mTvName.setText(leftName);
	}

	/**
	 * 设置左侧图标
	 *
	 */
	public void setLeftIcon(int resId) {
		mIvLeft.setImageResource(resId);
	}

	/**
	 * 设置左侧图标和文字的visibility
	 *
	 * @param showName     是否显示左侧文字
	 * @param isShowLeftIcon 是否显示左侧图标
	 * @param isNeedRightInfo 是否显示右侧text信息
	 */
	public void setVisiable(boolean showName, boolean isShowLeftIcon, boolean isNeedRightInfo) {
		mTvName.setVisibility(showName ? View.VISIBLE : View.GONE);
		mIvLeft.setVisibility(isShowLeftIcon ? View.VISIBLE : View.GONE);
		mTvRightInfo.setVisibility(isNeedRightInfo ? View.VISIBLE : View.GONE);
		// The show icon and the info text are made mutually exclusive here, even while the field
		// is empty; the next text or focus change reapplies the usual rules.
		mIvShow.setVisibility(isNeedRightInfo ? View.GONE : View.VISIBLE);
		this.isNeedRightInfo = isNeedRightInfo;
	}

	public TextView getRightText() {
		return mTvRightInfo;
	}

	public void setInputHint(String hint) {
		mEdtInput.setHint(hint);
	}



	/**
	 * 获取密码
	 */
	public String getPassword() {
		return mEdtInput.getText().toString();
	}

	/**
	 * 设置密码
	 */
	public void setPassword(String password) {
		mEdtInput.setText(password);
	}

	/**
	 * 设置输入框最大可输入文字数量
	 */
	public void setMaxCharLength(int length) {
		// Replaces every existing input filter with this single length limit.
		mEdtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
	}

	/**
	 * 设置输入框内容改变监听
	 *
	 * @param contentChangeListener 内容改变监听
	 */
	public void setOnInputFocusChangeListener(OnInputContentChangeListener contentChangeListener) {
		// Despite the method's name, this stores the content-change listener that onTextChanged
		// calls.
		this.contentChangeListener = contentChangeListener;
	}

	/**
	 * 设置输入框焦点发生变化的监听事件
	 *
	 * @param focusChangeListener 输入框焦点改变监听事件
	 */
	public void setFocusChangeListener(OnFocusChangeListener focusChangeListener) {
		this.focusChangeListener = focusChangeListener;
	}
}
