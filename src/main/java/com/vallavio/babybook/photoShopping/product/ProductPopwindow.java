/*
 * Builds a bottom popup that shows the products carried by a ProductBean and lets the user open
 * their store pages. The constructor copies lists and flags out of the bean, init configures the
 * window and dims the host activity, and initView inflates the content and picks one layout by
 * isEmpty: setHasView lists recognized products with score, price and tags, and setNoView lays
 * other products out four per row. Dismissal goes through onDismiss, which restores the dim and
 * notifies the caller. The context must be an Activity, and a FragmentActivity for the fallback
 * page.
 */
package com.vallavio.babybook.photoShopping.product;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.photoShopping.PhotoCommentActivity;

import java.util.List;

/**
 * desc : 商品点评
 */
public class ProductPopwindow extends PopupWindow {
    private TextView mTitleTv;
    private ImageView mCloseIv;
    private LinearLayout mProductLl;
    private View view;
    /**
     * Products laid out in the four-per-row grid by setNoView.
     */
    private List<ProductBean.Products> productsList;
    /**
     * Products listed one per row, with score and tags, by setHasView.
     */
    private List<ProductBean.RecognizeProductList> recognizeProductLists;
    private Context context;
    /**
     * Holds the bean's image-path MD5 value and is sent as the keyword extra when
     * PhotoCommentActivity is opened.
     */
    private String imgPath = "";
    /**
     * 0 selects setHasView with the title hidden; any other value selects setNoView with a notice
     * title.
     */
    private int isEmpty;
    /**
     * Must be non-null, because onDismiss calls it without a check.
     */
    OnDismissCallback onDismissCallback;

    /**
     * The background dim is applied here during construction through init, not when the popup is
     * shown.
     */
    public ProductPopwindow(Context context, ProductBean productBean,OnDismissCallback callback) {
        this.context = context;
        this.onDismissCallback = callback;
        productsList = productBean.getProducts();
        recognizeProductLists = productBean.getRecognizeProductList();
        imgPath = productBean.getImagePathMd5();
        isEmpty = productBean.getIsEmpty();

        init();
        initView();

    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.photo_pop_layout, null);
        setContentView(view);
        mCloseIv = view.findViewById(R.id.close_iv);
        mProductLl = view.findViewById(R.id.product_ll);
        mTitleTv = view.findViewById(R.id.title_tv);
               if (isEmpty==0) {
                   setHasView();
                   mTitleTv.setVisibility(View.GONE);
               }else{
                   setNoView();
                   mTitleTv.setVisibility(View.VISIBLE);
                   mTitleTv.setText("该产品暂无点评，但为你找到京东报价");
               }



