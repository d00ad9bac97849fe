/*
 * Builds a title bar by inflating top_banner_view and adding it as a child, then drives one of two
 * layouts inside it: the original left/centre/right bar or the rlNewTitle bar. In the original
 * bar, callers fill each area through setLeft, setCentre, setRight or addToRight. These make the
 * area visible, set its image, text and click listener, and then call the private setCentre().
 * That call gives both side placeholders the width of the wider side area so the centre stays
 * centred. initNewTitleBar switches to the new bar by hiding the original layout, and the
 * ivLeftBack, tvTitle and llRightView setters act on it. All view references are looked up once in
 * initView and shared by every method.
 */
package com.vallavio.babybook.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.GetViewParamsUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;

/**
 * 通用标题栏
 * 左中右三个区域都可以放置按钮、图片和文字等
 */
public class TopBannerView extends RelativeLayout {

    /**
     * Height of the inflated layout, read before it is attached; addToRight uses it to cap the
     * height of views placed on the right.
     */
    private int height;
    private View view;
    private RelativeLayout layout;
    /**
     * Clickable side areas; their widths drive the placeholder sizing done in setCentre().
     */
    private FrameLayout left, right;
    private RelativeLayout centre;
    /**
     * leftFame and rightFame are placeholders whose widths setCentre() sets to the width of the
     * wider side area.
     */
    private TextView leftText, centreText, rightText, leftFame, rightFame;
    private ImageView leftImg, centreImg, rightImg;
    private Context context;
    private View downline;

    //new title以下是
    private RelativeLayout rlNewTitle;
    private ImageView ivLeftBack;
    private TextView tvTitle;
    private LinearLayout llRightView;
    //new title以上是

    public TopBannerView(Context context) {
        super(context);
        init(context);
    }

