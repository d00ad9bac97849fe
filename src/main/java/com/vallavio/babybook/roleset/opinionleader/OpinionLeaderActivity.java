/*
 * Shows the opinion-leader screen: a pull-to-refresh list of role entries under a header view,
 * filled page by page from the OPINION_HOME endpoint. onCreate builds the views once, attaches the
 * adapter and header, registers listeners and makes the first load(false). Each load sends the
 * list's current page number; its callback parses the response, refreshes the header only on
 * non-load-more requests, and replaces or appends to roleItemModels, which the adapter and the
 * item click handler both read. The firstIn flag picks the request type and the failure handling,
 * and goes false once the first response or failure arrives.
 */
package com.vallavio.babybook.roleset.opinionleader;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Focus;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;
import com.vallavio.babybook.index.view.CustomBaseHaveBaseDataView;
import com.vallavio.babybook.roleset.doyen.DoyenActivity;
import com.vallavio.babybook.roleset.expert.ExpertSubjectActivity;
import com.vallavio.babybook.roleset.opinionleader.model.RoleItemModel;
import com.vallavio.babybook.roleset.rednet.RedNetActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见领袖
 * 
 */
public class OpinionLeaderActivity extends BaseActivity{
	    /**
	     * Sent as pageSize on every request and passed with the total to the list's page-count
	     * calculation.
	     */
	    private static final int PAGE_SIZE = 20;
		/**
		 * Shared by the adapter and the click handler; cleared only when a non-load-more response
		 * brings a non-empty page.
		 */
		private final ArrayList<RoleItemModel> roleItemModels=new ArrayList<RoleItemModel>();
		private PullListView pullListView;
	    private View rootView;
		private boolean isRefresh=true;
		private CustomBaseHaveBaseDataView mBaseView;
		/**
		 * Stays 0 until a response carries a non-zero total, so the page count is set from the
		 * first such response only.
		 */
		private int total=0;
		private LoadView opinion_loadview;
		/**
		 * True until the first response or failure; while true, load shows the loading state and
		 * never forces the network.
		 */
		private boolean firstIn = true ;
		/**
		 * Set to true by both pull gestures and read only by setOnSuccess.
		 */
		private boolean isForceNetwork=false;
		private OpinionFocusHolder opinionFocusHolder;
		
