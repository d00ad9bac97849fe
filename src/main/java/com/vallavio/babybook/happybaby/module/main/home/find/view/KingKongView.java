/*
 * One shortcut tile: inflates king_kong_view, shows an icon and a name from its bean, and on a tap
 * of the item layout records a tracking event and then dispatches the bean's protocol to open the
 * target. The index given at construction is its position in the parent row and is used only as
 * the tracked rank.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.sensor.SensorBuilder;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
import com.vallavio.babybook.happybaby.module.main.home.find.model.KingKongBean;
import com.vallavio.babybook.mw.ProtocolParamsBean;

/**
 * <b>功能描述：</b>金刚位 <br>
 */
public class KingKongView extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    private LinearLayout llItemLayout;
    private ImageView ivKingIcon;
    private TextView tvKindTitle;

    /**
     * Zero-based position; it is -1 only until the constructor assigns it.
     */
    private int index = -1;

    private KingKongBean kongBean;



    public KingKongView(Context context, int index) {
        super(context);
        this.mContext = context;
        this.index = index;
        LayoutInflater.from(context).inflate(R.layout.king_kong_view, this);
        initView();
    }

    private void initView() {
        llItemLayout = (LinearLayout) findViewById(R.id.llItemLayout);
        ivKingIcon = (ImageView) findViewById(R.id.ivKingIcon);
        tvKindTitle = (TextView) findViewById(R.id.tvKingTitle);

        llItemLayout.setOnClickListener(this);
        // 宽度动态计算
        int kingKongItemWidth = (DisplayUtils.getScreenWidth(mContext)
                - DisplayUtils.dip2px(19f) * 6
                - DisplayUtils.dip2px(25f)) / 5;

        // The icon is a square whose side is the screen width minus six 19 dp gaps and one 25 dp
        // margin, split five ways with integer division; for a 1080 px screen where those convert
        // to 57 and 75 px, (1080 - 342 - 75) / 5 = 132 px.
        LinearLayout.LayoutParams kongItemLayoutParams = new LinearLayout.LayoutParams(kingKongItemWidth, kingKongItemWidth);
        ivKingIcon.setLayoutParams(kongItemLayoutParams);
    }

    public void setData(KingKongBean kongBean) {
        if (kongBean == null) {
            return;
        }
        // The bean is kept so a later tap can track and dispatch it; a null bean returns early and
        // leaves the previous one in place.
        this.kongBean = kongBean;
        GlideManager.getInstance().display(kongBean.getImage(), ivKingIcon);
        tvKindTitle.setText(kongBean.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llItemLayout:
                startPage();
                break;
        }
    }

    private void startPage() {

        if (kongBean == null) return;

        track(kongBean);

        ProtocolParamsBean paramsBean = kongBean.getProtocol();
        URIUtils.dispatch(mContext, paramsBean);
    }

    /**
     * VallaVioToolClick
     */
    private void track(KingKongBean topicBean) {
        SensorBuilder builder = SensorBuilder.getBuilder();
        // The rank is reported one-based, so the first tile sends "1".
        builder.setVallavio_tool_rank(String.valueOf(index + 1))
                .setVallavio_tool_title(topicBean.getName());
        SensorsUtils.track("VallaVioToolClick", builder);
    }
}
