/*
 * Handles broadcasts from the Getui push SDK, branching on the integer "action" extra. Message
 * payloads are decoded and logged, and the online state is logged. A set-tag result triggers a
 * fresh setTag call with three fixed tags and logs a text chosen from the result code. Any other
 * action is ignored.
 */
package com.vallavio.babybook.common.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

/**
 * 个推-接收消息
 *
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("msg", "PushReceiver onReceive>>>>>>>>>>>>");
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {

		case 10001: // message payload
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				// Decoded with the platform default charset; a null payload is skipped without
				// logging.
				String data = new String(payload);
				Log.d("msg", "PushReceiver PushConsts.GET_MSG_DATA:data=" + data);
			}
			break;
		case 10002: // client id
			bundle.getString("clientid");
			break;
		case 10007: // online state
			
			Log.d("msg", "online = " + bundle.getBoolean("onlineState"));
			break;
		case 10009: // set tag result
			Log.d("msg", "进来了");
			String sn = bundle.getString("sn");
			String code = bundle.getString("code");
			// The names are fixed and sent with the sn from this result, so every set-tag result
			// requests the same three tags again.
			String[] tagstr = new String[]{"tag1","tag2","tag3"};
			final Tag[] tags = new Tag[3];	
			for (int i = 0; i < 3; i++){
				Tag tag = new Tag();
				tag.setName(tagstr[i]);
				tags[i] = tag;
			}
			PushManager.getInstance().setTag(context,tags,sn);
			
			String text = "设置标签失败, 未知异常";
			// code arrives as a string, so a null or non-numeric value makes Integer.valueOf throw
			// before anything is logged; unlisted codes keep the unknown-error default text.
			switch (Integer.valueOf(code)) {
				case 0:
					text = "设置标签成功";
				    break;
		
				case 20001:
					text = "设置标签失败, tag数量过大, 最大不能超过200个";
				    break;
		
				case 20002:
					text = "设置标签失败, 频率过快, 两次间隔应大于1s";
				    break;
		
				case 20003:
					text = "设置标签失败, 标签重复";
				    break;
		
				case 20004:
					text = "设置标签失败, 服务未初始化成功";
				    break;
		
				case 20005:
					text = "设置标签失败, 未知异常";
				    break;
		
				case 20006:
					text = "设置标签失败, tag 为空";
				    break;
		
				case 20008:
					text = "还未登陆成功";
				    break;
		
				case 20009:
					text = "该应用已经在黑名单中,请联系售后支持!";
				    break;
		
				case 20010:
					text = "已存 tag 超过限制";
				    break;
		
				default:
					break;
			}
			Log.d("msg", text);
			break;
		default:
			break;
        }
	}
}
