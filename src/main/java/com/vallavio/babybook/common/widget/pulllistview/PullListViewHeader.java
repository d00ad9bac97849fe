/*
 * Pull-to-refresh header that grows from zero height as the list is pulled, showing a hint text, a
 * progress bar and one of three images for its state. The owner drives it in two ways:
 * setVisibleHeight resizes the inflated content while dragging, and setStatus switches text, image
 * and progress bar among normal, ready and refreshing, or hides the header entirely for the init
 * state. Bottom gravity keeps the content anchored at the bottom edge while the height changes.
 */
package com.vallavio.babybook.common.widget.pulllistview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.AppProgressBar;

public class PullListViewHeader extends LinearLayout{

	/**
	 * Image selectors for setRight, mapping in order to the three pull_refresh drawables.
	 */
	private final int BABY_STATE1 = 1;
	private final int BABY_STATE2 = 2;
	private final int BABY_STATE3 = 3;
	
	//没有下拉刷新
    public static final int STATUS_NORMAL = 0;
    //下拉到足够距离，松手后刷新
    public static final int STATUS_READY = 1;
    //正在刷新
    public static final int STATUS_REFRESHING = 2;
    
    //隐藏头部
    public static final int STATUS_INIT=3;
    
	/** 当前状态 */
    private int status;
    
    private View rootView;
    
    private TextView hintText;
    
    private ImageView baby;
    
    private AppProgressBar progressBar;
    
    
    public PullListViewHeader(Context context) {
        super(context);
        init(context);
    }

    public PullListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullListViewHeader(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context) {
    	status=STATUS_NORMAL;
        // Content is added with zero height, so the header starts collapsed until setVisibleHeight
        // opens it.
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.pull_listview_header, null);
        addView(rootView, lp);
        setGravity(Gravity.BOTTOM);
        
        baby = (ImageView)findViewById(R.id.pull_listview_header_baby);
        hintText = (TextView) findViewById(R.id.pull_listview_header_hint_textview);
        progressBar = (AppProgressBar) findViewById(R.id.app_progressbar);
        progressBar.setDefaultHeight(25);
        progressBar.setDefaultText(null);
        // setLayerType exists only from API 11, hence the version check before forcing a software
        // layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }    
    }
    
    public void setStatus(int newStatus){
    	// Repeated statuses are ignored; because init already sets STATUS_NORMAL, a first
    	// setStatus(STATUS_NORMAL) does nothing and the inflated layout's own text and image stay
    	// shown.
    	if(status == newStatus) 
    		return;
    	
    	// Progress bar visibility is set here for every status, including INIT and unknown codes;
    	// setRight then sets it again from its showText argument.
    	if(newStatus==STATUS_REFRESHING){
    		progressBar.setVisibility(View.VISIBLE);
    	}else{
    		progressBar.setVisibility(View.INVISIBLE);
    	}
    	
    	switch(newStatus){
    	case STATUS_INIT:
    		// INIT hides the whole header and also collapses its content height to zero.
    		this.setVisibility(View.GONE);
    		setVisibleHeight(0);
    		break;
		case STATUS_NORMAL:
			this.setVisibility(View.VISIBLE); 
			setRight("下拉刷新",true,BABY_STATE1);
			break;
		case STATUS_READY:
			this.setVisibility(View.VISIBLE);
			setRight("松手后刷新",true,BABY_STATE2);
			break;
		case STATUS_REFRESHING:
			this.setVisibility(View.VISIBLE);
			setRight("正在刷新",false,BABY_STATE3);
			break;
		// Unknown codes change no text or image but are still recorded below.
		default:
			break;
		}
    	status = newStatus;
    }
    
    private void  setRight(String str,boolean showText,int state){
    	// A missing child view or an empty string aborts without touching text, image or progress
    	// bar.
    	if (null == hintText || TextUtils.isEmpty(str)) {
            return;
        }
    	if(null == progressBar ){
    		return;
    	}
    	
    	if(null == baby){
    		return;
    	}
    	
    	hintText.setText(str);
    	// Text and progress bar are exclusive: showText true shows the hint and hides the bar,
    	// false does the reverse, as in the refreshing state.
    	if(showText){
    		hintText.setVisibility(View.VISIBLE);
    		progressBar.setVisibility(View.INVISIBLE);
    	}else{
    		hintText.setVisibility(View.GONE);
    		progressBar.setVisibility(View.VISIBLE);
    	}
    	
    	if(BABY_STATE1 == state){
    		baby.setImageResource(R.drawable.pull_refresh1);
    	}else if(BABY_STATE2 == state){
    		baby.setImageResource(R.drawable.pull_refresh2);
    	}else if(BABY_STATE3 == state){
    		baby.setImageResource(R.drawable.pull_refresh3);
    	}
    	  	
    }
    public int getStatus() {
        return status;
    }
    
    public void setVisibleHeight(int height) {
        // Negative heights, such as from a drag back past the start, clamp to 0.
        if (height < 0) height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)rootView.getLayoutParams();             
        lp.height = height;
        rootView.setLayoutParams(lp); 
    }

    public int getVisibleHeight() {
        // Returns the laid-out height, which reflects setVisibleHeight only after the next layout
        // pass.
        return rootView.getHeight();
    }
}
