/*
 * Draws the user's weight history on a PolygonView chart and opens health advice for the latest
 * record. Its data comes from the shared Env.weightJSONObj, which WeightLogin fills after a save.
 * initWeight runs on every onResume and rebuilds the list, so the chart reflects changes made
 * while another screen was on top. The list starts with the pre-pregnancy weight at day 0,
 * followed by one entry per "data" element. Each entry's lemmaId becomes a day and its tip comes
 * from WeightHelper. The advice button builds its query from the last entry.
 */
package com.vallavio.babybook.tools.weight;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.tools.model.Weight;
import com.vallavio.babybook.tools.utils.WeightHelper;
import com.vallavio.babybook.tools.widget.PolygonView;

import java.util.ArrayList;

import org.json.JSONArray;

public class WeightAnalyzeActivity extends BaseActivity{
    /**
     * Index 0 holds the pre-pregnancy entry and the rest follow the JSON order. The advice button
     * treats the last element as the most recent record.
     */
    private ArrayList<Weight> weights = new ArrayList<Weight>();
    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView v) {
        v.setCentre(null,"记录体重",null);
        v.setLeft(R.drawable.ic_back_white, null,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeightAnalyzeActivity.this.finish();
                WeightAnalyzeActivity.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(WeightAnalyzeActivity.this,R.layout.tools_weight_analyze_activity,null);
        ((ViewGroup)findViewById(R.id.contentLL)).addView(rootView);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here rather than in onCreate picks up records added in WeightRecorderActivity
        // when the user comes back.
        initWeight();
    }

    private void initView() {
        //记录日期体重
        findViewById(R.id.btn_tools_day_weight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toActivity(WeightAnalyzeActivity.this,new Intent(WeightAnalyzeActivity.this,WeightRecorderActivity.class));
            }
        });

        //查看健康建议
        findViewById(R.id.btn_tools_health_advice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mofang.onEvent(WeightAnalyzeActivity.this,"pregnancy_weight","查看健康建议");
                // After a successful initWeight the list holds at least the day-0 entry. With an
                // empty "data" array, the last element is that entry, whose tip is "", which gives
                // type 3.
                if(null != weights && !weights.isEmpty() && null != Env.weightJSONObj){

                    // 健康建议
                    /** 最近一次记录的体重类型
                         1:正常，2：偏瘦，3：其他
                    **/
                    Weight weight = weights.get(weights.size() - 1);
                    // The tip maps to the advice type: "正常" gives 1, "偏瘦" gives 2, and any other
                    // text gives 3.
                    int tempType = 3;
                    String tip = weight.getTip();
                    if("正常".equals(tip)){
                        tempType = 1;
                    } else if("偏瘦".equals(tip)){
                        tempType = 2;
                    } else {
                        tempType = 3;
                    }

                    /**
                     *  bMIType : BMI 分类索引
                     */
                    int BMIType = Env.weightJSONObj.optInt("BMIType");

                    /**
                     * 身高  height
                     */
                    float height =  Float.parseFloat(Env.weightJSONObj.optString("height"));

                    // Sends the values as query parameters. For example, type 1, BMIType 2, height
                    // 160.0 and weight 55.5 end the query with
                    // type=1&BMIType=2&height=160.0&weight=55.5.
                    String url = "http://advice.example/s-3600/qzbd/cms/healthAdvice.xsp?" +
                            "v=230&req_enc=utf-8&resp_enc=utf-8&type="+tempType+"&BMIType="+BMIType+"&height="+height+""+"&weight="+weight.getWeight();



                    JumpUtils.toHtmlTerminalActivity(WeightAnalyzeActivity.this,"健康建议",url,false);
                }
            }
        });
    }

    //初始化体重参数设置
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initWeight() {
        // Runs only when the stored reply has code 0. Otherwise the list and the chart keep their
        // previous contents.
        if(null != Env.weightJSONObj && Env.weightJSONObj.optInt("code") == 0 ){
            // Clearing first stops each onResume from appending a second copy of every record.
            weights.clear();
            LogUtils.d("Env.weightJSONObj有数据了.."+Env.weightJSONObj);
            int BMIType = Env.weightJSONObj.optInt("BMIType");
            float preWeight = Float.parseFloat(Env.weightJSONObj.optString("preWeight"));
            float minWeight = Float.parseFloat(Env.weightJSONObj.optString("minWeight"));
            float height =  Float.parseFloat(Env.weightJSONObj.optString("height"));
            //孕前体重
            Weight weight0 = new Weight(0,preWeight,"");
            weights.add(weight0);
            // Copies the server's pre-pregnancy weight into Env so that other screens use the same
            // value.
            Env.preWeight = preWeight;

            final JSONArray array = Env.weightJSONObj.optJSONArray("data");
            int length = array.length();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    int lemmaId = array.optJSONObject(i).optInt("lemmaId");
                    float currWeight = Float.parseFloat(array.optJSONObject(i).optString("weight"));
                    //当前体重属性设置
                    int day = StageHelper.calcuteDayByLemmaId(lemmaId);
                     // The tip is worked out from the day, the current weight, the pre-pregnancy
                     // weight and the BMI category. The advice button later reads it back.
                     String tip = WeightHelper.caculateWeightType(day, currWeight, preWeight, BMIType);
                    Weight weight = new Weight(day, currWeight, tip);
                    weights.add(weight);
                }
            }
            LogUtils.d("weights的长度:" + weights.size()+"weights的内容:"+weights);
            PolygonView polygonView = (PolygonView)findViewById(R.id.polygon_view);
            // Draws the chart without hardware acceleration. setLayerType first appeared in API
            // level 11, which is why the method carries the HONEYCOMB target annotation.
            polygonView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            polygonView.setWeights(weights);
            // The chart's lower bound is the smaller of minWeight and preWeight. For example,
            // minWeight 52 and preWeight 50 give 50, so the day-0 point stays inside the chart.
            polygonView.setMinWeight((minWeight < preWeight) ? minWeight : preWeight);
            polygonView.setPersonHeight(height);
            // invalidate asks the view to redraw with the new weights, minimum and height.
            polygonView.invalidate();
        }
    }
}