    public TopBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The layout is inflated with a null parent, so its root layout params are not applied at
     * inflate time. The height is read and initView runs before addView, so every lookup is ready
     * before the view is attached.
     */
    private void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("TopBannerView creat: null params(context)");
        }
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.top_banner_view, null);
        height = GetViewParamsUtils.getViewWidthOrHeight(view, false);
        initView();
        addView(view);
    }

    /**
     * @Title: setCenterDefault
     * @Description: 设置中间部分的默认值（textview, and text）
     */

    public void setCenterDefault() {
        // Uses a fixed hex colour and the app title string, with no image and no click listener.
        setCenterTextColor(Color.parseColor("#ff808b"));
        setCentre(null, context.getString(R.string.app_title), null);
    }

    /**
     * @param resId，      中间图片
     * @param title,       中间文本
     * @param clickListener 点击事件
     * @Title: setCentre
     */
    public void setCentre(Integer resId, String title, OnClickListener clickListener) {
        // A null resId leaves the centre image as it was; an empty title hides the text but keeps
        // its space.
        setCentreVisible(true);
        setImgRes(centreImg, resId);
        setText(centreText, title);
        setOnClickListener(centre, clickListener);
        setCentre();
    }

    public void setCentre(Integer resId, String title, int color, OnClickListener clickListener) {
        setCentreVisible(true);
        setImgRes(centreImg, resId);
        // The colour is applied even when the title is empty and the text ends up hidden.
        centreText.setTextColor(color);
        setText(centreText, title);
        setOnClickListener(centre, clickListener);
        setCentre();
    }

    /**
     * Unlike setCentre, sets the text directly without changing text visibility or re-sizing the
     * side placeholders.
     */
    public void setCenterTitle(String title) {
        setCentreVisible(true);
        centreText.setText(title);
    }

    /**
     * @param isShow
     * @Title: showDownLine
     */
    public void showDownLine(boolean isShow) {
        downline.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * @Title: initView
     */
    private void initView() {
        if (null != view) {
            // Minimum height is one fifteenth of Env.screenHeight, e.g. a 1920 px screen gives 128
            // px.
            view.setMinimumHeight(Env.screenHeight / 15);
            layout = (RelativeLayout) view.findViewById(R.id.app_top_banner_layout);
            left = (FrameLayout) view.findViewById(R.id.app_top_banner_left_layout);
            centre = (RelativeLayout) view.findViewById(R.id.app_top_banner_centre_layout);
            right = (FrameLayout) view.findViewById(R.id.app_top_banner_right_layout);

            leftImg = (ImageView) view.findViewById(R.id.app_top_banner_left_image);
            centreImg = (ImageView) view.findViewById(R.id.app_top_banner_centre_image);
            rightImg = (ImageView) view.findViewById(R.id.app_top_banner_right_image);

            leftText = (TextView) view.findViewById(R.id.app_top_banner_left_text);
            centreText = (TextView) view.findViewById(R.id.app_top_banner_centre_text);
            rightText = (TextView) view.findViewById(R.id.app_top_banner_right_text);

            leftFame = (TextView) view.findViewById(R.id.app_top_banner_left_fame);
            rightFame = (TextView) view.findViewById(R.id.app_top_banner_right_fame);
            downline = view.findViewById(R.id.app_top_banner_line);

            rlNewTitle = (RelativeLayout) view.findViewById(R.id.rlNewTitle);
            ivLeftBack = (ImageView) view.findViewById(R.id.ivLeftBack);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            llRightView = (LinearLayout) view.findViewById(R.id.llRightView);

            // All three areas start INVISIBLE, keeping their layout space, until a setter shows
            // them.
            setLeftVisible(false);
            setCentreVisible(false);
            setRightVisible(false);
        }
    }

    /**
     * A true isHideBack only skips showing ivLeftBack and does not hide it. An empty rightText
     * leaves tvTitle unchanged; otherwise the value goes into tvTitle.
     */
    public void initNewTitleBar(boolean isHideBack, String rightText) {
        rlNewTitle.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        if (!isHideBack) ivLeftBack.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(rightText)) tvTitle.setText(rightText);
    }

    public void setNewTitleBgColor(int resId) {
        // resId is a colour resource resolved through the context, not a colour value.
        rlNewTitle.setBackgroundColor(context.getResources().getColor(resId));
    }

    public void setNewTitleBgDrawable(int resId) {
        rlNewTitle.setBackground(context.getResources().getDrawable(resId));
    }

    public void setLeftBackDrawable(int resId) {
        ivLeftBack.setImageResource(resId);
    }

    public void setLeftBackClickListener(View.OnClickListener backListener) {
        ivLeftBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backListener.onClick(v);
            }
        });
    }

    public void addRightView(View rightView) {
        // Any earlier right view is removed first, so only the latest one remains.
        llRightView.removeAllViews();
        llRightView.addView(rightView);
    }


    /**
     * @param
     * @Title: setBackColor
     */
    public void setBackColor(int color) {
        if (null != layout) {
            // Clears any background drawable before applying the plain colour.
            layout.setBackgroundDrawable(null);
            layout.setBackgroundColor(color);
        }
    }

    public void setCenterTextColor(int color) {
        if (null != centreText) {
            centreText.setTextColor(color);
        }
    }

    public void setRightTextColor(int color) {
        if (null != rightText) {
            rightText.setTextColor(color);
        }
    }

    public void setLeftTextColor(int color) {
        if (null != leftText) {
            leftText.setTextColor(color);
        }
    }

    /**
     * 设置左边按键
     *
     * @param resId               图片图标
     * @param title               图片说明
     * @param onClickListener 点击事件
     */
    public void setLeft(Integer resId, String title, OnClickListener onClickListener) {
        setLeftVisible(true);
        setImgRes(leftImg, resId);
        setText(leftText, title);
        // A null listener removes the click listener from the left area.
        setOnClickListener(left, onClickListener);
        // Re-sizes the side placeholders because the left area's content, and so its width, may
        // have changed.
        setCentre();
    }

    /**
     * 右边按键
     *
     * @param resId               图片图标
     * @param title               图片说明
     * @param onClickListener 点击事件
     */
    public void setRight(Integer resId, String title, OnClickListener onClickListener) {
        setRightVisible(true);
        setImgRes(rightImg, resId);
        setText(rightText, title);
        setOnClickListener(right, onClickListener);
        setCentre();
    }

    public void setRightImage(Integer resId) {
        setRightVisible(true);
        setImgRes(rightImg, resId);
        setCentre();
    }

    public void setLeftImage(Integer resId) {
        setLeftVisible(true);
        setImgRes(leftImg, resId);
        setCentre();
    }

    /**
     * @param view
     * @param visible
     * @Title: setVisible
     */
    private void setVisible(View view, boolean visible) {
        // Hidden areas become INVISIBLE rather than GONE, so they keep their layout space and the
        // centre does not shift.
        if (null != view) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     *
     * @param visible
     * @Title: setCentreVisible
     */
    public void setCentreVisible(boolean visible) {
        setVisible(centre, visible);
    }

    public void setLeftVisible(boolean visible) {
        setVisible(left, visible);
    }

    public void setRightVisible(boolean visible) {
        setVisible(right, visible);
    }

    /**
     * @param img
     * @param resId
     * @Title: setImgRes
     */
    private void setImgRes(ImageView img, Integer resId) {
        // A null resId leaves the image and its visibility untouched.
        if (null != img && null != resId) {
            if (resId != null) {
                img.setImageResource(resId);
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 内容加入到right下
     */
    public void addToRight(View view) {
        if (null != view) {
            // Every existing child of the right area is removed, so only the added view remains in
            // it.
            right.setVisibility(View.VISIBLE);
            right.removeAllViews();
            right.addView(view);
            int newWidth = 0;
            int newHeight = 0;

            //获取加载视图的宽高
            int viewHeight = GetViewParamsUtils.getViewWidthOrHeight(view, false);
            int maxHeight = height - DisplayUtils.convertDIP2PX(context, 30);
            LogUtils.i("bannerdev", "add view to right view height is " + viewHeight + ",max height is " + maxHeight);
            // Shrinks only when the view is taller than the banner height minus 30dp and that
            // limit is positive. The width scale is maxHeight over the view height. For example,
            // a 150 px banner with 30dp = 90 px gives maxHeight 60, and a 200 x 120 px view gets
            // scale 0.5 and becomes 100 x 60.
            if (viewHeight > maxHeight && maxHeight > 0) {
                float scale = (float) maxHeight / viewHeight;
                int currentWidth = GetViewParamsUtils.getViewWidthOrHeight(view, true);
                newWidth = (int) (scale * currentWidth);
                newHeight = maxHeight;
                view.setLayoutParams(new FrameLayout.LayoutParams(newWidth, newHeight));
            }
            view.setVisibility(View.VISIBLE);
            setCentre();
        }
    }

    /**
     * @param text
     * @Title: setText
     */
    private void setText(TextView text, String str) {
        if (null != text) {
            // A null or empty string, as judged by StringUtils, hides the view with INVISIBLE and
            // leaves its old text in place.
            if (!StringUtils.isEmpty(str)) {
                text.setVisibility(View.VISIBLE);
                text.setText(str);
            } else {
                text.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * @param listener
     * @Title: setOnClickListener
     */
    private void setOnClickListener(View view, OnClickListener listener) {
        if (null != view) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 按左右区域中较宽者设置两侧占位宽度，使中间区域居中
     */
    private void setCentre() {
        // Example: a left area 120 px wide and a right area 80 px wide give both placeholders 120
        // px, so the centre sits between equal margins.
        if (null != view) {
            int leftWidth = GetViewParamsUtils.getViewWidthOrHeight(left, true);
            int rightWidth = GetViewParamsUtils.getViewWidthOrHeight(right, true);
            int maxWidth = getMaxWidth(leftWidth, rightWidth);
            if (null != rightFame) {
                // LayoutParams resolves to RelativeLayout.LayoutParams through the enclosing
                // class; these new params replace any from XML and pin each placeholder to its
                // parent edge.
                LayoutParams fameRight = new LayoutParams(maxWidth, LayoutParams.WRAP_CONTENT);
                fameRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rightFame.setLayoutParams(fameRight);
            }

            if (null != leftFame) {
                LayoutParams fameLeft = new LayoutParams(maxWidth, LayoutParams.WRAP_CONTENT);
                fameLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                leftFame.setLayoutParams(fameLeft);
            }
        }
    }

    /**
     * Getters expose inner views for direct styling; changes made through them do not re-run the
     * placeholder sizing.
     */
    public TextView getRightText() {
        return rightText;
    }

    public TextView getCentreText() {
        return centreText;
    }

    public TextView getLeftText() {
        return leftText;
    }

    public ViewGroup getLeftLayout() {
        return left;
    }

    public ViewGroup getCentreLayout() {
        return centre;
    }

    public ViewGroup getRightLayout() {
        return right;
    }

    public ImageView getRightImage() {
        return rightImg;
    }

    public ImageView getLeftImage() {
        return leftImg;
    }

    public ImageView getCentreImage() {
        return centreImg;
    }

    private int getMaxWidth(int left, int right) {
        return left > right ? left : right;
    }
}
