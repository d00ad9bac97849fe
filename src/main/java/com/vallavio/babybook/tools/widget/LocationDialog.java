/*
 * A bottom-anchored dialog offering up to three cascading scroll wheels of Location items, such as
 * province, city and district. Each wheel's adapter owns a list that is also appended to lists, so
 * lists.get(i) backs wheels.get(i). onChangedClick fills those lists and shows the dialog. When a
 * wheel stops scrolling, the lists to its right are refilled in place with the children of the
 * selected item. The confirm button sends the selected Location of each wheel in use to
 * OnLocationConfirmLostener and closes the dialog, while a LocationDialogLoadView in the layout
 * shows loading or failure state through setLoadViewVisible.
 */
package com.vallavio.babybook.tools.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Location;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.widget.wheelview.OnWheelChangedListener;
import com.vallavio.babybook.common.widget.wheelview.OnWheelScrollListener;
import com.vallavio.babybook.common.widget.wheelview.WheelView;
import com.vallavio.babybook.common.widget.wheelview.adapters.AbstractWheelTextAdapter;
import com.vallavio.babybook.tools.secondbirth.location.LocationHelper;

import java.util.ArrayList;

public class LocationDialog extends Dialog implements OnWheelScrollListener, OnWheelChangedListener {

    /**
     * Size in sp, used both for the item text and for working out wheelHeight.
     */
    private final int TEXT_SIZE = 20;
    private ArrayList<WheelView> wheels;
    private int wheelHeight;
    /**
     * Holds the same list objects the adapters display, in creation order, so changing an entry
     * here and calling notifyDataChangedEvent redraws that wheel without a new adapter.
     */
    private ArrayList<ArrayList<Location>> lists;
    private LocationAdapter centreAdapter;
    private LocationAdapter rightAdapter;
    /**
     * Number of wheels built by init and also the number of rows each wheel shows at once.
     */
    private final int DEFAYLT_NUME = 3;
    /**
     * How many wheels are in use; onChangedClick sets it to the number of lists passed, and the
     * confirm button reports that many values.
     */
    private int currentWheelNum = DEFAYLT_NUME;
    private OnLocationConfirmLostener listener;
    private LocationDialogLoadView loadView;
    private LocationDialogLoadView.OnReloadListener reloadListener;

    /**
     * Only stored and returned through getTag; nothing in this class reads it.
     */
    private int tag;

    public LocationDialog(Context context) {
        super(context);
        init(context);
    }

    protected LocationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public LocationDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public LocationDialog(Context context, OnLocationConfirmLostener listener) {
        super(context);
        this.listener = listener;
        init(context);
    }

