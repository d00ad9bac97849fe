/*
 * Binds each InviteItemBean to a row of invite_item_layout, showing the family name, an avatar
 * chosen by the bind flag and the invite label's visibility. A single click listener set from
 * outside is shared by every row's csItem view. The row's bean is stored as that view's tag so the
 * listener can tell which entry was tapped.
 */
package com.vallavio.babybook.happybaby.module.mine.invitefamily.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;

import java.util.List;

public class InviteFamilyAdapter extends BaseQuickAdapter<InviteItemBean, BaseViewHolder> {

    private View.OnClickListener clickListener;

    public InviteFamilyAdapter(List<InviteItemBean> itembeanList){
        super(R.layout.invite_item_layout, itembeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteItemBean item) {
        helper.setText(R.id.tvName, item.getFamilyName());
        // The listener is attached only during binding, so setItemViewClickListener must be called
        // before rows are bound; rows bound earlier get no listener until they are bound again.
        if (clickListener != null) {
            helper.getView(R.id.csItem).setTag(item);
            helper.getView(R.id.csItem).setOnClickListener(clickListener);
        }
        // 显示头像
        ImageView avatarImageView = helper.getView(R.id.ivHeader);
        // A bind value of 0 shows the fixed invite icon and calls setGone(tvInvite, true). Any
        // other value calls setGone(tvInvite, false) and shows the avatar URL, or the default
        // image when the URL is null or empty.
        if (item.getBind() == 0) {
            GlideManager.getInstance().displayHeaderImg(R.drawable.invite_icon, avatarImageView);
            helper.setGone(R.id.tvInvite, true);
        } else {
            helper.setGone(R.id.tvInvite, false);
            if (!TextUtils.isEmpty(item.getAvatarURL())) {
                GlideManager.getInstance().displayHeaderImg(item.getAvatarURL(), avatarImageView);
            } else {
                GlideManager.getInstance().displayHeaderImg(R.drawable.default_img_bg, avatarImageView);
            }
        }

    }

    public void setItemViewClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
