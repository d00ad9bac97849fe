/*
 * Builds an overlay that shows two sections from one JSON string: an expert section and a
 * hot-content section. The constructor inflates the layout into this view, hides the loading view
 * and wires the close icon to the optional listener. It then gives the same parsed object to both
 * holders and binds each holder into its own container.
 */
package com.vallavio.babybook.expert.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.expert.ExpertHotHolder;
import com.vallavio.babybook.expert.ExpertLayerHolder;

import org.json.JSONObject;

/**
 * 推荐浮层
 * 专家+视频集合页
 */
public class ExpertLayerView extends FrameLayout {
    private String json;
    private FrameLayout flExpert, flHot;
    private ExpertLayerHolder expertLayerHolder;
    private ExpertHotHolder expertHotHolder;

    public void setLayerSetListener(LayerSetListener layerSetListener) {
        this.layerSetListener = layerSetListener;
    }

    /**
     * Set after construction through setLayerSetListener. The close click reads this field when it
     * fires, so a listener set later still gets the call; with no listener the click does nothing.
     */
    private LayerSetListener layerSetListener;

    public ExpertLayerView(Context context, String jsonString) {
        super(context);
        init(context, jsonString);
    }

    private void init(Context context, String jsonString) {
        LayoutInflater.from(context).inflate(R.layout.view_expertvideo_layer, this);
        flExpert = (FrameLayout) findViewById(R.id.fl_contentexpert);
        flHot = (FrameLayout) findViewById(R.id.fl_contenthot);

        ImageView imageView = findViewById(R.id.iv_close);
        LoadView loadView = findViewById(R.id.index_loadView);
        loadView.setVisible(false, false, false);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != layerSetListener) {
                    layerSetListener.closeLayer();
                }
            }
        });
        expertLayerHolder = new ExpertLayerHolder(context);
        expertHotHolder = new ExpertHotHolder(context);
        // If the string is not valid JSON, neither holder gets data, but the bind below still
        // runs.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            expertLayerHolder.setData(jsonObject);
            expertHotHolder.setData(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshView();
    }

    private void refreshView() {
        expertLayerHolder.bind(flExpert);
        expertHotHolder.bind(flHot);
    }
    public interface LayerSetListener{
        void closeLayer();
    }
}
