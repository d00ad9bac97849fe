/*
 * Shows an expert's page: a list whose header holds the expert's photo, name, tag and
 * introduction, followed by paged article and video rows fetched from the EXPERT_SUBJECT
 * interface. onCreate reads the expert id from the intent, and initView builds the list, wires
 * pull gestures and row clicks through registListener, then calls load. load sends the request
 * with the list's current page number. Its callback adds the header once, fills it from the same
 * JSON, and then either replaces or appends to roleItemModels before notifying resultAdapter.
 * Tapping a row opens an article or video screen, and a video row's share button passes that
 * video's data to ShareUtils.share.
 */
package com.vallavio.babybook.roleset.expert;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Video;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;
import com.vallavio.babybook.roleset.expert.model.ExpertVideoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 : 专家专题页面
 */
public class ExpertSubjectActivity extends BaseActivity{

    /**
     * Rows requested per page, also passed with total to onCalculatePageCount so the list can work
     * out how many pages exist.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * View-type values returned by getItemViewType; both must stay below getViewTypeCount, which
     * is 3.
     */
    private static final int SUBJECT_IETM_ARTICLE = 1;
    private static final int SUBJECT_IETM_VIDEO = 2;
    /**
     * True until addHeaderView first runs; it is cleared even if inflating the header gave null,
     * so the header is added at most once.
     */
    private boolean isFirstInAdd = true;
    private PullListView pullListView;
    /**
     * Rows shown by resultAdapter; a refresh clears it before adding the new page, while a
     * next-page load appends to it.
     */
    private final ArrayList<ExpertVideoData.ExpertSubjectItem> roleItemModels = new ArrayList<ExpertVideoData.ExpertSubjectItem>();
    /**
     * Sent as the userId request parameter; onCreate replaces this default with the intent's "id"
     * extra.
     */
    private String id = "0";
    private boolean isRefresh = true;
    /**
     * Item total taken from the first response that carries a non-zero "total"; while it stays 0,
     * each response reads it again.
     */
    private int total = 0;
    /**
     * True until the first request finishes, successfully or not; it decides whether the full-page
     * loading view is shown and which cache mode a refresh uses.
     */
    private boolean firstIn = true;
    /**
     * Set by both pull gestures and read only by setOnSuccess.
     */
    private boolean isForceNetwork = false;
    private Context context;
    private View rootView;
    private LoadView exsubject_loadview;
    private View headerView;
    private CircleImageView circleImageViewIcon;
    private TextView tvName,tvTag,tvInfo;
    /**
     * Rebuilt on every video-row tap and handed to JumpUtils.toVideoActivity.
     */
    private Video video;
    /**
     * Created in initView and overwritten field by field on each share, so share relies on
     * initView having run.
     */
    private MFSnsShareContent shareContent;
    
    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        if (topBanner != null) {
            topBanner.setCentre(null, "专家主页", null);
            topBanner.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                	finish();
                	// Called right after finish so closing uses the left-in/right-out animation
                	// pair.
                	overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
            });
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = ExpertSubjectActivity.this;
        // Must be read before initView, because initView starts the first load, which sends this
        // id.
        id = getIntent().getStringExtra("id");
        initView();
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		// Paired with Mofang.onPause in onPause; this label names the page in the reported
		// statistics.
		Mofang.onResume(this,"专家终端页");
	}
    
    @Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
    
    private void initView(){
    	// The null check keeps a repeated call from inflating and adding the layout twice; the
    	// list setup below still runs every time.
    	if(rootView == null){
    		rootView = LayoutInflater.from(ExpertSubjectActivity.this).inflate(R.layout.activity_expertsubject_root_layout, null);
    		pullListView = (PullListView)rootView.findViewById(R.id.lv_expertsubject);
    		((ViewGroup) findViewById(R.id.contentLL)).addView(rootView);
    		//添加加载控件
    		exsubject_loadview = (LoadView)rootView.findViewById(R.id.exsubject_loadview);
    		if(exsubject_loadview != null){
    			exsubject_loadview.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
    				@Override
    				public void reLoad() {
    					// A tap on the retry view reloads as a refresh of the list's current page,
    					// not as a next page.
    					load(false);
    				}
    			});
    		}
    	}
        pullListView.setPullUpEnable(true);
        pullListView.setPullDownEnable(true);
        pullListView.setTimeTag(getPullDownTimeTag());
        // A transparent selector and a cache color hint of 0 stop the list drawing a highlight or
        // a solid background while scrolling.
        pullListView.setSelector(new ColorDrawable());
        pullListView.setCacheColorHint(0);
		// Set before any data arrives; getCount returns 0 until load fills roleItemModels.
		pullListView.setAdapter(resultAdapter);
        registListener();
        shareContent = new MFSnsShareContent();
        // First request: with firstIn still true, load shows the loading view and uses
        // NETWORK_FIRST.
        load(false);
    }

    /**
     * @描述 : 添加HeadView
     */
    private void addHeaderView(){
        if(isFirstInAdd){
            initHeaderView();
            if(headerView != null){
                pullListView.addHeaderView(headerView);
            }
        }
        isFirstInAdd = false;
    }
    
    /**
     * @描述 : 初始化listview的HeadView
     */
    private void initHeaderView(){
    	// The header views are kept in fields so displayHeadView can fill them on every response.
    	headerView = View.inflate(context, R.layout.rednet_head_layout, null);
    	((LinearLayout)headerView.findViewById(R.id.ll_role_root_view)).setBackgroundResource(R.drawable.zhuanjia_bg);
    	circleImageViewIcon = (CircleImageView)headerView.findViewById(R.id.cir_rednet_icon);
    	tvName = (TextView)headerView.findViewById(R.id.tv_rednet_name);
    	tvTag = (TextView)headerView.findViewById(R.id.tv_rednet_tag);
    	tvInfo = (TextView)headerView.findViewById(R.id.tv_rednet_info);
    }

    private final BaseAdapter resultAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return  roleItemModels == null ? 0 : roleItemModels.size();
        }

        @Override
        public Object getItem(int position) {
            return roleItemModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Three slots although only 1 and 2 are returned; ListView recycles by type index, so
            // each returned value must be below this count.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
        	// A row with an article item is an article row; every other row, including one holding
        	// neither item, is treated as a video row.
        	ExpertVideoData.ExpertSubjectItem item = roleItemModels.get(position);
        	if(item.getArticleItem() != null){
        		return SUBJECT_IETM_ARTICLE;
        	}else{
        		return SUBJECT_IETM_VIDEO;
        	}
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        	LogUtils.i("snake", "getView------中");
        	int type = getItemViewType(position);
            ViewHolder viewHolder = null;
            ViewHolderVideo viewHolderVideo = null;
            // A new view stores its holder as its tag. A recycled convertView always comes from
            // the same view type, so the cast below matches the holder stored here.
            if (convertView == null) {
            	if(type == SUBJECT_IETM_ARTICLE){
            		 convertView = LayoutInflater.from(context).inflate(R.layout.expert_subject_article_item_layout, null);
                     viewHolder = new ViewHolder();
                     viewHolder.llArtilceItemRoot= (LinearLayout)convertView.findViewById(R.id.ll_expert_subject_article_item_root);
                     viewHolder.ivImage  = (ImageView) convertView.findViewById(R.id.iv_image);
                     viewHolder.tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
                     viewHolder.tvInfo = (TextView)convertView.findViewById(R.id.tv_info);
                     viewHolder.viewlineTop = convertView.findViewById(R.id.viewline_expert_subject_top);
                     viewHolder.viewlineBottom = convertView.findViewById(R.id.viewline_expert_subject_bottom);
                     convertView.setTag(viewHolder);
            	}else if(type == SUBJECT_IETM_VIDEO){
            		viewHolderVideo = new ViewHolderVideo();
            		convertView = LayoutInflater.from(context).inflate(R.layout.expert_subject_video_item_layout, parent, false);
                	viewHolderVideo.llVideoItemRoot = (LinearLayout)convertView.findViewById(R.id.ll_expert_subject_item_video_root);
                	viewHolderVideo.ivCover = (ImageView)convertView.findViewById(R.id.iv_cover);
                	viewHolderVideo.ivPlayPause = (ImageView)convertView.findViewById(R.id.iv_playPause);
                	viewHolderVideo.tvTime = (TextView)convertView.findViewById(R.id.tv_time);
                	viewHolderVideo.tvViewCount = (TextView)convertView.findViewById(R.id.tv_viewcount);
                	viewHolderVideo.tvShareBtn = (TextView)convertView.findViewById(R.id.tv_share_btn);
                	viewHolderVideo.viewlineBottom = convertView.findViewById(R.id.viewline_subject_video_item_bottom);
                	viewHolderVideo.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
                	viewHolderVideo.re_video_bottom =(RelativeLayout)convertView.findViewById(R.id.re_video_bottom);
                	convertView.setTag(viewHolderVideo);
            	}
            } else {
            	switch (type) {
				case SUBJECT_IETM_ARTICLE:
					viewHolder = (ViewHolder) convertView.getTag();
					break;
				case SUBJECT_IETM_VIDEO:
					viewHolderVideo = (ViewHolderVideo) convertView.getTag();
					break;
				}
            }
            // A null holder for either type makes the matching setItem method return without
            // binding.
            switch (type) {
			case SUBJECT_IETM_ARTICLE:
				setItem(viewHolder, position);
				break;
			case SUBJECT_IETM_VIDEO:
				setItemVideo(viewHolderVideo, position,convertView);
				break;
			}
            return convertView;
        }
    };

	/**
	 * @描述 : 设置 文章预览信息
	 */
	private void setItem(ViewHolder viewHolder, int i) {
		// Binds the image, title and description; a row with no article item keeps whatever its
		// recycled view last showed.
		ExpertVideoData.ExpertSubjectItem item = roleItemModels.get(i);
		if (item != null && viewHolder != null) {
			 final ExpertVideoData.ExpertSubjectArticleItem articleItem = item.getArticleItem();
			 if (articleItem != null) {
				ImageLoaderUtils.displayImage(articleItem.getImage(),viewHolder.ivImage,null);
				viewHolder.tvTitle.setText(articleItem.getTitle());
				viewHolder.tvInfo.setText(articleItem.getDes());
			}
		}
	}
	
	/**
	 * @描述 : 设置 视频+文本信息
	 */
	private void setItemVideo(ViewHolderVideo viewHolderVideo, int i,View view) {
		ExpertVideoData.ExpertSubjectItem item = roleItemModels.get(i);
		if (item != null && viewHolderVideo != null) {
			 final ExpertVideoData.ExpertSubjectVideoItem videoItem =item.getVideoItem();
			 if (videoItem != null) {
				 ImageLoaderUtils.displayImage(videoItem.getVideoImage(),viewHolderVideo.ivCover,null);
				 // Example: "1234" shows as "1234", "150000000" is capped to "99999999", and a
				 // non-numeric or missing count leaves "0".
				 String displayNum = "0";
				 try{
					 displayNum = Integer.parseInt(videoItem.getPlayNum()) > 99999999 ? "99999999" : videoItem.getPlayNum();
				 }catch(Exception e){
					 
				 }
				 viewHolderVideo.tvViewCount.setText(displayNum);
				 viewHolderVideo.tvTime.setText(videoItem.getVideoTime());
				 viewHolderVideo.tv_title.setText(videoItem.getVideoTitle());
				 // Giving the bottom bar its own listener makes it clickable, so taps on it stay
				 // there instead of reaching the row's item click.
				 viewHolderVideo.re_video_bottom.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
				 viewHolderVideo.tvShareBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (videoItem != null) {
								// Shares with an empty description; only the title, share URL and
								// cover image come from the item.
								share(videoItem.getVideoTitle(), videoItem.getShareUrl(), videoItem.getVideoImage(), "");
							}
						}
					});
			 }
		}
	}
    
    private void registListener() {
        pullListView.setPullListener(new PullListView.PullListViewPullListener() {
            @Override
            public void onPullUp() {
                isForceNetwork = true;
                // Loads with isNextPage true, so the results are appended to roleItemModels
                // instead of replacing them.
                load(true);
            }

            @Override
            public void onPullDown() {
            	isForceNetwork = true;
            	// Resets paging to 1 before refreshing, so load sends pageNo=1 and the response
            	// replaces the list.
            	if(pullListView.getPageNo()>1){
            		pullListView.setPageNo(1);
            	}
            	load(false);
            }
        });
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// List position 2 maps to item 0; any position below 2 is ignored.
            	int realPosition =  position-2;
            	if(realPosition<0){
            		return;
            	}
                if(roleItemModels == null || roleItemModels.size()<=0){
                	return;
                }
                ExpertVideoData.ExpertSubjectItem item = roleItemModels.get(realPosition);
                if(item == null){
                	return;
                }
                Bundle b = new Bundle();
                if(item.getArticleItem() != null){
                	 final ExpertVideoData.ExpertSubjectArticleItem articleItem = item.getArticleItem();
                	 if(articleItem != null){
                		 b.putString("key_title", articleItem.getTitle());
                		 b.putString("key_id", articleItem.getArticleId());
                		 b.putInt("key_position", 1);
               		  	 JumpUtils.toAppTerminalActivity(ExpertSubjectActivity.this,b);
                	 }
                }
                if(item.getVideoItem() != null){
                	final ExpertVideoData.ExpertSubjectVideoItem videoItem =item.getVideoItem();
                	if(videoItem != null){
                		// Only the title, the images and the video URL come from the item; the ids
                		// and the page URL are set to empty strings.
                		video = new Video();
                		video.setArticleId("");
                		video.setVideoId("");
                		video.setTitle(videoItem.getVideoTitle());
                		video.setFirstPic(videoItem.getVideoImage());
                		video.setUrl("");
                		video.setVideoCoverImg(videoItem.getVideoImage());
                		video.setVideoUrl(videoItem.getVideoUrl());
                		JumpUtils.toVideoActivity(ExpertSubjectActivity.this,video);
                	}
                }
            }
        });
    }
    
    private void load(final boolean isNextPage) {
    	// The full-page loading view appears only for the first request; later loads rely on the
    	// list's pull indicators.
    	if(firstIn){
    		if(exsubject_loadview != null){
    			exsubject_loadview.setVisible(true, false, false);
    		}
    	}
        final Map<String,String> params = new HashMap<String,String>();
        params.put("req_enc", "utf-8");
        params.put("resp_enc", "utf-8");
        params.put("pageSize",PAGE_SIZE+"");
        // Uses the list's own page counter, or 1 if the list is not built yet.
        params.put("pageNo", (pullListView != null?pullListView.getPageNo():1)+"");
        params.put("userId",id);
        final String url = InterfaceManager.getUrl("EXPERT_SUBJECT");
        // Next-page loads and the first refresh use NETWORK_FIRST; any later refresh uses
        // FORCE_NETWORK.
        HttpManager.RequestType firstMode = HttpManager.RequestType.NETWORK_FIRST;
        if(isNextPage){
        	firstMode = HttpManager.RequestType.NETWORK_FIRST;
        }else{
        	if(firstIn)
        		firstMode = HttpManager.RequestType.NETWORK_FIRST;
        	else
        		firstMode = HttpManager.RequestType.FORCE_NETWORK;
        }
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler(ExpertSubjectActivity.this) {
        	@Override
        	public Object doInBackground(HttpManager.PCResponse pcResponse) {
        		// Runs off the main thread; an empty or unparseable body returns null, which sends
        		// onResponse to its no-data branch.
        		String content = pcResponse.getResponse();
        		if(!StringUtils.isEmpty(content)){
        			JSONObject rootObject;
        			try {
        				rootObject = new JSONObject(content);
        				return rootObject;
        			} catch (JSONException e) {
        				e.printStackTrace();
        			}
        		}
        		return null;
        	}
            @Override
            public void onFailure(int statusCode, Exception error) {
            	// On the first refresh, the error view replaces the list. On a later refresh, a
            	// missing connection only shows a toast, while a connection that exists brings
            	// back the error view. A failed next page only shows a toast.
            	if(!isNextPage){   //下拉刷新
            		if(firstIn){//首次进来
            			if(exsubject_loadview !=null){
            				exsubject_loadview.setVisible(false, true, false);
            				pullListView.setVisibility(View.GONE);
            			}
            		}else{
            			if(!NetworkUtils.isNetworkAvailable(context)){
                    		ToastUtils.show(context, "网络异常");
                    		pullListView.onRefreshComplete();
                    		// This early return skips onFaliured below; it only stops the refresh
                    		// indicator.
                    		return;
                    	}else{
                    		if(exsubject_loadview !=null){
                				exsubject_loadview.setVisible(false, true, false);
                				pullListView.setVisibility(View.GONE);
                			}
                    	}
            		}
            	}else{//上拉加载更多
            		ToastUtils.show(context, "网络异常");
            	}
            	pullListView.onFaliured();
            	// Cleared on failure too, so after one failed attempt later refreshes use
            	// FORCE_NETWORK.
            	firstIn = false;
            }

            @Override
            public void onResponse(Object result, HttpManager.PCResponse pcResponse) {
            	// Cleared first, so even a no-data response switches later refreshes to
            	// FORCE_NETWORK.
            	firstIn = false;
                if (result != null) {
                    if (!ExpertSubjectActivity.this.isFinishing()) {
                        try {
                            LogUtils.d("执行搜索更多成功->" + pcResponse);
                            String response = pcResponse.getResponse();
                            JSONObject rootObject = new JSONObject(response);
                            List<ExpertVideoData.ExpertSubjectItem> itemModels = null;
                            // A refresh whose JSON has an empty or missing "id" shows "暂无数据" and
                            // returns before the rows change; a next-page load skips this check.
                            if(isNextPage || !TextUtils.isEmpty(rootObject.optString("id"))){
                            	addHeaderView();
                            }else{
                            	//显示暂无数据
                            	pullListView.setVisibility(View.GONE);
                            	exsubject_loadview.setVisible(false, true, false);
                            	exsubject_loadview.setNoDataContent("暂无数据");
                            	return;
                            }
                            if(!TextUtils.isEmpty(response)){
                            	itemModels = ExpertVideoData.parseResult(pcResponse.getResponse());
                            }
                            if(!TextUtils.isEmpty(response)){
                                // Fills the header added just above, using the same JSON's
                                // top-level fields.
                                displayHeadView(response);
                            }
                            // Example: a total of 45 with PAGE_SIZE 20 is handed to the list once,
                            // which then works out the page count from it.
                            if(total == 0){
                                total = rootObject.optInt("total");
                                pullListView.onCalculatePageCount(total, PAGE_SIZE);
                            }
                            pullListView.setVisibility(View.VISIBLE);
                            if(exsubject_loadview !=null){
                				exsubject_loadview.setVisible(false, false, false);
                			}
                            // An empty or missing page leaves roleItemModels untouched, so an
                            // empty refresh keeps the earlier rows.
                            if(itemModels != null && !itemModels.isEmpty()){
                                if(!isNextPage){
                                    roleItemModels.clear();
                                }
                                roleItemModels.addAll(itemModels);
                            }
                            setOnSuccess();
                            resultAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        	// Any exception while parsing or binding runs the failure path with
                        	// code -1, then forces the error view whichever case that path took.
                        	onFailure(-1, e);
                        	if(exsubject_loadview !=null){
                        		exsubject_loadview.setVisible(false, true, false);
                        		pullListView.setVisibility(View.GONE);
                            }
                        }
                    }
                }else{
                	// A null result means the body was empty or not JSON; the list is hidden
                	// behind the no-data view.
                	if(exsubject_loadview !=null){
                		pullListView.setVisibility(View.GONE);
                		exsubject_loadview.setVisible(false, true, false);
                		exsubject_loadview.setNoDataContent("暂无数据");
                	}
                	
                }
            }
        }, firstMode, HttpManager.RequestMode.GET, "IndexBaseView", null, params);
    }
    
    /**
     * Holds the article-row views created in getView and stored as the view's tag.
     */
    private static class ViewHolder {
        public LinearLayout llArtilceItemRoot;
        public ImageView ivImage;
        public View viewlineTop;
        public View viewlineBottom;
        public TextView tvTitle; //标题
        public TextView tvInfo; //简介
    }
    
    /**
     * Holds the video-row views created in getView and stored as the view's tag.
     */
    private class ViewHolderVideo {
    	public LinearLayout llVideoItemRoot;
    	public ImageView ivCover;
    	public ImageView ivPlayPause;
    	public TextView tvTime;
    	public TextView tvViewCount;
    	public TextView tvShareBtn; 
    	public View viewlineBottom;
    	public TextView tv_title; //标题
    	public  RelativeLayout re_video_bottom;
    }
    
    /**
     * Reports success to the list whichever value isForceNetwork has, then makes sure the list is
     * visible.
     */
    private void setOnSuccess(){
    	if(!isForceNetwork){
    		pullListView.onSuccessed();
    	}else{
    		if(isForceNetwork)
    			pullListView.onSuccessed();
    	}
    	pullListView.setVisibility(View.VISIBLE);
    }
    
    /**
     * @描述 : 根据json数据显示HeadView内容
     */
    private void displayHeadView(final String json){
        // Relies on initHeaderView having set the header fields, so it must run after
        // addHeaderView; an empty tag hides the tag view.
        if(!TextUtils.isEmpty(json)){
            try {
                JSONObject jb = new JSONObject(json);
                String name = jb.optString("name");
                String image = jb.optString("image");
                jb.optString("id");
                String tag = jb.optString("tag");;
                String introduction = jb.optString("introduction");;
                if(TextUtils.isEmpty(tag)){
                	tvTag.setVisibility(View.GONE);
                }else{
                	tvTag.setVisibility(View.VISIBLE);
                }
                ImageLoaderUtils.displayImage(image, circleImageViewIcon, null);
                tvName.setText(name);
                tvTag.setText(tag);
                tvInfo.setText(introduction);
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }
    
    /**
     * 分享 参数
     * @param title
     * @param url
     * @param imageUrl
     * @param content
     */
    private void share(String title,String url,String imageUrl,String content){
    	// The same URL is used as both the normal and the wap link.
    	shareContent.setTitle(title);
    	shareContent.setUrl(url);
    	shareContent.setWapUrl(url);
    	shareContent.setImage(imageUrl);
    	shareContent.setDescription(content);
    	// context holds this activity, so the cast to Activity holds.
    	if(context != null)
    		ShareUtils.share((Activity) context, shareContent, 13, null);
    }
    
    /**
     * Fixed key passed to setTimeTag in initView.
     */
    private String getPullDownTimeTag(){
    	return "others_refresh_time";
    }

	/**
	 * Tells BaseActivity this screen is not a home page.
	 */
	@Override
	protected boolean isHomePage() {
		return false;
	}
}
