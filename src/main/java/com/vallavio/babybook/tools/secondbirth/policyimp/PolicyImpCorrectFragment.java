/*
 * Builds an editable form from a JSON array of entries, with one block per entry plus a final
 * free-text block, and submits the edited values. onCreate prepares the location dialog and the
 * district list for the household province and city taken from Env. onCreateView parses the
 * "key_string" argument into CorrectUnit objects and inflates a block for each. Parsed values
 * become hints, so fields the user leaves untouched are sent with their original values. callBack,
 * fired by the activity, checks login and posts; a result of 1 opens PolicyImpCompleteActivity
 * with a follow-up page, and any other outcome shows a failure toast that closes after 500 ms.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.listener.FragmentInterface;
import com.vallavio.babybook.common.model.Location;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LocationUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.tools.secondbirth.location.LocationHelper;
import com.vallavio.babybook.tools.widget.LocationDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolicyImpCorrectFragment extends BaseFragment implements FragmentInterface {

    /**
     * Holds the entry blocks at indexes 0 to n-1 in msgList order, followed by the extra-info
     * block; getUnits relies on this order.
     */
    private LinearLayout addLayout;
    /**
     * Null until a non-empty array has been parsed.
     */
    private ArrayList<CorrectUnit> msgList;
    private WaitDialog postDialog;
    private LocationDialog dialog;
    /**
     * Districts of the household city, offered each time a region row is tapped; stays null if the
     * city list can't be built.
     */
    private LocationHelper.LocationDialogList regionList;
    private LocationHelper locationHelper;
    /**
     * The region view of the block whose region row was tapped last; the location dialog writes
     * into it.
     */
    private TextView region;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationHelper = new LocationHelper(getActivity(), LocationUtils.getLocationMsg(getActivity()));

        // Writes the picked location into the region text view of the block last tapped, and keeps
        // its id on that view for getUnits. Nothing happens before any region row has been tapped.
        dialog = new LocationDialog(getActivity(), new LocationDialog.OnLocationConfirmLostener() {
            @Override
            public void onConfirm(Location... msgs) {
                if(region!=null){
                    region.setText("");
                    locationHelper.setSupCorrLocationText(region, msgs);
                    if(msgs!=null&&msgs.length==1){
                        region.setTag(msgs[0].getId());
                    }
                }
            }
        });
        dialog.setLoadViewVisible(false, false);

        initLocationList();
    }

    private void initLocationList(){
        postDialog = new WaitDialog(getActivity());
        new PolicyImpHelper();
        // Finds the household province in the loaded area ids, then the city within that province,
        // to narrow the list down to districts.
        int proIndex = locationHelper.getListIndex(Env.HOUSEHOLD_PROVINCE, Env.areaidsList);
        //获取城市列表
        LocationHelper.LocationDialogList cityList = locationHelper.getLocationDialogList(Env.areaidsList, proIndex, Env.HOUSEHOLD_CITY);
        if(cityList!=null){
            regionList = locationHelper.getLocationDialogList(cityList.getList(), locationHelper.getListIndex(Env.HOUSEHOLD_CITY, cityList.getList()), Env.HOUSEHOLD_REGION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.policy_correct_fragment, null);
        initView(view);
        return view;
    }

    private void initView(View view){
        if(view!=null){
            addLayout = (LinearLayout) view.findViewById(R.id.policy_correct_add_layout);
            // Runs only after addLayout is found, since addView fills it.
            getTransferData();
        }
    }

    private void getTransferData(){
        Bundle bundle = getArguments();
        if(bundle!=null){
            String msgResult = bundle.getString("key_string");
            try {
                // Malformed JSON is only logged, and no entry blocks are added.
                if(!TextUtils.isEmpty(msgResult)){
                    JSONArray jsonArr = new JSONArray(msgResult);
                    int length = jsonArr.length();
                    if(length>0){
                        onParse(jsonArr, length);
                        addView(length);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void onParse(JSONArray jsonArr, int length){
        msgList = new ArrayList<CorrectUnit>();
        for(int i = 0;i<length;i++){
            // optJSONObject returns null for elements that aren't objects, and those are skipped,
            // so msgList can be shorter than the array.
            JSONObject jsonObj = jsonArr.optJSONObject(i);
            if(jsonObj!=null){
                CorrectUnit unit = new CorrectUnit();
                msgList.add(unit);
                // optString returns "" for a missing key, so no field of a parsed unit is null.
                unit.setId(jsonObj.optString("id")).setAreaId(jsonObj.optString("areaId")).
                        setAddress(jsonObj.optString("address")).
                        setName(jsonObj.optString("name")).
                        setTel(jsonObj.optString("tel")).
                        setPro(jsonObj.optString("pro")).
                        setCity(jsonObj.optString("city")).
                        setRegion(jsonObj.optString("region"));
            }
        }
    }

    private void addView(int length){
        if(length>0){
            for(int i = 0;i<length;i++){
                View view = getActivity().getLayoutInflater().inflate(R.layout.policy_correct_child, null);
                // Inserted at position i so block i lines up with msgList entry i and with the
                // region row's tag.
                addLayout.addView(view, i);
                view.findViewById(R.id.policy_correct_name_layout).setOnClickListener(clickListener);
                view.findViewById(R.id.policy_correct_region_layout).setOnClickListener(clickListener);
                // The tag is the block index that resetRegionTextView uses to find this block's
                // region view.
                view.findViewById(R.id.policy_correct_region_layout).setTag(i);
                view.findViewById(R.id.policy_correct_adrr_layout).setOnClickListener(clickListener);
                view.findViewById(R.id.policy_correct_tel_layout).setOnClickListener(clickListener);
                if(msgList!=null&&msgList.size()>i){
                    CorrectUnit unit = msgList.get(i);
                    if(unit!=null){
                        ((EditText)view.findViewById(R.id.policy_correct_name_edittext)).setHint(unit.getName());
                        ((TextView)view.findViewById(R.id.policy_correct_region_textview)).setText(unit.getPro()+unit.getCity()+unit.getRegion());
                        ((EditText)view.findViewById(R.id.policy_correct_adrr_edittext)).setHint(unit.getAddress());
                        ((EditText)view.findViewById(R.id.policy_correct_tel_edittext)).setHint(unit.getTel());
                    }
                }
            }
            View otherView = getActivity().getLayoutInflater().inflate(R.layout.policy_correct_other, null);
            ((EditText)otherView.findViewById(R.id.policy_correct_other_edittext)).setHint("可补充步骤、所需材料等信息");
            addLayout.addView(otherView);
            // length is above zero here, so child 0 is the first entry block; its name field gets
            // focus and the keyboard opens.
            View nameView = addLayout.getChildAt(0);
            EditText nameEdit = ((EditText)nameView.findViewById(R.id.policy_correct_name_edittext));
            nameEdit.requestFocus();
            SoftInputUtils.openSoftInput(getActivity());
        }
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.policy_correct_name_layout:
                    // The tapped layout's own edit text is looked up, so each block's listener
                    // acts only on that block's fields.
                    TextView nameText = (TextView) v.findViewById(R.id.policy_correct_name_edittext);
                    PolicyImpCorrectFragment.this.onClick(nameText);
                    break;
                case R.id.policy_correct_region_layout:
                    // Must run before the dialog opens, so that onConfirm writes into this block's
                    // region view.
                    resetRegionTextView((Integer) v.getTag());
                    dialog.onChangedClick(-1, regionList);
                    break;
                case R.id.policy_correct_adrr_layout:
                    TextView adrrText = (TextView) v.findViewById(R.id.policy_correct_adrr_edittext);
                    PolicyImpCorrectFragment.this.onClick(adrrText);
                    break;
                case R.id.policy_correct_tel_layout:
                    TextView phoneText = (TextView) v.findViewById(R.id.policy_correct_tel_edittext);
                    PolicyImpCorrectFragment.this.onClick(phoneText);
                    break;
            }
        }
    };

    /**
     * Only makes the cursor visible; focus and input are left to the edit text itself.
     */
    private void onClick(TextView view){
        if(view!=null&&(view instanceof EditText)){
            view.setCursorVisible(true);
        }
    }

    private void resetRegionTextView(int index){
        // A negative or out-of-range index leaves region unchanged, still pointing at the
        // previously tapped block.
        if(index>-1&&addLayout!=null&&addLayout.getChildCount()>index){
            View view = addLayout.getChildAt(index);
            if(view!=null){
                region = (TextView) view.findViewById(R.id.policy_correct_region_textview);
            }
        }
    }

    /**
     * Sends id from the parsed data, areaId of the region picked for the block or else the parsed
     * one, and name, tel and address from the form. An empty or null msgList gives "[]".
     */
    private String getUnits(){
        JSONArray result = new JSONArray();
        if(msgList!=null&&!msgList.isEmpty()){
            int size = msgList.size();
            for(int i = 0;i<size;i++){
                // Child i is the block for msgList entry i; the extra-info block that follows them
                // is not read here.
                View view = addLayout.getChildAt(i);
                if(view!=null){
                    EditText name = (EditText) view.findViewById(R.id.policy_correct_name_edittext);
                    EditText phone = (EditText) view.findViewById(R.id.policy_correct_tel_edittext);
                    EditText address = (EditText) view.findViewById(R.id.policy_correct_adrr_edittext);
                    // This tag is set only when the location dialog confirms exactly one location
                    // for this block.
                    Object areaId = view.findViewById(R.id.policy_correct_region_textview).getTag();
                    CorrectUnit unit = msgList.get(i);
                    JSONObject result_son = null;
                    if(unit!=null){
                        result_son = new JSONObject();
                        // Added to the array before it is filled; a failed put is only logged, and
                        // the entry keeps the keys set so far.
                        result.put(result_son);
                        try {
                            result_son.put("id", unit.getId());
                            // Example: a picked district tag "X" is sent in place of the parsed
                            // areaId.
                            result_son.put("areaId", areaId!=null?areaId:unit.getAreaId());
                            result_son.put("address", getTextViewText(address));
                            result_son.put("name", getTextViewText(name));
                            result_son.put("tel", getTextViewText(phone));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return result.toString();
    }

    /**
     * Returns the typed text, or the hint when nothing is typed, so an untouched field yields the
     * parsed value; a null view gives "".
     */
    private String getTextViewText(TextView textview){
        String result = "";
        if(textview!=null){
            result += textview.getText();
            if(TextUtils.isEmpty(result)){
                result += textview.getHint();
            }
        }
        return result;
    }

    @Override
    public void callBack(Object data) {
        SoftInputUtils.closedSoftInput(getActivity());
        // Without a login it opens the login screen and sends nothing.
        if(AccountUtils.isLogin(getActivity())){
            postDialog.show("正在提交...", true, null);
            post();
        }else{
            JumpUtils.toLoginActivity(getActivity());
        }

    }

    private void post(){
        Map<String, String> params = new HashMap<String, String>();
        // Sends the account id, a fixed type "2", the extra-info value and the units JSON built by
        // getUnits.
        params.put("accountId", AccountUtils.getLoginUserId(getActivity()));
        params.put("type", "2");
        params.put("other", getOtherContent());
        params.put("units", getUnits());
        AsyncHttpRequest.post("https://service.example/intf/app/feedbackoffice.jsp", params, new AsyncHttpResponseImpl(){
            @Override
            public void onSuccess(JSONObject obj) {
                super.onSuccess(obj);
                // This means only that the HTTP call succeeded; the body's result field decides
                // the outcome in toCompleteActivity.
                toCompleteActivity(obj);
            }

            @Override
            public void onFailure(Exception exception) {
                postDialog.show("提交失败", false, R.drawable.app_toast_cancle);
                postDelayedCancel();
            }

        });
    }

    private void toCompleteActivity(JSONObject obj){
        String feedbackids = null;
        // Stays -1 for a null body, and optInt gives 0 when result is missing, so both cases count
        // as failure.
        int result = -1;
        if(obj!=null){
            feedbackids = obj.optString("feedbackids");
            result = obj.optInt("result");
        }
        if(1==result){
            postDialog.show("提交成功", false, R.drawable.app_toast_sucess);
            // The completion screen opens right away, while the success toast closes 500 ms later.
            postDelayedCancel();
            // feedbackids is "" when the body lacks it, since optString returns "" for an absent
            // key.
            String url = "https://service.example/intf/app/info.jsp?accountId="+
                    AccountUtils.getLoginUserId(getActivity())+
                    "&feedbackids="+feedbackids;
            Intent intent = new Intent();
            intent.setClass(getActivity(), PolicyImpCompleteActivity.class);
            intent.putExtra("key_url", url);
            // PolicyImpCompleteActivity reads these two extras for its page URL and its title.
            intent.putExtra("key_title", "完善个人信息");
            JumpUtils.toActivity(getActivity(), intent);
        }else{
            postDialog.show("提交失败", false, R.drawable.app_toast_cancle);
            postDelayedCancel();
        }
    }

    private Handler handler;
    /**
     * One lazily created handler on the calling thread serves both outcomes; it only closes the
     * dialog and leaves the form open.
     */
    private void postDelayedCancel(){
        if(handler==null){
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(postDialog!=null){
                    postDialog.cancel();
                }
            }
        },500);
    }

    private String getOtherContent(){
        String result = null;

        return result;
    }

}
