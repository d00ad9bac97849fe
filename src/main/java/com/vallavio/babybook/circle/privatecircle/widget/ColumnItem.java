/*
 * Builds a compound card view that inflates column_item into itself, reads an optional header
 * background color and drawable from XML attributes, and exposes setters for the avatar, author,
 * signature and two title rows. The constructor reads the attributes before inflating, because
 * initView ends by applying the stored background to the header. The text setters skip null or
 * empty strings, so a reused card keeps its previous text unless new text is given. setTitleInfo
 * shows a title text view and attaches its click listener, while setAllTitleInsivible hides the
 * two containers that hold those text views.
 */
package com.vallavio.babybook.circle.privatecircle.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.StringUtils;

public class ColumnItem extends LinearLayout {

	private Drawable headerBgDrawable;
	private RelativeLayout headerRl;
	private int headerBgColor;
	private TextView authorTv;
	private TextView signatureTv;
	private LinearLayout titleLl1;
	private LinearLayout titleLl2;
	private TextView titleTv1;
	private TextView titleTv2;
	private TextView state;
	private ImageView headerIv;

	public ColumnItem(Context context) {
		this(context, null);
	}

	/**
	 * Attribute reading must come first, because initView applies headerBgColor and
	 * headerBgDrawable, and only getAttributeValue fills them in.
	 */
	public ColumnItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		getAttributeValue(context, attrs);
		initView(context);
	}

	/**
	 * Walks only the attributes actually set in XML. If no color is given, headerBgColor keeps its
	 * field default of 0, which is fully transparent. The styled array is recycled once it has
	 * been read.
	 */
	private void getAttributeValue(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.ColumnItem);
		int indexCount = ta.getIndexCount();
		for (int indexPos = 0; indexPos < indexCount; indexPos++) {
			int index = ta.getIndex(indexPos);
			// 0: header background color, 1: header background drawable
			switch (index) {
			case 0:
				// The fallback -1, read as an ARGB int, is opaque white.
				headerBgColor = ta.getColor(0, -1);
				break;
			case 1:
				headerBgDrawable = ta.getDrawable(1);
				break;

			default:
				break;
			}
		}
		ta.recycle();
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(
				R.layout.column_item, this);
		headerRl = (RelativeLayout)findViewById(R.id.rl_private_bestie_header);
		headerIv = (ImageView) findViewById(R.id.iv_private_header_icon);
		authorTv = (TextView) findViewById(R.id.tv_private_bestfriend_author);
		signatureTv = (TextView) findViewById(R.id.tv_private_bestfriend_sign_content);
		titleLl1 = (LinearLayout) findViewById(R.id.ll_private_bestfriend_layout1);
		titleLl2 = (LinearLayout) findViewById(R.id.ll_private_bestfriend_layout2);
		titleTv1 = (TextView) findViewById(R.id.tv_private_bestfriend_title1);
		titleTv2 = (TextView) findViewById(R.id.tv_private_bestfriend_title2);
		state = (TextView) findViewById(R.id.tv_private_bestfriend_state);
		setHeaerBackground(headerBgDrawable);
	}

	/**
	 * The color is applied first, so when a drawable was given it replaces the color as the header
	 * background.
	 */
	private void setHeaerBackground(Drawable headerDrawable) {
		if (headerRl != null) {
			headerRl.setBackgroundColor(headerBgColor);
			if (headerDrawable != null) {
				headerRl.setBackgroundDrawable(headerDrawable);
			}
		}
	}
	public void setHeaderIcon(String url) {
		ImageLoaderUtils.loadHeaderImageForceNetwork(url, headerIv);
	}

	public void setHeaderAuthorName(String author) {
		if (!TextUtils.isEmpty(author)) {
			authorTv.setText(author);
		}
	}

	public void setHeaderSign(String signature) {
		if (!TextUtils.isEmpty(signature)) {
			signatureTv.setText(signature);
		}
	}

	public void setTitle1(String title) {
		if (!TextUtils.isEmpty(title)) {
			titleTv1.setText(title);
		}
	}

	public void setTitle2(String title) {
		if (!TextUtils.isEmpty(title)) {
			titleTv2.setText(title);
		}
	}

	/**
	 * Falls back to a fresh lookup if the cached reference is null.
	 */
	public LinearLayout getTitleLl1() {
		if (null == titleLl1) {
			titleLl1 = (LinearLayout) findViewById(R.id.ll_private_bestfriend_layout1);
		}
		return titleLl1;
	}

	public LinearLayout getTitleLl2() {
		if (null == titleLl2) {
			titleLl2 = (LinearLayout) findViewById(R.id.ll_private_bestfriend_layout2);
		}
		return titleLl2;
	}

	public TextView getState() {
		if (null == state) {
			state = (TextView) findViewById(R.id.tv_private_bestfriend_state);
		}
		return state;
	}
	
	private void setTitleVisible(int type,boolean visibility) {
		if (type == 0) {
			titleTv1.setVisibility(visibility ? VISIBLE : GONE);
		} else if(1 == type) {
			titleTv2.setVisibility(visibility ? VISIBLE : GONE);
		}
	}

	/**
	 * Only types 0 and 1 do anything, and any other value is ignored. The text goes through
	 * StringUtils.toSpecial. This makes the text view visible but not its container, so after
	 * setAllTitleInsivible a caller must show getTitleLl1 or getTitleLl2 again.
	 */
	public void setTitleInfo(int type, String title, OnClickListener clickListener) {
		setTitleVisible(type, true);
		if (type == 0) {
			titleTv1.setText(StringUtils.toSpecial(title));
			titleTv1.setOnClickListener(clickListener);
		} else if(1 == type) {
			titleTv2.setText(StringUtils.toSpecial(title));
			titleTv2.setOnClickListener(clickListener);
		}
	}

	public void setAllTitleInsivible() {
		titleLl1.setVisibility(GONE);
		titleLl2.setVisibility(GONE);
	}

	public void setOnColumnHeaderClickLinstener(OnClickListener listener) {
		headerRl.setOnClickListener(listener);
	}

}
