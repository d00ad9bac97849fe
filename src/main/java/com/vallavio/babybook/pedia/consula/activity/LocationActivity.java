/*
 * Lets the user pick a city and hands it back to the caller through setResult. A header with the
 * current area name and a fixed row of hot cities sits above a list of the cities in a bundled
 * JSON asset, sorted by lowercase pinyin so a side letter bar can jump to a letter's entries.
 * Typing in the search field swaps the list and letter bar for a results list matched by name or
 * pinyin. onCreate's order matters: hot cities must exist before the header's tag adapter reads
 * them, the header needs the list view from initView, and setCityData fills the list last.
 */
package com.vallavio.babybook.pedia.consula.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.flowlayout.FlowLayout;
import com.vallavio.babybook.common.widget.flowlayout.TagAdapter;
import com.vallavio.babybook.common.widget.flowlayout.TagFlowLayout;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.pedia.consula.adapter.CityAdapter;
import com.vallavio.babybook.pedia.consula.adapter.CitySearchAdapter;
import com.vallavio.babybook.pedia.consula.bean.CityBean;
import com.vallavio.babybook.pedia.consula.bean.HotCityBean;
import com.vallavio.babybook.pedia.consula.widget.SideLetterBar;
import com.vallavio.babybook.pedia.consula.widget.TopSmoothScroller;
import com.vallavio.babybook.pedia.utils.PinyinUtils;
import com.vallavio.babybook.pedia.utils.ReadAssetsFileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationActivity extends BaseActivity {
    private ImageView mBackIv;
    private EditText mSearchEdt;
    private WrapRecyclerView mLocationRv;
    private WrapRecyclerView mSearchRv;
    private SideLetterBar mSidletterBar;
    /**
     * Fixed id/name pairs filled by setHoData; an index in this list is the position the header's
     * tag adapter asks for.
     */
    private List<HotCityBean> hotCityList = new ArrayList<>();
    private TagFlowLayout mHotCityLayout;
    private CityAdapter adapter;
    /**
     * Cities parsed from the asset and sorted by pinyinSmall; both the letter index and the search
     * scan read this list.
     */
    private List<CityBean> lists = new ArrayList<>();
    private LinearLayoutManager manager;
    private TopSmoothScroller scroller;
    /**
     * Rebuilt on every text change with only the current matches, or with one placeholder when
     * nothing matches.
     */
    private List<CityBean> searchList;
    private ImageView mClearIv;
    private TextView mLocationCityTv;
    private String arearName;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_activity_layout);
        setHoData();
        initView();
        initHeaderView();
        setCityData();
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            arearName = bundle.getString("arearName");
        }
    }

    private void setHoData() {
        hotCityList.add(new HotCityBean("110000", "北京"));
        hotCityList.add(new HotCityBean("310000", "上海"));
        hotCityList.add(new HotCityBean("500000", "重庆"));
        hotCityList.add(new HotCityBean("440100", "广州"));
        hotCityList.add(new HotCityBean("440300", "深圳"));
        hotCityList.add(new HotCityBean("330100", "杭州"));
        hotCityList.add(new HotCityBean("510100", "成都"));
    }

    private void initView() {
        mBackIv = findViewById(R.id.back_iv);
        mClearIv = findViewById(R.id.iv_clear);
        mSearchEdt = findViewById(R.id.edt_search);

        mLocationRv = findViewById(R.id.location_rv);
        manager = new LinearLayoutManager(this);
        mLocationRv.setLayoutManager(manager);
        adapter = new CityAdapter(this, lists);
        mLocationRv.setAdapter(adapter);

        mSearchRv = findViewById(R.id.search_rv);
        mSearchRv.setLayoutManager(new LinearLayoutManager(this));
        mSidletterBar = (SideLetterBar) findViewById(R.id.sLayout_content);
        mSidletterBar.setOnLetterChangedListener(s -> {
            int position = adapter.getLetterPosition(s);

            // A result of -1 ends the handler without scrolling.
            if (position == -1) {
                return;
            }
            // A new scroller per tap; a letter whose first city sits at adapter position 4 scrolls
            // the list to row 5, because row 0 is the header.
            scroller = new TopSmoothScroller(LocationActivity.this);
            // offset by one for the header view
            scroller.setTargetPosition(position + 1);
            manager.startSmoothScroll(scroller);
        });

        mSearchEdt.setOnClickListener(v -> {
            // The search field is made focusable only once it is tapped.
            mSearchEdt.setFocusableInTouchMode(true);
            mSearchEdt.setFocusable(true);
        });
        findViewById(R.id.back_iv).setOnClickListener(v -> this.onBackPressed());
        findViewById(R.id.iv_clear).setOnClickListener(v -> mSearchEdt.setText(""));
        mClearIv.setOnClickListener(v -> mSearchEdt.setText(""));
    }

    private void initHeaderView() {
        View header = LayoutInflater.from(this).inflate(R.layout.location_header_layout, null);
        mLocationCityTv = header.findViewById(R.id.location_city_tv);
        // A missing or empty area name falls back to the nationwide label.
        mLocationCityTv.setText(StringUtils.isEmpty(arearName) ? "全国" : arearName);
        mHotCityLayout = header.findViewById(R.id.tag_layout);
        mHotCityLayout.setAdapter(new TagAdapter(hotCityList) {

            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                View view = LayoutInflater.from(LocationActivity.this).inflate(R.layout.layout_location_item, null);
                TextView hotCityTv = view.findViewById(R.id.hot_city_tv);
                hotCityTv.setText(hotCityList.get(position).getName());
                // Sends the tapped hot city back as areaId and name extras with RESULT_OK, then
                // leaves through onBackPressed.
                hotCityTv.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.putExtra("areaId", hotCityList.get(position).getId());
                    intent.putExtra("name", hotCityList.get(position).getName());
                    setResult(Activity.RESULT_OK, intent);
                    LocationActivity.this.onBackPressed();
                });
                return view;
            }
        });
        // Added as row 0 of the city list, which is why letter-bar positions are shifted by one.
        mLocationRv.addHeaderView(header);
    }

    private void setSearchData() {
        // Called only from setCityData after the asset has parsed, so a parse failure leaves no
        // watcher attached.
        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that StringUtils.isEmptyIgnoreZero reports as non-empty switches to search
                // mode; otherwise the full list and letter bar come back.
                boolean b = StringUtils.isEmptyIgnoreZero(s.toString());
                if (!b) {
                    mLocationRv.setVisibility(View.GONE);
                    mSidletterBar.setVisibility(View.GONE);
                    mSearchRv.setVisibility(View.VISIBLE);
                    searchList = new ArrayList<>();
                    // The query's form picks the field: all lowercase letters match pinyinSmall,
                    // all uppercase letters match pinyinBig, and anything else (Chinese, mixed
                    // case, digits) matches the city name. For example bj is checked against
                    // pinyinSmall, while Bj is checked against names.
                    Pattern p_en = Pattern.compile("^[a-z]+$");
                    Pattern p_EN = Pattern.compile("^[A-Z]+$");
                    Matcher m_en = p_en.matcher(s);
                    Matcher m_EN = p_EN.matcher(s);
                    boolean b1 = m_en.matches();
                    boolean b2 = m_EN.matches();
                    for (CityBean cityBean : lists) {
                        if (b1) {
                            // A query of exactly shi, SHI or the character 市 matches no city, so
                            // it ends at the placeholder below.
                            if (cityBean.getPinyinSmall().contains(s) && !"shi".equals(s.toString())) {
                                searchList.add(cityBean);
                            }
                        } else if (b2) {
                            if (cityBean.getPinyinBig().contains(s) && !"SHI".equals(s.toString())) {
                                searchList.add(cityBean);
                            }
                        } else {
                            if (cityBean.getName().contains(s) && !"市".equals(s.toString())) {
                                searchList.add(cityBean);
                            }
                        }
                    }
                    // An empty result becomes one CityBean holding only the not-found message, so
                    // the results list is never blank.
                    if (searchList.size() == 0) {
                        CityBean cityBean = new CityBean();
                        cityBean.setName("抱歉，未找到相关位置，可尝试修改后重试");
                        searchList.add(cityBean);
                    }
                    // A fresh adapter for each keystroke; nothing from the previous search is
                    // kept.
                    CitySearchAdapter searchAdapter = new CitySearchAdapter(LocationActivity.this, searchList);
                    mSearchRv.setAdapter(searchAdapter);
                } else {
                    mLocationRv.setVisibility(View.VISIBLE);
                    mSidletterBar.setVisibility(View.VISIBLE);
                    mSearchRv.setVisibility(View.GONE);
                }
                // Uses the raw text length, not the isEmptyIgnoreZero check above.
                mClearIv.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setCityData() {
        // Expects a JSON array of objects with a name field; the pinyin forms are added to each
        // object before Gson maps it, so CityBean gets pinyinSmall and pinyinBig as if the asset
        // held them.
        String json = ReadAssetsFileUtil.getJson(this, "loction.json");
        try {
            JSONArray cityArr = new JSONArray(json);
            if (cityArr.length() > 0) {
                for (int i = 0; i < cityArr.length(); i++) {
                    JSONObject object = cityArr.optJSONObject(i);
                    String name = object.optString("name");
                    String pinYinSmall = PinyinUtils.getPinYinSmall(name);
                    String pinYinBig = PinyinUtils.getPinYinBig(name);
                    object.put("pinyinSmall", pinYinSmall);
                    object.put("pinyinBig", pinYinBig);
                }
            }
            if (cityArr.length() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < cityArr.length(); i++) {
                    // The object's string form, its JSON text, is what Gson parses.
                    CityBean cityBean = gson.fromJson("" + cityArr.optJSONObject(i), CityBean.class);
                    lists.add(cityBean);
                }
            }
            // Sorted before setLetterIndexs so the adapter receives the list in pinyin order;
            // beijing precedes chengdu, so b entries come before c entries.
            Collections.sort(lists, (o1, o2) -> o1.getPinyinSmall().compareTo(o2.getPinyinSmall()));
            adapter.setLetterIndexs(lists);
            setSearchData();
            // Refreshes the list after lists has been filled, since the adapter was built while it
            // was still empty.
            mLocationRv.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with addActivity in onCreate.
        ActivityUtils.removeActivity(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
