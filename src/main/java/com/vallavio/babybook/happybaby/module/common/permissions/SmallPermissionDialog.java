/*
 * Builds a centered pop-up that explains, row by row in a RecyclerView, why the app asks for
 * certain permissions, with cancel and confirm buttons that both close it. The view fields are
 * bound in initView, and the adapter is built there around dataList. The add methods and the
 * listener setters therefore depend on initView having run. Each tip method rebuilds the shared
 * dataList, so the rows shown are always the last set given, never a growing list.
 */
package com.vallavio.babybook.happybaby.module.common.permissions;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.main.PermissionBean;

import java.util.ArrayList;
import java.util.List;

public class SmallPermissionDialog extends BaseDialogView {

    private TextView title;
    private TextView cancelBtn;
    private TextView sureBtn;
    private RecyclerView recycleView;
    private Context mContext;
    /**
     * Shared with the adapter, which is constructed on this same list, so every change here is
     * what the RecyclerView draws.
     */
    private List<PermissionBean> dataList = new ArrayList<>();
    private PermissionAdapter permissionAdapter;

    public SmallPermissionDialog(Context context) {
        super(context, R.layout.small_permission_dialog,false,false);
        this.mContext = context;
    }
    @Override
    protected int getDialogWidth() {
        // The width is 88% of the screen width, truncated to an int; a 1080 px wide screen gives
        // 950.4, so 950 px.
        return (int) (DisplayUtils.getScreenWidth(mContext)*0.88);
    }

    @Override
    protected int getDialogHeight() {
        // Height follows the content, so the dialog grows with the number of permission rows.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void initView(View contentView) {
        title = contentView.findViewById(R.id.title);
        recycleView = contentView.findViewById(R.id.recycleView);
        cancelBtn = contentView.findViewById(R.id.cancelBtn);
        sureBtn = contentView.findViewById(R.id.sureBtn);
        permissionAdapter = new PermissionAdapter(dataList);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setAdapter(permissionAdapter);


        // Passing null still installs a handler, so cancel dismisses the dialog even if the caller
        // never sets its own listener.
        setClickCancelListener(null);
    }

    /**
     * Replaces the rows with this single entry rather than appending; a null argument is ignored
     * and the previous rows stay.
     */
    public void addPermissionBean(PermissionBean permissionBean) {
        if (permissionBean == null) {
            return;
        }
        dataList.clear();
        dataList.add(permissionBean);
        // permissionAdapter is assigned only in initView, so this method needs the view to be
        // initialised first.
        permissionAdapter.notifyDataSetChanged();
    }

    /**
     * A null list leaves the current rows untouched, while an empty list clears them and the
     * dialog shows no rows.
     */
    public void addPermissionBean(List<PermissionBean> permissionBeans) {
        if (permissionBeans == null) {
            return;
        }
        dataList.clear();
        dataList.addAll(permissionBeans);
        // Hands the adapter the dialog's own dataList, not the caller's list, so later edits to
        // the caller's list do not reach the dialog.
        permissionAdapter.setNewData(dataList);
    }

    /**
     * 添加存储权限说明
     */
    public void addStoragePermissionTips() {
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setPermissionText("存储权限");
        permissionBean.setContent("为了能够向您提供图片上传和保存、缓存图片等相关服务。");
        // Clearing first makes each tip method a replacement: calling two of them in a row shows
        // only the second one's rows.
        dataList.clear();
        dataList.add(permissionBean);
        permissionAdapter.setNewData(dataList);
    }

    /**
     * 添加相机权限说明
     */
    public void addCameraPermissionTips() {
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setPermissionText("拍照权限");
        permissionBean.setContent("为了能够让您更改头像、上传图片、AI识货等功能。");
        dataList.clear();
        dataList.add(permissionBean);
        permissionAdapter.setNewData(dataList);
    }

    /**
     * 添加相机和存储权限说明
     */
    public void addCameraAndStoragePermissionTips() {
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setPermissionText("拍照权限");
        permissionBean.setContent("为了能够让您更改头像、上传图片、AI识货等功能。");

        PermissionBean permissionBean2 = new PermissionBean();
        permissionBean2.setPermissionText("存储权限");
        permissionBean2.setContent("为了能够向您提供图片上传和保存、缓存图片等相关服务。");
        // Camera comes before storage, so it is shown as the first row.
        dataList.clear();
        dataList.add(permissionBean);
        dataList.add(permissionBean2);
        permissionAdapter.setNewData(dataList);
    }

    /**
     * 添加手机信息和存储权限说明
     */
    public void addPhoneAndStoragePermissionTips() {
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setPermissionText("手机信息");
        permissionBean.setContent("为了能够保证您正常、安全的使用APP，防止信息被盗。");

        PermissionBean permissionBean2 = new PermissionBean();
        permissionBean2.setPermissionText("存储权限");
        permissionBean2.setContent("为了能够向您提供图片上传和保存、缓存图片等相关服务。");
        // The phone-information row is added before the storage row, which fixes their display
        // order.
        dataList.clear();
        dataList.add(permissionBean);
        dataList.add(permissionBean2);
        permissionAdapter.setNewData(dataList);
    }


    /**
     * 添加位置权限说明
     */
    public void addLocationPermissionTips() {
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setPermissionText("定位权限");
        // The location entry carries a longer explanation than the others; the rows are laid out
        // vertically, so the text is given its own row.
        permissionBean.setContent("为了能够向您推荐更加精准的本地内容，提供更加优质的服务，我们需要通过GPS、基站等方式获取您当前所在的位置信息。");
        dataList.clear();
        dataList.add(permissionBean);
        permissionAdapter.setNewData(dataList);
    }

    /**
     * 添加手机信息权限说明
     */
    public void addPhonePermissionTips() {
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setPermissionText("手机信息");
        permissionBean.setContent("为了能够保证您正常、安全的使用APP，防止信息被盗。");
        dataList.clear();
        dataList.add(permissionBean);
        permissionAdapter.setNewData(dataList);
    }

    /**
     * 添加打电话权限说明
     */
    public void addCallPhonePermissionTips() {
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setPermissionText("拨打电话");
        permissionBean.setContent("为了能够向您提供电话咨询相关服务。");
        dataList.clear();
        dataList.add(permissionBean);
        permissionAdapter.setNewData(dataList);
    }

    /**
     * 添加录音权限说明
     */
    public void addRecodePermissionTips() {
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setPermissionText("麦克风权限");
        permissionBean.setContent("为了能够向您提供语音识别相关服务。");
        dataList.clear();
        dataList.add(permissionBean);
        permissionAdapter.setNewData(dataList);
    }

    public void setClickSureListener(final View.OnClickListener sureListener){
        // Before initView binds the button this returns silently, so a listener set too early is
        // lost and the button keeps any earlier handler.
        if (sureBtn == null){
            return;
        }
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sureListener != null){
                    sureListener.onClick(view);
                }
                // Dismissal runs after the caller's listener, so the callback still executes while
                // the dialog is showing.
                dismiss();
            }
        });
    }

    public void setClickCancelListener(final View.OnClickListener cancelListener){
        // Calling this again replaces the default handler installed in initView; passing null
        // keeps the dismiss-only behaviour.
        if (cancelBtn == null){
            return;
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null){
                    cancelListener.onClick(view);
                }
                dismiss();
            }
        });
    }

}
