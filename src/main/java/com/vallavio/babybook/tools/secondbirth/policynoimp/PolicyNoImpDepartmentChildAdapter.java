/*
 * Binds a list of Department items to expandable rows. Each row shows a name, plus a detail
 * section with address and phone that opens and closes when the title row is tapped. getViewHolder
 * reuses the holder stored in a recycled view's tag or creates one that inflates a new row, and
 * setItem fills that holder for a given position. The open or closed state is stored on each
 * Department, so rows keep it when their views are recycled. Taps on the address and phone are
 * forwarded, with the item's values, to an optional ClickListener.
 */
package com.vallavio.babybook.tools.secondbirth.policynoimp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

/**
 * 政策未实施部门孩子ListView的Adapter
 */
public class PolicyNoImpDepartmentChildAdapter extends PullListAdapter {
    /**
     * May stay null; taps on address and phone then do nothing.
     */
    private ClickListener listener;
    /**
     * One set shared by the whole adapter, given a 3000 ms duration in the constructor; the two
     * animation helpers add their animators to it.
     */
    private final AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Implemented by the host to act on a tap on a row's phone or address.
     */
    public interface ClickListener {
        // 点击电话号码
        void onClickTel(String tel);

        // 点击地图
        void onClickAddr(String addr);
    }

    public PolicyNoImpDepartmentChildAdapter(Context context, List<? extends BeanInterface> list, int localItemId) {
        super(context, list, localItemId);
        animatorSet.setDuration(3000);
    }

    /**
     * 设置电话，地图点击事件的监听
     *
     * @param listener 设置监听
     * @return 当前Adapter
     */
    public PolicyNoImpDepartmentChildAdapter setClickListener(ClickListener listener) {
        // Returns the adapter so the call can be chained right after construction.
        this.listener = listener;
        return PolicyNoImpDepartmentChildAdapter.this;
    }

    @Override
    protected PullListViewViewHolder getViewHolder(View view) {
        ViewHolder holder;
        // A null view means there is nothing to recycle. A new holder inflates its own row, and
        // the holder is stored as the view's tag so later binds can find it.
        if (null == view) {
            holder = new ViewHolder();
            view = holder.getView();
            if (null != view) {
                view.setTag(holder);
            }
        } else {
            // A recycled view carries the holder stored by the branch above, so the child lookups
            // cached in that holder are reused.
            holder = (ViewHolder) view.getTag();
        }
        return holder;
    }

    private void setVisible(View view, int tag) {
        if (null != view) {
            view.setVisibility(tag);
        }
    }

    /**
     * Caches the row view and its children. Each getter looks up its child on first use and
     * returns the cached reference after that; it returns null while the row view is absent.
     */
    private class ViewHolder extends PullListViewViewHolder {

        private RelativeLayout titleLayout;
        private TextView title;

        private LinearLayout detailLayout;

        private LinearLayout addrLayout;
        private TextView addr;

        private LinearLayout telLayout;
        private TextView tel;

        private ImageView img;

        @Override
        public View getView() {
            // Inflates at most once per holder, and only when a context is available; otherwise
            // the view stays null.
            if (null == view) {
                if (null != context) {
                    view = LayoutInflater.from(context).inflate(R.layout.policy_noimp_department_child_listview_item, null);
                }
            }
            return view;
        }

        /**
         * 标题的父布局
         */
        public RelativeLayout getTitleLayout() {
            if (null == titleLayout) {
                if (null != view) {
                    titleLayout = (RelativeLayout) view.findViewById(R.id.policy_noimp_department_child_listview_item_title_layout);
                }
            }
            return titleLayout;
        }

        /**
         * 标题
         */
        public TextView getTitle() {
            if (null == title) {
                if (null != view) {
                    title = (TextView) view.findViewById(R.id.policy_noimp_department_child_listview_item_title);
                }
            }
            return title;
        }

        /**
         * 地址，电话号码的父布局
         */
        public LinearLayout getDetailLayout() {
            if (null == detailLayout) {
                if (null != view) {
                    detailLayout = (LinearLayout) view.findViewById(R.id.policy_noimp_department_child_listview_item_detail_layout);
                }
            }
            return detailLayout;
        }

        /**
         * 地址父布局
         */
        public LinearLayout getAddrLayout() {
            if (null == addrLayout) {
                if (null != view) {
                    addrLayout = (LinearLayout) view.findViewById(R.id.policy_noimp_department_child_listview_item_addr_layout);
                }
            }
            return addrLayout;
        }

