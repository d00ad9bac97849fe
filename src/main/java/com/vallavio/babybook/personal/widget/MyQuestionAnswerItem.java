/*
 * Shows one reply in the my-questions list: the replier's avatar, name, hospital, department, time
 * and content, plus an adopt button. The host fills it through setters that ignore null input and
 * leave the old value in place. The host learns of button taps through OnAdoptListener and then
 * calls setAdoptBtnAdopted or setAdoptBtnGone to update the button.
 */
package com.vallavio.babybook.personal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;

/**
 * @文件描述：我的提问页，回复列表的每一项
 */

public class MyQuestionAnswerItem extends LinearLayout {
    private ImageView replyerHeadIv;
    private TextView replyerNameTv;
    private TextView replyerHospitalTv;
    private TextView replyerDepartmentTv;
    private TextView replyTimeTv;
    private TextView replyContentTv;
    private Button adoptBtn;

    /**
     * Set only by setAdoptBtnAdopted and never cleared in this class, so a reused item keeps
     * reporting adopted.
     */
    private boolean isAdopted = false;

    public MyQuestionAnswerItem(Context context) {
        super(context);
        initView(context);
    }

    public MyQuestionAnswerItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(final Context context) {
        // A null context leaves every view field null; this is why each setter checks its field
        // before use.
        if (context == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the parent attaches the layout directly, so findViewById below
        // searches this view.
        inflater.inflate(R.layout.my_question_answer_item_layout, this);

        replyerHeadIv = (ImageView) findViewById(R.id.my_question_answer_iv_replyer_img);
        replyerNameTv = (TextView) findViewById(R.id.my_question_answer_tv_replyer_name);
        replyerHospitalTv = (TextView) findViewById(R.id.my_question_answer_tv_replyer_hospital);
        replyerDepartmentTv = (TextView) findViewById(R.id.my_question_answer_tv_replyer_department);
        replyTimeTv = (TextView) findViewById(R.id.my_question_answer_tv_reply_time);
        replyContentTv = (TextView) findViewById(R.id.my_question_answer_tv_reply_content);
        adoptBtn = (Button) findViewById(R.id.my_question_answer_btn_adopt);

        // The tap is only forwarded; the item does not change its own state until
        // setAdoptBtnAdopted is called.
        adoptBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdopt();
                }
            }
        });
    }

    public void setReplyerHeadIv(String headImg) {
        // A null or blank URL keeps whatever avatar is already shown instead of loading an empty
        // address.
        if (headImg == null || StringUtils.isBlank(headImg) || replyerHeadIv == null) {
            return;
        }

        ImageLoaderUtils.loadHeaderImageForceNetwork(headImg, replyerHeadIv);
    }

    public void setReplyerName(String name) {
        if (replyerNameTv == null || name == null) {
            return;
        }

        replyerNameTv.setText(name);
    }

    public void setReplyerHospital(String hospital) {
        if (replyerHospitalTv == null || hospital == null) {
            return;
        }

        replyerHospitalTv.setText(hospital);
    }

    public void setReplyerDepartment(String department) {
        if (replyerDepartmentTv == null || department == null) {
            return;
        }

        replyerDepartmentTv.setText(department);
    }

    public void setReplyTime(String timeString) {
        if (replyTimeTv == null || timeString == null) {
            return;
        }

        // The raw string is passed to TimeUtils with the pattern yyyy-MM-dd HH:mm:ss, and the
        // formatted text is trimmed before display.
        String replyTime = TimeUtils.formatDisplayTime(timeString, "yyyy-MM-dd HH:mm:ss");
        replyTimeTv.setText(replyTime.trim());
    }

    public void setReplyContent(String content) {
        if (replyContentTv == null || content == null) {
            return;
        }
        replyContentTv.setText(content);
    }

    public void setAdoptBtnAdopted() {
        if (adoptBtn != null) {
            adoptBtn.setBackgroundResource(R.drawable.my_question_answer_btn_adopted);
            // Disabling the button stops further onAdopt calls once the reply is accepted; the
            // flag below is set even if the button is missing.
            adoptBtn.setEnabled(false);
            adoptBtn.setText("已采纳");
            adoptBtn.setTextColor(getResources().getColor(R.color.tv_secondary_color));
        }

        isAdopted = true;
    }

    public void setAdoptBtnGone() {
        if (adoptBtn != null) {
            // Only hides the button; isAdopted is left as it was.
            adoptBtn.setVisibility(GONE);
        }
    }

    public boolean isAdopted() {
        return isAdopted;
    }

    public void setOnAdoptListener(OnAdoptListener listener) {
        this.listener = listener;
    }

    /**
     * Read when the button is clicked, so a listener set at any time after construction still
     * receives taps.
     */
    private OnAdoptListener listener;

    public interface OnAdoptListener {
        void onAdopt();
    }
}
