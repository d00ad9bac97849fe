/*
 * A dialog offering two ways to start, note or album, plus a cancel icon. Once initView finds the
 * three views, it routes their clicks to this dialog's own onClick. For note or album, onClick
 * tracks an analytics event through SensorsUtils, stores the matching photo type, hands it with
 * the context to BabyPhotoUtil.takePhoto and then dismisses. The cancel icon only dismisses.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyPhotoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectMaterialDialog extends BaseDialogView implements View.OnClickListener {
    private ConstraintLayout clNote;
    private ConstraintLayout clAlbum;
    private ImageView ivCancel;
    private Context mContext;
    //1=笔记，2=相册
    private int photoType ;

    public SelectMaterialDialog(Context context, boolean needAnim, boolean isCanceledOnOutSide) {
        super(context, R.layout.layout_select_material, needAnim, isCanceledOnOutSide);
        mContext=context;
        // Turns animation off regardless of the needAnim argument given to the base constructor.
        setNeedAnim(false);
    }

    public void initListeren(final SelectDialogCallBack callBack) {
        clNote.setOnClickListener(this);
        clAlbum.setOnClickListener(this);
        ivCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clNote:
                JSONObject jsonObject3 = new JSONObject();
                // If put fails, the exception is only printed and the event is still tracked with
                // the empty object.
                try {
                    jsonObject3.put("vallavio_note_entrance", "发起按钮");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SensorsUtils.track("VallaVioNoteParticipation", jsonObject3);
                // Note maps to type 1 here, the same value as NOTE_TYPE in SelectDialogCallBack,
                // and album maps to 2, the same as ALBUM_TYPE.
                photoType =1;
                // The photo flow starts before the dismiss, using the context kept from
                // construction.
                BabyPhotoUtil.getInstance().takePhoto(mContext,photoType);
                dismiss();
                break;
            case R.id.clAlbum:
                JSONObject jsonObject2 = new JSONObject();
                try {
                    jsonObject2.put("vallavio_album_entrance", "发起按钮");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SensorsUtils.track("VallaVioAlbumParticipation", jsonObject2);
                photoType =2;
                BabyPhotoUtil.getInstance().takePhoto(mContext,photoType);
                dismiss();
                break;
            case R.id.ivCancel:
                dismiss();
                break;
        }
    }

    @Override
    protected int getDialogHeight() {
        return ConstraintLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void initView(View viewRoot) {
        clNote = (ConstraintLayout) viewRoot.findViewById(R.id.clNote);
        clAlbum = (ConstraintLayout) viewRoot.findViewById(R.id.clAlbum);
        ivCancel = (ImageView) viewRoot.findViewById(R.id.ivCancel);
        // Listeners are attached as soon as the views are found, so clicks are handled by onClick
        // above rather than by a callback.
        initListeren(null);

    }

    @Override
    protected int getGravity() {
        return 0;
    }

    @Override
    protected int getDialogWidth() {
        return 0;
    }
}
