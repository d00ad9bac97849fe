/*
 * Bottom-anchored single-wheel picker for a food's texture, built on the food picker layout with
 * its number wheel hidden. The caller constructs it with a callback, may set scroll looping, then
 * calls show with the current value. Each wheel pick keeps foodValue in step, and confirm passes
 * foodValue to the callback before the dialog closes. A null context or callback leaves dialog
 * null and mCanDialogShow false, so every public method then does nothing.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.fragment.food.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.PickerView;

import java.util.ArrayList;
import java.util.List;

public class CharacterPickerViewDialog implements View.OnClickListener, PickerView.OnSelectListener {
    private Context mContext;
    private Callback mCallback;
    private Dialog dialog;
    /**
     * False when construction stopped on a null argument; together with a non-null dialog it gates
     * show, setSelected and setScrollLoop.
     */
    private boolean mCanDialogShow;

    private PickerView mDpvFood;
    private TextView mDialogTitle;
    private PickerView mDpvNumber;
    private String title;
    private List<String> dataList = new ArrayList<>();
    private List<String> foodList = new ArrayList<>();
    /**
     * Value handed to the callback on confirm; seeded by show and replaced by each non-empty wheel
     * pick.
     */
    private String foodValue;

    public CharacterPickerViewDialog(@NonNull Context context, @NonNull String selectedDate, @NonNull Callback callback){
        if (context == null || callback == null){
            mCanDialogShow = false;
            return;
        }
        this.mContext = context;
        this.mCallback = callback;
        initView();
        initData();

        mCanDialogShow = true;
    }

    private void initView(){
        dialog = new Dialog(mContext, R.style.date_picker_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_food_picker);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
        }

        mDpvNumber =  dialog.findViewById(R.id.dpv_number);
        mDpvNumber.setOnSelectListener(this);
        // The shared layout carries two wheels; only the food wheel is used here, so the number
        // wheel is hidden though still wired to this listener.
        mDpvNumber.setVisibility(View.GONE);
        mDpvFood = dialog.findViewById(R.id.dpv_food);
        mDpvFood.setOnSelectListener(this);
        mDialogTitle = dialog.findViewById(R.id.tv_title);
        mDialogTitle.setText("性状");
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(this);

        // Fixed options in wheel order; setSelected matches against these exact strings.
        foodList.add("稀滑");
        foodList.add("粘稠");
        foodList.add("泥状");
        foodList.add("半固体");
        foodList.add("固体");
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog below; only confirm reports foodValue, so cancel leaves
        // the caller's value unchanged.
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;

            case R.id.tv_confirm:
                if (mCallback != null) mCallback.onDataSelected(foodValue);
                break;

            default:
                break;
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSelect(View view, String selected) {
        // Empty picks are ignored, so foodValue keeps its last non-empty value.
        if (view == null || TextUtils.isEmpty(selected)) {
            return;
        }
        switch (view.getId()) {
            case R.id.dpv_food:
                foodValue = selected;
                break;
            default:
                break;
        }
    }

    private void initData() {
        initDateUnits();
    }

    private void initDateUnits() {
        mDpvFood.setDataList(foodList);
        setCanScroll();
    }

    private void setCanScroll() {
        // With the five fixed options this is always true; scrolling is turned off only for a list
        // of one or none.
        mDpvFood.setCanScroll(foodList.size() > 1);
    }

    private boolean canShow(){
        return mCanDialogShow && dialog != null;
    }

    /**
     * foodValue is set to the passed value even when no option matches it, so confirming without
     * moving the wheel returns that value unchanged.
     */
    public void show(String selectedDate){
        if (!canShow()) return;
        if (setSelected(selectedDate,false)){
            foodValue = selectedDate;
            dialog.show();
        }
    }

    /**
     * Moves the wheel to the option equal to selectedData; with no match the wheel keeps its
     * position. Returns true whenever canShow holds.
     */
    public boolean setSelected(String selectedData, boolean isAnim){
        if (!canShow()) return false;

        int m = foodList.size();

        for (int i = 0; i < m; i++) {
            if (foodList.get(i).equals(selectedData)) {
                mDpvFood.setSelected(i);
            }
        }
        return true;
    }

    /**
     * Afterward dialog is null, so canShow fails and later show calls do nothing; a second call is
     * a no-op.
     */
    public void onDestroy(){
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;

            mDpvNumber.onDestroy();
            mDpvFood.onDestroy();
        }
    }

    public void setScrollLoop(boolean canScrollLoop){
        if (!canShow()) return;
        mDpvFood.setCanScrollLoop(canScrollLoop);
    }

    public interface Callback{
        void onDataSelected(String selectData);
    }
}
