/*
 * Turns an incoming link into the launch of a native screen, then closes itself without showing
 * anything. onCreate builds a Bundle from the intent's data string; getIntent reads its "protocol"
 * value, picks the target class from the static protocol-to-class map filled by initActivityMap,
 * and adds flag and position extras. onCreate then adds title plus url or id, copies the launching
 * intent's own extras, and starts the result. The map is shared by all instances and refilled on
 * every onCreate, so the two tool entries reflect helper state at that moment.
 */
package com.vallavio.babybook.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.vallavio.babybook.circle.CircleFragment;
import com.vallavio.babybook.circle.lifecircle.LifeCircleCategoryActivity;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.model.CuiyutaoQaItem;
import com.vallavio.babybook.common.utils.AppUtils;
import com.vallavio.babybook.common.utils.ParseUrlUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.dailyknowledge.foods.FoodsTermianlActivity;
import com.vallavio.babybook.event.EventActivity;
import com.vallavio.babybook.event.EventDetailActivity;
import com.vallavio.babybook.information.terminal.AppTerminalActivity;
import com.vallavio.babybook.main.LauncherActivity;
import com.vallavio.babybook.main.MainActivity;
import com.vallavio.babybook.qa.QATermianlActivity;
import com.vallavio.babybook.tools.ToolsDetailsActivity;
import com.vallavio.babybook.tools.ToolsHelper;
import com.vallavio.babybook.tools.prepare.calendar.CalendarActivity;
import com.vallavio.babybook.tools.prepare.calendar.ChooseMensesCycleActivity;
import com.vallavio.babybook.tools.prepare.calendar.MensesHelper;
import com.vallavio.babybook.tools.secondbirth.PolicyActivity;
import com.vallavio.babybook.tools.secondbirth.location.LocationActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * WEB页面统一处理跳转Activity
 */

public class WebLaunchActivity extends BaseActivity {

