/*
 * Binds DiscountBean items to rows of the brand_discount_item layout for a list view. Rows are
 * recycled through a ViewHolder stored in each view's tag, so every field is set again on each
 * bind. The coupon icon and the shop divider depend on the hasCoupon flag being "1".
 */
package com.vallavio.babybook.discount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.discount.bean.DiscountBean;

import java.util.List;

/**
 * 优惠折扣适配器
 */
public class DiscountAdapter extends BaseAdapter {

    /**
     * The caller's list is kept as is, so the caller must notify the adapter after changing it.
     */
    private final List<DiscountBean> dataList;
    private final Context context;

    public DiscountAdapter(Context context, List<DiscountBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row builds its holder, which tags itself on the view. A recycled row gets the same
        // holder back through getTag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.brand_discount_item, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DiscountBean discountBean = dataList.get(position);
        ImageLoaderUtils.displayImage(discountBean.getImage(), viewHolder.image, null);
        viewHolder.title.setText(discountBean.getTitle());
        viewHolder.discount.setText(discountBean.getDiscount());
        viewHolder.business.setText(discountBean.getShop());
        viewHolder.pubDate.setText(discountBean.getPubDate());
        // The coupon icon shows only when hasCoupon is exactly "1"; any other value, null
        // included, hides it with GONE.
        viewHolder.coupon.setVisibility("1".equals(discountBean.getHasCoupon()) ? View.VISIBLE : View.GONE);
        // The divider shows only when there is a coupon and a non-empty shop name; otherwise it is
        // INVISIBLE and still takes space. For example, hasCoupon "1" with shop "" leaves the
        // divider hidden.
        viewHolder.divider.setVisibility("1".equals(discountBean.getHasCoupon()) && !TextUtils.isEmpty(discountBean.getShop()) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private static class ViewHolder {

        final ImageView image;
        final TextView title;
        final TextView discount;
        final TextView business;
        final TextView pubDate;
        final ImageView coupon;
        final View divider;

        //存储、获取ViewHolder
        public ViewHolder(View convertView) {
            // The holder tags the view first so that getView can read it back from recycled rows.
            convertView.setTag(this);
            image = (ImageView) convertView.findViewById(R.id.discount_image);
            title = (TextView) convertView.findViewById(R.id.discount_title);
            discount = (TextView) convertView.findViewById(R.id.discount_force);
            business = (TextView) convertView.findViewById(R.id.discount_business);
            pubDate = (TextView) convertView.findViewById(R.id.discount_pubDate);
            coupon = (ImageView) convertView.findViewById(R.id.icon_coupon);
            divider = convertView.findViewById(R.id.divider_shop);
        }
    }
}
