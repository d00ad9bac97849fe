/*
 * Centred confirm dialog with a title, message text and two buttons, built on BaseDialogView with
 * the dialog_simple_layout layout. initView looks up the text views and installs default click
 * handlers, after which the chainable setters change text, color and size. Both buttons always
 * dismiss the dialog before calling any handler the caller supplied.
 */
package com.vallavio.babybook.happybaby.common.base.widght;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;

public class SimpleDialog extends BaseDialogView {

    private Context context;

    public SimpleDialog(Context context) {
        super(context, R.layout.dialog_simple_layout,true,true);
        this.context = context;
    }

    @Override
    protected int getDialogWidth() {
        // Width is 80% of the screen width, truncated to int; for example, a 1080 px screen gives
        // 864 px.
        return (int) (DisplayUtils.getScreenWidth(context) * .8);
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private TextView tvContent,tvCancel,tvTodo,tvTitle;

    @Override
    public void initView(View root) {
        tvContent = root.findViewById(R.id.tvContent);
        tvCancel = root.findViewById(R.id.tvCancel);
        tvTodo= root.findViewById(R.id.tvTodo);
        tvTitle = root.findViewById(R.id.tvTitle);
        // Default handlers make both buttons dismiss the dialog even if the caller never sets a
        // listener.
        setTodoClickListener(null);
        setCancelClickListener(null);
    }

    /**
     * The setters use views found in initView, so they only work once initView has run.
     */
    public SimpleDialog setTitle(String title){
        tvTitle.setText(title);
        return this;
    }

    public SimpleDialog setTitleColor(int color){
        tvTitle.setTextColor(context.getResources().getColor(color));
        return this;
    }
    public SimpleDialog setTitleSize(int size){
        // TextView.setTextSize with a single argument treats the value as sp.
        tvTitle.setTextSize(size);
        return this;
    }

    public SimpleDialog setContent(String content){
        tvContent.setText(content);
        return this;
    }

    public SimpleDialog setCancelTip(String cancelTip){
        tvCancel.setText(cancelTip);
        return this;
    }
    public SimpleDialog setCancelColor(int color){
        tvCancel.setTextColor(context.getResources().getColor(color));
        return this;
    }
    public SimpleDialog setCancelSize(int size){
        tvCancel.setTextSize(size);
        return this;
    }

    public SimpleDialog setTodoTip(String cancelTip){
        tvTodo.setText(cancelTip);
        return this;
    }

    public SimpleDialog setTodoSize(int size){
        tvTodo.setTextSize(size);
        return this;
    }

    public SimpleDialog setTodoColor(int color){
        tvTodo.setTextColor(context.getResources().getColor(color));
        return this;
    }

    public void setCancelClickListener(View.OnClickListener listener){
        // Replaces any earlier handler on this button. The dialog is dismissed first, then the
        // optional listener runs; a null listener only dismisses.
        tvCancel.setOnClickListener(view -> {
            dismiss();
            if (listener != null)
                listener.onClick(view);
        });
    }

    public void setTodoClickListener(View.OnClickListener listener){
        tvTodo.setOnClickListener(view -> {
            dismiss();
            if (listener != null)
                listener.onClick(view);
        });
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

}
