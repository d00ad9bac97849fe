/*
 * Lets the user pick a current location and a three-level household location (region, street,
 * committee) through one shared LocationDialog, with LocationHelper holding the chosen values. In
 * department mode (argument key_boolean) the helper starts from the LocationMsg given in key_bean
 * and the current-location row is hidden; otherwise it starts from the stored location. The dialog
 * exists only after the helper's area ids load, and tag records which row opened it so each
 * confirmation reaches the matching handler. Levels are filled in order, changing a higher level
 * clears the lower ones, and callBack either stores the selection or returns it as result 1000.
 */
package com.vallavio.babybook.tools.secondbirth.location;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.listener.FragmentInterface;
import com.vallavio.babybook.common.model.Location;
import com.vallavio.babybook.common.model.LocationMsg;
import com.vallavio.babybook.common.utils.LocationUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.tools.widget.LocationDialog;

/**
 * 二胎-定位/选择户籍所在地
 */
public class LocationFragment extends BaseFragment implements FragmentInterface {

    private TextView local;
    private TextView household;
    private TextView street;
    private TextView committee;
    /**
     * 1 is current location, 2 household region, 3 street, 4 committee; it is set from what
     * helper.onClick returns.
     */
    private int tag;//弹窗标识
    private LocationHelper helper;
    private LocationDialog dialog;
    private boolean isDepartment;
    private final View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id=v.getId();
            // Clicks do nothing until helper is set in onCreate.
            if (helper!=null){
                if ((R.id.app_location_local_layout ==id)){
                    onLocalClick();
                }else if((R.id.app_location_household_layout==id)){
                    onHouseholdClick();
                }else if ((R.id.app_location_street_layout ==id)){
                    onStreetClick();
                }else if ((R.id.app_location_comm_layout==id)){
                    onCommitteeClick();
                }
            }
        }
    };

    private final LocationHelper.InitAreaidsListener listener=new LocationHelper.InitAreaidsListener() {
        @Override
        public void onSuccessed() {
            // The dialog is built only here, so clicks made before this callback pass a null
            // dialog to helper.onClick.
            dialog=new LocationDialog(getActivity(), new LocationDialog.OnLocationConfirmLostener() {
                @Override
                public void onConfirm(Location... location) {
                    if (helper!=null){
                        // A tag outside 1 to 4 drops the confirmation.
                        switch (tag){
                            case 1:
                                onLocaConfirm(location);
                                break;
                            case 2:
                                onHouseholdConfirm(location);
                                break;
                            case 3:
                                onStreetConfirm(location);
                                break;
                            case 4:
                                onCommitteeConfirm(location);
                                break;
                        }
                    }
                }
            });
        }
        @Override
        public void onFailured() {
            ToastUtils.show(getActivity(),R.drawable.app_toast_failure
                    ,getActivity().getResources().getString(R.string.household_failure));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        LocationMsg msg=null;
        // Without arguments isDepartment stays false and msg stays null, which is harmless because
        // msg is used only in department mode.
        if (bundle!=null){
            isDepartment=bundle.getBoolean("key_boolean",false);
            msg=(LocationMsg)bundle.getSerializable("key_bean");
            // A missing key_bean becomes an empty LocationMsg, so in department mode the helper
            // never gets null.
            if (msg==null)msg=new LocationMsg();
        }
        if (isDepartment){
            helper=new LocationHelper(getActivity(),msg);
        }else {
            helper=new LocationHelper(getActivity(),LocationUtils.getLocationMsg(getActivity()));
        }
        LogUtils.d("LocationFragment->bundle:"+bundle+" isDepartment:"+isDepartment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View contentView=inflater.inflate(R.layout.policy_location_fragment,null);
        initView(contentView);
        return  contentView;
    }

    private void initView(View contentView){
        local = (TextView)contentView.findViewById(R.id.app_location_local_text);
        household = (TextView)contentView.findViewById(R.id.app_location_household_text);
        street = (TextView)contentView.findViewById(R.id.app_location_street_text);
        committee = (TextView)contentView.findViewById(R.id.app_location_comm_text);
        contentView.findViewById(R.id.app_location_local_layout).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.app_location_household_layout).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.app_location_street_layout).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.app_location_comm_layout).setOnClickListener(onClickListener);
        if (isDepartment){
            contentView.findViewById(R.id.app_location_local_layout).setVisibility(View.GONE);
            contentView.findViewById(R.id.app_location_describe).setVisibility(View.GONE);}
        // The 2 to 4 passed here match the tag values of the same rows.
        helper.initHousegholdLocation(getActivity(),household, 2);
        helper.initHousegholdLocation(getActivity(),street, 3);
        helper.initHousegholdLocation(getActivity(),committee, 4);
        // Passes !isDepartment and listener, whose success callback is what creates the dialog.
        helper.onInitLocation(local,!isDepartment,listener);
    }

    private void onLocalClick(){
        tag =helper.onClick(dialog, 1);
    }

    private void onHouseholdClick(){
        tag=helper.onClick(dialog, 2);
    }

    private void onStreetClick(){
        // A street cannot be picked while the household row is empty; the toast asks for it first.
        if (TextUtils.isEmpty(household.getText())){
            ToastUtils.show(getActivity(),R.drawable.app_toast_failure,getResources().getString(R.string.slect_household_first));
            return;
        }
        tag= helper.onClick(dialog, 3);

    }

    private void onCommitteeClick(){
        // Likewise, the committee needs a street first.
        if (TextUtils.isEmpty(street.getText())){
            ToastUtils.show(getActivity(),R.drawable.app_toast_failure,getResources().getString(R.string.select_street_first));
            return;
        }
        tag= helper.onClick(dialog, 4);
    }

    private void onLocaConfirm(Location... location){
        helper.setLocationText(3,local,location);
    }

    private void onHouseholdConfirm(Location... location){
        // The old id is read before setLocationText so a change can be seen; e.g. region A to B
        // clears street and committee, picking A again keeps them, and a first pick with an empty
        // old id clears nothing.
        String oldId=helper.getNoNullLocationMsg().getHouseholdRegionAreaId();
        helper.setLocationText(2,household,location);
        if (!TextUtils.isEmpty(oldId)&&!oldId.equals(helper.getNoNullLocationMsg().getHouseholdRegionAreaId())){
            street.setText("");
            committee.setText("");
            helper.resetNullParmas(2);
        }
    }

    private void onStreetConfirm(Location... location){
        // Same rule one level down: a new street id clears only the committee.
        String oldId=helper.getNoNullLocationMsg().getHouseholdStreetAreaId();
        helper.setLocationText(3,street,location);
        if (!TextUtils.isEmpty(oldId)&&!oldId.equals(helper.getNoNullLocationMsg().getHouseholdStreetAreaId())){
            committee.setText("");
            helper.resetNullParmas(3);
        }
    }

    private void onCommitteeConfirm(Location... location){
        helper.setLocationText(4,committee,location);
    }

    @Override
    public void callBack(Object param) {
        if(helper!=null){
            // Normal mode saves the selection through LocationUtils and reinitialises location;
            // department mode sets it as result code 1000 with the message under key_bean.
            if (!isDepartment){
                LocationUtils.setLocationMsg(getActivity(),helper.getNoNullLocationMsg());
                LocationUtils.initLocation(getActivity());
            }else {
                Intent intent=new Intent();
                intent.putExtra("key_bean",helper.getNoNullLocationMsg());
                getActivity().setResult(1000,intent);
            }
        }
    }

    public boolean isNullHousehold(){
        // A row not inflated yet counts as empty, so done is refused before the view exists.
        return household==null?true:TextUtils.isEmpty(household.getText());
    }
}