    // 协议Mapping表：
    // protocol: 协议url
    // class: 对应的原生activity class
    private static Map<String,Class> activityMap;


    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView banner) {
        // The activity finishes inside onCreate, so no top banner is shown.
        banner.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getIntent, which reads activityMap; with a null map every link falls
        // back to the launcher or top-activity branch.
        initActivityMap(this);
        Bundle bundle = ParseUrlUtils.getUrlParamsBundle(getIntent().getDataString());
        final Bundle bundleOne = getIntent().getExtras();
        Intent intent = getIntent(this , bundle);
        // getIntent returns null only for the cyt-special-terminal protocol, so that link starts
        // nothing but still finishes.
        if (intent != null) {//非法链接不做跳转
            // A non-empty url sends title and url, for example to AdFullActivity for webview-url
            // links; otherwise title and id are sent for native detail pages.
            if(!StringUtils.isEmpty(bundle.getString("url"))){
                intent.putExtra("key_title" , bundle.getString("title"));
                intent.putExtra("key_url" , bundle.getString("url"));
            }else{
                intent.putExtra("key_title" , bundle.getString("title"));
                intent.putExtra("key_id" , bundle.getString("id"));
            }
            // putExtras runs after the puts above, so any same-named key in the original extras
            // replaces key_title, key_url or key_id.
            if (bundleOne != null) {//正常content跳转
                intent.putExtras(bundleOne);
            }
            // Any exception from startActivity is swallowed so finish below still runs.
            try {
                startActivity(intent);
            }catch (Exception e){
            }
        }
        // Runs on every path, so this activity never stays on the back stack.
        finish();
    }

    /**
     * The map is created once, but entries are put on each call; puts with the same keys
     * overwrite, so the map does not grow, while the two tool entries are re-evaluated.
     */
    private static void initActivityMap(Context context){
        if(activityMap==null) {
            activityMap = new HashMap<>();
        }
        //所用协议统一放在这里,以便于查找和修改协议内容
        activityMap.put("pcbabybrowser://forum-life-list/" , LifeCircleCategoryActivity.class);
        activityMap.put("pcbabybrowser://forum-private-list/" , MainActivity.class);
        activityMap.put("pcbabybrowser://topic-terminal/" , AppTerminalActivity.class);

        activityMap.put("pcbabybrowser://event-list/" , EventActivity.class);
        activityMap.put("pcbabybrowser://event-terminal/" , EventDetailActivity.class);
        // The class is fixed when the map is filled, from the helper's first-in check.
        activityMap.put("pcbabybrowser://tools-cycle-terminal/" , getCycleToolsActivity(context));
        activityMap.put("pcbabybrowser://tools-second-terminal/" , getSecondToolsActivity());
        activityMap.put("pcbabybrowser://tools-web-terminal/" , ToolsDetailsActivity.class);
        activityMap.put("pcbabybrowser://cookbook-terminal/" , FoodsTermianlActivity.class);
        activityMap.put("pcbabybrowser://article-terminal/" , AppTerminalActivity.class);
        activityMap.put("pcbabybrowser://answer-terminal/" , QATermianlActivity.class);
        activityMap.put("pcbabybrowser://pedia-terminal/" , AppTerminalActivity.class);
        activityMap.put("pcbabybrowser://video-terminal/" , AppTerminalActivity.class);

        //webview跳转
        activityMap.put("pcbabybrowser://webview-url/" , AdFullActivity.class);
    }

    /**
     * First entry goes to choosing the cycle; later entries go straight to the calendar.
     */
    private static Class getCycleToolsActivity(Context context){
        MensesHelper helper = new MensesHelper(context);
        return helper.isFirstIn()?ChooseMensesCycleActivity.class:CalendarActivity.class;
    }

    /**
     * First entry goes to choosing a location; later entries go to the policy screen.
     */
    private static Class getSecondToolsActivity(){
        ToolsHelper helper = new ToolsHelper();
        return helper.isFirstIn()? LocationActivity.class:PolicyActivity.class;
    }

    /**
     * Returns an empty Intent when context or bundle is null, null for the cyt-special-terminal
     * protocol, and otherwise an intent flagged with key_jpush_boolean and SINGLE_TOP whose class
     * comes from the map or the running state of the app.
     */
    private static Intent getIntent(Context context , Bundle bundle){
        Intent intent;
        if(context==null || bundle==null){
            intent = new Intent();
            return intent;
        }
        String protocol = bundle.getString("protocol");
        if("pcbabybrowser://cyt-special-terminal/".equals(protocol)){
            //此协议不做跳转
            intent = null;
        }else{
            intent = new Intent();
            intent.putExtra("key_jpush_boolean" , true);
            // SINGLE_TOP reuses the target if it is already on top, delivering this intent to it
            // instead of creating a second instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Without a protocol, a stopped app restarts at LauncherActivity, while a running app
            // brings its current top activity forward by class name.
            if(activityMap == null || TextUtils.isEmpty(protocol)){
                if(!AppUtils.isRunning(context)){//app已退出
                    intent.setClass(context , LauncherActivity.class);
                }else{//app还在运行中
                    intent.setClassName(context , AppUtils.getTopActivity(context));
                }
            }else {
                // forum-private-list maps to MainActivity, so key_class tells it to show the
                // CircleFragment page.
                if(isCircleActivity(protocol)){//圈子页面，如果跳到圈子首页需要特殊处理
                    intent.putExtra("key_class" , CircleFragment.class);
                }
                // key_position is an int for content pages: article 1, topic 3, pedia 5, video 6;
                // the event list instead receives the protocol string itself under the same key.
                if("pcbabybrowser://article-terminal/".equals(protocol)) {//文章资讯
                    intent.putExtra("key_position", 1);
                }else if("pcbabybrowser://video-terminal/".equals(protocol)){//视频
                    intent.putExtra("key_position" , 6);
                }else if("pcbabybrowser://topic-terminal/".equals(protocol)){//专题
                    intent.putExtra("key_position" , 3);
                }else if("pcbabybrowser://pedia-terminal/".equals(protocol)){//百科
                    intent.putExtra("key_position" , 5);
                }else if("pcbabybrowser://cyt-special-terminal/".equals(protocol)){

                    CuiyutaoQaItem item = new CuiyutaoQaItem();
                    item.setArticleId(bundle.getString("id"));
                    item.setNum(bundle.getString("num"));
                    item.setExpertId(bundle.getString("expert"));
                    item.setTitle(bundle.getString("title"));
                    intent.putExtra("key_bean",item);
                }else if("pcbabybrowser://event-list/".equals(protocol)){//活动首页
                    intent.putExtra("key_position" , "pcbabybrowser://event-list/");
                }

                // An unknown protocol leaves the intent without a class, carrying only its extras
                // and flags.
                Class mapping = activityMap.get(protocol);
                if(mapping != null) {
                    intent.setClass(context, mapping);
                }

            }
        }
        return intent;
    }
    /**
     * True only for the exact forum-private-list string.
     */
    private static boolean isCircleActivity(String protocol){
        return !TextUtils.isEmpty(protocol) && "pcbabybrowser://forum-private-list/".equals(protocol);
    }
    private static boolean isEventActivity(String protocol){
        return !TextUtils.isEmpty(protocol) && "pcbabybrowser://event-list/".equals(protocol);
    }
}
