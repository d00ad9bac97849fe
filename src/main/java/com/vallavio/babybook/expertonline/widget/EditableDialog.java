/*
 * A bottom-anchored dialog for typing a question of up to 100 characters, with emoji filtered out
 * and a live "count/100" counter. The constructor casts its context to Activity, which show and
 * dismiss use to open and close the soft keyboard and which afterTextChanged uses to read the
 * counter color. The submit button hands the text to the registered listener but does not dismiss;
 * the close button dismisses. clearText and setEditableDialogListener return the dialog so calls
 * can be chained.
 */
package com.vallavio.babybook.expertonline.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pc.framwork.utils.app.SpannableUtils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.SoftInputUtils;

/**
 * 可编辑的Dialog
 */
public class EditableDialog extends Dialog implements View.OnClickListener, TextWatcher {
    private final Activity activity;
    // 文本编辑框
    private EditText editText;
    // 当前所输入字数
    private TextView wordsNum;
    // 相关点击监听器
    private EditableDialogListener editableDialogListener;

    public EditableDialog(Context context) {
        this(context, R.style.myDialog);
    }

    private EditableDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Throws ClassCastException if the context is not an Activity, for example an application
        // context.
        this.activity = (Activity) context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_edit_question);
        // 相关点击监听
        findViewById(R.id.close_button).setOnClickListener(this);
        findViewById(R.id.submit_button).setOnClickListener(this);
        // The filters run in order, emoji removal first and then the 100-character cap, which
        // matches the "/100" shown by afterTextChanged. The watcher is added before setText("") so
        // that call fires afterTextChanged and the counter starts at "0/100".
        editText = (EditText) findViewById(R.id.write_question);
        wordsNum = (TextView) findViewById(R.id.current_words_num);
        // 过滤EditText文本
        editText.setFilters(new InputFilter[]{
                new EmojiInputFilter(),
                new InputFilter.LengthFilter(100)});
        //添加文本改变相关监听
        editText.addTextChangedListener(this);
        // 清空EditText文本
        editText.setText("");
    }

    @Override
    public void show() {
        super.show();
        // 显示软键盘
        SoftInputUtils.openSoftInput(activity);

        // If there is no window, the keyboard has already been opened but the bottom placement,
        // full width and animation are not applied.
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();

        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Clearing the decor view's default padding lets the MATCH_PARENT width actually reach
        // both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);
        //进入退出的动画
        window.setWindowAnimations(R.style.expertOnlineDialogAnimation);
    }

    @Override
    public void dismiss() {
        // 隐藏软键盘
        SoftInputUtils.closedSoftInput(activity);
        // Closing the keyboard here covers the close button too, since onClick routes through this
        // method.
        super.dismiss();
    }


    public EditableDialog clearText() {
        editText.setText("");
        return this;
    }

    public EditableDialog setEditableDialogListener(EditableDialogListener editableDialogListener) {
        this.editableDialogListener = editableDialogListener;
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                dismiss();
                break;
            // Submitting leaves the dialog open and passes the text as typed, possibly empty;
            // closing it is up to the listener.
            case R.id.submit_button:
                if (editableDialogListener != null) {
                    editableDialogListener.onSubmit(editText.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // With 12 characters typed the text is "12/100", indexOf("/") is 2, so only "12" takes the
        // primary color.
        String words = String.valueOf(s.length()) + "/100";
        SpannableString spannableString = SpannableUtils.setTextForeground(words, 0, words.indexOf("/"), activity.getResources().getColor(R.color.app_primary_color));
        wordsNum.setText(spannableString);
    }

    public interface EditableDialogListener {
        void onSubmit(String question);
    }
}
