/*
 * Shows the lessons of one audio course series, whose id comes from the launching intent, and
 * opens the player screen for a tapped lesson. LoadListData fetches the series JSON with the login
 * cookie, fills the header image and the adapter, wires the click handlers and copies the lessons
 * into SQLite on a new thread. The index `selected` is shared by the fetch callback, updateList,
 * onItemClicked and the completion receiver, which keep the highlighted row in step with the
 * playing track. A tap made while logged out can be carried across the login screen through shared
 * preferences and replayed in onResume. Lifecycle methods also set and clear several global flags
 * in Env.
 */
package com.vallavio.babybook.garden.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.activity.AudioCourseTerminalActivity;
import com.vallavio.babybook.audioCouse.bean.MusicBean;
import com.vallavio.babybook.audioCouse.database.DBManager;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewFooter;
import com.vallavio.babybook.garden.adapter.CourseListAdapter;
import com.vallavio.babybook.garden.wap.IntroductionWapActivity;
import com.vallavio.babybook.garden.widget.CustomListDialog;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioCourseListActivity extends BaseActivity implements View.OnClickListener {
          
       /**
        * Request code for the player screen; when that screen returns, onActivityResult reloads
        * the list so progress shown in rows is refreshed.
        */
       public static final int REQUEST_CODE_TERMINAL = 100;
       
       private LoadView loadView;
       
       private ImageView courseListHeaderImg;
       
       private ImageView courseListBack;
       
       private ImageView courseListBack1;
       
       private ListView courseList;
       
       /**
        * Series id read from the "sId" extra; it is appended to the list URL and used as the key
        * for the SQLite fallback in updateList.
        */
       private int sId=0;
       
       private DBManager manager;
       
       /**
        * Adapter index of the highlighted lesson, zero-based and not counting the header row, or
        * -1 when none is known; list positions are this value plus one.
        */
       private int selected=-1;
       
       private RelativeLayout littleTopView;
       
       /**
        * Reassigned between the "time" and "position" preference files, so its current target
        * depends on which path ran last.
        */
       private SharedPreferences sp;
       
       private List<MusicBean> listBeans=new ArrayList<>();
       
       private final int REQUEST_CODE_LOGIN = 101;
       
       private final int REQUEST_CODE_TO_SERIES_COURSE = 102;
       
       private final int REQUEST_CODE_TO_LOGIN_RESULT = 103;
       
       private CompleteBroadcastReceiver completeBroadcastReceiver;
       
       /**
        * Copied from the response's "needStudyRecord"; it toggles the progress bar in the header
        * and is passed to every adapter built here.
        */
       private boolean needStudyRecord=false;
       
       /**
        * Starts true and only becomes false in onResume, so onItemClicked ignores any call made
        * while the activity is not in the foreground.
        */
       private boolean isOnPause=true;
       
       /**
        * List position (header counted) of a tap waiting for a login to finish, or -1; onResume
        * consumes it once and resets it.
        */
       private int pendingLoginPosition=-1;
       
       private RelativeLayout courseRate;
       
       private PullListViewFooter footView;
       
       private CourseListAdapter courseListAdapter;
       
       //标记是否为播放页跳到列表
       private int flag;

       @Override
       protected void setTopBanner(TopBannerView topBanner) {
              topBanner.setVisibility(View.GONE);
       }

       @Override
       public void onCreate(Bundle savedInstanceState) {
              super.onCreate(savedInstanceState);
              setContentView(R.layout.bk_course_list_layout);          
              initView();
              initHeaderView();
              initListener();
       }
       
       private void initView(){
              courseList=(ListView) findViewById(R.id.course_list);
              courseListBack=(ImageView) findViewById(R.id.course_list_back);         
              TextView title=(TextView) findViewById(R.id.course_List_title); 
              loadView=(LoadView) findViewById(R.id.loadview);
              littleTopView=(RelativeLayout) findViewById(R.id.littleTopView);
              // The compact title bar starts fully transparent and is faded in by the scroll
              // listener as the banner scrolls away.
              littleTopView.setAlpha(0);
              manager=DBManager.getInstance(this);
              // Both extras are read from getExtras(), so the launching intent must carry a
              // bundle; a missing key reads as 0.
              sId=getIntent().getExtras().getInt("sId");
              flag=getIntent().getExtras().getInt("flag");
              sp=getSharedPreferences("time", MODE_PRIVATE);
              LoadListData(false);
       }
       
       private void initHeaderView(){
              View view=LayoutInflater.from(this).inflate(R.layout.course_list_header_layout, null);
              courseListHeaderImg=(ImageView) view.findViewById(R.id.course_list_header_img);
              courseRate=(RelativeLayout) view.findViewById(R.id.course_rate);
              courseListBack1=(ImageView) view.findViewById(R.id.course_list_back1);
              //宽度充满 高度根据屏幕比例出来
              RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) courseListHeaderImg.getLayoutParams();
              lp.width = Env.screenWidth;
              // Keeps the banner at a 750:420 aspect ratio across the full screen width, e.g. 1080
              // px wide gives 1080 * 420 / 750 = 604 px high; the scroll listener repeats this
              // formula.
              lp.height = Env.screenWidth * 420 / 750;
              courseListHeaderImg.setLayoutParams(lp);
              footView=new PullListViewFooter(this);
              footView.setVisibility(View.GONE);
              // Adding the header as non-selectable makes it list position 0, which is why item
              // handlers subtract one to index listBeans and setSelection adds one.
              courseList.addHeaderView(view, null, false);
              // The footer sits after the last lesson at position listBeans.size() + 1, which the
              // item click guard filters out; it stays hidden until the list is scrolled to its
              // bottom.
              courseList.addFooterView(footView);
              completeBroadcastReceiver=new CompleteBroadcastReceiver();
              IntentFilter filter=new IntentFilter();
              filter.addAction(CompleteBroadcastReceiver.ACTION_COMPLETE);
              // Registered here and unregistered in onDestroy, so the receiver can move the
              // highlight to the next lesson for the whole life of the activity.
              this.registerReceiver(completeBroadcastReceiver, filter);
       }

       @Override
       public void onClick(View view) {
              switch (view.getId()) {
              case R.id.course_list_back:  
              // Both back arrows share one action: the one in the compact title bar and the one
              // drawn over the banner header.
              case R.id.course_list_back1:              
                 this.finish();               
                 this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                   break;

              default:
                   break;
              }           
       }
       
       private void initListener(){
              courseListBack1.setOnClickListener(this);
              courseListBack.setOnClickListener(this);
              //重新加载
              loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
                     
                     @Override
                     public void reLoad() {
                            LoadListData(false);
                     }
              });
              
              courseList.setOnScrollListener(new AbsListView.OnScrollListener() {
            
                     @Override
                     public void onScrollStateChanged(AbsListView view, int scrollState) {
                            
                     }
            
                     @Override
                     public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
                            // Scrolled distance from getScrollY drives the title bar fade, and the
                            // first/last visible items decide whether the footer is shown.
                            int y = getScrollY();
                           
                            int screenWidth = Env.screenWidth;
                            int iv_kc_banner_height = screenWidth * 420 / 750;
                            int bar_title_height = SizeUtils.dip2px(AudioCourseListActivity.this,50);
                            float temp = 1;
                            if (firstVisibleItem < 1) {
                                   // Opacity grows linearly until the banner has scrolled under
                                   // the title bar; with a 604 px banner and a 50dp bar that
                                   // converts to 150 px, y = 227 gives 227 / 454 = 0.5, and
                                   // anything past 454 is clamped to 1.
                                   float alpha = y * 1.0f / (iv_kc_banner_height - bar_title_height);
                                   alpha = alpha > 1 ? 1 : alpha;
                                   temp = alpha;
                            }
                            // Once the header is off screen firstVisibleItem is at least 1, temp
                            // stays 1, and the title bar is fully opaque.
                            littleTopView.setAlpha(temp);
                            View firstChildView = courseList.getChildAt(0);
                            View lastChildView = courseList.getChildAt(courseList.getChildCount()-1);
                            if(firstVisibleItem == 0){
                                   if(firstChildView != null){
                                          int top = firstChildView.getTop();
                                   }
                            }else if(firstVisibleItem + visibleItemCount == totalItemCount){
                                   // The footer appears only when the last item is visible and its
                                   // bottom edge meets the list's bottom edge exactly, i.e. the
                                   // list has been scrolled all the way down.
                                   if(lastChildView != null && lastChildView.getBottom() == courseList.getHeight()){
                                          footView.setStatus(2);
                                          footView.setVisibility(View.VISIBLE);                                        
                                   }
                            }
                     }
              });
       }
       
     /**
      * Estimates pixels scrolled as the hidden part of the first visible child plus one child
      * height for each position above it, treating every earlier row as the same height as that
      * child; e.g. position 2, height 300, top -50 gives 50 + 600 = 650.
      */
     private int getScrollY() {  
            View c = courseList.getChildAt(0);  
            if (c == null) {  
                   return 0;  
            }  
            int firstVisiblePosition = courseList.getFirstVisiblePosition();  
            int top = c.getTop();  
            return -top + firstVisiblePosition * c.getHeight() ;  
     } 
       
       private void setLoadView(boolean isLoad, boolean isFailure, boolean isEmpty) {
              
              if (loadView != null) {
                     // The three flags select loading, failure or empty state; passing all false
                     // hides the overlay.
                     loadView.setVisible(isLoad, isFailure, isEmpty);
              }

       }
     
   @Override
   protected void onResume() {
          // Cleared before anything else so the replayed tap at the end of this method is not
          // dropped by onItemClicked's pause check.
          isOnPause=false;
          super.onResume();
          Mofang.onResume(this, "音频列表页");
          Env.isIsAudioListPage=true;
          Env.isAudioPlaying=MusicPlayerService.musicPlayerService!=null&&MusicPlayerService.musicPlayerService.isPlaying() ? true : false;
          Env.isAudioListPage=true;
          // A value of 1 in the "flag" extra marks arrival from the player page; that page is
          // closed by name and the gift-list and mini-player flags are raised.
          if (flag==1) {//区分工程专辑上课页和音频播放页面
                 Env.isGiftListTerminal=true;
                 Env.isAudioListClickMini=true;                        
                 //关闭音频上课页
                 AppUtils.destoryActivity("AudioCourseTerminalActivity");
          }
          
          // When a track is loaded but paused, a "FloatingMusic" broadcast with type 1 is sent on
          // each return to this page.
          if(MusicPlayerService.musicPlayerService != null && MusicPlayerService.musicBean != null){
                 if(!MusicPlayerService.musicPlayerService.isPlaying()){
                        Intent intent = new Intent();
                        intent.setAction("FloatingMusic");
                        intent.putExtra("type", 1);
                        sendBroadcast(intent);
                 }
          }
          
          // onActivityResult runs before onResume, so a position stored after a successful login
          // is replayed here, once the pause guard has been lifted.
          if (pendingLoginPosition!=-1) {
                 int pos=pendingLoginPosition;
                 pendingLoginPosition=-1;
                 onItemClicked(pos);
          }
       
   }
   
   @Override
   protected void onPause() {
          isOnPause=true;
          super.onPause();
          Env.isAudioListPage=false;
          Mofang.onPause(this);
          Env.isAudioListClickMini=false;
          Env.isIsAudioListPage=false;
          // The shared Env.list is emptied every time this page leaves the foreground.
          if (Env.list!=null) {
                 Env.list.clear();
          }
   }


     /**
       * 加载列表数据
       * 
       */
      private void LoadListData(boolean isForceRefresh) {
             // Shows the loading state immediately; each branch of the callback later switches to
             // either the content or the failure state.
             setLoadView(true, false, false);
             String url = InterfaceManager.getUrl("MMXY_AUDIO_COURSE_LIST")+sId;
             // Every call shown passes false, so NETWORK_FIRST is used; FORCE_NETWORK would be
             // chosen only for a forced refresh.
             HttpManager.RequestType requestType = (isForceRefresh == true) ? HttpManager.RequestType.FORCE_NETWORK
                          : HttpManager.RequestType.NETWORK_FIRST;
           
           Map<String, String> headersMap = new HashMap<String, String>();
           // The login cookie is sent so the server can return per-user data such as study
           // progress.
           String cookieStr = AccountUtils.getLoginCookieByEnv();
             headersMap.put("Cookie",cookieStr);
             HttpManager.getInstance().asyncRequest(url,
                            new RequestCallBackHandler() {

                                   @Override
                                   public void onFailure(int errorNo, Exception error) {                            
                                       setLoadView(false, true, false);
                                   }

                                   @Override
                                   public Object doInBackground(
                                                 HttpManager.PCResponse response) {
                                          // Converts the body to a JSONObject, or null when the
                                          // body is missing or is not valid JSON; that value
                                          // reaches onResponse as `data`.
                                          String result = response.getResponse();
                                          if(result != null){
                                                 try {
                                                        return new JSONObject(result);
                                                 } catch (JSONException e) {                                             
                                                        e.printStackTrace();
                                                        return null;
                                                 }
                                          }                                        
                                          return null;
                                   }

                                   @Override
                                   public void onResponse(Object data , HttpManager.PCResponse response) {
                                          // Content is shown only for a parsed body with HTTP 200;
                                          // anything else falls to the else branch and shows the
                                          // failure state.
                                          if(data != null && response.getCode() == 200){
                                              setLoadView(false, false, false);                                    
                                              final JSONObject json = (JSONObject) data;
                                                 needStudyRecord = json.optBoolean("needStudyRecord");
                                                 if (needStudyRecord) {
                                                        courseRate.setVisibility(View.VISIBLE);
                                                 }else {
                                                        courseRate.setVisibility(View.GONE);
                                                 }
                                                 
                                                 int statusCode=json.optInt("status");
                                                 // A non-zero "status" in the JSON is an application
                                                 // error even with HTTP 200: the failure state is
                                                 // shown, onFailure is called and the server's "msg"
                                                 // is toasted.
                                                 if (statusCode!=0) {
                                                        setLoadView(false, true, false);
                                                        int code = response.getCode();
                                        String result = response.getResponse();
                                                        onFailure(code, new Exception(result));
                                                        ToastUtils.show(AudioCourseListActivity.this, json.optString("msg"));
                                                        return;
                                                 }
                                                 
                                                 final JSONObject jsonObject = json.optJSONObject("prospectus");
                                                 //显示头图片区域
                                                 ImageLoaderUtils.load(jsonObject.optString("image"), courseListHeaderImg, null);
                                                 // The adapter is rebuilt on every load and replaces
                                                 // the previous one, so each reload from another
                                                 // screen starts from fresh data.
                                                 listBeans = MusicBean.parseMusicCourse(json);
                                                 courseListAdapter = new CourseListAdapter(listBeans, AudioCourseListActivity.this, needStudyRecord);
                                                 courseList.setAdapter(courseListAdapter);
                                                 
                                                 // Restores the highlight chosen before the reload,
                                                 // such as the currently playing track; the + 1 skips
                                                 // the header row.
                                                 if (selected!=-1) {
                                                        courseList.setSelection(selected+1);
                                                        courseListAdapter.setSelsetedPosition(selected);
                                                 }
                                                 
                                                 courseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {      
                                                        @Override
                                                        public void onItemClick(AdapterView<?> parent, View view, final int position,
                                                                      long id) {    
                                                               // Position 0 is the header and positions past
                                                               // listBeans.size() are the footer; from three
                                                               // lessons only positions 1 to 3 pass.
                                                               if (position<1) {
                                                                      return;
                                                               }                                                                
                                                               if (position > listBeans.size()) {
                                                                      return;
                                                               }   
                                                                    if (AccountUtils.isLogin(AudioCourseListActivity.this)) {
                                                                           onItemClicked(position);
                                                                    }else {
                                                                           // Logged-out users get the login prompt at most once
                                                                           // per calendar day: the stored key is the year
                                                                           // offset, zero-based month and day of month joined
                                                                           // without separators, and saveTime writes today's
                                                                           // key whenever the dialog is shown.
                                                                           String old_time = PreferencesUtils.getPreference(AudioCourseListActivity.this, "courseTime", "date", "0");
                                                                           Date date = new Date();
                                                                           if (!old_time.equals(String.valueOf(date.getYear())+String.valueOf(date.getMonth())+String.valueOf(date.getDate()))) {
                                                                                  CustomListDialog.Builder customBuilder = new CustomListDialog.Builder(
                                                                                         AudioCourseListActivity.this);
                                                                                  CustomListDialog dialog = customBuilder
                                                                                         .setNegativeButton(new DialogInterface.OnClickListener() {
                                                                                         @Override
                                                                                         public void onClick(DialogInterface dialog,
                                                                                                int which) {
                                                                                                dialog.dismiss();
                                                                                                // The tapped position is saved under "position" so
                                                                                                // that onActivityResult can pick it up after a login
                                                                                                // returns with REQUEST_CODE_LOGIN.
                                                                                                JumpUtils.toLoginActivity(AudioCourseListActivity.this);
                                                                                                    sp=getSharedPreferences("position", MODE_PRIVATE); 
                                                                                                    SharedPreferences.Editor editor=sp.edit();
                                                                                                    editor.putInt("position", position);
                                                                                                    editor.commit();
                                                                                                
                                                                                              }
                                                                                  })
                                                                                         .setPositiveButton(
                                                                                                new DialogInterface.OnClickListener() {
                                                                                                       @Override
                                                                                                       public void onClick(
                                                                                                                     DialogInterface dialog,
                                                                                                                     int which) {
                                                                                              // The other button skips login and opens the lesson
                                                                                              // straight away.
                                                                                              onItemClicked(position);
                                                                                              dialog.dismiss();
                                                                                             }
                                                                                  }).create();
                                                                                  dialog.show();
                                                                                  saveTime();
                                                                           }else {
                                                                                  onItemClicked(position);
                                                                           }
                                                                           
                                                                    }
                                                 }
                                           });
                                                    
                                                 
                                                 courseRate.setOnClickListener(new View.OnClickListener() {
                                                        
                                                        @Override
                                                        public void onClick(View v) {
                                                               // Tapping the progress area only sends a logged-out
                                                               // user to login; logged-in taps do nothing here.
                                                               if(!AccountUtils.isLogin(AudioCourseListActivity.this)){
                                                                     JumpUtils.toLoginActivity(AudioCourseListActivity.this);
                                                               }
                                                               
                                                        }
                                                 });     

                                                 
                                                 courseListHeaderImg.setOnClickListener(new View.OnClickListener() {
                                                        
                                                        @Override
                                                        public void onClick(View v) {
                                                               EventConfig.onExtEvent(AudioCourseListActivity.this, 9320);
                                                               //跳到工程专辑wap页面
                                                               String url=jsonObject.optString("url");
                                                               
                                                               Bundle bundle=new Bundle();
                                                               bundle.putString("url", url);
                                                        
                                                               JumpUtils.startActivity(AudioCourseListActivity.this, IntroductionWapActivity.class, bundle); 
                                                               
                                                        }
                                                 });
                                                   
                                                 Runnable runnable=new Runnable() {
                                                        
                                                        @Override
                                                        public void run() {
                                                               // The database write runs off the UI thread; the
                                                               // list saved here is what updateList reads when it
                                                               // has no network data.
                                                               addDataToSqlite(listBeans);
                                                               
                                                        }
                                                 };
                                                 new Thread(runnable).start();      
                                                       
                                          }else {
                                              setLoadView(false, true, false);
                                int code = response.getCode();
                                String result = response.getResponse();
                                // Routes the HTTP error through the same onFailure handler the
                                // library calls for transport errors.
                                onFailure(code, new Exception(result));
                                          }
                                   
                                   }
             }, requestType, HttpManager.RequestMode.GET, "", headersMap, null);

      }
      
      @Override
          protected void onStart() {
                 super.onStart();
                 // Runs on every start, including returns from other screens, so the highlighted
                 // row follows whatever track the player service now holds.
                 updateList();
          }
          
          private void updateList(){
                 if (MusicPlayerService.musicBean!=null) {
                        int m=0;
                        // Before the network response arrives, the lessons cached in SQLite for
                        // this series are used so the playing track can still be located.
                        if (listBeans==null||listBeans.size()==0) {
                               listBeans=manager.quaryListAllById(sId);
                        }
                        for (MusicBean bean : listBeans) {
                               // Matches on lesson id; if no lesson matches, `selected` keeps its
                               // previous value.
                               if (bean.getId()==MusicPlayerService.musicBean.getId()) {
                                      selected=m;
                               }
                               m++;
                        }
                 }
                 
                 if (selected!=-1) {
                          // An adapter is created here only when the network load has not yet
                          // built one.
                          if (courseListAdapter==null) {
                                 courseListAdapter = new CourseListAdapter(listBeans, AudioCourseListActivity.this, needStudyRecord);
                                 courseList.setAdapter(courseListAdapter);
                          }else {
                                 courseListAdapter.notifyDataSetChanged();
                          }
                          courseListAdapter.setSelsetedPosition(selected);
                          courseListAdapter.notifyDataSetInvalidated();
                 }
          }
      
      /**
       * Stores today's key in the same "courseTime"/"date" preference the item click compares
       * against, so the login prompt stays hidden for the rest of the day.
       */
      private void  saveTime(){
             Date date = new Date();
             PreferencesUtils.setPreferences(this, "courseTime", "date", String.valueOf(date.getYear())+String.valueOf(date.getMonth())+String.valueOf(date.getDate()));
          }
          
          /**
           * Takes a list position with the header counted, so position - 1 is the lesson index;
           * e.g. tapping the first lesson passes 1 and opens listBeans.get(0). Calls made while
           * paused return without doing anything.
           */
          private void onItemClicked(final int position){
                 if (isOnPause) {
                        return;
                 }
                 EventConfig.onExtEvent(AudioCourseListActivity.this, 9321);
                 courseListAdapter.setSelsetedPosition(position-1);
                 courseListAdapter.notifyDataSetInvalidated();
                 selected=position-1;
                 Bundle bundle=new Bundle();
                 bundle.putInt("id", listBeans.get(position-1).getId());  
                 JumpUtils.startActivityForResult(AudioCourseListActivity.this,AudioCourseTerminalActivity.class ,bundle,REQUEST_CODE_TERMINAL);
          }

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
           super.onActivityResult(requestCode, resultCode, data);
           // The account is read after returning from any screen, but only the login branch uses
           // it: a saved position is queued only when the user is now logged in.
           Account account=AccountUtils.getLoginAccount(this);
           //按requestCode进行区分分支处理
           if (requestCode==REQUEST_CODE_LOGIN) {
                  if (account!=null) {
                         sp=getSharedPreferences("position", MODE_PRIVATE); 
                         // The saved position defaults to 0 when nothing was stored; onItemClicked
                         // would then look up index -1.
                         int pos=sp.getInt("position", 0);
                         pendingLoginPosition=pos;
                  }
           }else if (requestCode==REQUEST_CODE_TERMINAL) {
                  LogUtils.d("从终端页返回时，刷新列表数据");
                  LoadListData(false);
           }else if (requestCode==REQUEST_CODE_TO_SERIES_COURSE) {
                  LogUtils.d("从学习进度页页返回时，刷新列表数据");
                  LoadListData(false);
           }else if (requestCode==REQUEST_CODE_TO_LOGIN_RESULT) {
                  LogUtils.d("从登录页返回，刷新列表数据");
                  LoadListData(false);
           }
           
    }


      /**
       * Synchronized on the activity so inserts started by overlapping reloads run one after
       * another rather than together.
       */
      private synchronized void addDataToSqlite(List<MusicBean> listBeans){
             manager.insertData(listBeans);
          }
      
      public class CompleteBroadcastReceiver extends BroadcastReceiver{
        /**
         * Action expected from the player when a track finishes; receipt moves the highlight to
         * the next lesson.
         */
        public static final String ACTION_COMPLETE = "com.vallavio.qzbd.ACTION_COMPLETE";
        
        @Override
        public void onReceive(Context context, Intent intent) {
              String action=intent.getAction();
              switch(action){
                  case ACTION_COMPLETE:
                         LogUtils.d("收到播放完发送过来的广播    "+selected);
                         // Advances only when a lesson is highlighted and the index is below
                         // Env.mmxySeriesTotal; e.g. selected 2 with a total of 10 becomes 3.
                         if (selected!=-1&&(selected<Env.mmxySeriesTotal)) {
                                ++selected;
                                courseListAdapter.notifyDataSetChanged();
                                courseList.setSelection(selected);
                                courseListAdapter.setSelsetedPosition(selected);
                         }
                         break;
              }
        }
        
    }

    @Override
    protected void onDestroy() {
           super.onDestroy();
           // Pairs with the registration in initHeaderView; the audio-list flag is also cleared so
           // other screens stop treating this page as open.
           this.unregisterReceiver(completeBroadcastReceiver);
           Env.isIsAudioListPage=false;
    }
    
    // 是否为HomeActivity中的一个标签
    @Override
    protected boolean isHomePage() {
           // Returns false, marking this screen as standalone rather than one of the home screen's
           // tabs.
           return false;
    }

}
