/*
 * Bottom footer for a pull-to-load list that switches a hint text, a progress bar and a background
 * color according to one of six status codes. setStatus is the single entry point: it rewrites
 * visibility, text, margins and color for the chosen state and records that state for getStatus.
 * Construction inflates the layout and immediately enters the loading state. When alwayShow is
 * set, every setStatus call shows the end-of-list text instead and leaves the recorded status
 * untouched. hide and show collapse or restore the content container's height separately from
 * status, and the hint setters take effect only at the next matching setStatus call.
 */
package com.vallavio.babybook.common.widget.pulllistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.AppProgressBar;

public class PullListViewFooter extends LinearLayout {
    /**
     * Status codes passed to setStatus; NORMAL and NULL both hide the content, but only NORMAL
     * also resets the background color.
     */
    public static final int STATUS_NORMAL = 0;      // 隐藏
    public static final int STATUS_LOADING = 1;     // 文本: 正在加载更多
    public static final int STATUS_OVER = 2;        // 文本: 已到尽头啦
    public static final int STATUS_FAILURE = 3; // 文本: 点击重新加载
    public static final int STATUS_READY = 4;       // 文本: 松手后加载更多
    public static final int STATUS_NULL = 5;       // 隐藏

    private Context context;
    /**
     * Outer container recolored by setFooterViewBgColor; layout is the inner content block that
     * setStatus shows, hides and recolors.
     */
    private LinearLayout mFooterView;
    private LinearLayout layout;
    private TextView hintText;
    private AppProgressBar progressBar;
    private View blankView; //底部白边

    /**
     * Public flag read at each setStatus call; changing it redraws nothing until setStatus is
     * called again.
     */
    public boolean alwayShow = false;   //默认尾部内容不会一直显示
    private String errorHint = "点击重新加载";
    private String overHint = "已到尽头啦";
    /**
     * Starts at -1 but becomes STATUS_LOADING during construction, because init calls setStatus
     * while alwayShow is still false.
     */
    private int status = -1;                                // 当前状态

    public PullListViewFooter(Context context) {
        super(context);
        init(context);
    }

    public PullListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullListViewFooter(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent, so the XML root's own layout params are dropped; the
        // MATCH_PARENT by WRAP_CONTENT params set after addView replace them.
        View footView = layoutInflater.inflate(R.layout.pull_listview_footer, null);
        addView(footView);
        footView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout = (LinearLayout) findViewById(R.id.pull_listview_footer_content);
        mFooterView = (LinearLayout)findViewById(R.id.ll_footer);
        hintText = (TextView) findViewById(R.id.pull_listview_footer_hint_textview);
        progressBar = (AppProgressBar) findViewById(R.id.app_progressbar);
        // The progress bar gets a default height of 25 and no label, so only the hint TextView
        // carries text.
        progressBar.setDefaultHeight(25);
        progressBar.setDefaultText(null);
        blankView = findViewById(R.id.footer_blank);
        setStatus(STATUS_LOADING);
    }

    public void setFooterViewBgColor(int res){
    	if(mFooterView != null){
    		mFooterView.setBackgroundColor(res);
    	}
    }
    
    public void setStatus(int status) {
        // With alwayShow on, the requested status is ignored and not stored: the end-of-list text
        // shows on a transparent background and getStatus keeps its previous value.
        if (alwayShow) {
            layout.setVisibility(VISIBLE);
            hintText.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            hintText.setText(overHint);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hintText.getLayoutParams();
            lp.setMargins(0, 0, 0,  0);
            hintText.setLayoutParams(lp);
            layout.setBackgroundColor(this.context.getResources().getColor(R.color.full_transparent));
            return;
        }
        this.status = status;
        if (status == STATUS_NORMAL) {
            layout.setVisibility(GONE);
            layout.setBackgroundColor(this.context.getResources().getColor(R.color.app_bg));
        } else if (STATUS_LOADING == status) {
            layout.setVisibility(VISIBLE);
            hintText.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hintText.getLayoutParams();
            // The 20-pixel left margin is used only in the loading state, where the progress bar
            // shows together with the text; the other visible states reset it to zero.
            lp.setMargins(20, 0, 0,  0);
            hintText.setLayoutParams(lp);
            hintText.setText("正在加载更多");
            layout.setBackgroundColor(this.context.getResources().getColor(R.color.app_bg));
        } else if (STATUS_OVER == status) {
            layout.setVisibility(VISIBLE);
            hintText.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            // Hint strings are read at this moment, so setOverHint or setErrorHint only show after
            // the next setStatus with that state.
            hintText.setText(overHint);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hintText.getLayoutParams();
            lp.setMargins(0, 0, 0,  0);
            hintText.setLayoutParams(lp);
            layout.setBackgroundColor(this.context.getResources().getColor(R.color.full_transparent));
        } else if (STATUS_FAILURE == status) {
            layout.setVisibility(VISIBLE);
            hintText.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hintText.getLayoutParams();
            lp.setMargins( 0, 0, 0,  0);
            hintText.setText(errorHint);
            layout.setBackgroundColor(this.context.getResources().getColor(R.color.app_bg));
        } else if(STATUS_READY == status) {
            layout.setVisibility(VISIBLE);
            hintText.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hintText.getLayoutParams();
            lp.setMargins( 0, 0, 0,  0);
            hintText.setText("松手后加载更多");
            layout.setBackgroundColor(this.context.getResources().getColor(R.color.app_bg));
        }else if(STATUS_NULL == status){
        	layout.setVisibility(GONE);
        }
    }

    public String getErrorHint() {
        return errorHint;
    }

    public void setErrorHint(String errorHint) {
        this.errorHint = errorHint;
    }

    public String getOverHint() {
        return overHint;
    }

    public void setOverHint(String overHint) {
        this.overHint = overHint;
    }

    /**
     * Toggles only the content container's visibility; the recorded status is unchanged, and the
     * next setStatus may override it.
     */
    public void setFooterVisible(boolean visible) {
        if (null != layout) {
            if (visible) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Collapses the content container to zero height instead of changing its visibility, so the
     * visibility chosen by setStatus survives until show; the cast requires the container's parent
     * to be a LinearLayout.
     */
    public void hide() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();             
        lp.height = 0;
        layout.setLayoutParams(lp); 
        layout.setBackgroundColor(Color.parseColor("#F5F5F5"));
        hintText.setTextColor(Color.parseColor("#6C6C6C"));
    }

    /**
     * Reverses hide by restoring WRAP_CONTENT height; both methods also apply the same fixed
     * background and text colors.
     */
    public void show() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();  
        lp.height = LayoutParams.WRAP_CONTENT;
        layout.setLayoutParams(lp); 
        layout.setBackgroundColor(Color.parseColor("#F5F5F5"));
        hintText.setTextColor(Color.parseColor("#6C6C6C"));
    }
    
    //设置尾视图,底部白色边栏
    public void  setBottomBlankVisitable(boolean isVisible){
    	// The spacer's visibility is independent of status and of hide and show.
    	blankView.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }
}
