/*
 * Shows the "more" tools page: a back button in the top banner and a set of text views, each wired
 * in initView to open a screen. Some entries open native activities through JumpUtils or an
 * Intent. Most tool entries pass a display name and web address to JumpToTools, which wraps them
 * in a Tools object and hands it to ToolsHelper. onCreate sets the layout and creates the helper
 * before initView, since the tool click handlers need both.
 */
package com.vallavio.babybook.index.module.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.model.Tools;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.cuiyutao.index.CytSpecialActivity;
import com.vallavio.babybook.information.NewInfoActivity;
import com.vallavio.babybook.live.LiveHomeListActivity;
import com.vallavio.babybook.roleset.opinionleader.OpinionLeaderActivity;
import com.vallavio.babybook.tools.ToolsHelper;

public class ToolMoreActivity extends BaseActivity {
    /**
     * Created in onCreate before any listener is attached, so it is set by the time JumpToTools
     * can run.
     */
    private ToolsHelper helper;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setCentre(null, "更多", null);
        topBanner.setLeft(R.drawable.course_go_back_icon, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, because findViewById returns null until then
        // and the setOnClickListener calls would throw.
        setContentView(R.layout.tool_more_layout);
        helper = new ToolsHelper();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page label passed here matches the banner title; onPause makes the paired call so
        // each resume has a matching pause.
        Mofang.onResume(this, "更多");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    private void initView() {
        // Every id looked up here must exist in tool_more_layout. If one is missing, findViewById
        // returns null, this method throws, and the entries after it are left unwired.
        findViewById(R.id.jtye_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This entry and the two other JumpUtils.startActivity entries launch native
                // activities with no extras.
                JumpUtils.startActivity(ToolMoreActivity.this, CytSpecialActivity.class, null);

            }
        });
        // 舆论
        findViewById(R.id.zjdr_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.startActivity(ToolMoreActivity.this, OpinionLeaderActivity.class, null);
            }
        });

        // Uses an explicit Intent rather than JumpUtils so it can pass the integer extra "type"
        // with the value 5.
        findViewById(R.id.pc_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ToolMoreActivity.this, NewInfoActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
                // Must follow startActivity, because the transition override applies to the launch
                // just made.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        //直播
        findViewById(R.id.jxsp_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.startActivity(ToolMoreActivity.this, LiveHomeListActivity.class, null);

            }
        });

        //身高体重比例
        findViewById(R.id.sgtzbl_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tool entry from here on follows this pattern: the Chinese label becomes the
                // Tools name and the address becomes its url.
                JumpToTools("身高体重比例", "https://m.parenting.example/tools/jsq/");
            }
        });

        //体重指数计算
        findViewById(R.id.tzzs_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToTools("体重指数计算", "https://m.parenting.example/tools/zhishu/");
            }
        });

        //预产期计算
        findViewById(R.id.ycqjs_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToTools("预产期计算", "https://m.parenting.example/tools/ycq/");
            }
        });

        //胎儿发育图
        findViewById(R.id.tefyt_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToTools("胎儿发育图", "https://m.parenting.example/tools/tefygct/");
            }
        });

        //怀孕日历表
        findViewById(R.id.hyrlb_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToTools("怀孕日历表", "https://m.parenting.example/tools/hyrlb/");
            }
        });

        //入院待产包
        findViewById(R.id.rydcb_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToTools("入院待产包", "https://m.parenting.example/tools/rydcb/");
            }
        });

        //胎儿体重计算
        findViewById(R.id.tetzjs_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToTools("胎儿体重计算", "https://m.parenting.example/tools/taier_tizhong/");
            }
        });

        //孕妇体重增长
        findViewById(R.id.yftzzz_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToTools("孕妇体重增长", "https://m.parenting.example/tools/zengzhang/");
            }
        });

        //生男生女预测
        findViewById(R.id.snsvyc_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToTools("生男生女预测", "https://m.parenting.example/tools/nannv/");
            }
        });

        //宝宝起名软件
        findViewById(R.id.bbqmrj_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToTools("宝宝起名软件", "https://m.parenting.example/tools/getname/");
            }
        });

        //疫苗接种时间
        findViewById(R.id.ymjzsj_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToTools("疫苗接种时间", "https://m.parenting.example/tools/my/");
            }
        });

        //生长发育指标
        findViewById(R.id.szfyzb_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToTools("生长发育指标", "https://m.parenting.example/tools/baobaofayu/");
            }
        });

        //宝宝名字打分
        findViewById(R.id.bbmzdf_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToTools("宝宝名字打分", "https://m.parenting.example/tools/nametest/");
            }
        });

        //身高体重标准
        findViewById(R.id.sgtzbz_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToTools("身高体重标准", "https://m.parenting.example/tools/yye/");
            }
        });

        //儿童身高预测
        findViewById(R.id.etsgyc_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToTools("儿童身高预测", "https://m.parenting.example/tools/babyheight/");
            }
        });

        //五行查询
        findViewById(R.id.wxcx_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToTools("五行查询", "https://m.parenting.example/tools/scbz/");
            }
        });

        //农历查询
        findViewById(R.id.nlcx_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToTools("农历查询", "https://m.parenting.example/tools/rilibiao/");
            }
        });

        //血型遗传规律
        findViewById(R.id.xxycgl_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToTools("血型遗传规律", "https://m.parenting.example/tools/xuexing/");
            }
        });

        //色盲色弱检测
        findViewById(R.id.smsrjc_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToTools("色盲色弱检测", "https://m.parenting.example/tools/color/");
            }
        });

        //妈妈心育
        findViewById(R.id.mmxy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        findViewById(R.id.yyzs_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls JumpUtils.toFoodsActivity with this activity, bypassing ToolsHelper,
                // unlike the web tool entries.
                JumpUtils.toFoodsActivity(ToolMoreActivity.this);
            }
        });
    }

    /**
     * Builds a fresh Tools object on each click with only the name and url set, then leaves it to
     * ToolsHelper.onChannelItemClick to open it. Neither value is checked here.
     */
    private void JumpToTools(String title, String url) {
        Tools tools = new Tools();
        tools.setName(title);
        tools.setUrl(url);
        helper.onChannelItemClick(this, tools);
    }
}