        /**
         * 地址
         */
        public TextView getAddr() {
            if (null == addr) {
                if (null != view) {
                    addr = (TextView) view.findViewById(R.id.policy_noimp_department_child_listview_item_addr);
                }
            }
            return addr;
        }

        /**
         * 电话父布局
         */
        public LinearLayout getTelLayout() {
            if (null == telLayout) {
                if (null != view) {
                    telLayout = (LinearLayout) view.findViewById(R.id.policy_noimp_department_child_listview_item_tel_layout);
                }
            }
            return telLayout;
        }

        /**
         * 电话
         */
        public TextView getTel() {
            if (null == tel) {
                if (null != view) {
                    tel = (TextView) view.findViewById(R.id.policy_noimp_department_child_listview_item_tel);
                }
            }
            return tel;
        }

        /**
         * 箭头
         */
        public ImageView getImg() {
            if (null == img) {
                if (null != view) {
                    img = (ImageView) view.findViewById(R.id.policy_noimp_department_child_listview_item_arrow);
                }
            }
            return img;
        }
    }

    @Override
    protected void setItem(PullListViewViewHolder holder, int pos) {
        final ViewHolder mViewHolder = (ViewHolder) holder;
        // getItem comes from PullListAdapter; the cast assumes that every list element is a
        // Department.
        final Department department = (Department) getItem(pos);
        if (null != mViewHolder && null != department) {
            // 电话号码数据是否存在
            if (TextUtils.isEmpty(department.getTel())) {
                setVisible(mViewHolder.getTelLayout(), View.GONE);
            } else {
                setVisible(mViewHolder.getTelLayout(), View.VISIBLE);
            }
            // 设置标题
            setTextView(mViewHolder.getTitle(), department.getName());
            // 设置地址
            setTextView(mViewHolder.getAddr(), department.getAddress());
            // 设置电话号码
            setTextView(mViewHolder.getTel(), department.getTel());

            final LinearLayout mAddrLayout = mViewHolder.getAddrLayout();

            final LinearLayout mTelLayout = mViewHolder.getTelLayout();

            // Listeners are set again on every bind because a recycled view may have belonged to
            // another position; each closure captures this position's department.
            if (null != mAddrLayout) {
                mAddrLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 执行回调
                        if (null != listener) {
                            listener.onClickAddr(department.getAddress());
                        }
                    }
                });
            }
            if (null != mTelLayout) {
                mTelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 执行回调
                        if (null != listener) {
                            listener.onClickTel(department.getTel());
                        }
                    }
                });
            }

            // 标题的父布局
            RelativeLayout titleLayout = mViewHolder.getTitleLayout();
            // 详细布局（地址，电话号码的父布局）
            final LinearLayout detailLayout = mViewHolder.getDetailLayout();

            // Visibility is restored from the item's flag, not from the recycled view's state, so
            // a reused view does not carry over the previous item's open state.
            if (department.isExpand()) {
                // 可见
                detailLayout.setVisibility(View.VISIBLE);
                // 设置箭头向上
                setImageView(mViewHolder.getImg(), R.drawable.arrow_up);
            } else {
                // 不可见
                detailLayout.setVisibility(View.GONE);
                // 设置箭头向下
                setImageView(mViewHolder.getImg(), R.drawable.arrow_down);
            }

            if (null != titleLayout && null != detailLayout) {
                // 设置点击事件
                titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toggle reads the view's current visibility and writes the result
                        // back into the department, so the flag and the view match at the next
                        // bind.
                        if (View.GONE == detailLayout.getVisibility()) {
                            department.setExpand(true);
                            // 可见
                            detailLayout.setVisibility(View.VISIBLE);
                            // 设置箭头向上
                            setImageView(mViewHolder.getImg(), R.drawable.arrow_up);
                        } else {
                            department.setExpand(false);
                            // 设置箭头向下
                            setImageView(mViewHolder.getImg(), R.drawable.arrow_down);

                            // 不可见
                            detailLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    // 下到上动画
    private void onFadeInDownAnim(View view) {
        if (null != animatorSet && null != view) {
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
            // Paired with a fade-in, this slides the view from a quarter of its height above its
            // place down to rest; for a view 200 px tall, translationY runs from -50 to 0 (integer
            // division).
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", -view.getHeight() / 4, 0);
            animatorSet.playTogether(animatorAlpha, animatorY);
        }
    }

    // 上到下动画
    private void onFadeOutUpAnim(View view) {
        if (null != animatorSet && null != view) {
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", -1, 0);
            // Moves the view down by a quarter of its height, for example from 0 to 50 for a 200
            // px view, alongside an alpha animator.
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight() / 4);
            animatorSet.playTogether(animatorAlpha, animatorY);
        }
    }
}