    private void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException(
                    "LocationDialog creat: null params(context)");
        }
        wheels = new ArrayList<>();
        lists = new ArrayList<>();
        // Android requires requestFeature before any content is set, so this must stay ahead of
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.dialog_bottom_in_out_style);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(
                new ColorDrawable(context.getResources().getColor(R.color.full_transparent)));
        getWindow().setGravity(Gravity.BOTTOM);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.location_select_dialog_layout,
                null);
        setContentView(view);
        if (view == null) {
            return;
        }

        // 确定
        view.findViewById(R.id.location_dialog_confirm).setOnClickListener(onClickListener);

        // Sets the content again with explicit LayoutParams so the sheet fills the width and wraps
        // its height.
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Three rows of text plus padding; for example, with scaledDensity 2.0, sp2px gives 40, so
        // the height is 120 + 20 + the pixel value of 40 dp. It must be computed before
        // setWheelView, which reads it.
        wheelHeight = sp2px(context, TEXT_SIZE) * 3
                + TEXT_SIZE
                + DisplayUtils.convertDIP2PX(context, 40);
        loadView = (LocationDialogLoadView) view
                .findViewById(R.id.location_select_wheel_loadview);
        loadView.setFaliureText("获取数据失败\n请点击重新获取");
        // reloadListener is always null at this point because no constructor assigns it, so a
        // listener only arrives later through setReloadListener.
        loadView.setOnReloadListener(reloadListener);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);

        LocationAdapter adapter;
        WheelView wheelview;
        // 第一个
        wheelview = (WheelView) view.findViewById(R.id.location_left_wheel);
        adapter = new LocationAdapter(context, new ArrayList<Location>());
        setWheelView(wheelview, adapter);

        // 第二个
        wheelview = (WheelView) view.findViewById(R.id.location_centre_wheel);
        centreAdapter = new LocationAdapter(context, new ArrayList<Location>());
        setWheelView(wheelview, centreAdapter);

        // 第三个
        wheelview = (WheelView) view.findViewById(R.id.location_right_wheel);
        rightAdapter = new LocationAdapter(context, new ArrayList<Location>());
        setWheelView(wheelview, rightAdapter);
    }

    /**
     * Appends the wheel to wheels only if it is non-null, but the adapter's list is already in
     * lists, so a missing wheel leaves the two sizes unequal; onChangedClick then sets no data and
     * getConfirmLocation returns null.
     */
    private void setWheelView(WheelView wheelview, LocationAdapter adapter) {
        if (wheelview == null || adapter == null) {
            return;
        }
        wheelview.setMinimumHeight(wheelHeight);
        // Cyclic, so scrolling past the last item wraps to the first.
        wheelview.setCyclic(true);
        wheelview.setInterpolator(new DecelerateInterpolator());
        wheelview.setVisibleItems(DEFAYLT_NUME);
        wheelview.setWheelBackground(0);
        wheelview.setWheelForeground(R.drawable.wheel_val);
        wheelview.setShadowColor(0, 0, 0);
        wheelview.setViewAdapter(adapter);
        wheelview.addScrollingListener(this);
        wheelview.addChangingListener(this);
        wheels.add(wheelview);
    }

    private class LocationAdapter extends AbstractWheelTextAdapter {
        private ArrayList<Location> list;

        protected LocationAdapter(Context context) {
            super(context);
        }

        /**
         * Registering the list in the outer lists here is what ties each wheel's data to its
         * index.
         */
        LocationAdapter(Context context, ArrayList<Location> list) {
            super(context);
            this.list = list;
            if (list != null && lists != null) {
                lists.add(list);
            }
        }

        public ArrayList<Location> getList() {
            return list;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
            view.setPadding(0, 10, 0, 10);
            view.setTextColor(Color.parseColor("#858585"));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        }

        @Override
        public View getItem(int position, View convertView, ViewGroup parent) {
            return super.getItem(position, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            // A null list counts as empty, so the wheel shows no items.
            return list != null ? list.size() : 0;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Concatenating with an empty string turns the name into a String for display.
            return "" + list.get(index).getName();
        }

    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        onScerollFinished(wheel);
    }

    /**
     * Runs only when a wheel settles, not on each item passed, and cascades from left to right: a
     * left change refills centre and then right, and a centre change refills right only. Each
     * guard stops the cascade quietly when a list, item or child list is missing.
     */
    private void onScerollFinished(WheelView wheel) {
        // 滚动完成，位置稳定下来
        int index = getWheelIndex(wheel);
        if (0 == index) {
            // 第1轮滚动
            if (lists == null || lists.size() <= 1) {
                return;
            }
            ArrayList<Location> leftList = lists.get(0);
            if (leftList == null) {
                return;
            }
            // The settled position of the wheel that just stopped.
            int selected = getWheelItemIndex(0);
            // Guards against a position past the end of the list, such as when the list is empty.
            if (leftList.size() <= selected) {
                return;
            }
            if (leftList.get(selected) == null) {
                return;
            }
            ArrayList<Location> list = leftList.get(selected).getChildrenList();
            if (list == null) {
                return;
            }
            ArrayList<Location> centreList = lists.get(1);
            if (centreList == null) {
                return;
            }
            // Clears and refills the list in place because centreAdapter holds this same object.
            centreList.clear();
            centreList.addAll(list);
            // 重置中间滑轮为默认第一位
            setCurrentItem(1, 0);
            // 更新数据即可，无需重新new adapter 且会有闪动效果
            centreAdapter.notifyDataChangedEvent();
            // 如果有第三列数据+技术则更新第三列数据
            if (lists.size() > 2) {
                ArrayList<Location> rightList = lists.get(2);
                if (rightList == null) {
                    return;
                }
                // Reads the centre position after it was just reset above, so the right wheel
                // takes the children of the centre item at that position.
                if (centreList.size() <= getWheelItemIndex(1)) {
                    return;
                }
                if (centreList.get(getWheelItemIndex(1)) == null) {
                    return;
                }
                ArrayList<Location> centreChildren = centreList.get(
                        getWheelItemIndex(1)).getChildrenList();
                if (centreChildren == null) {
                    return;
                }
                rightList.clear();
                rightList.addAll(centreChildren);
                // 重置右滑盘为默认第一位
                setCurrentItem(2, 0);
                // 更新数据即可，无需重新new adapter 且会有闪动效果
                rightAdapter.notifyDataChangedEvent();
            }
        } else if (1 == index) {
            // 第2轮滚动
            if (lists == null || lists.size() <= 2) {
                return;
            }
            ArrayList<Location> centreList = lists.get(1);
            if (centreList == null) {
                return;
            }
            int selected = getWheelItemIndex(1);
            if (centreList.size() <= selected) {
                return;
            }
            if (centreList.get(selected) == null) {
                return;
            }
            ArrayList<Location> list = centreList.get(selected).getChildrenList();
            if (list == null) {
                return;
            }
            ArrayList<Location> rightList = lists.get(2);
            if (rightList == null) {
                return;
            }
            rightList.clear();
            rightList.addAll(list);
            // 重置右滑盘为默认第一位
            setCurrentItem(2, 0);
            // 更新数据即可，无需重新new adapter 且会有闪动效果
            rightAdapter.notifyDataChangedEvent();
        }
    }

    // wheel每进入新的item值改变时回调
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Nothing to do: cascading waits until scrolling finishes and reads the wheel's own
        // position, so data is not swapped on every item passed during a fling.
    }

    /**
     * 根据第几轮滚动设置该轮位置
     *
     * @param wheelIndex
     * @param item
     */
    private void setCurrentItem(int wheelIndex, int item) {
        if (wheelIndex <= 0 || wheelIndex >= 3) {
            return;
        }
        if (wheels == null || wheels.size() <= wheelIndex
                || wheels.get(wheelIndex) == null) {
            // 指定轮为空
            return;
        }
        wheels.get(wheelIndex).setCurrentItem(item);
    }

    /**
     * 根据当前滚动的轮元素得到其index 如果没有找到返回0 即滚动第1轮
     *
     * @param wheel
     */
    private int getWheelIndex(WheelView wheel) {
        if (wheel == null || wheels == null) {
            return 0;
        }
        int size = wheels.size();
        if (size <= 0) {
            return 0;
        }
        for (int i = 0; i < size; i++) {
            if (wheel.equals(wheels.get(i))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 根据指定轮得到其item当前位置
     * <p>
     * 如果没有找到返回0 即滚动第1轮
     */
    private int getWheelItemIndex(int index) {
        if (wheels == null || wheels.size() <= index
                || wheels.get(index) == null) {
            // 指定轮为空
            return 0;
        }
        return wheels.get(index).getCurrentItem();
    }

    /**
     * 选择完成后的返回接口
     */
    public interface OnLocationConfirmLostener {
        /**
         * 选择完成后的返回接口
         *
         * @param locations 返回全部标签的选中的值
         */
        void onConfirm(Location... locations);
    }

    /**
     * 选择完成后的回调（确定按钮）
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // Only counts of 1 to 3 report a value; any other count leaves the dialog open and
            // calls nothing.
            switch (currentWheelNum) {
                case 1:
                    // 一级联动
                    listener.onConfirm(getConfirmLocation(1));
                    // The listener runs before the dialog is cancelled, so it can still read the
                    // dialog's state.
                    cancel();
                    break;
                case 2:
                    // 二级联动
                    listener.onConfirm(getConfirmLocation(2));
                    cancel();
                    break;
                case 3:
                    // 三级联动
                    listener.onConfirm(getConfirmLocation(3));
                    cancel();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 以切换的形式显示联动dialog
     *
     * @param lists 顺序为最优先联动到最后联动，如省、市、区则为省、市、区依次传入
     */
    public void onChangedClick(int tag, LocationHelper.LocationDialogList... lists) {
        this.tag = tag;
        if (this.lists == null) {
            return;
        }
        this.currentWheelNum = lists.length;
        WheelView wheelView;
        LocationAdapter adapter;
        // Splits the screen width less 40 equally; for example, a width of 1080 gives 1040, so
        // three wheels get 346 each and two wheels get 520 each.
        int maxWidth = Env.screenWidth - 40;
        int itemWidth = maxWidth / currentWheelNum;
        LinearLayout.LayoutParams params;
        // Data is set only when every wheel has its paired list and there are enough wheels for
        // the requested count.
        if (this.lists != null && wheels != null && wheels.size() == this.lists.size() && this.lists.size() >= currentWheelNum) {
            for (int i = 0; i < currentWheelNum; i++) {
                wheelView = wheels.get(i);
                if (wheelView == null) {
                    continue;
                }
                wheelView.setVisibility(View.VISIBLE);
                params = (LinearLayout.LayoutParams) wheelView.getLayoutParams();
                // 重设itemWidth
                params.width = itemWidth;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                wheelView.setLayoutParams(params);
                // 设数据
                adapter = (LocationAdapter) wheelView.getViewAdapter();
                if (adapter == null) {
                    continue;
                }
                ArrayList<Location> list = adapter.getList();
                if (list == null || lists[i] == null || lists[i].getList() == null) {
                    continue;
                }
                list.clear();
                list.addAll(lists[i].getList());
                // Starts the wheel at the position supplied with that list rather than at the
                // first item.
                wheelView.setCurrentItem(lists[i].getIndex());
                adapter.notifyDataChangedEvent();
            }
            // Hides the wheels beyond the requested count so the visible ones share the row.
            for (int i = currentWheelNum; i < DEFAYLT_NUME; i++) {
                // 没被选中的设为不可视
                if (i < 0) {
                    continue;
                }
                wheelView = wheels.get(i);
                if (wheelView == null) {
                    continue;
                }
                wheelView.setVisibility(View.GONE);
            }
        }
        // Shows the dialog even when the guard above skipped setting any data.
        show();
    }

    public void setReloadListener(LocationDialogLoadView.OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
        if (loadView != null) {
            loadView.setOnReloadListener(reloadListener);
        }
    }

    public void setLoadViewVisible(boolean loading, boolean faliure) {
        if (loadView != null) {
            loadView.setVisible(loading, faliure);
        }
    }

    public LocationDialogLoadView getLoadView() {
        return loadView;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    /**
     * 当前选择完成的标签值
     *
     * @return null 如果没有找到
     */
    private Location[] getConfirmLocation(int tag) {
        if (lists == null || wheels == null || lists.size() != wheels.size()) {
            return null;
        }
        if (lists.size() < tag) {
            return null;
        }
        ArrayList<Location> list_l = new ArrayList<Location>();
        Location location;
        for (int i = 0; i < tag; i++) {
            location = getConfirmLocation(lists.get(i), wheels.get(i));
            if (location != null) {
                list_l.add(location);
            }
        }
        return list_l.toArray(new Location[list_l.size()]);
    }

    /**
     * 根据wheel获取当前选中的location值
     *
     * @param list
     * @param wheel
     */
    private Location getConfirmLocation(ArrayList<Location> list,
                                        WheelView wheel) {
        if (list == null || wheel == null) {
            return null;
        }
        if (list.size() > wheel.getCurrentItem()) {
            return list.get(wheel.getCurrentItem());
        }
        return null;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; for example, 20 sp at
     * scaledDensity 2.0 gives (int) 40.5 = 40.
     */
    private int sp2px(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }
}
