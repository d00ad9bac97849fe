/*
 * Shows a course outline image above a list of description rows, followed by an optional ad row.
 * newInstance stores the image URL and the description JSON in static fields, and initView reads
 * them each time the view is built. The outline image is downloaded on a worker thread and cropped
 * to a 670:300 aspect. It is then passed to the main thread through the handler, and tapping it
 * opens a full-screen photo view. The description JSON becomes inflated rows in descView, then an
 * ad row is appended and checked for exposure two seconds later.
 */
package com.vallavio.babybook.garden.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.pc.framwork.module.imageloader.BitmapLoadingListener;

import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.bean.DescBean;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.garden.activity.PhotoViewActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ManuscriptFragment extends Fragment implements View.OnClickListener {

    private ImageView manusImg;
    private View view = null;
    /**
     * Static, so every instance shares it and the latest newInstance call decides which image all
     * of them show.
     */
    private static String courseOutlineImg;
    private static String desc="";
    private LinearLayout descView;
    private RelativeLayout real_rr;
    /**
     * Filled with real_rr's measured height by the global layout listener in initView.
     */
    private int height;
    private CommonAdBean commonAdBean;
    private View adLayout;
    /**
     * Set to true once exposure has been reported, so an ad that stays uncovered is counted only
     * once.
     */
    private boolean isAdVisible =false;
    private Bitmap bitmap=null;
    private Bitmap bitmap1=null;
    /**
     * Runs on the main thread and receives the cropped outline bitmap from the download thread as
     * a message with what 1; a null bitmap leaves the image view unchanged.
     */
    private final  Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                Bitmap bm= (Bitmap) msg.obj;
                if (bm!=null) {
                    manusImg.setImageBitmap(bm);
                }
            }
        }
    };

    /**
     * Nothing is put in the fragment arguments; both values go into the static fields that
     * initView reads.
     */
    public static Fragment newInstance(String CourseImg,String CourseDesc) {
        ManuscriptFragment fragment = new ManuscriptFragment();
        desc=CourseDesc;
        courseOutlineImg=CourseImg;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept for the fragment's lifetime; on reuse it is first detached
        // from its old parent, since a view that still has a parent cannot be added to a new
        // container.
        if (view == null) {
            view = inflater.inflate(R.layout.manus_script_layout, null);
        } else {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        // Runs on every onCreateView, including reuse, so the description rows are rebuilt and the
        // image is downloaded again each time.
        initView();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    private void initView() {
        manusImg = view.findViewById(R.id.manus_img);
        ImageView manus_mc = view.findViewById(R.id.manus_mc);
        TextView manus_big_icon = view.findViewById(R.id.manus_big_icon);
        descView =view.findViewById(R.id.desc_view);
        RelativeLayout rr=view.findViewById(R.id.rr);
        real_rr=view.findViewById(R.id.real_rr);
        // Records real_rr's height after its first layout, then removes itself so it fires only
        // once per initView call.
        real_rr.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                height = real_rr.getHeight();
                LogUtils.d("ManuscriptFragment  height  :   "+height);
                //移除监听器
                real_rr.getViewTreeObserver().removeOnGlobalLayoutListener
                        (this);
            }
        });
        if (StringUtils.isEmpty(courseOutlineImg)){
            rr.setVisibility(View.GONE);
            manus_big_icon.setVisibility(View.GONE);
        }else {
            // Worked example: a screen width of 1080 gives width 1000 and height 1000*300/670 =
            // 447 after integer division, and manus_mc gets half that height, 223.
            int width=Env.screenWidth-80;
            int height=width*300/670;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) manusImg.getLayoutParams();
            layoutParams.width=width;
            layoutParams.height=height;
            manusImg.setLayoutParams(layoutParams);
            if (!StringUtils.isEmpty(courseOutlineImg)) {
                //增加线程来处理图片
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        bitmap=returnBitmap(courseOutlineImg);

                        bitmap1=cropBitmap(bitmap);
                        Message msg=handler.obtainMessage();
                        msg.obj=bitmap1;
                        msg.what=1;
                        handler.sendMessage(msg);
                    }
                }).start();
            }
            RelativeLayout.LayoutParams rrp = (RelativeLayout.LayoutParams) rr.getLayoutParams();
            rrp.height=height;
            rr.setLayoutParams(rrp);

            RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) manus_mc.getLayoutParams();
            pp.width=width;
            pp.height=height/2;
            manus_mc.setLayoutParams(pp);

        }
        // If desc is not a valid JSON array, both the description rows and the ad are skipped and
        // only the stack trace is printed.
        try {
            JSONArray descs = new JSONArray(desc);
            addDescView(descs);
            loadAdView();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        manusImg.setOnClickListener(this);
        manus_mc.setOnClickListener(this);
        manus_big_icon.setOnClickListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void addDescView(JSONArray descs){

        List<DescBean> beans = DescBean.parseToList(descs);
        // Clearing first keeps rows from piling up when initView runs again, and it also removes
        // any ad row added by an earlier loadAdView.
        descView.removeAllViews();

        if (beans == null||beans.size()==0){
            return;
        }
        for (int i = 0; i < beans.size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.course_desc_item_layout, null);
            TextView desc_title = itemView.findViewById(R.id.desc_title);
            TextView desc_tv = itemView.findViewById(R.id.desc_tv);
            ImageView desc_img = itemView.findViewById(R.id.desc_img);
            DescBean descBean=beans.get(i);
            if (TextUtils.isEmpty(descBean.getTitle())){
             desc_title.setVisibility(View.GONE);
            }else {
                desc_title.setText(descBean.getTitle());
            }
            if (TextUtils.isEmpty(descBean.getText())){
                desc_tv.setVisibility(View.GONE);
            }else {
                desc_tv.setText(descBean.getText());
            }
            // When a positive imgW is given, the image is scaled to the content width while
            // keeping its aspect. For example, 500x250 on a 1080 screen gives 1000x500. Without a
            // positive imgW it loads at its natural size, which also avoids dividing by zero.
            if (!TextUtils.isEmpty(descBean.getImgUrl())){
                int imgW=descBean.getImgW();
                int imgH=descBean.getImgH();
                int desc_r_width=Env.screenWidth-80;
                if (imgW>0) {
                    int desc_r_height=imgH*desc_r_width/imgW;
                    ImageLoaderUtils.loadFixedSizePic(descBean.getImgUrl(),desc_img,null,desc_r_width,desc_r_height);
                } else {
                    ImageLoaderUtils.load(descBean.getImgUrl(),desc_img,null);
                }
            }else {
                desc_img.setVisibility(View.GONE);
            }
            // Inserting at index i keeps the rows in list order, ahead of the ad that loadAdView
            // appends afterwards.
            descView.addView(itemView, i);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // All three views open the same photo viewer with the raw outline URL, after logging
            // the click event.
            case R.id.manus_big_icon:
            case R.id.manus_mc:
            case R.id.manus_img:
                EventConfig.onExtEvent(getActivity(), 9329);
                Bundle mBundle = new Bundle();
                mBundle.putInt("tag", 1);
                mBundle.putString("image",courseOutlineImg);
                JumpUtils.startActivity(getActivity(), PhotoViewActivity.class,mBundle);
                break;
            default:
                break;
        }
    }

    /**
     * 根据图片的url路径获得Bitmap对象
     */
    private Bitmap returnBitmap(String url){
        // Returns null if the connection or read throws an IOException, or if BitmapFactory cannot
        // decode the stream.
        URL fileUrl = null;
        Bitmap bitmap = null;
        try {
            fileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Keeps the top of the image at a 670:300 width-to-height ratio, capped at the real height.
     * For example, 1340x1000 becomes 1340x600, while 1340x400 stays at 400 high. A null input
     * gives null.
     */
    private Bitmap cropBitmap(Bitmap bitmap){
        if (bitmap!=null){
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int height1 = Math.min(width*300/670, height);

            return Bitmap.createBitmap(bitmap,0,0,width,height1,null,false);
        }
        return null;
    }

    private void loadAdView() {
        try {
            String stageName="";
            // Stage 1, 2 and 3 map to "by", "hy" and "ye"; any other stage leaves stageName empty.
            int stage = StageHelper.getStage(getContext());
            if (stage == 2) {
                stageName="hy";
            } else if (stage == 3) {
                stageName="ye";
            }else if (stage==1){
                stageName="by";
            }
            commonAdBean = CommonAdBean.parseBean(getContext(), "ypkzdytw",stageName);
            // No ad is shown if CommonAdBean.parseBean returns null for this slot and stage.
            if (commonAdBean == null) {
                return;
            }
            adLayout = LayoutInflater.from(getActivity()).inflate(R.layout.ad_audio_course, null);
            ImageView adIv = adLayout.findViewById(R.id.adView);
            TextView tvTitle = adLayout.findViewById(R.id.adTitle);
            TextView tvContent = adLayout.findViewById(R.id.adDes);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adIv.getLayoutParams();
            // The ad image scales with the screen width: at 1080 it becomes 237x172 after the
            // casts truncate.
            layoutParams.width = (int) (Env.screenWidth * 0.22);
            layoutParams.height = (int) (Env.screenWidth * 0.16);
            adIv.setLayoutParams(layoutParams);
            adIv.invalidate();
            // Appended after the description rows, so the ad is the last child of descView.
            descView.addView(adLayout);

            tvTitle.setText(commonAdBean.title);
            tvContent.setText(commonAdBean.desc);
            ImageLoaderUtils.load(commonAdBean.imgUrl, adIv, null);
            adLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdCountExposureUtils.onClick(getActivity(), commonAdBean);
                }
            });
            // The visibility check runs once, two seconds after the ad is added, so the layout has
            // settled before it is measured.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkAdvisible();
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void checkAdvisible() {
        if (commonAdBean == null || adLayout == null) {
            return;
        }
        // The height passed is the same 0.16 screen-width figure used for the ad image.
        boolean cover = DisplayUtils.isCover(adLayout, (int) (Env.screenWidth * 0.16));
        if (!cover) {
            // Exposure is reported only when the ad changes from covered to uncovered, so a repeat
            // check while it stays visible reports nothing.
            if (!isAdVisible) {
                isAdVisible = true;
                AdCountExposureUtils.executeExposure(commonAdBean);
            }
        } else {
            // Resetting the flag lets a later check report the ad again after it has been covered.
            isAdVisible = false;
        }
    }

    /**
     * 设置图片
     */
    public void setImgIv(String imgUrl) {
        // Returns without loading when the URL is empty, or when the view has not been created yet
        // and manusImg is still null.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }

        if (manusImg == null) {
            return;
        }

        ImageLoaderUtils.compressBitmap(imgUrl, new BitmapLoadingListener() {
            @Override
            public void onSuccess(@androidx.annotation.Nullable Bitmap bitmap) {
                int width = bitmap.getWidth(); //得到图片的实际宽度
                int height = bitmap.getHeight(); //得到图片的实际高度
                // The view height is derived from the bitmap's own pixel width at the 670:300
                // ratio: a 1340-wide bitmap gives a height of 600.
                int height2 = width*300/670;

                ViewGroup.LayoutParams layoutParams = manusImg.getLayoutParams();
                layoutParams.height = height2;
                // requestLayout is needed because the height was changed on the existing params
                // object rather than set through setLayoutParams.
                manusImg.requestLayout();
                manusImg.setImageBitmap(bitmap);
            }

            @Override
            public void onError() {
                // On failure the image view keeps its current bitmap and size; only a debug log is
                // written.
                LogUtils.d("图片加载失败！！！");
            }
        });
    }

}
