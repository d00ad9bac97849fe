/*
 * A shared overlay that shows either a loading spinner or an error or no-data panel, and can show
 * a caller-supplied view instead. setVisible picks the state from three flags and network
 * availability. mExceptTips holds the last message and is reused across calls, and a reload
 * listener is attached to the error panel.
 */
package com.vallavio.babybook.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.NetworkUtils;

/**
 * 统一的加载界面
 */
public class LoadView extends RelativeLayout {
    private TextView mTvExceptTips;
    public ImageView exception;
    private ProgressBar progressBar;
    /**
     * The current tip text. It is set by setNoDataContent(CharSequence), setExceptiontips and
     * setVisible, and setVisible keeps it unless offline, empty or no-data. So after a no-data
     * call, a later online server error shows the no-data text again.
     */
    private String mExceptTips;
    private LinearLayout mLlExcept;
    private ImageView mIvException;
    private RelativeLayout mRlLoadView;
    private RelativeLayout otherRl;
    private Context mContext;
    public LoadView(Context context) {
        super(context);
        init(context);
        mContext = context;
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        mContext = context;
    }

    private void init(Context context) {
        // With a null context no layout is inflated and every view field stays null.
        if (context == null) {
            return;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.app_load_view, null);
        addView(inflate);
        setFocusable(true);
        initView(inflate);
    }

    private void initView(View view) {
        mTvExceptTips = (TextView) view.findViewById(R.id.tvExceptTips);
        progressBar = (ProgressBar) view.findViewById(R.id.app_progressbar);
        mIvException = (ImageView) view.findViewById(R.id.ivException);
        otherRl = (RelativeLayout) view.findViewById(R.id.rl_other);
        mRlLoadView = (RelativeLayout) view.findViewById(R.id.rlLoadView);
        mLlExcept = (LinearLayout) view.findViewById(R.id.llExcept);
    }

    public void setBgTranslate() {
        mRlLoadView.setBackgroundColor(Color.TRANSPARENT);
        mLlExcept.setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * Null or empty text is ignored and the previous tip kept; the value is stored for later
     * setVisible calls.
     */
    public void setNoDataContent(CharSequence str) {
        if (TextUtils.isEmpty(str))
            return;
        if (mTvExceptTips != null) {
            mExceptTips = str.toString();
            mTvExceptTips.setText(str);
        }
    }

    /**
     * @param isLoading      是否是加载中
     * @param isServerError  是否有异常信息
     * @param isencodingerror 是否显示无数据提示
     */
    public void setVisible(boolean isLoading, boolean isServerError , boolean isencodingerror ) {
        // With all flags false the whole view is hidden and the children are left as they were.
        if (isLoading || isServerError || isencodingerror) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            return;
        }
        // Any visible state hides a view shown by setOtherUI.
        otherRl.setVisibility(GONE);
        // Loading takes priority over both error flags.
        if (isLoading) {//加载中 显示加载动画
            setViewVisible(progressBar , true);
            setViewVisible(mLlExcept , false);
            return;
        }

        // Offline forces the server-error path and overwrites any custom tip with the network
        // text.
        if(!NetworkUtils.isNetworkAvailable(BabyBookApplication.getContext())){
            isServerError = true;
            mExceptTips = "网络开小差啦，点我刷新~";
        }else if (TextUtils.isEmpty(mExceptTips)) {
            mExceptTips = "呀，页面不见了，点我刷新~";
        }
        //加载异常信息
        setViewVisible(progressBar , false);
        setViewVisible(mLlExcept , true);
        // A server error shows the stored tip; the no-data text below is never applied on this
        // path.
        if (isServerError) {
            mTvExceptTips.setText(mExceptTips);
            return;
        }

        // The no-data text replaces the stored tip and stays stored afterwards.
        if (isencodingerror) {
            //无数据的时候显示
            mExceptTips = "哎呀，暂时没有数据哦，刷新试试吧～";
        }
        mTvExceptTips.setText(mExceptTips);


    }

    public void setExceptiontips(String  exceptiontips){
        // Null is ignored, but unlike setNoDataContent an empty string is accepted.
        if(mTvExceptTips !=null && exceptiontips !=null){

            mExceptTips = exceptiontips;
            mTvExceptTips.setText(exceptiontips);
        }
    }


    private void setViewVisible(View view , boolean visibleTrue){
        if(view !=null){
            if(visibleTrue){
                view.setVisibility(View.VISIBLE);
            }else{
                view.setVisibility(View.GONE);
            }

        }
    }

    public void setProgressBackgroudColor(int red){
        if(progressBar !=null){

            progressBar.setBackgroundColor(red);
        }

    }

    /**
     * Sets a fixed network message directly without storing it in mExceptTips, so a later
     * setVisible may replace it. Only mLlExcept is null-checked.
     */
    public void setExceptionViewVisible(boolean isDrawale) {
        if(mLlExcept ==null){
            return;
        }
        mTvExceptTips.setText("网络开小差啦，点我刷新~~");
        setViewVisible(mLlExcept , isDrawale);

    }


    public void setProgressBarVisiable(boolean visiable){
        if(progressBar !=null){
            progressBar.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    public interface LoadViewReloadListener {
        void reLoad();
    }

    public void setClickReLoadListener(LoadViewReloadListener listener) {
        // The listener covers the whole error panel; a null listener leaves any earlier one in
        // place.
        if (mLlExcept != null && listener != null) {
            mLlExcept.setOnClickListener(v -> {
                listener.reLoad();
            });
        }
    }

    public TextView getNoData() {
        return mTvExceptTips;
    }

    /**
     * The text is not stored in mExceptTips. iconRes must be non-null, since it is unboxed to an
     * int; the icon is drawn above the text with 50 px padding.
     */
    public void setNoDataContent(String str, Integer iconRes) {

        mTvExceptTips.setText(str);
        Drawable drawable = getResources().getDrawable(iconRes);
        // 这一步必须要做,否则不会显示.

        mTvExceptTips.setCompoundDrawablesWithIntrinsicBounds(null,
                drawable, null, null);

        mTvExceptTips.setCompoundDrawablePadding(50);

    }

    public ProgressBar getProgressBar(){
        return progressBar;
    }

    public ImageView getException(){
        return exception;
    }

    /**
     * Replaces any earlier custom view, centres the new one and shows both container and overlay;
     * setVisible hides it again.
     */
    public void setOtherUI(View other) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        otherRl.removeAllViews();
        otherRl.addView(other, layoutParams);
        otherRl.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }
}
