/*
 * A centered input dialog in which the entered text must be an integer, which is then passed to
 * JumpUtils.jump2LiveDetailActivity. It relies on BaseDialogView for the window: 80% of the screen
 * wide, 300dp high and centered with no bottom animation.
 */
package com.vallavio.babybook.happybaby.common.base.widght;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;

public class InputContentDialog extends BaseDialogView {

    private EditText mEdtParam2;
    private Button mBtnGo;
    private Context context;

    public InputContentDialog(Context context) {
        // Both true: back cancels the dialog and so does a touch outside it.
        super(context, R.layout.input_content_dialog, true, true);
        // Assigned after super has already run initView; the click listener reads context only
        // when clicked, so by then it is set.
        this.context = context;
    }

    @Override
    protected int getDialogWidth() {
        // 80% of the screen width, in pixels. The base class applies a non-zero width
        // unconverted.
        return (int) (DisplayUtils.getScreenWidth(BabyBookApplication.getContext()) * 0.8);
    }

    @Override
    public void initView(View view) {

        mEdtParam2 = (EditText) view.findViewById(R.id.edtParam2);
        mBtnGo = (Button) view.findViewById(R.id.btnGo);
        mBtnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input and text that does not parse as an int are rejected.
                String question = mEdtParam2.getText().toString();
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.showShort("参数未填");
                    return;
                }
                // 开始跳转直播
                int id;
                try {
                    // "12" gives 12; "12a" or a value beyond int range such as "9999999999" throws
                    // and shows the format toast.
                    id = Integer.parseInt(question);
                } catch (NumberFormatException e) {
                    ToastUtils.showShort("参数格式错误");
                    return;
                }
                JumpUtils.jump2LiveDetailActivity(context, id);
            }
        });

    }

    @Override
    protected int getDialogHeight() {
        // A positive value, so the base converts it to 300dp.
        return 300;
    }

    @Override
    protected int getGravity() {
        // Non-zero, so the base skips the bottom-sheet gravity and animations.
        return Gravity.CENTER;
    }


}
