/*
 * A centered confirm dialog with a title, a warning text and either a cancel and submit pair or a
 * single "again" button. Callers fill the texts, choose the button mode with setShow and attach a
 * ClickCallBack or a DeleteCallBack. The views are bound in initView during construction, so every
 * setter can be used right after new.
 */
package com.vallavio.babybook.happybaby.common.base.widght;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;

public class CenterCommonDialog extends CenterDialogView {

    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvSumbit;
    private TextView tvWarn;
    private RelativeLayout llBtn;
    private TextView tvAgain;

    public CenterCommonDialog(Context context, boolean iscancelable, boolean isBackCancelable) {
        // Passes 150 as margin_width, so the window is Env.screenWidth minus 150 px wide, for
        // example 1080 gives 930; the margin_height of 1 is only stored by the parent.
        super(context, R.layout.layout_center_common_dialog, iscancelable, isBackCancelable,
                150, 1);
    }

    /**
     * Each button dismisses the dialog first and then calls the callback, and a null callback just
     * dismisses.
     */
    public void setClickCallBack(ClickCallBack callBack) {
        tvSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callBack != null) {
                    callBack.toSure();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callBack != null) {
                    callBack.toCancel();
                }
            }
        });
    }

    /**
     * setOnClickListener replaces any earlier listener, so whichever of this method and
     * setClickCallBack runs last decides what submit and cancel do; "again" is wired only here.
     */
    public void setDeleteCallBack(DeleteCallBack callBack) {
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.again();
            }
        });
        tvSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                callBack.delete();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                callBack.cancel();
            }
        });
    }

    /**
     * Null or empty text is ignored and the layout's text stays; the other text setters below do
     * the same.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    public void setWarnContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            tvWarn.setText(content);
        }
    }

    public TextView getWarn() {
        if (tvWarn == null) {
            return null;
        }
        return tvWarn;
    }

    /**
     * true shows only the "again" button and hides the llBtn button row; false does the reverse.
     */
    public void setShow(boolean isDelete) {
        if (isDelete) {
            tvAgain.setVisibility(View.VISIBLE);
            llBtn.setVisibility(View.GONE);
        } else {
            tvAgain.setVisibility(View.GONE);
            llBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setTvWarnVisibility(boolean isVisibility) {
        tvWarn.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    public void setAgain(String again) {
        if (!TextUtils.isEmpty(again)) {
            tvAgain.setText(again);
        }
    }

    public void setSumbit(String sumbit) {
        if (!TextUtils.isEmpty(sumbit)) {
            tvSumbit.setText(sumbit);
        }
    }

    public void setCancel(String cancel) {
        if (!TextUtils.isEmpty(cancel)) {
            tvCancel.setText(cancel);
        }
    }

    /**
     * Runs from the superclass constructor, before this class's constructor body returns, and
     * fills every view field used by the setters above.
     */
    @Override
    public void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvWarn = (TextView) view.findViewById(R.id.tvWarn);
        llBtn = (RelativeLayout) view.findViewById(R.id.llBtn);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvSumbit = view.findViewById(R.id.tvSumbit);
        tvAgain = view.findViewById(R.id.tvAgain);
    }

    public interface DeleteCallBack {

        void delete();

        void cancel();

        void again();
    }

    public interface ClickCallBack {

        void toSure();

        void toCancel();
    }
}
