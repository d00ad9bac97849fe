/*
 * Holds the logic behind the department tabs: the three tab titles and their area keys, the level
 * the saved household location reaches, and the department request. It also builds the bundle each
 * tab's child receives and the hint shown when a tab lies below the saved level. That level comes
 * from the household id fields in Env, so getBundle and getToast both depend on them. It also
 * shows a call dialog whose call row asks for the phone permission first when it is missing. The
 * constructor's context is used for resources and, in the permission path, cast to Activity.
 */
package com.vallavio.babybook.tools.secondbirth.policynoimp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.PermissionUtils;
import com.vallavio.babybook.common.widget.AppBottomDialogFragment;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;
import com.vallavio.babybook.personal.settings.SettingsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class PolicyNoImpHelper {
    private static final String CITY_NAME = "市级";
    private static final String REGION_NAME = "区级";
    private static final String STREET_NAME = "街道";

    /**
     * Tab order is city, district, street. The pager's count and titles come from this array, and
     * in getToast positions 1 and 2 mean district and street.
     */
    public static final String[] TITLE = new String[]{CITY_NAME, REGION_NAME, STREET_NAME};

    public static final String CITY_KEY = "city";
    public static final String REGION_KEY = "district";
    public static final String STREET_KEY = "street";

    private final Context context;

    public PolicyNoImpHelper(Context context) {
        super();
        this.context = context;
    }

    /**
     * 获取上次定位到的地区类型,是市级，区级还是街道
     *
     * @return
     */
    private String getLastIdType() {
        // A level is only reported when a last id is set, and the most detailed level present
        // wins. For example, a last id and a district id with no street or committee id give
        // district.
        if (!TextUtils.isEmpty(Env.HOUSEHOLD_ID_LAST)) {
            if (!TextUtils.isEmpty(Env.HOUSEHOLD_ID_COMMITTEE) || !TextUtils.isEmpty(Env.HOUSEHOLD_ID_STREET)) {
                return STREET_KEY;
            } else if (!TextUtils.isEmpty(Env.HOUSEHOLD_ID_REGION)) {
                return REGION_KEY;
            } else if (!TextUtils.isEmpty(Env.HOUSEHOLD_ID_CITY)) {
                return CITY_KEY;
            }
        }
        return null;
    }

    /**
     * 根据条目名称获取类型
     *
     * @param title
     * @return
     */
    private String getLastIdTypeByName(String title) {
        // Maps a tab title to its key. An empty or unknown title gives null, and getBundle then
        // adds no list.
        String idName = null;
        if (!TextUtils.isEmpty(title)) {
            if (CITY_NAME.equals(title)) {
                idName = CITY_KEY;
            } else if (REGION_NAME.equals(title)) {
                idName = REGION_KEY;
            } else if (STREET_NAME.equals(title)) {
                idName = STREET_KEY;
            }
        }
        return idName;
    }


    /**
     * 加载办证单位数据
     *
     * @param areaId
     * @param jsonHttpHandler
     */
    public void loadDepartmentData(String areaId, AsyncHttpRequest.AsyncHttpResponse jsonHttpHandler) {
        LogUtils.d("查询办证单位 = https://banshi.example/intf/app/office.jsp?areaId=" + areaId);
        // With an empty area id or no context, the handler gets an empty JSON object through
        // onSuccess straight away, in the calling thread, instead of a request.
        if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(areaId) && context != null && jsonHttpHandler != null) {
            AsyncHttpRequest.get("https://banshi.example/intf/app/office.jsp?areaId=" + areaId, false, jsonHttpHandler);
        } else if (jsonHttpHandler != null) {
            jsonHttpHandler.onSuccess(new JSONObject());
        }

    }

    /**
     * 获取选中条目的相关数据
     *
     * @param title name
     * @return
     */
    public Bundle getBundle(final String title, PolicyNoImpDepartment plid) {
        Bundle bundle = null;
        // Returns null when the title is empty or no data was parsed, so the child then gets null
        // arguments.
        if (!TextUtils.isEmpty(title) && plid != null) {
            bundle = new Bundle();
            String idName = getLastIdTypeByName(title);
            if (!TextUtils.isEmpty(idName)) {
                // The level's list is copied into an ArrayList so it can be stored as Serializable
                // under key_other.
                List list = new ArrayList<>();
                List plist = plid.getList(idName);
                if (plist != null) {
                    LogUtils.i("textttt", idName + "---" + plist);
                    list.addAll(plist);
                    bundle.putSerializable("key_other", (Serializable) list);
                }
            }
            // Every tab also gets the saved location's level key, which is null when no last id is
            // stored.
            bundle.putString("key_string", getLastIdType());
        }
        return bundle;
    }

    /**
     * 根据表头的下标来决定是否显示各个地区的机构信息提示view
     *
     * @param postion
     * @return
     */
    public String getToast(int postion) {
        String cityStr;
        String streetStr;
        if (context != null) {
            cityStr = context.getResources().getString(R.string.select_region_first_look);
            streetStr = context.getResources().getString(R.string.select_street_first_look);
        } else {
            // These literals are used only without a context; with one, the string resources
            // supply the text.
            cityStr = "请选择区后查看完整数据";
            streetStr = "请选择街道后查看完整数据";
        }

        // Positions beyond the three tabs, no saved level, and a street-level location all end in
        // null. For a city-level location, tab 1 gets the district hint and tab 2 the street hint.
        // For a district-level location, only tab 2 gets the street hint.
        if (TITLE.length > postion) {
            String lastIdType = getLastIdType();
            if (TextUtils.isEmpty(lastIdType)) {
                return null;
            } else if (CITY_KEY.equals(lastIdType)) {
                if (1 == postion) {
                    return cityStr;
                } else if (2 == postion) {
                    return streetStr;
                } else {
                    return null;
                }
            } else if (REGION_KEY.equals(lastIdType)) {
                if (2 == postion) {
                    return streetStr;
                } else {
                    return null;
                }
            } else if (STREET_KEY.equals(lastIdType)) {

            }
        }
        return null;
    }

    /**
     * Created on first need and then reused, so repeated taps share one dialog. It is built on the
     * helper's context, which must be an Activity.
     */
    SmallPermissionDialog mSmallPermissionDialog;

    /**
     * 拨打电话
     */
    public void toTel(FragmentActivity activity, String tel) {
        if (activity != null && !TextUtils.isEmpty(tel)) {
            AppBottomDialogFragment fragment = new AppBottomDialogFragment();
            // Two rows: index 0 is the call row, and every later row only dismisses the dialog.
            fragment.setItems(activity, new String[]{"拨打电话：" + tel, "取消"});
            fragment.show(activity.getSupportFragmentManager(), SettingsActivity.class.getSimpleName());

            List<View> vlist = fragment.getViewList();
            if (vlist != null) {
                int len = vlist.size();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        // Each row view is cast to TextView before its listener is set.
                        TextView v = (TextView) vlist.get(i);
                        if (v != null) {
                            if (i == 0) {
                                v.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Without the call permission, the explanation dialog is
                                        // shown and the bottom dialog stays open. Its confirm
                                        // button requests the permission with code 11. With the
                                        // permission, the number is dialled directly through
                                        // ACTION_CALL and the bottom dialog closes.
                                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            if (mSmallPermissionDialog == null) {
                                                mSmallPermissionDialog = new SmallPermissionDialog((Activity) PolicyNoImpHelper.this.context);
                                            }
                                            mSmallPermissionDialog.addCallPhonePermissionTips();
                                            mSmallPermissionDialog.setClickSureListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    PermissionUtils.requestPermissionsResult((Activity) PolicyNoImpHelper.this.context, 11, new String[]{Manifest.permission.CALL_PHONE}, null);
                                                }
                                            });
                                            if (!mSmallPermissionDialog.isShowing()) {
                                                mSmallPermissionDialog.show();
                                            }
                                        } else {
                                            String uriString = "tel:" + tel;
                                            Uri uri = Uri.parse(uriString);
                                            Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                            activity.startActivity(intent);
                                            fragment.dismiss();
                                        }
                                    }
                                });
                            } else {
                                v.setTextColor(activity.getResources().getColor(R.color.app_primary_color));
                                v.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        fragment.dismiss();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }
}
