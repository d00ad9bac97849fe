/*
 * Shows a modal notice with fixed text about a paid third-party consultation service, sized to 85%
 * of the screen width, which closes when its agree button is tapped. All setup runs in onCreate,
 * so the views and text exist only once the dialog is first shown.
 */
package com.vallavio.babybook.pedia.consula.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;

public class ConsulaDialog extends Dialog {
    public ConsulaDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //使用无标题window
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature must be requested before super.onCreate and setContentView, because
        // Android rejects window features once content has been added.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consula_dialog_layout);
        // The width is 85% of Env.screenWidth, truncated by the int cast; for example, 1080 px
        // gives 918 px.
        getWindow().getAttributes().width= (int) (Env.screenWidth * .85);
        getWindow().setBackgroundDrawableResource(R.drawable.protocol_dialog_bg);
        findViewById(R.id.agree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agree button only dismisses the dialog and records no consent.
                dismiss();
            }
        });
        TextView contentTv = findViewById(R.id.text1);
        contentTv.setText("“问医生”服务由第三方丁香医生提供。\n"
        + "每一次咨询，丁香医生将会收取您一定的费用，请您在付费前注意查看费用金额、使用提示等，谨慎选择。\n\n"
        + "丁香医生提供的资讯服务，仅为健康资讯类建议，不作为诊断和治疗的依据，咨询建议不能替代医生面诊，重大疾病或紧急情况请及时前往医院就诊。\n"
        + "您委托“丁香医生”提供的服务，因服务引起的任何纠纷，由您与“丁香医生”依据双方权利义务约定承担全部法律责任，快乐妈咪APP不承担任何责任。\n\n"
        + "如您已了解该服务的风险，并同意使用该服务，请勾选 我确认遵守《问诊协议》，点击立刻支付，将会跳转到支付环节。\n");
    }
}
