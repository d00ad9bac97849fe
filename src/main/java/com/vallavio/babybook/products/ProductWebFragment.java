/*
 * Shows a fixed ranking page in a web view and turns every link the page follows into in-app
 * navigation. shouldOverrideUrlLoading tests the link against custom scheme markers in a fixed
 * order. It reads query values with getValueByName and hands them to the matching screen, terminal
 * jump or Weibo profile, and anything unmatched goes to JumpUtils.toProtocolPage. The attached
 * activity is also kept in a static field.
 */
package com.vallavio.babybook.products;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.AdUrlUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.products.draws.AwardsShowActivity;
import com.vallavio.babybook.products.draws.ListDrawActivity;

import java.net.URLDecoder;
import java.util.List;

public class ProductWebFragment extends Fragment {

    private PcgroupWebView mWebView;
    private View rootView;

    public static Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Overwritten on every attach, so the field holds the most recently attached host.
        activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared only if it still points at this fragment's host, so a newer host set in the
        // meantime is kept.
        if (activity == getActivity()) {
            activity = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);

        // The inflated view is kept and returned again when the view is recreated, but initView
        // still runs each time and reloads the page into the same web view.
        if(rootView==null)
            rootView= View.inflate(getContext(),R.layout.product_web_layout,null);

        initView();
        return rootView;

    }

    private void initView(){
        AdUrlUtils.getUrl("");
        mWebView= (PcgroupWebView) rootView.findViewById(R.id.webview);
        mWebView.loadUrl("https://m.babysite.example/x/ypbd/?fromapp=1&inReview=1");
        mWebView.setPcgroupWebClient(webClient);
    }

    /**
     * WEB页与客户端交互监听
     */
    private final PcgroupRealWebView.PcgroupWebClient webClient =new PcgroupRealWebView.PcgroupWebClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            // The checks are contains tests taken in order, so the first marker found wins; a
            // protocol_special_list link, for example, falls into the protocol_special branch.
            if(url.contains("pcbabybrowser://protocol_focus")){
                String type=getValueByName(url,"type");
                String id = getValueByName(url,"id");
                Jump2Terminal(type,id);

                return true;
            }else if(url.contains("pcbabybrowser://protocol_draw")){
                String targetUrl=getValueByName(url,"url");
                Bundle bundle=new Bundle();
                bundle.putString("url",targetUrl);
                JumpUtils.startActivity(getActivity(), ListDrawActivity.class,bundle);
                return true;
            }else if(url.contains("pcbabybrowser://protocol_column")){ // 协议频道列表页
                String s = getValueByName(url, "type");
                String id = getValueByName(url, "id");
                String title = getValueByName(url, "title");
                String typeUrl = getValueByName(url, "url");
                Jump2Terminal(s,id,typeUrl,title);
                return true;
            }else if(url.contains("pcbabybrowser://protocol_product")){ // 某个有品
                String targetUrl=getValueByName(url,"url");
                Bundle bundle=new Bundle();
                bundle.putString("url",targetUrl);
                JumpUtils.startActivity(getActivity(), AwardsShowActivity.class,bundle);
                return true;
            }else if (url.contains("sinaweibo://userinfo")) { // 用户微博
                String uid = getValueByName(url, "uid");
                jumpToWeiboProfileInfo(getContext(),uid);
                return true;
            }else if(url.contains("pcbabybrowser://protocol_special")){ // 特推专栏
                String targetUrl=getValueByName(url,"url");
                Jump2Special(targetUrl);
                return true;
            }else if(url.contains("pcbabybrowser://webview-url/")){
                // Takes everything after the first "url=", including any '?' and '&' inside it:
                // ".../webview-url/?url=a/b?c=1&d=2" yields "a/b?c=1&d=2". The link must contain
                // "url=".
                String targetUrl = url.substring(url.indexOf("url=")).substring(4);

                JumpUtils.toAdFullActivityNew(getActivity(), targetUrl);
                return true;
            }

            // Every branch returns true, so the web view itself never loads a followed link.
            JumpUtils.toProtocolPage(getActivity(), url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    };

    private void Jump2Special(String url) {
        Intent intent=new Intent(getActivity(), SpecialListActivity.class);
        intent.putExtra("url",url);
        getActivity().startActivity(intent);
        // Called right after startActivity so the new screen slides in from the right.
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 跳转至app终端
     * @param type
     * @param id
     */
    private void Jump2Terminal(String type, String id) {
        TerminalFullJumpUtils.Builder builder=new TerminalFullJumpUtils.Builder();
        // Only the id is set for this jump; the four-argument overload also passes a decoded title
        // and a url.
        builder.setId(id);
        TerminalFullJumpUtils.jumpToAll(getActivity(),type,builder);
    }

    /**
     * 跳转至app终端
     * @param type
     * @param id
     */
    private void Jump2Terminal(String type, String id,String typeUrl,String title) {
        TerminalFullJumpUtils.Builder builder=new TerminalFullJumpUtils.Builder();
        builder.setId(id);
        // Only the title is URL-decoded, with the platform default charset; id and typeUrl go
        // through as read from the query.
        builder.setTitle( URLDecoder.decode(title));
        builder.setUrl(typeUrl);
        TerminalFullJumpUtils.jumpToAll(getActivity(),type,builder);
    }

    private String getValueByName(String url, String name) {
        String subStr=url.substring(url.indexOf("?")+1);
        String [] paramsStr=subStr.split("&");
        for(String param:paramsStr){
            if(param.startsWith(name+"=")){
                return param.substring(name.length()+1);
            }
        }
        return "";
    }

    /**
     * 微博用户详细信息
     */
    public void jumpToWeiboProfileInfo(Context context, String uid) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // With the Weibo app installed, the profile opens in it through its own scheme; otherwise
        // the same uid opens the mobile web profile in a browser.
        if (isSinaWeiboInstalled(context)) {
            intent.setData(Uri.parse("sinaweibo://userinfo?uid=" + uid));
        } else {
            intent.setData(Uri.parse("http://weibo.cn/qr/userinfo?uid=" + uid));
        }
        context.startActivity(intent);
    }

    public boolean isSinaWeiboInstalled(Context context) {
        return isPackageInstalled(context, "com.sina.weibo");
    }

    public boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        if (pm == null)
            return false;
        boolean installed = false;
        // Walks the installed package list and returns true on the first exact name match. A null
        // package manager counts as not installed.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return installed;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d("ProductWebFragment " + " onDestroyView ");
    }

}
