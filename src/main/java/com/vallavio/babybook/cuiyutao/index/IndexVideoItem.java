/*
 * One video cell on the home page. onFinishInflate sizes the thumbnail and overlay icon from the
 * screen width, and the setters then fill in the title, play count and image.
 */
package com.vallavio.babybook.cuiyutao.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.StringUtils;

/**
 * 首页-视频列表每项
 *
 */
public class IndexVideoItem extends RelativeLayout {
	private ImageView imageView;
	private TextView title;
	private TextView playCount;
	public IndexVideoItem(Context context) {
		super(context);
	}

	public IndexVideoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageView = (ImageView) findViewById(R.id.cuiyutao_index_video_item_image);
		title = (TextView) findViewById(R.id.cuiyutao_index_video_item_title);
		playCount=(TextView)findViewById(R.id.cuiyutao_index_video_item_count_tv);
		ImageView ivCount=(ImageView)findViewById(R.id.cuiyutao_index_video_item_cover);
		// The thumbnail is 1/2.8 of the screen width at a 16:9 ratio, and the square overlay icon
		// is a third of that height. For example, a 1080 px screen gives width 385, height 216 and
		// a 72 px icon.
		int param_width = (int) (Env.screenWidth/2.8f);
		int itemHeight=(int) (param_width/16f*9f);
		int ivCountHeight=(int) (itemHeight/3f);
		ViewGroup.LayoutParams param = imageView.getLayoutParams();
		param.width=param_width;
		param.height=itemHeight;
		// The layout params are changed in place, so requestLayout is needed for the new size to
		// take effect.
		imageView.requestLayout();
		param=ivCount.getLayoutParams();
		param.height=ivCountHeight;
		param.width=ivCountHeight;
		ivCount.requestLayout();
	}
	public void setPlayCount(String playCount){
		this.playCount.setText(playCount);
	}
	public void setTitle(String str) {
		// Passes the text through StringUtils.toDBC and then strips every whitespace run,
		// including inner spaces. Null becomes empty text.
		title.setText(str != null ? StringUtils.toDBC(str).replaceAll("\\s+", "")
				: "");
	}

	public void loadImage(String url) {
		// A null URL skips loading and leaves the current image in place.
		if (url != null) {
			ImageLoaderUtils.displayImage(url, imageView, null);
		}
	}

}
