/*
 * Loads an image album by id from a remote interface and hosts PediaImgTerminalFragment to show
 * it. onCreate reads the id, title and type from the launching intent. When "key_id" is absent it
 * reads the "id", "title" and "mLink" extras used by external links, and URL-decodes the title.
 * onResume calls load while isNeedRefresh is set. The request can deliver a cached body before the
 * network one; both pass to onSuccessed, which parses the JSON, builds the fragment arguments and
 * swaps the fragment into contentLL. A LoadView shows progress, failure with reload, or content,
 * and back navigation goes to the home screen for external-link entries.
 */
package com.vallavio.babybook.pedia.imgs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.PediaImg;
import com.vallavio.babybook.common.model.PediaImgStatus;
import com.vallavio.babybook.common.model.PediaImgsResponse;
import com.vallavio.babybook.common.model.ShareInterface;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.ExpandCountUtils;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class PediaImgsActivity extends BaseActivity {

    private String id;
    private String title;
    private int type;
    /**
     * True until a non-empty response body has been handled; it gates both the reload in onResume
     * and the use of cached content.
     */
    private boolean isNeedRefresh = true;
    private LoadView loadView;
    /**
     * Last request URL; the UUID statistics event reuses it.
     */
    private String webUrl = null;
    private boolean mLink = false;  //是否从第三方直接跳转进来的

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        if (topBanner != null) {
            // Default top-banner title when no title extra was given.
            if (title == null) {
                title = "百科图集";
            }
            topBanner.setCenterDefault();
            topBanner.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the back key: external-link entries go to the home screen and others
                    // use normal back handling.
                    if (mLink) {
                        JumpUtils.enterHome(PediaImgsActivity.this);
                    } else {
                        onBackPressed();
                    }
                }
            });
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Types 6 and 7 each report their own page name; any other type calls no Mofang.onResume.
        if (6 == type) {
            Mofang.onResume(this, "食谱详情");
        } else if (7 == type) {
            Mofang.onResume(this, "图说终端页");
        }
        // load runs on resume until a response has been parsed. isNeedRefresh also limits cache
        // use to the first successful result.
        if (isNeedRefresh) {
            load();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("key_title");
        // A missing "key_type" defaults to 7, the image-album type.
        type = getIntent().getIntExtra("key_type", 7);
        id = getIntent().getStringExtra("key_id");
        if (id == null) {       //第三方跳转过来的传值方式不一样
            Intent intent = getIntent();
            if (intent != null) {
                id = intent.getStringExtra("id");
                title = intent.getStringExtra("title");
                mLink = intent.getBooleanExtra("mLink", false);
                if (title != null) {
                    try {
                        // Decodes percent escapes and turns '+' into a space, e.g. "a+b%21"
                        // becomes "a b!"; on failure the raw title is kept.
                        title = URLDecoder.decode(title, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        super.onCreate(savedInstanceState);
        // loadview
        loadView = new LoadView(getApplicationContext());
        loadView.setNoDataContent("暂无数据");
        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                load();
            }
        });
        ViewGroup rootView = (ViewGroup) findViewById(R.id.contentLL);
        rootView.addView(loadView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 加载数据
     */
    private void load() {
        // With an empty id no request is made and the view switches straight from progress to
        // content.
        setLoadView(true, false, false);
        if (!TextUtils.isEmpty(id)) {
            CountUtils.count(this, 483, InterfaceManager.getUrl("PEDIA_IMGS") + id);
            // The URL is the interface base plus id plus type, e.g. id "12" and type 7 give base +
            // "12&type=7"; the count call above uses the same URL without the type.
            webUrl = InterfaceManager.getUrl("PEDIA_IMGS") + id + "&type=" + type;
            AsyncHttpRequest.get(webUrl, false, new AsyncHttpResponseImpl() {

                @Override
                public void onCacheSuccess(String cache) {
                    // Cached content is used only if it is non-empty and no result has been
                    // handled yet.
                    if (!TextUtils.isEmpty(cache) && isNeedRefresh) {
                        onSuccess(cache);
                    }
                }

                @Override
                public void onSuccess(String content) {
                    onSuccessed(content);
                }

                @Override
                public void onFailure(Exception e) {
                    // Shows the failure state, whose reload listener retries load.
                    setLoadView(false, true, false);
                }
            });
        } else {
            setLoadView(false, false, true);
        }
    }

    private void onSuccessed(String result) {
        if (!TextUtils.isEmpty(result)) {
            // If the parse yields no status or no RESPONSEINFO, no fragment is shown, but
            // isNeedRefresh is still cleared below.
            PediaImgStatus status = GsonParser.getParser().fromJson(result, PediaImgStatus.class);
            if (status != null) {
                final PediaImgsResponse responseinfo = status.getRESPONSEINFO();
                if (responseinfo != null) {
                    Bundle params = new Bundle();
                    params.putInt("key_position", 0);
                    params.putString("key_id", id);
                    params.putString("key_title", title);

                    List<PediaImg> list = new ArrayList<PediaImg>();
                    List<PediaImg> ablums = responseinfo.getAblumsLists();
                    // The fragment is only built when the album list is non-null; an empty list
                    // still builds it, with pageCount 0.
                    if (ablums != null) {
                        list.addAll(ablums);
                        topBannerView.setRight(R.drawable.terminal_share, null, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Mofang.onEvent(PediaImgsActivity.this, "share_type", "图集");
                            }
                        });
                        params.putSerializable("key_lisy", (Serializable) list);
                        Fragment fragment = Fragment.instantiate(getApplicationContext(), PediaImgTerminalFragment.class.getName(), params);
                        ViewGroup rootView = (ViewGroup) findViewById(R.id.contentLL);
                        // Removes the load view and any earlier children before the fragment
                        // replaces the container's content.
                        rootView.removeAllViews();
                        if (!isFinishing()) {
                            // Skipped while finishing; commitAllowingStateLoss lets the commit go
                            // ahead even after the activity state was saved, such as when a late
                            // response arrives.
                            getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                    .commitAllowingStateLoss();
                        }
                    }

                    // uuid统计
                    ExpandCountUtils.onUUIDEvent(this, 2759, "event", webUrl, 0, responseinfo.getUuid(), webUrl, "type=4");
                }
            }
            // Cleared for any non-empty body, so later resumes neither reload nor apply cached
            // content.
            isNeedRefresh = false;
        }
        // Reached in every path, including an empty body, so the progress indicator always ends.
        setLoadView(false, false, true);
    }

    private void setLoadView(boolean progress, boolean failure, boolean content) {
        if (loadView != null) {
            loadView.setVisible(progress, failure, content);
        }
    }

    private ShareInterface getShareInterface(final PediaImgsResponse response) {
        return new ShareInterface() {

            @Override
            public String getShareWapUrl() {
                return null;
            }

            @Override
            public String getSharePcUrl() {
                return null;
            }

            @Override
            public String getShareTitle() {
                return response.getAblumsLists().get(0).getImageTitle();
            }

            @Override
            public String getShareImgUrl() {
                return response.getmCover();
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes home for external-link entries. Otherwise it finishes with a slide-out
        // animation. Only back is consumed; other keys reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLink) {
                JumpUtils.enterHome(this);
            } else {
                this.finish();
                this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
