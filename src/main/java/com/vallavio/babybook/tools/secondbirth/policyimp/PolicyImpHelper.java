/*
 * Turns custom links from the procedure web pages into app navigation and formats step numbers.
 * toJumpFlow opens a step page for procedure-detail links from the guide list. onJump dispatches
 * links from a step page to the material page, the unit search, a phone dialog or the map handler.
 * Both parse query strings through decodeUrl, which getValue also uses to read one parameter.
 * transfDigit renders a digit string as Chinese numerals for step titles.
 */
package com.vallavio.babybook.tools.secondbirth.policyimp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.exception.PcgroupNullException;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LocationUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.AppBottomDialogFragment;
import com.vallavio.babybook.personal.settings.SettingsActivity;
import com.vallavio.babybook.tools.secondbirth.policynoimp.PolicyNoImpDepartmentActivity;

import java.net.URLDecoder;
import java.util.List;

class PolicyImpHelper {

    public static final String KEY_ADDRESS = "household";
    public static final String KEY_COMMTTEE = "commttee";
    public static final String KEY_STREET = "street";

    public PolicyImpHelper() {
    }

    public boolean toJumpFlow(Activity activity, String url) {
        if (activity != null && !TextUtils.isEmpty(url)) {
            if (url != null && url.contains("pcbabybrowser://procedure-detail/")) { // 判断链接是否为办事流程主页详情
                // The pattern is a character class because a bare ? is a regex quantifier. Only
                // the text between the first and second ? is read as the query.
                String[] arrays = url.split("[?]");
                if (arrays != null && arrays.length > 1) {
                    PolicyImpFlow bean = new PolicyImpFlow();
                    Bundle args = decodeUrl(arrays[1]);
                    // decodeUrl returns null only for null input, so this passes for any split
                    // part; missing keys leave the matching bean fields null.
                    if (args != null) {
                        bean.setProcessId(arrays[0].replace("pcbabybrowser://procedure-detail/", "")); // 获取processId
                        bean.setCount(args.getString("count")); // 获取count
                        bean.setNum(args.getString("num")); // 获取num
                        bean.setAreaId(args.getString("areaId")); // 获取areaId
                        Intent intent = new Intent(activity, PolicyImpFlowActivity.class);
                        intent.putExtra("key_bean", bean);
                        JumpUtils.toActivity(activity, intent);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Correction links are ignored. Schemes are matched by substring in the order shown, and the
     * first match wins; a URL matching none does nothing.
     */
    public void onJump(Activity activity, String url) {
        if (!TextUtils.isEmpty(url) && !url.contains("pcbabybrowser://correction/")) {
            if (url.contains("pcbabybrowser://baby-webview/")) { // 跳转到办证材料页面
                LogUtils.d("跳转到办证材料");
                toPolicyImpWebActivity(activity, url);
            }
            else if(url.contains("pcbabybrowser://baby-search-unit/")) { // 跳转到查询办证单位
                LogUtils.d("跳转到查询办证单位");
                toPolicyNoImpDepartmentActivity(activity);
            }
            else if (url.contains("pcaction://baby-tel/")) { // 打电话
                LogUtils.d("打电话");
                // Tel links need a FragmentActivity for the dialog's fragment manager; any other
                // Activity type makes this cast throw ClassCastException.
                toTel((FragmentActivity)activity, url);
            }
            else if(url.contains("pcbabybrowser://baby-map/")) {
                LogUtils.d("打开地图");
                toPolicyMapActivity(activity, url);
            }
        }
    }

    private void toPolicyImpWebActivity(Activity activity, String url) {
        if (activity != null && !TextUtils.isEmpty(url)) {
            // After the prefix is removed, the remaining query supplies url and title for
            // PolicyImpWebActivity; missing parameters give null extras.
            url = url.replace("pcbabybrowser://baby-webview/?", "");
            Bundle args = decodeUrl(url);
            Intent intent = new Intent(activity, PolicyImpWebActivity.class);
            if (args != null) {
                intent.putExtra("key_url", args.getString("url"));
                intent.putExtra("key_title", args.getString("title"));
            }
            JumpUtils.toActivity(activity, intent);
        }
    }

    /**
     * 打开地图链接，目前不做跳转
     */
    private void toPolicyMapActivity(Activity activity, String url) {
        if (Build.VERSION.SDK_INT >= 21) {
            return;
        }
        if (activity != null) {
            TextUtils.isEmpty(url);
        }
    }

    private void toTel(final FragmentActivity activity, String url) {
        if (activity != null && !TextUtils.isEmpty(url)) {
            final String num = url.replace("pcaction://baby-tel/?tel=", "");
            String[] items = new String[] { "拨打电话：" + num, "取消" };
            final AppBottomDialogFragment dialog = new AppBottomDialogFragment();
            dialog.setItems(activity, items);
            dialog.show(activity.getSupportFragmentManager(), SettingsActivity.class.getSimpleName());
            // Item 0 dials the number; every other item only closes the dialog and is tinted with
            // the primary color.
            List<View> viewList = dialog.getViewList();
            if (viewList != null) {
                int size = viewList.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        TextView tv = (TextView)viewList.get(i);
                        if (tv != null) {
                            if (i == 0) {
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Uri uri = Uri.parse("tel:" + num);
                                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                        // Without the CALL_PHONE grant, the tap returns silently
                                        // and the dialog stays open; no permission request is made
                                        // here.
                                        if (ActivityCompat.checkSelfPermission(activity,
                                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            return;
                                        }
                                        activity.startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                            }
                            else {
                                tv.setTextColor(activity.getResources().getColor(R.color.app_primary_color));
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 办证单位页面 地图
     */
    private void toPolicyNoImpDepartmentActivity(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, PolicyNoImpDepartmentActivity.class);
            intent.putExtra("key_bean", LocationUtils.getLocationMsg(activity));
            JumpUtils.toActivity(activity, intent);
        }
    }

    /**
     * 解析url
     */
    private Bundle decodeUrl(String url) {
        // Splits a query string into a Bundle of decoded strings, e.g. count=4&num=2 gives count 4
        // and num 2. Null input returns null, and blank input returns an empty Bundle. A pair
        // without a value, such as a=, is skipped. A value holding another = keeps only its text
        // before it, and a repeated key keeps its last value.
        if (url != null) {
            Bundle urlParams = new Bundle();
            if (url == null || url.trim().equals("")) {
                return urlParams;
            }
            String[] urls = url.split("&");
            for (String string : urls) {
                String[] arrayTemp = string.split("=");
                if (arrayTemp.length > 1) {
                    String param = arrayTemp[0];
                    String value = arrayTemp[1];
                    urlParams.putString(URLDecoder.decode(param), URLDecoder.decode(value));
                }
            }
            return urlParams;
        }
        else {
            return null;
        }
    }

    /**
     * 解析url获取value
     */
    public Object getValue(String key, String url) {
        // A whole URL works for later parameters, but the first key then includes everything
        // before its =, path and ? included. Returns null when the URL is null or the key is
        // absent.
        Bundle args = decodeUrl(url);
        if (args != null) {
            return args.get(key);
        }
        return null;
    }

    /**
     * 阿拉伯数字转中文
     */
    public String transfDigit(String num) {
        // Renders digits as Chinese numerals: 12 gives 十二, 1205 gives 一千二百零五, and 10000 gives 一万.
        // Leading zeros are dropped, so 0 or 000 gives an empty string, and non-digit characters
        // make Integer.parseInt throw.
        if (TextUtils.isEmpty(num)) return null;
        String[] majorDigit = {"零","一","二","三","四","五","六","七","八","九"};;
        String[] minorUnit = {"","十","百","千"};
        String[] majorUnit = {"","万","亿","万亿"};
        String NumStr = "";
        String MajorNum = ""; //"上一位"或者"亿"以下
        int i = 0;
        for(i = 0;i < num.length();i++){
            if(num.charAt(i) != '0'){
                break;
            }
        }
        num = num.substring(i);
        int binNum = num.length();
        // Digits are read in groups of four from the left, with the remainder as the first group.
        // For example, 10000 has 5 digits, so SurNum is 2 and HeadLen is 1, reading 1 and then
        // 0000. majorUnit has four entries, so more than 16 digits runs past it.
        int SurNum = binNum % 4 > 0? binNum / 4 + 1 : binNum / 4;
        int HeadLen = binNum % 4 > 0? binNum % 4 : 4;
        int UintLen = 0;
        for(int j = 0; SurNum > 0; j += HeadLen, SurNum--, HeadLen = 4) {
            MajorNum = num.substring(j, j + HeadLen);
            UintLen = MajorNum.length();
            for (int k = 0; k < UintLen; k++) {
                // A zero writes one 零 only when the next digit in its group is non-zero and the
                // output does not already end in 零; trailing zeros of a group write nothing.
                if (Integer.parseInt(num.substring(k + j, k + j + 1)) == 0) {
                    if (k < UintLen-1) {
                        if (num.substring(k + j + 1, k+j+2).compareTo("0")>0) {
                            if (!NumStr.endsWith(majorDigit[0])) {
                                NumStr += majorDigit[Integer.parseInt(num.substring(k+j,k+j+1))];
                            }
                        }
                    }
                } else {
                    // A 1 in a group's tens place, at the very start or right after 零, is written
                    // as 十 alone, so 12 reads 十二 rather than 一十二.
                    if (Integer.parseInt(num.substring(k + j, k + j + 1)) == 1 && (NumStr.endsWith(majorDigit[0]) || NumStr.length() == 0) && ((k == UintLen-2))) {
                        NumStr += minorUnit[UintLen-k-1];
                    }
                    else {
                        NumStr += majorDigit[Integer.parseInt(num.substring(k+j,k+j+1))]+minorUnit[UintLen-k-1];
                    }
                }
            }
            // An all-zero group gets no group unit, so the 0000 group of 10000 adds nothing.
            if (Integer.parseInt(MajorNum) != 0) {
                NumStr += majorUnit[SurNum - 1];
            }
        }
        return NumStr;
    }

    /**
     * Returns null for a null view and throws PcgroupNullException when the view's text is empty.
     */
    public String getTextString(TextView view) throws PcgroupNullException {
        String result = null;
        if (view != null) {
            CharSequence text = view.getText();
            if (TextUtils.isEmpty(text)) {
                throw new PcgroupNullException();
            }
            result = text.toString();
        }
        return result;
    }
}