        // Checked after the isEmpty branch so it overrides either title state; with both lists
        // null, each builder returns early, so the popup shows only the not-found notice.
        if (productsList == null && recognizeProductLists == null) {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText("非常抱歉！没有找到该商品哦！");
        }

        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventConfig.onExtEvent(context, 12287);
                // The dismiss listener runs onDismiss, which restores the window alpha and then
                // runs the callback once.
                dismiss();
            }
        });

    }

    /**
     * Clears mProductLl first so that a repeated call replaces the rows instead of appending
     * duplicates, then inflates one product_item_layout row per recognized product.
     */
    private void setHasView() {
        mProductLl.removeAllViews();

        // A null or empty list leaves the container empty.
        if (recognizeProductLists == null || recognizeProductLists.size() <= 0) {
            return;
        }
        for (int i = 0; i < recognizeProductLists.size(); i++) {
            View ll = LayoutInflater.from(context).inflate(R.layout.product_item_layout, null);

            final ProductBean.RecognizeProductList recognizeProductList = recognizeProductLists.get(i);
            TextView score_tv = ll.findViewById(R.id.score_tv);
            //评分
            TextView product_title = ll.findViewById(R.id.product_title);
            //标题
            TextView product_prise_tv = ll.findViewById(R.id.product_prise_tv);
            //价格
            TextView product_flag_tv1 = ll.findViewById(R.id.product_flag_tv1);

            //标签
            TextView product_flag_tv2 = ll.findViewById(R.id.product_flag_tv2);
            TextView product_flag_tv3 = ll.findViewById(R.id.product_flag_tv3);
            ImageView product_iv = ll.findViewById(R.id.product_iv);
            score_tv.setText(recognizeProductList.getProductScoure());
            product_title.setText(recognizeProductList.getShort_name());
            product_prise_tv.setText(recognizeProductList.getPrice());
            // sell_mark is split on hyphens into up to three tag views, so a-b gives two visible
            // tags and hides the third. String.split drops trailing empty pieces, so a value made
            // only of hyphens gives length 0 and reaches the else branch that hides all three;
            // four or more pieces match no branch, and the tag views keep their inflated state.
            String sell_mark = recognizeProductList.getSell_mark();
            String[] split = sell_mark.split("-");
            if (split != null && split.length > 0) {
                if (split.length == 1) {
                    product_flag_tv1.setText(split[0]);
                    product_flag_tv1.setVisibility(View.VISIBLE);
                    product_flag_tv2.setVisibility(View.GONE);
                    product_flag_tv3.setVisibility(View.GONE);
                } else if (split.length == 2) {
                    product_flag_tv1.setText(split[0]);
                    product_flag_tv2.setText(split[1]);
                    product_flag_tv1.setVisibility(View.VISIBLE);
                    product_flag_tv2.setVisibility(View.VISIBLE);
                    product_flag_tv3.setVisibility(View.GONE);
                } else if (split.length == 3) {
                    product_flag_tv1.setText(split[0]);
                    product_flag_tv2.setText(split[1]);
                    product_flag_tv3.setText(split[2]);
                    product_flag_tv1.setVisibility(View.VISIBLE);
                    product_flag_tv2.setVisibility(View.VISIBLE);
                    product_flag_tv3.setVisibility(View.VISIBLE);
                }
            } else {
                product_flag_tv1.setVisibility(View.INVISIBLE);
                product_flag_tv2.setVisibility(View.INVISIBLE);
                product_flag_tv3.setVisibility(View.INVISIBLE);
            }
            ImageLoaderUtils.load(recognizeProductList.getProductPic(), product_iv, null);

            //点击查看更多
            ll.findViewById(R.id.expert_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", recognizeProductList.getProductId());
                    bundle.putString("keyword", imgPath);
                    JumpUtils.startActivity((Activity) context, PhotoCommentActivity.class, bundle);
                    EventConfig.onExtEvent(context, 12288);
                }
            });
            //点击找京东
            ll.findViewById(R.id.jd_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventConfig.onExtEvent(context, 12289);
                    // The URL is lowercased and must match the whole pattern. The dot after http
                    // matches exactly one character, so an https address passes while a plain http
                    // one does not, and the unescaped dots match any character. A URL that does
                    // not match makes the tap do nothing beyond the event call.
                    if (recognizeProductList.getJdMUrl().toLowerCase().matches("http.://.*.jd.com/.*")) {
                        KeplerApiManager.getWebViewService().openAppWebViewPage(context,
                                recognizeProductList.getJdMUrl(), new KeplerAttachParameter(), new OpenAppAction() {
                                    @Override
                                    public void onStatus(int i, String s) {
                                        // A nonzero status passes the same URL to
                                        // JumpUtils.toAdFullActivity, which needs the context to
                                        // be a FragmentActivity.
                                        if (i != 0) {
                                            // 说明跳转失败
                                            JumpUtils.toAdFullActivity((FragmentActivity) context, recognizeProductList.getJdMUrl());
                                        }
                                    }
                                });
                    }
                }
            });
            mProductLl.addView(ll);
        }
    }
    /**
     * Notified after the popup closes and the host window's alpha is back to 1.
     */
    public interface OnDismissCallback{
        void onDismiss();
    }
    /**
     * Always resets the host window's alpha to 1 and calls super.dismiss before the caller's
     * callback.
     */
    public void onDismiss(){
        setBackgroundAlpha(1);
        super.dismiss();
        onDismissCallback.onDismiss();
    }
    private void init() {
        // Height is 18/20 of Env.screenHeight, with the multiplication done first in integer math,
        // so a 2000-pixel screen gives 1800.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(Env.screenHeight * 18 / 20);
        // With focus, a background drawable and outside touch set, a tap outside the popup or a
        // back press dismisses it through the listener below.
        setFocusable(true);
        setAnimationStyle(R.style.dialog_bottom_in_out_style);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // Dims the whole host Activity window to 0.3 opacity until onDismiss resets it.
        setBackgroundAlpha(0.3f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Qualified with ProductPopwindow.this because the listener's own onDismiss has
                // the same name and would otherwise call itself.
                ProductPopwindow.this.onDismiss();
            }
        });

    }

    /**
     * Fills mProductLl with product_jd_item_layout rows; each row has four slots of image, title
     * and price, and each slot is wrapped by a Group that controls its visibility.
     */
    private void setNoView() {
        mProductLl.removeAllViews();
        if (productsList == null || productsList.size() <= 0) {
            return;
        }
        int size = productsList.size();
        // i is the count in the partly filled last row and width is the row count, size/4 rounded
        // up: 6 products give i 2 and width 2, and 8 give i 0 and width 2.
        int i = size % 4;
        // 每行四个商品，计算行数
        int width = 0;
        if (i == 0) {
            width = size / 4;
        } else {
            width = size / 4 + 1;
        }

        if(width>0){
            for(int z=0;z<width;z++){
                View ll= LayoutInflater.from(context).inflate(R.layout.product_jd_item_layout, null);
                final ImageView product_img1= ll.findViewById(R.id.product_img1);
                final TextView product_title1 = ll.findViewById(R.id.product_title1);
                TextView product_prise_tv1 = ll.findViewById(R.id.product_prise_tv1);

                final ImageView product_img2= ll.findViewById(R.id.product_img2);
                final TextView product_title2 = ll.findViewById(R.id.product_title2);
                TextView product_prise_tv2 = ll.findViewById(R.id.product_prise_tv2);

                final ImageView product_img3= ll.findViewById(R.id.product_img3);
                final TextView product_title3 = ll.findViewById(R.id.product_title3);
                TextView product_prise_tv3 = ll.findViewById(R.id.product_prise_tv3);

                final ImageView product_img4= ll.findViewById(R.id.product_img4);
                final TextView product_title4 = ll.findViewById(R.id.product_title4);
                TextView product_prise_tv4 = ll.findViewById(R.id.product_prise_tv4);
                Group product_group1=(Group)ll.findViewById(R.id.product_group1);
                Group product_group2=(Group)ll.findViewById(R.id.product_group2);
                Group product_group3=(Group)ll.findViewById(R.id.product_group3);
                Group product_group4=(Group)ll.findViewById(R.id.product_group4);
                for(int j=0;j<4;j++){
                    // f is the list index for slot j of row z; slots past the end stay unfilled,
                    // so row 1 of 6 products fills only f 4 and 5.
                    int f=z*4+j;
                    if (f <= size - 1) {
                        final ProductBean.Products products = productsList.get(f);
                        // One listener serves both the image and the title of a slot and applies
                        // the same URL pattern and fallback as the recognized-product rows.
                        View.OnClickListener onClickListener=new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (products.getUrl().toLowerCase().matches("http.://.*.jd.com/.*")) {
                                    KeplerApiManager.getWebViewService().openAppWebViewPage(context,
                                            products.getUrl(), new KeplerAttachParameter(), new OpenAppAction() {
                                                @Override
                                                public void onStatus(int i, String s) {
                                                    Log.e("ProductPopwindow","i="+i);
                                                    if (i != 0) {
                                                        // 说明跳转失败
                                                        JumpUtils.toAdFullActivity((FragmentActivity) context, products.getUrl());
                                                    }
                                                }
                                            });



                                }
                            }
                        };
                        if(j==0){
                            product_img1.setOnClickListener(onClickListener);
                            product_title1.setOnClickListener(onClickListener);
                            ImageLoaderUtils.load(products.getPicUrl(),product_img1,null);
                            product_title1.setText(products.getName());
                            product_prise_tv1.setText("￥"+products.getPrice());
                        }else if(j==1){
                            product_img2.setOnClickListener(onClickListener);
                            product_title2.setOnClickListener(onClickListener);
                            ImageLoaderUtils.load(products.getPicUrl(),product_img2,null);
                            product_title2.setText(products.getName());
                            product_prise_tv2.setText("￥"+products.getPrice());
                        }else if(j==2){
                            product_img3.setOnClickListener(onClickListener);
                            product_title3.setOnClickListener(onClickListener);
                            ImageLoaderUtils.load(products.getPicUrl(),product_img3,null);
                            product_title3.setText(products.getName());
                            product_prise_tv3.setText("￥"+products.getPrice());
                        }else if(j==3){
                            product_img4.setOnClickListener(onClickListener);
                            product_title4.setOnClickListener(onClickListener);
                            ImageLoaderUtils.load(products.getPicUrl(),product_img4,null);
                            product_title4.setText(products.getName());
                            product_prise_tv4.setText("￥"+products.getPrice());
                        }

                    }

                    // 最后一行只显示剩余的商品
                    if(z==width-1){
                        if(i==1){
                            product_group1.setVisibility(View.VISIBLE);
                            product_group2.setVisibility(View.GONE);
                            product_group3.setVisibility(View.GONE);
                            product_group4.setVisibility(View.GONE);

                        }else if(i==2){
                            product_group1.setVisibility(View.VISIBLE);
                            product_group2.setVisibility(View.VISIBLE);
                            product_group3.setVisibility(View.GONE);
                            product_group4.setVisibility(View.GONE);

                        }else if(i==3){
                            product_group1.setVisibility(View.VISIBLE);
                            product_group2.setVisibility(View.VISIBLE);
                            product_group3.setVisibility(View.VISIBLE);
                            product_group4.setVisibility(View.GONE);

                        }else if(i==4){
                            product_group1.setVisibility(View.VISIBLE);
                            product_group2.setVisibility(View.VISIBLE);
                            product_group3.setVisibility(View.VISIBLE);
                            product_group4.setVisibility(View.VISIBLE);

                        }
                    }else{
                        product_group1.setVisibility(View.VISIBLE);
                        product_group2.setVisibility(View.VISIBLE);
                        product_group3.setVisibility(View.VISIBLE);
                        product_group4.setVisibility(View.VISIBLE);

                    }
                }

                mProductLl.addView(ll);
            }
        }

    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host Activity window, where 1 is fully opaque, so the
        // context must be an Activity.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
