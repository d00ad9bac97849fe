/*
 * Binds a block of up to three recommendation images from a JSON object. onCreateView must run
 * first to look up the three ImageViews. onBindView then parses the "recommend" data into
 * TuijianBean items, loads the first three images and gives each a click handler. That handler
 * logs an event through onClickEvent and opens the target via TerminalFullJumpUtils.
 */
package com.vallavio.babybook.index.module.recommend;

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

    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    /**
     * Starts empty and is replaced on each bind; if parsing throws, the list from the previous
     * bind (or this initial empty one) is used instead.
     */
    private List<TuijianBean> list = new ArrayList<>();

    public TuijianHolder(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.tuijian_layout, null);
        img1 = (ImageView)view.findViewById(R.id.tuijian_img1);
        img2 = (ImageView)view.findViewById(R.id.tuijian_img2);
        img3 = (ImageView)view.findViewById(R.id.tuijian_img3);
        return view;
    }

    @Override
    public void onBindView(boolean isRefresh, JSONObject dataBean) {
        try {
            list = TuijianBean.parse(dataBean, "recommend", TuijianBean.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only indices 0 to 2 reach a view; further items get a builder but fall into the default
        // case and are dropped. With fewer than three items, the remaining ImageViews keep
        // whatever image and listener they had before.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final TuijianBean tuijianBean = list.get(i);
                // The builder is captured by the click listener below, so each image opens with
                // its own item's url, image and id; the title passed is always empty.
                TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                builder.setUrl(tuijianBean.getUrl()).setImage(tuijianBean.getImage()).setProtocol(tuijianBean.getUrl()).setId(tuijianBean.getId()).setTitle("").setId(tuijianBean.getId());
                switch (i) {
                    case 0:
                    	ImageLoaderUtils.load(tuijianBean.getImage(), img1, null);
                    	img1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            	onClickEvent();
                                // The cast needs the holder's context to be an Activity; any other
                                // Context throws ClassCastException when the image is tapped.
                                TerminalFullJumpUtils.jumpToAll((Activity) mContext, tuijianBean.getType(), builder);
                            }
                        });
                        break;
                    case 1:
                    	ImageLoaderUtils.load(list.get(i).getImage(), img2, null);
                    	img2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            	onClickEvent();
                                TerminalFullJumpUtils.jumpToAll((Activity) mContext, tuijianBean.getType(), builder);
                            }
                        });
                        break;
                    case 2:
                    	ImageLoaderUtils.load(list.get(i).getImage(), img3, null);
                    	img3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            	onClickEvent();
                                TerminalFullJumpUtils.jumpToAll((Activity) mContext, tuijianBean.getType(), builder);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }
    }
    
    /**
     * Picks the event code from Env.lemmaId by ordered range checks. For example, 635 gives 8460,
     * 10000 gives 8452, 14000 gives 8532, and 14890 or more gives 8543. The 635 test must come
     * first, because 635 also falls in the second range and would otherwise log 8452.
     */
    private void onClickEvent() {
    	if (Env.lemmaId == 635) {
        	EventConfig.onExtEvent(mContext, 8460);
        } else if (Env.lemmaId <=13944) {
        	EventConfig.onExtEvent(mContext, 8452);
        } else if (Env.lemmaId < 14890) {
        	EventConfig.onExtEvent(mContext, 8532);
        } else {
        	EventConfig.onExtEvent(mContext, 8543);
        }
    }

    @Override
    protected void initCus() {

    }

    @Override
    public String getTestFileName() {
        return null;
    }

    @Override
    public void onBindViewTest(JSONObject dataBean) {

    }
}
