/*
 * Shows the media picked for a post as a grid of cells, with type 1 items drawn as square photo
 * cells and type 2 items as video cells. convert reads each item's type and passes it to the
 * matching update method. Each update method binds the click listeners given through the three
 * setters, tagging the clicked view with the model and its position so one listener can serve
 * every cell. An item whose end flag is set becomes the add-photo tile instead of showing a file.
 * Only the cell at layout position 0 shows the cover marker.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.happybaby.common.base.widght.RectangleImageView;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;

import java.util.List;

public class MaterialPhotoAdapter extends BaseMultiItemQuickAdapter<ImageExtraModel, BaseViewHolder> {
    private Context mContext;

    /**
     * Rebuilt on every photo bind, so each bind gets its own params object and none is shared
     * between cells.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Used by both photo and video cells. When it is null, cells are bound without a click
     * handler.
     */
    private View.OnClickListener clickListener;
    /**
     * Bound to the preview text of video cells only, and only when it is not null.
     */
    private View.OnClickListener previewClickListener;
    private View.OnClickListener changeCoverClickListener;

    public MaterialPhotoAdapter(Context mContext, List<ImageExtraModel> list) {
        super(list);
        this.mContext = mContext;
        // Item types must be exactly 1 or 2 to get a layout; convert dispatches on the same two
        // values.
        addItemType(1, R.layout.material_photo_grid_layout);
        addItemType(2, R.layout.material_video_grid_layout);
    }


    public void setOnPhotoItemClickListener(View.OnClickListener onClickListener) {
        clickListener = onClickListener;
    }

    public void setOnVideoPreviewListener(View.OnClickListener onClickListener) {
        previewClickListener = onClickListener;
    }

    public void setOnVideoChangeCoverListener(View.OnClickListener onClickListener) {
        changeCoverClickListener = onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ImageExtraModel imageModel) {
        // Despite its name, this holds the item type, not a position.
        int mPos = imageModel.getItemType();
        switch (mPos) {
            case 1:
                updateImgUI(baseViewHolder, imageModel);
                break;
            case 2:
                updateVideoUI(baseViewHolder, imageModel);
                break;
            // Any other item type leaves the recycled view exactly as it was last bound.
            default:
                break;
        }
    }

    private void updateImgUI(BaseViewHolder helper, ImageExtraModel itemViewType) {
        RectangleImageView photo_iv = helper.getView(R.id.photo_iv);
        if (clickListener != null) {
            // The model and adapter position are stored under id keys so that the shared listener
            // can read which item was tapped.
            photo_iv.setTag(R.id.item_bean, itemViewType);
            photo_iv.setTag(R.id.item_pos, helper.getAdapterPosition());
            photo_iv.setOnClickListener(clickListener);
        }

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Three square cells per row, after 46dp is taken from the screen width. If the screen is
        // 1080 px and 46dp converts to 138 px, each side is (1080 - 138) / 3 = 314 px.
        params.width = (Env.screenWidth - SizeUtils.dip2px(mContext, 46)) / 3;
        params.height = params.width;

        photo_iv.setLayoutParams(params);
        TextView tvCover = helper.getView(R.id.tvCover);
        int index = helper.getLayoutPosition();
        // The end item is the add-photo tile: it shows a fixed drawable and never shows the cover
        // label.
        if(itemViewType.isEndFlag()) {
            GlideManager.getInstance().display(R.drawable.issue_add_photo, photo_iv);
            tvCover.setVisibility(View.GONE);
        } else {
            // Only the first cell is marked as the cover. Every other cell hides the label, which
            // matters because views are recycled.
            tvCover.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
            GlideManager.getInstance().display(itemViewType.getFile(), photo_iv);
        }

    }

    private void updateVideoUI(BaseViewHolder helper, ImageExtraModel itemViewType) {
        ConstraintLayout csAddCover = helper.getView(R.id.csAddCover);
        RectangleImageView iv = helper.getView(R.id.photo_iv);
        // The shared photo listener is attached to the add-cover area, tagged the same way as a
        // photo cell.
        if (clickListener != null) {
            csAddCover.setTag(R.id.item_bean, itemViewType);
            csAddCover.setTag(R.id.item_pos, helper.getAdapterPosition());
            csAddCover.setOnClickListener(clickListener);
        }

        int index = helper.getLayoutPosition();
        if(itemViewType.isEndFlag()) {
            GlideManager.getInstance().display(R.drawable.issue_add_photo, iv);
            csAddCover.setVisibility(View.GONE);
        } else {
            // Like photo cells, only the video at position 0 shows the add-cover area.
            csAddCover.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
            GlideManager.getInstance().display(itemViewType.getFile(), iv);
        }

        // A changed cover hides the cover label and shows the video icon and the change-cover
        // button. Otherwise the reverse is set, so every bind resets all three views.
        if (itemViewType.isChangedCover()) {
            helper.getView(R.id.tvCover).setVisibility(View.GONE);
            helper.getView(R.id.ivVideoIcon).setVisibility(View.VISIBLE);
            helper.getView(R.id.tvChangeCover).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tvCover).setVisibility(View.VISIBLE);
            helper.getView(R.id.ivVideoIcon).setVisibility(View.GONE);
            helper.getView(R.id.tvChangeCover).setVisibility(View.GONE);
        }

        TextView tvPreView = helper.getView(R.id.tvPreView);
        TextView tvChangeCover = helper.getView(R.id.tvChangeCover);
        if (previewClickListener != null) {
            // This uses the plain tag with no id key, so the preview and change-cover listeners
            // read the model with getTag().
            tvPreView.setTag(itemViewType);
            tvPreView.setOnClickListener(previewClickListener);
        }
        if (changeCoverClickListener != null) {
            tvChangeCover.setTag(itemViewType);
            tvChangeCover.setOnClickListener(changeCoverClickListener);
        }
    }
}
