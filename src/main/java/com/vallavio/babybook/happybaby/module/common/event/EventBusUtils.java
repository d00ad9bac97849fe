/*
 * Static helpers that each build one event object, fill it from the arguments and post it on the
 * process-wide default EventBus, so senders never hold references to subscribers. Most use plain
 * post, which reaches only subscribers registered at that moment. The two location helpers use
 * postSticky, so the latest result also reaches subscribers that register later. Nothing is cached
 * here, and every call creates a fresh event.
 */
package com.vallavio.babybook.happybaby.module.common.event;

import com.baidu.location.BDLocation;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.happybaby.common.base.event.ChangeTopTitleEvent;
import com.vallavio.babybook.happybaby.common.base.event.LocationSuccessEvent;
import com.vallavio.babybook.happybaby.common.base.event.MainPageRefreshEvent;
import com.vallavio.babybook.happybaby.common.base.event.UpdateInfoEvent;
import com.vallavio.babybook.happybaby.common.base.ui.ChangeTopBarBean;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.CityInfoBean;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.CityInfoEvent;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.PublishNotifyEvent;
import com.vallavio.babybook.happybaby.module.main.muisc.model.event.MusicStateEvent;
import com.vallavio.babybook.happybaby.module.media.bean.LikeStateEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.HeaderEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.LoginEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.LogoutEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.MineTabClickEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.ScrollEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.StageEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.StageSelectEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.SwitchRecommendEvent;
import com.vallavio.babybook.main.utils.MainEvent;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    /**
     * 发送更新消息
     */
    public static void sendUpdatePlayInfo(Track track){
        UpdateInfoEvent event = new UpdateInfoEvent();
        // A null track leaves arg3 at the event's own default. The update type is set to 1 on
        // every call, so only the track varies.
        if(track!=null){
            event.setArg3(track);
        }
        event.setUpdateType(1);
        EventBus.getDefault().post(event);
    }

    /**
     * 控制头部标题列表
     */
    public static void sendControlTopTitleBar(ChangeTopBarBean bean,long hashCode){
        ChangeTopTitleEvent topTitleEvent = new ChangeTopTitleEvent();
        // The bean is attached even when null, together with the hash code the caller supplies.
        topTitleEvent.setArg3(bean);
        topTitleEvent.setHashCode(hashCode);
        EventBus.getDefault().post(topTitleEvent);
    }

    /**
     * 发送音乐播放状态
     */
    public static void sendMusicStateEvent(Track track,int state){
        // Delegates with a null message, which the three-argument overload then skips setting.
        sendMusicStateEvent(track,state,null);
    }
    /**
     * 发送音乐播放状态
     */
    public static void sendMusicStateEvent(Track track,int state,String msg){
        MusicStateEvent musicStateEvent = new MusicStateEvent();
        // Only a non-null message overwrites the event's default msg.
        if(msg!=null){
            musicStateEvent.setMsg(msg);
        }
        musicStateEvent.setStateType(state);
        musicStateEvent.setArg3(track);
        EventBus.getDefault().post(musicStateEvent);
    }

    /**
     * 发送音乐播放状态
     */
    public static void sendMusicStateEvent(Track track, int state, int currP, int duration){
        // This variant carries the current position and duration but never a message.
        MusicStateEvent musicStateEvent = new MusicStateEvent();
        musicStateEvent.setCurrPos(currP);
        musicStateEvent.setDuration(duration);
        musicStateEvent.setStateType(state);
        musicStateEvent.setArg3(track);
        EventBus.getDefault().post(musicStateEvent);
    }

    /**
     * Packs a target class and an index into a MainEvent. The raw Class type accepts any class
     * without a compile-time check.
     */
    public static void updateMain(Class clazz, int intentData) {
        MainEvent event = new MainEvent();
        event.setaClass(clazz);
        event.setIndex(intentData);
        EventBus.getDefault().post(event);
    }

    /**
     * 发送登陆页面login成功事件
     * @param account
     * @param fromPage
     */
    public static void sendLoginSucessResultEvent(Account account, int fromPage) {
        // fromPage is stored unchanged. LoginSuccessResultEvent defines the LOGIN_PAGE_* values
        // 100 to 103 for it.
        LoginSuccessResultEvent event = new LoginSuccessResultEvent();
        event.setAccount(account);
        event.setFromPage(fromPage);
        EventBus.getDefault().post(event);

    }

    public static void sendMainPageRefreshEvent(){
        MainPageRefreshEvent event = new MainPageRefreshEvent();
        EventBus.getDefault().post(event);
    }


    /**
     * 首页通知H5页面，数据更新
     */
    public static void sendNotifyWebUpdate(){
        // fromPage is not set here, so subscribers always receive the int default 0.
        NotifyWebUpdateEvent event = new NotifyWebUpdateEvent();
        EventBus.getDefault().post(event);

    }

    /**
     * 我的页面，首页滑动事件
     */
    public static void sendPersonalScrollEvent(int tabOffset) {
        ScrollEvent scrollEvent = new ScrollEvent();
        scrollEvent.setTabOffset(tabOffset);
        EventBus.getDefault().post(scrollEvent);
    }

    /**
     * 切换阶段事件
     */
    public static void sendStageChangedEvent(){
        // Carries no data, so subscribers react to the event type alone.
        StageEvent event = new StageEvent();
        EventBus.getDefault().post(event);
    }

    public static void sendSelectStateEvent(){
        StageSelectEvent event = new StageSelectEvent();
        EventBus.getDefault().post(event);
    }

    public static void sendLogoutEvent(){
        LogoutEvent event = new LogoutEvent();
        EventBus.getDefault().post(event);
    }

    public static void sendLoginBackEvent(){
        LoginEvent event = new LoginEvent();
        EventBus.getDefault().post(event);
    }

    public static void sendSwitchRecommendEvent(){
        SwitchRecommendEvent event = new SwitchRecommendEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * 发送点赞状态通知 数据改变事件
     * @param commentNumber
     * @param isLiked
     */
    public static void sendPraiseEvent(int articleId,int commentNumber, boolean isLiked){
        // All three values go through the constructor, so the event ties the comment count and
        // like flag to one article id.
        LikeStateEvent event = new LikeStateEvent(articleId,commentNumber,isLiked);
        EventBus.getDefault().post(event);
    }

    /**
     * 发送头像事件
     * @param uri
     */
    public static void sendHeaderIconEvent(File uri){
        HeaderEvent event = new HeaderEvent();
        // The File is handed over as is through setUrl.
        event.setUrl(uri);
        EventBus.getDefault().post(event);

    }

    /**
     * 发送全局通知
     */
    public static void sendWebGlobalNotifyApp(){
        NotifyAppUpdateEvent event = new NotifyAppUpdateEvent();
        EventBus.getDefault().post(event);

    }

    /**
     * 发送tab切换事件
     */
    public static void sendMainTabChangeEvent(){
        MainTabChangeEvent event = new MainTabChangeEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * 发送我的tab点击事件
     */

    public static void sendMineTabClickEvent(){
        MineTabClickEvent event = new MineTabClickEvent();
        EventBus.getDefault().post(event);

    }

    /**
     * 发送定位结果，what: 2 成功，3 失败
     * 注意：一定要是粘性事件，后注册的订阅者也能收到
     */
    public static void sendLocationResultEvent(BDLocation bdLocation) {
        LocationSuccessEvent locationSuccessEvent = new LocationSuccessEvent();
        // A null location still posts an event, marked 3 with a null arg3, so waiting subscribers
        // still receive a result.
        if(bdLocation ==null){
            locationSuccessEvent.setWhat(3);
        }else{
            locationSuccessEvent.setWhat(2);
        }
        locationSuccessEvent.setArg3(bdLocation);
        // postSticky keeps this as the latest event of its type in EventBus and replaces any
        // earlier one. Sticky subscribers that register later receive it immediately.
        EventBus.getDefault().postSticky(locationSuccessEvent);
    }


    /**
     * 发送城市信息，what: 2 成功，3 失败
     * 注意：一定要是粘性事件，后注册的订阅者也能收到
     */
    public static void sendCityInfoEvent(CityInfoBean info) {
        CityInfoEvent locationSuccessEvent = new CityInfoEvent();
        // A null city marks rejectLocation, leaves arg3 unset and posts the sticky failure event
        // before returning.
        if(info ==null){
            //拒绝返回
            locationSuccessEvent.setRejectLocation(true);
            locationSuccessEvent.setWhat(3);
            EventBus.getDefault().postSticky(locationSuccessEvent);
            return;
        }
        // On the success path the event carries what 2 and the city info as arg3. It is again
        // sticky and replaces any earlier failure event of this type.
        locationSuccessEvent.setWhat(2);
        locationSuccessEvent.setArg3(info);
        EventBus.getDefault().postSticky(locationSuccessEvent);
    }

    public static void sendStartPublishNotify(String type){
        PublishNotifyEvent publishNotifyEvent = new PublishNotifyEvent();
        // The publish type is written straight into the event's public field rather than through a
        // setter.
        publishNotifyEvent.publishType = type;
        EventBus.getDefault().post(publishNotifyEvent);
    }
}
