/*
 * Instrumentation test that posts a login form (username, password, auto_login=90) through
 * HttpUtils and only logs the reply or the failure; it asserts nothing.
 */
package app.test;

import android.test.InstrumentationTestCase;

import com.vallavio.babybook.common.utils.HttpHandler;
import com.vallavio.babybook.common.utils.HttpUtils;
import com.vallavio.babybook.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class TestLogin extends InstrumentationTestCase {

	public void testLogin() {
		String url = "https://passport.example/passport3/rest/login.jsp";
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("username", "test_user");
		params.put("password", "PASSWORD_PLACEHOLDER");
		params.put("auto_login", "90");
		HttpUtils httpUtils = new HttpUtils();
		// post only queues the request on the shared pool and returns, so testLogin can finish
		// before any callback runs; passing null headers sets no extra request properties.
		httpUtils.post(url, params, null, new HttpHandler() {
			@Override
			public void onSuccess(String content) {
				LogUtils.d("登陆成功:"+content);
			}
			
			@Override
			public void onFailure(String content) {
				LogUtils.d("登陆失败:"+content);
			}
			
			@Override
			public void onFailure(String content, int responseCode) {
				LogUtils.d("登陆失败:"+content+" responseCode:"+responseCode);
			}
		});
		
	}
	
	
}
