/*
 * Collects a question title and body for one expert and posts them, with the user's login cookie,
 * as toExpert. The expert id travels in the arguments bundle from newInstance and is read in
 * onCreate. Submitting validates input, shows a wait dialog, and on code "1" closes the host
 * activity; any other reply shows the server's msg. onBackPressed tells the host activity whether
 * leaving is allowed and relies on the views found in onViewCreated.
 */
package com.vallavio.babybook.cuiyutao.qacolumn;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.exception.PcgroupLoginException;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.AppBottomDialogFragment;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.qa.AskFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提问页面
 */
public class AskQaColumnFragment extends BaseFragment {
	
	private String expertId;
	private EditText titleEt;
	private EditText contentEt;
	private Button submitBtn;
	
	/**
	 * Use this factory rather than the constructor so the id survives fragment re-creation through
	 * the arguments bundle.
	 */
	public static AskQaColumnFragment newInstance(String expertId){
		AskQaColumnFragment fragment = new AskQaColumnFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key_id", expertId);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			expertId = bundle.getString("key_id");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ask_qa_column_fragment, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (view != null) {
			findViews(view);
			setListener();
		}
	}
	
	private void findViews(View view){
		titleEt = (EditText)view.findViewById(R.id.ask_qa_column_fragment_title_et);
		contentEt = (EditText)view.findViewById(R.id.ask_qa_column_fragment_content_et);
		submitBtn = (Button)view.findViewById(R.id.ask_qa_column_fragment_submit_btn);
	}
	
	private void setListener(){
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitQuestion();
			}
		});
	}
	
	/**
	 * 点击提交
	 */
	private void submitQuestion(){
		String title = titleEt.getText().toString();
		String content = contentEt.getText().toString();
		// Checks run in order and stop at the first failure: blank title, title over 30 chars,
		// body over 300 chars, then no network. An empty body is allowed. For example, a
		// 31-character title is rejected before the body is checked.
		if(StringUtils.isBlank(title)){
			ToastUtils.show(getActivity(), R.drawable.app_toast_failure,"您尚未填写标题哦!");
			return;
		}
		
		if(title.length() > 30){
			ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.qa_ask_title_too_long));
			return;
		}
		
		if(content.length()>300){
			ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.qa_ask_content_too_long));
			return;
		}
		
		if(!NetworkUtils.isNetwork(getActivity())){
			ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.app_network_failure));
			return;
		}
		
		// Each HTTP callback below closes it, success at once and failure after 500 ms.
		final WaitDialog dialog = new WaitDialog(getActivity());
		dialog.show("正在提交...", true, null);
		try {
			// Calls the overload below, which throws PcgroupLoginException before any request is
			// sent when no session id is found.
			submitQuestion(getActivity(), title, content, expertId, new AsyncHttpResponseImpl(){
				@Override
				public void onSuccess(String str) {
					LogUtils.d("yanshi", "post success--->"+str);
					dialog.cancel();
					try {
						// A reply wrapped as ({...}); becomes plain JSON. Note that every "(" is
						// removed, including ones inside message text. A reply that still fails to
						// parse is logged and a failure toast is shown.
						final String result = str.replace("(","").replace(");","");
						JSONObject json = new JSONObject(result);
						// A missing code does not equal "1", so such a reply is treated as a
						// failure and shows msg.
						String code = json.optString("code");
						String msg = json.optString("msg");
						if("1".equals(code)){
							ToastUtils.show(getActivity(),  "你的问题已经提交了，专家回复将会发送到你的个人中心哦！");
							CountUtils.count(getActivity(), 475);
							// Finishing the host activity with the left_in/right_out animations
							// returns the user to the previous screen.
							getActivity().finish();
							getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
						}else {
							ToastUtils.show(getActivity(), R.drawable.app_toast_failure,  msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtils.e("yanshi",e.toString());
						ToastUtils.show(getActivity(), R.drawable.app_toast_failure,  "提交失败,请重新提交!");
					}
				}
				@Override
				public void onFailure(Exception e) {
					dialog.delayCancel(500);
					ToastUtils.show(getActivity(), R.drawable.app_toast_failure,  "提交失败,请重新提交!");
				}
			});
		} catch (PcgroupLoginException e) {
			e.printStackTrace();
			ToastUtils.show(getActivity(),R.drawable.app_toast_failure, "您还未登录!");
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
		}
	}
	
	/**
	 * 提交问题
	 */
	private void submitQuestion(Context context,String title,String content,String expertId,
			AsyncHttpRequest.AsyncHttpResponse response) throws PcgroupLoginException{
		// The session id becomes a Cookie header via InterfaceManager.getLoginCookie. A blank id
		// stops here with PcgroupLoginException.
		Map<String, String> mapHead = new HashMap<String, String>();  
        String sessionId = AccountUtils.getLoginAccount(context).getSessionId();  
        if (StringUtils.isBlank(sessionId)) {  
            throw new PcgroupLoginException();  
        }  
        mapHead.put("Cookie", InterfaceManager.getLoginCookie(sessionId));
        //向服务端发送数据   
		Map<String, String> mapBody = new HashMap<String, String>();    
		// The encoding flags are sent both as form fields and in the query string of the URL built
		// below.
		mapBody.put("req_enc", "utf-8");    
		mapBody.put("resp_enc", "utf-8");
		mapBody.put("title", title);
		mapBody.put("content", content);
		mapBody.put("toExpert", expertId);
		mapBody.put("agent", "2");
		LogUtils.d("yanshi","王明提问post params--->" + mapBody.toString());
		AsyncHttpRequest.post(InterfaceManager.getUrl("CUIYUTAO_ASK")+"?req_enc=utf-8&resp_enc=utf-8", mapHead, mapBody, response);
	}
	
	/**
	 * 返回监听
	 */
	public boolean onBackPressed(){
		String title = titleEt.getText().toString().trim();  
		String content = contentEt.getText().toString().trim();  
		// Inputs are trimmed first, so whitespace alone counts as empty and leaving is allowed at
		// once.
		if (StringUtils.isBlank(title) && StringUtils.isBlank(content)) {  
		    // 标题和内容都没有输入  
		    return true;  
		} else {  
		    //  内容有输入，提示是否继续编辑  
			final AppBottomDialogFragment dialog = new AppBottomDialogFragment();
			dialog.setItems(getActivity(), new String[]{"放弃编辑","取消"});
			dialog.show(getFragmentManager(), AskFragment.class.getName());
			List<View> views = dialog.getViewList();
			// Listeners are attached to the dialog's item views right after show. The first item
			// finishes the activity. The second is tinted with the primary color, only closes the
			// dialog, and is cast to TextView.
			if(views!=null&&views.size()>0){
				views.get(0).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						getActivity().finish();
						getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
					}
				});
				TextView tv = (TextView)views.get(1);
				tv.setTextColor(getResources().getColor(R.color.app_primary_color));
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		}
		return false;
	}
	
}
