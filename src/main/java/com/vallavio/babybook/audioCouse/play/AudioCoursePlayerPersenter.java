/*
 * Starts and binds the music player service as soon as it is constructed. On connection it takes
 * the service from the local binder and stores it in a static field that any caller can reach.
 * That field is cleared on disconnect.
 */
package com.vallavio.babybook.audioCouse.play;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vallavio.babybook.audioCouse.player.IPlayerCallBack;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.utils.LogUtils;

public class AudioCoursePlayerPersenter {
    private final Context context;
    /**
     * Static, so every instance shares it. It is null until onServiceConnected runs and again
     * after a disconnect.
     */
    public static IPlayerCallBack playerCallBack;
    public AudioCoursePlayerPersenter(Context context){
        this.context=context;
        bindService();
    }
    /**
     * 绑定服务
     */
    private void bindService() {
        final Intent intent = new Intent(context, MusicPlayerService.class);
        // A started service keeps running after its clients unbind, until it is stopped, while
        // binding alone would tie its life to this connection.
        context.startService(intent);//同时启动、绑定服务
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor calls bindService.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //被绑定的服务的唯一实例
            playerCallBack = ((MusicPlayerService.LocalBinder) service).getService();
            LogUtils.d("playerCallBack  :   "+playerCallBack);
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            playerCallBack = null;
        }
    };
}
