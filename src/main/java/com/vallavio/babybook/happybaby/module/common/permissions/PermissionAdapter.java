package com.vallavio.babybook.happybaby.module.common.permissions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.main.PermissionBean;

import java.util.List;

/**
 * Rows of the permission explanation dialog: each permission's name and its reason.
 */
public class PermissionAdapter extends BaseQuickAdapter<PermissionBean, BaseViewHolder> {

    public PermissionAdapter(List<PermissionBean> data) {
        super(R.layout.permission_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PermissionBean item) {
        helper.setText(R.id.tvPermission, item.getPermissionText())
                .setText(R.id.tvContent, item.getContent());
    }
}
