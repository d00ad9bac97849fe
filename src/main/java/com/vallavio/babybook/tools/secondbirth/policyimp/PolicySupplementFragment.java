/*
 * Collects unit name, address and phone number, plus a region label, and posts them as a
 * one-element JSON array in the "units" field to a feedback endpoint. The picker's default region
 * comes only from the Env household values. The submitted areaId is always Env.HOUSEHOLD_ID_LAST,
 * so choosing a region does not alter what is sent for it. PolicySupplementActivity calls callBack
 * from its submit button; callBack checks login, shows a waiting dialog and calls post. Its
 * response handlers report in that dialog and close it after a delay, pressing back on success.
 */
package com.vallavio.babybook.tools.secondbirth.policyimp;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.exception.PcgroupNullException;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.listener.FragmentInterface;
import com.vallavio.babybook.common.model.Location;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.JsonTypeUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LocationUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.tools.secondbirth.location.LocationHelper;
import com.vallavio.babybook.tools.widget.LocationDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我来补充
 */
public class PolicySupplementFragment extends BaseFragment implements FragmentInterface{
	private EditText unit , address , number;
	private TextView region;
	private LocationDialog dialog;
	private LocationHelper locationHelper;
	/**
	 * Region choices under Env.HOUSEHOLD_CITY; stays null if the city level cannot be resolved.
	 */
	private LocationHelper.LocationDialogList regionList;
	private WaitDialog postDialog;
	private PolicyImpHelper helper;
	/**
	 * JSON text for the "units" field; set to null when a field is rejected.
	 */
	private String params;
	private Handler handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLocationList();
	}
	
	private void initLocationList() {
		postDialog = new WaitDialog(getActivity());
		helper = new PolicyImpHelper();
		locationHelper = new LocationHelper(getActivity(), LocationUtils.getLocationMsg(getActivity()));
		
		// Two-step lookup: the province's index in Env.areaidsList gives the city list, and the
		// city's index in it gives the region list.
		int index = locationHelper.getListIndex(Env.HOUSEHOLD_PROVINCE, Env.areaidsList);
		LocationHelper.LocationDialogList list = locationHelper.getLocationDialogList(Env.areaidsList, index, Env.HOUSEHOLD_CITY);
		if(list != null){
			index = locationHelper.getListIndex(Env.HOUSEHOLD_CITY, list.getList());
			this.regionList = locationHelper.getLocationDialogList(list.getList(), index, Env.HOUSEHOLD_REGION);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.policy_supplement_fragment, null);
		initView(v);
		return v;
	}
	
	private void initView(View v){
		if(v != null){
			unit = (EditText) v.findViewById(R.id.policy_supplement_unit);
			region = (TextView) v.findViewById(R.id.policy_supplement_region);
			address = (EditText) v.findViewById(R.id.policy_supplement_address);
			number = (EditText) v.findViewById(R.id.policy_supplement_number);
			locationHelper.setText(region, LocationUtils.getHolusehold(getActivity()));
			// Concatenating with "" turns a null result into the text "null", which replace then
			// removes, leaving an empty label; this setText replaces the helper's text above.
			String str = LocationUtils.getHolusehold(getActivity())+"";
			region.setText(str.replace("null", ""));
			v.findViewById(R.id.policy_supplement_unit_layout).setOnClickListener(onClickListener);
			v.findViewById(R.id.policy_supplement_region_layout).setOnClickListener(onClickListener);
			v.findViewById(R.id.policy_supplement_address_layout).setOnClickListener(onClickListener);
			v.findViewById(R.id.policy_supplement_number_layout).setOnClickListener(onClickListener);
		}
	}
	
	/**
	 * Routes row taps: text rows re-show their input's cursor, and the region row opens the
	 * picker.
	 */
	private final View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if(R.id.policy_supplement_unit_layout == id){
				PolicySupplementFragment.this.onClick(unit);
			}else if(R.id.policy_supplement_region_layout == id){
				onClickRegion();
			}else if(R.id.policy_supplement_address_layout == id){
				PolicySupplementFragment.this.onClick(address);
			}else if(R.id.policy_supplement_number_layout == id){
				PolicySupplementFragment.this.onClick(number);
			}
		}
	};
	
	private void onClick(TextView view){
		if(view != null && view instanceof EditText){
			((EditText)view).setCursorVisible(true);
		}
	}
	
	private void onClickRegion(){
		// Built on the first tap and reused, so the confirm listener is attached once.
		if(dialog == null){
			dialog = new LocationDialog(PolicySupplementFragment.this.getActivity(), new LocationDialog.OnLocationConfirmLostener() {
				@Override
				public void onConfirm(Location... locations) {
					if (locationHelper != null) {
						// Cleared first so the helper writes the chosen locations onto an empty
						// label; no id is recorded, so the submission is unaffected.
						region.setText("");
						locationHelper.setSupCorrLocationText(region, locations);
					}
				}
			});
			dialog.setLoadViewVisible(false , false);
		}
		dialog.onChangedClick(-1, regionList);
	}

	/**
	 * The argument, "回退" from the activity, is ignored. The keyboard is closed first, and a user
	 * who is not logged in is sent to the login screen instead.
	 */
	@Override
	public void callBack(Object obj) {
		SoftInputUtils.closedSoftInput(getActivity());
		if(AccountUtils.isLogin(PolicySupplementFragment.this.getActivity())){
			postDialog.show("正在提交...", true, null);
			post();
		}else{
			JumpUtils.toLoginActivity(this.getActivity());
		}
	}
	
	private void post(){
		Map<String, String> param = new HashMap<String, String>();
		initPostParams();
		param.put("accountId", AccountUtils.getLoginUserId(getActivity()));
		param.put("type", "1");
		// After a rejected field params is null, so no request is made; the waiting dialog is
		// already closed.
		if(!TextUtils.isEmpty(params)){
			param.put("units" , params);
			AsyncHttpRequest.post("https://portal.example/intf/app/feedbackoffice.jsp", param, new AsyncHttpResponseImpl() {
				@Override
				public void onSuccess(String result) {
					onSuccessed(result);
				}
				@Override
				public void onFailure(Exception e) {
					onFailured();
				}
			});
		}
	}
	
	/**
	 * Anything but a non-empty JSON object is reported as a failure. "result" equal to 1 means success; otherwise the
	 * server's "msg" is shown.
	 */
	private void onSuccessed(String result){
		if(postDialog != null && !TextUtils.isEmpty(result) && JsonTypeUtils.isJsonObject(result)){
			try {
				JSONObject json = new JSONObject(result);
				// optInt yields 0 when "result" is missing or not numeric, which counts as
				// failure.
				if(json.optInt("result") == 1){
					postDialog.show("提交成功", false, R.drawable.app_toast_sucess);
					postDelayedCancel(true);
				}else{
					postDialog.show(json.optString("msg"), false, R.drawable.app_toast_cancle);
					postDelayedCancel(false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				postDelayedCancel(false);
			}
		}else{
			onFailured();
		}
	}
	
	private void onFailured(){
		if(postDialog != null){
			postDialog.show("提交出错～", false, R.drawable.app_toast_cancle);
			postDelayedCancel(false);
		}
	}
	
	private void initPostParams(){
		try {
			JSONArray array = new JSONArray();
			JSONObject json = new JSONObject();
			json.put("areaId", Env.HOUSEHOLD_ID_LAST);
			// getTextString reports an unusable field with PcgroupNullException; the first one
			// stops the build, clears params, closes the waiting dialog and shows the
			// supplement_null toast.
			try {
				json.put("name", helper.getTextString(unit));
				json.put("address" , helper.getTextString(address));
				json.put("tel" , helper.getTextString(number));
				array.put(json);
				params = array.toString();
			} catch (PcgroupNullException e) {
				params = null;
				postDialog.cancel();
				ToastUtils.show(this.getActivity(), R.drawable.app_toast_failure, this.getActivity().getResources().getString(R.string.supplement_null));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps the result visible for 500 ms, then closes the dialog and presses back on success. The
	 * Handler binds to the looper of the thread that first calls this.
	 */
	private void postDelayedCancel(final boolean onBack){
		if(handler == null){
			handler = new Handler();
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(postDialog != null){
					postDialog.cancel();
					// getActivity is checked because the fragment may be detached during the
					// delay.
					if(onBack && getActivity() != null){
						PolicySupplementFragment.this.getActivity().onBackPressed();
					}
				}
			}
		}, 500);
	}
	
}
