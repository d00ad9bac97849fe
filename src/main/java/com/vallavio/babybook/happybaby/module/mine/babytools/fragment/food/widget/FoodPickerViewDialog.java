/*
 * Bottom-anchored picker for a food amount, with a number wheel and a unit wheel holding "勺" and
 * "碗". The unit decides the numbers offered. "碗" gets half steps from 0.5 to 3 and then 4 and 5,
 * while "勺" gets whole numbers from begin to end. show parses the caller's string, such as "1.5碗",
 * into both wheels, and picks on either wheel update value and foodValue. Confirm hands value +
 * foodValue back through the callback before closing.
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
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.PickerView;

import java.util.ArrayList;
import java.util.List;

public class FoodPickerViewDialog implements View.OnClickListener, PickerView.OnSelectListener {
    private Context mContext;
    private Callback mCallback;
    private Dialog dialog;
    private boolean mCanDialogShow;

    private PickerView mDpvNumber;
    private PickerView mDpvFood;
    private TextView mDialogTitle;

    private String title, defaultValue;
    /**
     * Bounds of the whole-number list used for "勺", fixed at 1 and 10 by the constructor.
     */
    private int begin, end;
    private List<String> dataList = new ArrayList<>();
    /**
     * Number part reported on confirm; reset to the first entry whenever initDateUnits rebuilds
     * the list, and set by setSelected on a match.
     */
    private String value = "";
    /**
     * Unit part reported on confirm; starting as "碗" makes the first build of the number list use
     * bowl amounts.
     */
    private String foodValue = "碗";
    private List<String> foodList = new ArrayList<>();

    public FoodPickerViewDialog(@NonNull Context context, @NonNull String title, @NonNull Callback callback){
        if (context == null || callback == null){
            mCanDialogShow = false;
            return;
        }
        this.mContext = context;
        this.mCallback = callback;

        begin = 1;
        end = 10;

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
        mDpvFood = dialog.findViewById(R.id.dpv_food);
        mDpvFood.setOnSelectListener(this);
        mDialogTitle = dialog.findViewById(R.id.tv_title);
        mDialogTitle.setText("食量");
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(this);

        foodList.add("勺");
        foodList.add("碗");
        // Only the unit wheel is filled here; the number wheel is filled by initDateUnits, which
        // runs after initView.
        mDpvFood.setDataList(foodList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;

            case R.id.tv_confirm:
                // Confirm joins the two parts, e.g. number "2" and unit "勺" give "2勺"; cancel
                // skips the callback, and both close the dialog.
                if (mCallback != null) mCallback.onTimeSelected(value + foodValue);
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
        if (view == null || TextUtils.isEmpty(selected)) {
            return;
        }
        switch (view.getId()) {
            case R.id.dpv_number:
                value = selected;
                LogUtils.d("selected=" + selected);
                break;

            case R.id.dpv_food:
                // Switching unit rebuilds the number list and resets value, so picking "勺" after
                // "2.5碗" yields "1勺" unless the number wheel is moved afterward.
                foodValue = selected;
                initDateUnits();
                break;

            default:
                break;
        }
    }

    private void initData() {
        // With begin 1 and end 10 this is always true, so the number list is always built at
        // construction.
        boolean isSelectableDates = begin != end;

        if (isSelectableDates) {
            initDateUnits();
        }
    }

    /**
     * Rebuilds the number list for the current unit and resets value to its first entry: "0.5" for
     * "碗", "1" for "勺".
     */
    private void initDateUnits() {
        dataList.clear();


        if(foodValue.equals("碗")){
            dataList.add("0.5");
            dataList.add("1");
            dataList.add("1.5");
            dataList.add("2");
            dataList.add("2.5");
            dataList.add("3");
            dataList.add("4");
            dataList.add("5");
            value = "0.5";
        }else{
            value = "1";
            for (int i = begin; i <= end; i++) {
                dataList.add(String.valueOf(i));
            }
        }
        mDpvNumber.setDataList(dataList);

        setCanScroll();
    }

    private void setCanScroll() {
        mDpvNumber.setCanScroll(dataList.size() > 1);
        mDpvFood.setCanScroll(foodList.size() > 1);
    }

    private boolean canShow(){
        return mCanDialogShow && dialog != null;
    }

    public void show(String selectedDate){
        if (!canShow()) return;
        boolean canShow = setSelected(selectedDate,false);
        if (canShow){
            dialog.show();
        }
    }

    /**
     * Takes the last character of selectedData as the unit and the rest as the number, so
     * selectedData needs at least one character. A ".0" is stripped so the number matches list
     * entries; "2.0碗" gives number "2", which matches the bowl entry "2". The unit wheel moves to
     * the matching unit, and the number list is rebuilt for that unit.
     */
    public boolean setSelected(String selectedData, boolean isAnim){
        if (!canShow()) return false;
        dataList.clear();

        //获取数字值
        String number = selectedData.substring(0,selectedData.length()-1);
        if(number.contains(".0")){
            number = number.replace(".0","");
        }
        //获取选择的食量单位
        foodValue = selectedData.substring(selectedData.length()-1);
        int size = foodList.size();
        for (int i = 0; i < size; i++) {
            if (foodList.get(i).equals(foodValue)) {
                mDpvFood.setSelected(i);
            }
        }
        if(foodValue.equals("碗")){
            dataList.add("0.5");
            dataList.add("1");
            dataList.add("1.5");
            dataList.add("2");
            dataList.add("2.5");
            dataList.add("3");
            dataList.add("4");
            dataList.add("5");
        }else{
            for (int i = begin; i <= end; i++) {
                dataList.add(String.valueOf(i));
            }
        }
        // s stays 0 when no entry matches, so the first row is selected; value changes only on a
        // match.
        int size2 = dataList.size();
        int s = 0;
        for (int i = 0; i < size2; i++) {
            if (dataList.get(i).equals(number)) {
                s = i;
                value = dataList.get(i);
            }
        }

        mDpvNumber.setDataList(dataList);
        mDpvNumber.setSelected(s);
        return true;
    }

    public void setCancelable(boolean canCancel){
        if (!canShow()) return;
        dialog.setCancelable(canCancel);
    }

    public void setScrollLoop(boolean canScrollLoop){
        if (!canShow()) return;
        mDpvNumber.setCanScrollLoop(canScrollLoop);
        mDpvFood.setCanScrollLoop(canScrollLoop);
    }

    public void setCanShowAnim(boolean canShowAnim){
        if (!canShow()) return;
        // Only the number wheel's animation is toggled; the unit wheel is left as it is.
        mDpvNumber.setCanShowAnim(canShowAnim);
    }

    /**
     * Clears dialog, so canShow fails afterward and later calls return early; repeat calls do
     * nothing.
     */
    public void onDestroy(){
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;

            mDpvNumber.onDestroy();
            mDpvFood.onDestroy();
        }
    }

    public interface Callback{
        void onTimeSelected(String selectData);
    }
}
