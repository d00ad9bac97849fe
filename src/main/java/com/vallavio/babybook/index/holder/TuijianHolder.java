/*
 * Shows up to three recommendation images from the "recommend" entry of the bound JSON and makes
 * each one open its target. onBindView parses the entries into list and loads the first three, in
 * order, into img1 to img3. It gives each image a click listener that first reports an event
 * chosen by Env.lemmaId in onClickEvent, then passes the entry's type and a prepared builder to
 * TerminalFullJumpUtils.jumpToAll.
 */
package com.vallavio.babybook.index.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.model.TuijianBean;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TuijianHolder extends BaseHolder<JSONObject> {

    /**
     * Slots for entries 0, 1 and 2, set in onCreateView.
     */
    ImageView img1, img2, img3;

    /**
     * Starts empty and is replaced on each bind; if parsing throws, the assignment is skipped and
     * the list from the previous bind, or the empty start list, is shown again.
     */
    List<TuijianBean> list = new ArrayList<TuijianBean>();

    public TuijianHolder(Context context) {
        super(context);
    }

    @Override
    protected void initCus() {

    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.tuijian_layout, null);
        img1 = (ImageView) view.findViewById(R.id.tuijian_img1);
        img2 = (ImageView) view.findViewById(R.id.tuijian_img2);
        img3 = (ImageView) view.findViewById(R.id.tuijian_img3);

        return view;
    }

    @Override
    public void onBindView(boolean isRefresh, JSONObject data) {

        try {
            list = TuijianBean.parse(data, "recommend", TuijianBean.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // With fewer than three entries, the unused images keep whatever image and listener an
        // earlier bind gave them.
        if (list != null) {

            for (int i = 0; i < list.size(); i++) {

                final TuijianBean tuijianBean = list.get(i);

                // Built once per entry and captured, together with the entry, by that image's
                // listener, so a click uses the values from the bind that set it. The URL is
                // passed as both url and protocol, and the title is empty.
                final TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                builder.setUrl(tuijianBean.getUrl())
                        .setImage(tuijianBean.getImage())
                        .setProtocol(tuijianBean.getUrl())
                        .setId(tuijianBean.getId())
                        .setTitle("")
                        .setId(tuijianBean.getId());

                // The entry index picks the image slot; the switch has no default, so index 3 and
                // later are skipped.
                switch (i) {

                    case 0:
                        ImageLoaderUtils.load(tuijianBean.getImage(), img1, null);
                        img1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                onClickEvent();
                                // The cast needs mContext to be an Activity.
                                TerminalFullJumpUtils.jumpToAll((Activity) mContext, tuijianBean.getType(), builder);
                            }
                        });

                        break;

                    case 1:
                        ImageLoaderUtils.load(list.get(i).getImage(), img2, null);

                        img2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickEvent();
                                TerminalFullJumpUtils.jumpToAll((Activity) mContext, tuijianBean.getType(), builder);

                            }
                        });
                        break;

                    case 2:
                        ImageLoaderUtils.load(list.get(i).getImage(), img3, null);

                        img3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickEvent();
                                TerminalFullJumpUtils.jumpToAll((Activity) mContext, tuijianBean.getType(), builder);
                            }
                        });
                        break;
                }
            }
        }
    }

    @Override
    public void onBindViewTest(JSONObject data) {

    }

    @Override
    public String getTestFileName() {
        return null;
    }

    //根据 lemmaId 上报点击事件
    private void onClickEvent() {

        // Exactly 635 gets its own event. Otherwise the ranges are up to 13944, 13945 to 14889,
        // and 14890 and above; for example, lemmaId 14000 fails the first two tests and reports
        // 8532.
        if (Env.lemmaId == 635) {
            EventConfig.onExtEvent(mContext, 8460);
        } else {
            if (Env.lemmaId <= 13944) {
                EventConfig.onExtEvent(mContext, 8452);
            } else if (Env.lemmaId < 14890) {
                EventConfig.onExtEvent(mContext, 8532);
            } else {
                EventConfig.onExtEvent(mContext, 8543);
            }
        }
    }
}