		@Override
		protected void setTopBanner(TopBannerView topView) {
			if(topView != null) {
				topView.setCentre(null,"意见领袖",null);
				// The back button closes the screen with the left_in/right_out transition instead
				// of the default one.
				topView.setLeft(null, null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OpinionLeaderActivity.this.finish();
						OpinionLeaderActivity.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
					}
				});
			}
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			initView();
		}
		
		private void initView() {
			  // The root layout is inflated and added to contentLL once; the reload listener
			  // retries a non-load-more request at the list's current page.
			  if (rootView == null) {
		            rootView = LayoutInflater.from(this).inflate(R.layout.activity_opinion_leader_root_layout, null);
		            ((ViewGroup) findViewById(R.id.contentLL)).addView(rootView);
	                pullListView = (PullListView) rootView.findViewById(R.id.lv_opinion);
	                opinion_loadview = (LoadView) rootView.findViewById(R.id.opinion_loadview);
	                if (opinion_loadview != null) {
	                    opinion_loadview.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
	                        @Override
	                        public void reLoad() {
	                            load(false);
	                        }
	                    });
	                }
	                
	            }
	         
	            pullListView.setPullUpEnable(true);
	            pullListView.setPullDownEnable(true);
	            pullListView.setTimeTag(getPullDownTimeTag());
				pullListView.setSelector(new ColorDrawable());
				pullListView.setCacheColorHint(Color.TRANSPARENT);
				// The adapter is attached before the header is added and before the first load, so
				// the first response only needs notifyDataSetChanged.
				pullListView.setAdapter(resultAdapter);
				addHeaderView();
				registListener();
				load(false);
		}
		
		 /**
		  * Creates the OpLeaderView header once, then tracks whether its focus image is on screen
		  * so the focus holder is paused and resumed as the list scrolls.
		  */
		 private void addHeaderView() {
             if (mBaseView == null) {
                   mBaseView = new OpLeaderView(OpinionLeaderActivity.this);
                   pullListView.addHeaderView((View) mBaseView);
           		   pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            	   @Override
            	    public void onScrollStateChanged(AbsListView view, int scrollState) {}
            	   @Override
            	   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            		   LogUtils.i("cww", "firstVisibleItem===" + firstVisibleItem);
                        if (mBaseView != null) {
							opinionFocusHolder = ((OpLeaderView) mBaseView).getmFocusHolder();
							if (opinionFocusHolder != null) {
								List<Focus> focusList = opinionFocusHolder.getList();
								if (focusList != null) {
									// The static flag focusVisibie keeps the callback from firing
									// repeatedly: on becoming visible with firstVisibleItem 1 the
									// holder resumes, and a single focus item is reported as
									// exposed; leaving view with firstVisibleItem above 0 pauses
									// it once.
									boolean local = opinionFocusHolder.getmFocusImage().getLocalVisibleRect(opinionFocusHolder.getScrollBounds());
									LogUtils.i("cww", "localVisibleRect===" + local);
									LogUtils.i("cww", " OpinionFocusHolder.focusVisibie ===" + OpinionFocusHolder.focusVisibie);
									if (local) {
										if (!OpinionFocusHolder.focusVisibie) {
											if (firstVisibleItem == 1) {
												opinionFocusHolder.onResume();
												if (focusList.size() == 1) {
													opinionFocusHolder.exposureAd(focusList.get(0));
												}
											}
											OpinionFocusHolder.focusVisibie = true;
										}
									} else {
										if (firstVisibleItem > 0 ) {
											if(OpinionFocusHolder.focusVisibie){
												OpinionFocusHolder.focusVisibie = false;
												opinionFocusHolder.onPause();
											}
										}
									}
								}
							}
                        }

            	   }
            	  });
                 
                 if (mBaseView != null) {
                     OpinionFocusHolder mFocusHolder = ((OpLeaderView) mBaseView).getmFocusHolder();
                      if (mFocusHolder != null) {
                          // Copies the list's hit rectangle into the holder's scroll-bounds Rect,
                          // the same Rect that onScroll passes to getLocalVisibleRect.
                          pullListView.getHitRect(mFocusHolder.getScrollBounds());
                      }
                 }
             }
         }
		
		
		/**事件注册*/
		private void registListener() {
			pullListView.setPullListener(new PullListView.PullListViewPullListener() {

	            // Pulling up requests the next page; load(true) keeps the existing rows and
	            // appends.
	            @Override
	            public void onPullUp() {
	                isForceNetwork=true;
	                load(true);
	            }

	            @Override
	            public void onPullDown() {
	            	isForceNetwork=true;
	                // A pull-down resets the page to 1 so the request replaces the list from the
	                // start.
	                if (pullListView.getPageNo() > 1) {
	                    pullListView.setPageNo(1);
	                }
	                load(false);

	            }
	        });
			
			
			pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					// Positions 0 and 1 are treated as non-data rows, so tapping position 2 opens
					// roleItemModels.get(0); earlier taps return.
					position = position - 2;
                    if (position < 0) {
                        return;
                    }
					if (roleItemModels != null&&roleItemModels.size()>0) {
						RoleItemModel itemModel=roleItemModels.get(position);
						if(itemModel!=null){
							int type =itemModel.getType();  //1 专家话题	，2 红人堂 ,3达人堂 
							Bundle bundle=new Bundle();
							bundle.putString("id", itemModel.getUserId());
							 // Item type 1 opens ExpertSubjectActivity, 2 RedNetActivity and 3
							 // DoyenActivity, each with the user id under "id"; other types do
							 // nothing.
							 switch (type) {
					          case 1:
					        	  JumpUtils.startActivity(OpinionLeaderActivity.this, ExpertSubjectActivity.class, bundle);
					              break;  
					          case 2:
					        	  JumpUtils.startActivity(OpinionLeaderActivity.this, RedNetActivity.class, bundle);
					              break;  
					          case 3:
					        	  JumpUtils.startActivity(OpinionLeaderActivity.this, DoyenActivity.class, bundle);
					              break;  
					       }
						}
					}
				}
			
	
			});
		
		}
		
		
		
		/**
		 * Builds the query, for example pageSize "20" and pageNo "1" on the first load, then runs
		 * it asynchronously; isLoadMore decides whether the header is refreshed and whether rows
		 * are appended.
		 */
		private void load(final boolean isLoadMore) {
			if(firstIn){
			  if (opinion_loadview != null) {
			      opinion_loadview.setVisible(true,false,false);
			  }
			}
			
		    Map<String, String> params = new HashMap<String, String>();
			params.put("req_enc", "utf-8");
			params.put("resp_enc", "utf-8");
			params.put("pageSize", PAGE_SIZE + "");
			// Falls back to page 1 if the list view does not exist yet.
			params.put("pageNo",pullListView!= null ? pullListView.getPageNo() + "" : 1 + "");
			params.put("type", "0");
			final String url = InterfaceManager.getUrl("OPINION_HOME");
			 HttpManager.RequestType requestType;
		        // Load-more and the first load use NETWORK_FIRST; a refresh after the first
		        // response or failure uses FORCE_NETWORK.
		        if (isLoadMore) {
		            requestType = HttpManager.RequestType.NETWORK_FIRST;
		        } else {
		            if (!firstIn) {
		            	if(!firstIn){
						    requestType = HttpManager.RequestType.FORCE_NETWORK;
						}else{
							requestType =  HttpManager.RequestType.NETWORK_FIRST;
						}
		            } else {
		            	requestType =  HttpManager.RequestType.NETWORK_FIRST;
		            }
		        }
			       
		        Log.d("msg", "load  000");
		        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler(OpinionLeaderActivity.this) {
						@Override
						public void onFailure(final int errCode, Exception e) {
							// A refresh that fails after the first load with no network only shows
							// a toast and keeps the current list; other refresh failures hide the
							// list and show the error state.
							if (!isLoadMore) {
		                        if (!firstIn && !NetworkUtils.isNetworkAvailable(OpinionLeaderActivity.this)) {
		                            ToastUtils.show(OpinionLeaderActivity.this, "网络异常");
		                            pullListView.onRefreshComplete();
		                            return;
		                        } else {
		                            if (opinion_loadview != null){
		                                opinion_loadview.setVisible(false, true, false);
		                                pullListView.setVisibility(View.GONE);
		                            }
		                        }
		                    } else {
		                        ToastUtils.show(OpinionLeaderActivity.this, "网络异常");
		                    }
							if (!isLoadMore) {
								opinion_loadview.setVisible(false, true, false);
							}
							pullListView.onFaliured();
			                firstIn = false;
						}

						@Override
						public void onResponse(Object base, final HttpManager.PCResponse pCResponse) {
			               // Cleared first so that later refreshes force the network even if this
			               // response fails to parse.
			               firstIn = false;
						   // base is null when doInBackground got an empty or unparseable body;
						   // that case shows the error state with the text "暂无数据".
						   if (base != null) {
							   if (OpinionLeaderActivity.this != null && !OpinionLeaderActivity.this.isFinishing()) {
							   try{
								   LogUtils.d("执行搜索更多成功->" + pCResponse);
								   final String responseText= pCResponse.getResponse();
								   JSONObject jsonObj = new JSONObject(responseText);
								   boolean isResultNull = TextUtils.isEmpty(responseText);
									 // The header is rebuilt from the parsed object only on
									 // refreshes, not when a later page is appended.
									 if(mBaseView!=null&&!isLoadMore){
											((OpLeaderView) mBaseView).setBaseObject(base);
											mBaseView.loadDataForBase();
											if (null != mBaseView){
												LinearLayout opinionRootView = ((OpLeaderView) mBaseView).getOpinionRootView();
												if (opinionRootView != null) {
                                                    opinionRootView.setVisibility(View.VISIBLE);
	                                            }
												
                                            }
									  }
								 if (total == 0){
		                            total = jsonObj.optInt("total");
		                            pullListView.onCalculatePageCount(total, PAGE_SIZE);
			                     }
									List<RoleItemModel> filterString = RoleItemModel.parseResult(pCResponse.getResponse());
									// An empty first page hides the list and shows the load view's
									// third state, then returns before the adapter is touched; an
									// empty load-more page just leaves the existing rows.
									if(!isLoadMore){
			                                if (filterString == null || (null != filterString && filterString.size() <= 0)) {
			                                	pullListView.setVisibility(View.GONE);
			                                	opinion_loadview.setVisible(false,false,true);
			                                	pullListView.onSuccessed();
			                                	return;
			                                }
			                           }
									 pullListView.setVisibility(View.VISIBLE);
		                             if (opinion_loadview != null) opinion_loadview.setVisible(false, false, false);
		                             if (filterString != null && !filterString.isEmpty()){
		                                if(!isLoadMore){
		                                	roleItemModels.clear();
		                              	 }									
		                                  roleItemModels.addAll(filterString);
		                             }
			                          setOnSuccess();
			                          resultAdapter.notifyDataSetChanged();
								  } catch (Exception e) {
	                                onFailure(-1,e);
	                                if (opinion_loadview != null){
	                                    opinion_loadview.setVisible(false, true, false);
	                                    pullListView.setVisibility(View.GONE);
	                                }
	                            }
							   }
							}else {
								if(opinion_loadview!=null){
									pullListView.setVisibility(View.GONE);
									opinion_loadview.setVisible(false, true, false);
									opinion_loadview.setNoDataContent("暂无数据");
								}
							}
							
						}

						@Override
						public Object doInBackground(HttpManager.PCResponse pc) {
							Object base=null;
			                try {
			                	String str = pc.getResponse();
			                	if (!StringUtils.isEmpty(str)) {
									base = new JSONObject(str);
								}

			                } catch (JSONException e) {
			                    e.printStackTrace();
			                }
			                return base;
						}

					}, requestType, HttpManager.RequestMode.GET, "IndexBaseView", null, params);
			
	}
		
		/**
		 * Marks the pull operation finished and makes sure the list is visible after a successful
		 * response.
		 */
		private void setOnSuccess() {
			if (!isForceNetwork) {
				pullListView.onSuccessed();
			} else if (isForceNetwork) {
				pullListView.onSuccessed();
			}	
			pullListView.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			// mBaseView is set during onCreate through addHeaderView, so it exists by the time
			// onResume and onPause forward to it.
			mBaseView.onResume();
			Mofang.onResume(this,"意见领袖首页");
		};
		
		@Override
		protected void onPause() {
			super.onPause();
			Mofang.onPause(this);
			mBaseView.onPause();
		};
		
		/**
		 * Caches a row's four views in its tag so recycled rows skip findViewById.
		 */
		private class ViewHolder{
			public CircleImageView  cir_icon;
			public TextView  tv_name;
			public TextView tv_desc;
			public TextView tv_tag;
		} 
		
		private String getPullDownTimeTag() {
            return "others_refresh_time";
        }
		
		private void initListener() {
		}
		
		@Override
	    protected boolean isHomePage(){
	          return false;
	    }
		
		/**
		 * Reads roleItemModels directly, so notifyDataSetChanged must follow every change to that
		 * list.
		 */
		private final BaseAdapter resultAdapter = new BaseAdapter() {
			   @Override
				public int getCount() {
					return roleItemModels == null ? 0 : roleItemModels.size();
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
				public View getView(int position, View convertView, ViewGroup parent) {
					ViewHolder viewHolder=null;
					if (convertView == null) {
						viewHolder=new ViewHolder();
						convertView=LayoutInflater.from(OpinionLeaderActivity.this).inflate(R.layout.role_subject_listview_item, null);
						viewHolder.cir_icon=(CircleImageView) convertView.findViewById(R.id.cir_icon);
						viewHolder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
						viewHolder.tv_tag=(TextView) convertView.findViewById(R.id.tv_tag);
						viewHolder.tv_desc=(TextView) convertView.findViewById(R.id.tv_desc);
						convertView.setTag(viewHolder);
					}else {
						viewHolder=(ViewHolder) convertView.getTag();
					}
					if (roleItemModels.size() > 0 && roleItemModels != null) {
						final RoleItemModel itemModel = roleItemModels.get(position);
						if (itemModel != null) {
							ImageLoaderUtils.displayImage(itemModel.getImage(),viewHolder.cir_icon, null);
							viewHolder.tv_name.setText(itemModel.getNickName());
							// The tag view is hidden when the tag is empty, but its text is still
							// set so a recycled row never shows a stale tag.
							if(TextUtils.isEmpty(itemModel.getTag())){
								viewHolder.tv_tag.setVisibility(View.GONE);
							}else{
								viewHolder.tv_tag.setVisibility(View.VISIBLE);
							}
							viewHolder.tv_tag.setText(itemModel.getTag());
							viewHolder.tv_desc.setText(itemModel.getDes());
				        }
				    }
                return  convertView;
              }
		    };
		
	    
		
	
}
