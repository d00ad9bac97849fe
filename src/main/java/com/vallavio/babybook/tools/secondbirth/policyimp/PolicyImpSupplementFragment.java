/*
 * Collects a unit name, region, address and phone number and posts them as a one-element JSON
 * array in the "units" field to a feedback endpoint. onCreate resolves household province, city
 * and region into the region-level picker list. Those values come from Env, overridden by any
 * LocationMsg passed under "key_bean". callBack starts submission: it needs login, shows a waiting
 * dialog and calls post, which builds params through initPostParams. The response handlers report
 * in that dialog and close it after a delay, pressing back on success.
 */
package com.vallavio.babybook.tools.secondbirth.policyimp;

import android.content.Intent;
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
import com.vallavio.babybook.common.model.LocationMsg;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我来补充
 */
public class PolicyImpSupplementFragment extends BaseFragment implements FragmentInterface{
	/**
	 * Form inputs; region is a label filled by the picker, not typed, and its tag holds the chosen
	 * area id once one is picked.
	 */
	private EditText unit , address , number;
	private TextView region;
	private LocationDialog dialog;
	private LocationHelper locationHelper;
	/**
	 * Region-level choices under the resolved household city; stays null when the city lookup in
	 * initLocationList returns no list.
	 */
	private LocationHelper.LocationDialogList regionList;
	private WaitDialog postDialog;
	private PolicyImpHelper helper;
	/**
	 * JSON text for the "units" field, rebuilt on each submission; null or empty means nothing is
	 * sent.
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
		Bundle bundle = getArguments();
		String pro , city , region;
		// Defaults come from Env; the bundle may override them below.
		pro = Env.HOUSEHOLD_PROVINCE;
		city = Env.HOUSEHOLD_CITY;
		region = Env.HOUSEHOLD_REGION;
		if(bundle != null){
			@SuppressWarnings("unchecked")
			List<LocationMsg> list = (List<LocationMsg>) bundle.getSerializable("key_bean");
			if(list != null){
				int size = list.size();
				if(size > 0){
					// Every non-null entry overwrites all three values, so the last non-null
					// LocationMsg wins; with entries for two provinces, the second one is used.
					for(int i = 0 ; i < size ; i++){
						LocationMsg msg = list.get(i);
						if(msg != null){
							pro = msg.getHouseholdPro();
							city = msg.getHouseholdCity();
							region = msg.getHouseholdRegion();
						}
					}
				}
			}
		}
		// Two-step lookup: the province's index in the top-level list gives its city list, and the
		// city's index in that list gives the region list.
		int index = locationHelper.getListIndex(pro, Env.areaidsList);
		LocationHelper.LocationDialogList list = locationHelper.getLocationDialogList(Env.areaidsList, index, city);
		if(list != null){
			index = locationHelper.getListIndex(city, list.getList());
			this.regionList = locationHelper.getLocationDialogList(list.getList(), index, region);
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
			// removes, so a null household shows an empty label; this setText replaces the text
			// written by the helper call above.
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
				PolicyImpSupplementFragment.this.onClick(unit);
			}else if(R.id.policy_supplement_region_layout == id){
				onClickRegion();
			}else if(R.id.policy_supplement_address_layout == id){
				PolicyImpSupplementFragment.this.onClick(address);
			}else if(R.id.policy_supplement_number_layout == id){
				PolicyImpSupplementFragment.this.onClick(number);
			}
		}
	};
	
	private void onClick(TextView view){
		if(view != null && view instanceof EditText){
			((EditText)view).setCursorVisible(true);
		}
	}
	
	private void onClickRegion(){
		// The dialog is built on the first tap and reused afterwards, so its confirm listener is
		// attached only once.
		if(dialog == null){
			dialog = new LocationDialog(getActivity(), new LocationDialog.OnLocationConfirmLostener() {
				@Override
				public void onConfirm(Location... locations) {
					if (locationHelper != null) {
						// The label is cleared first so the helper writes the chosen locations
						// onto an empty label; the picked region's id is kept on it for
						// initPostParams.
						region.setText("");
						locationHelper.setSupCorrLocationText(region, locations);
						// The id is stored only when exactly one location is confirmed; otherwise
						// the tag keeps any earlier id or stays null.
						if (locations != null && locations.length == 1) {
							region.setTag(locations[0].getId());
						}
					}
				}
			});
			dialog.setLoadViewVisible(false , false);
		}
		dialog.onChangedClick(-1, regionList);
	}

	/**
	 * Entry point for submission; the argument is not used. The keyboard is closed first, and a
	 * user who is not logged in is sent to the login screen with nothing posted.
	 */
	@Override
	public void callBack(Object obj) {
		SoftInputUtils.closedSoftInput(getActivity());
		if(AccountUtils.isLogin(getActivity())){
			postDialog.show("正在提交...", true, null);
			post();
		}else{
			JumpUtils.toLoginActivity(getActivity());
		}
	}
	
	private void post(){
		Map<String, String> param = new HashMap<String, String>();
		// Cleared before rebuilding so a rejected field cannot resend the previous submission's
		// array.
		params = null;
		initPostParams();
		param.put("accountId", AccountUtils.getLoginUserId(getActivity()));
		param.put("type", "1");
		// When initPostParams rejected the input, params is still null and no request is made;
		// that method has already closed the waiting dialog.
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
	 * Anything but a non-empty JSON object is reported as a failure. "result" equal to 1 means
	 * success; any other value shows the server's "msg".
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
	
	/**
	 * Builds a one-element array, e.g. [{"areaId":…,"name":"A","address":"B","tel":"123"}]. The
	 * areaId is the region picked in the dialog, or else Env.HOUSEHOLD_ID_LAST.
	 */
	private void initPostParams(){
		try {
			JSONArray array = new JSONArray();
			JSONObject json = new JSONObject();
			json.put("areaId", region.getTag() != null ? region.getTag() : Env.HOUSEHOLD_ID_LAST);
			// getTextString reports an unusable field with PcgroupNullException; the first such
			// field stops the build, params stays null, the waiting dialog is closed and the
			// supplement_null toast is shown.
			try {
				json.put("name", helper.getTextString(unit));
				json.put("address" , helper.getTextString(address));
				json.put("tel" , helper.getTextString(number));
				array.put(json);
				params = array.toString();
			} catch (PcgroupNullException e) {
				postDialog.cancel();
				ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.supplement_null));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps the result visible for 500 ms before closing the dialog, then presses back on success.
	 * The Handler binds to the looper of the thread that first calls this.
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
						getActivity().onBackPressed();
					}
				}
			}
		}, 500);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
