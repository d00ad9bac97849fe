/*
 * Shows the encyclopedia home screen: a search box, an optional ad banner, a header of featured
 * columns and a list of categories for the user's current stage. Creating the view runs init,
 * which reads the fragment arguments and wires the ad, title icon, list and search listeners, and
 * then load, which fetches a JSON page keyed by app version and stage. Each cached or network
 * response goes first to onSuccessed, which builds a PediaAdapter, and then to getColumnData,
 * which rebuilds the list header from the column array. The adapter reads StageHelper's stage
 * afresh on each call. The search listeners share the input field with toSearchResult.
 */
package com.vallavio.babybook.pedia;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.Pedia;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.SoftinputEnterKeyListener;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.ResizeLayout;
import com.vallavio.babybook.pedia.bean.ColumnBean;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PediaNewFragment extends BaseFragment {
    public static final int PEDIA_FIRST = 1;
    public static final int PEDIA_SECOND = 2;

    private ListView listView;
    private PediaAdapter adapter;
    private LoadView loadView;
    private View rootView;
    private List<Pedia> lists;
    /**
     * Stays true until a response has been turned into an adapter. While it is true, cached data
     * is replayed through onSuccess; after that, a cache hit only hides the loader.
     */
    private boolean isNeedRefresh = true;
    private TextView searchSure;
    private EditText editText;
    private ImageView inputCancel;
    /**
     * Copy of the search box text kept by textChangeListener. It is an empty string when the box
     * is emptied by typing, null after the cancel icon is tapped, and trimmed in place by
     * toSearchResult.
     */
    private String input;
    /**
     * Link taken from the arguments and opened when the ad banner is tapped. load declares a local
     * with the same name, so loading never changes this field.
     */
    private String url;
    /**
     * Header currently attached to the list. getColumnData removes it before inflating a
     * replacement, so one header is attached per parsed response.
     */
    private View headerView;
    /**
     * Controls whether the back icon in the title bar is shown.
     */
    private boolean isFromKnowledge = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The inflated layout is kept across view re-creation and inflated only once, but init and
        // load still run on every call.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.pedia_new_fragment_layout, container, false);
        }
        init(rootView);
        load();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Mofang.onResume(getActivity(), "必修课");
    }

    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(getActivity());
    }

    private void init(View container){
        if(container != null){
            Bundle bundle = getArguments();
            if(bundle != null){
                int position = bundle.getInt("key_position");
                url = bundle.getString("key_url");
                String adcategoryId = bundle.getString("key_id");
                isFromKnowledge = bundle.getBoolean("isFromKnowledge");
                LogUtils.d("devlog", "从百科PediaFragment中获取到的解析json数据的Url:" + url + " adCategoryId:" + adcategoryId);
            }

            ResizeLayout rootLayout = (ResizeLayout)container.findViewById(R.id.pedia_fragment_layout);

            listView = (ListView)container.findViewById(R.id.pedia_listview);
            loadView = (LoadView)container.findViewById(R.id.pedia_loadView);
            final RelativeLayout adLayout = (RelativeLayout) container.findViewById(R.id.ad_ll);
            RelativeLayout searchLayout = (RelativeLayout) container.findViewById(R.id.pedia_search_layout);

            ImageView title_icon = (ImageView) container.findViewById(R.id.title_icon);
            // The title icon, which acts as a back button, is shown only when the arguments set
            // isFromKnowledge.
            if (!isFromKnowledge) {
                title_icon.setVisibility(View.GONE);
            } else {
                title_icon.setVisibility(View.VISIBLE);
            }
            title_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the keyboard before finishing, then plays the left-in/right-out
                    // transition in place of the default.
                    SoftInputUtils.closedSoftInput(getActivity());
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.left_in,R.anim.right_out);
                }
            });

            // Only the first parsed ad is used. A null or empty list takes the no-ad branch below.
            final List<CommonAdBean> commonAdBeanList = CommonAdBean.parseBeanArray(getActivity(), "baikeFstPicAd");
            LogUtils.d("commonAdBeanList    :   " + (commonAdBeanList == null ? 0 : commonAdBeanList.size()));
            if(commonAdBeanList != null && commonAdBeanList.size() > 0){
                final CommonAdBean commonAdBean = commonAdBeanList.get(0);
                ImageView adImage = (ImageView)container.findViewById(R.id.adImage);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adImage.getLayoutParams();
                params.width = Env.screenWidth;
                // The banner is full screen width and 16% of that as height, truncated by the int
                // cast; for example, a width of 1080 gives 1080 * 0.16 = 172.8, so the height is
                // 172.
                params.height = (int) (Env.screenWidth*0.16);
                adImage.setLayoutParams(params);
                adImage.invalidate();
                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap opens the url from the arguments and then records a click for
                        // this ad bean.
                        JumpUtils.dispatchByUrl(getActivity(),null,url,null);
                        AdCountExposureUtils.onClick(getActivity(),commonAdBean);
                    }
                });
                // Exposure is counted once, when the banner is set up, before its image starts
                // loading.
                AdCountExposureUtils.executeExposure(commonAdBean);
                ImageLoaderUtils.load(commonAdBeanList.get(0).imgUrl,adImage,R.drawable.default_90x60,R.drawable.default_90x60,null);
            } else {
                // With no ad, the banner row is hidden and the search bar gets a 50dp top margin,
                // converted to pixels for the device.
                adLayout.setVisibility(View.GONE);
                int searchTopMargin = SizeUtils.dip2px(getActivity(), 50);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
                layoutParams.setMargins(0, searchTopMargin, 0, 0);
                searchLayout.setLayoutParams(layoutParams);
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (commonAdBeanList != null && commonAdBeanList.size() > 0) {
                        // A tap at a position below the header count hits the header itself and is
                        // ignored here, because header rows have their own click listeners.
                        if (position >= listView.getHeaderViewsCount()) {
                            // Any header added in getColumnData comes first, so the adapter index
                            // is the position minus the header count.
                            JumpUtils.toPediaSecondActivity(getActivity(), adapter.getCid(position-listView.getHeaderViewsCount()), adapter.getTitle(position-listView.getHeaderViewsCount()));
                        }

                    } else {
                        if (position >= listView.getHeaderViewsCount()) {
                            JumpUtils.toPediaSecondActivity(getActivity(), adapter.getCid(position-listView.getHeaderViewsCount()), adapter.getTitle(position-listView.getHeaderViewsCount()));
                        }
                    }
                }
            });

            editText =(EditText) container.findViewById(R.id.app_search_edit);
            // The cursor stays hidden until the box is tapped, when onClickSearch turns it on.
            editText.setCursorVisible(false);
            editText.setHint("搜百科");
            inputCancel = (ImageView)container.findViewById(R.id.app_search_edit_cancel);
            searchSure = (TextView)container.findViewById(R.id.pedia_search_btn);

            // The LoadView's retry action runs the whole request again, including the loading
            // state.
            loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
                @Override
                public void reLoad() {
                    load();
                }
            });

            loadView.setNoDataContent("暂无数据");

            // All three search controls share a single click listener, which tells them apart by
            // view identity.
            editText.addTextChangedListener(textChangeListener);
            editText.setOnKeyListener(enterKeyListener);
            editText.setOnClickListener(onClickListener);
            inputCancel.setOnClickListener(onClickListener);
            searchSure.setOnClickListener(onClickListener);
        }
    }
    /**
     * Only afterTextChanged does anything. It keeps input in step with the box and shows the
     * cancel icon only while there is text.
     */
    private final TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // A null or empty Editable stores an empty string, not null, so later isEmpty checks
            // treat both the same way.
            if(s == null || "".equals(s.toString())){
                input = "";
                setVisible(inputCancel, View.GONE);
            }else{
                input = s.toString();
                setVisible(inputCancel, View.VISIBLE);
            }
        }
    };
    /**
     * When excute is called, an empty input shows the search prompt toast; otherwise it takes the
     * same path as tapping the search button.
     */
    private final SoftinputEnterKeyListener enterKeyListener = new SoftinputEnterKeyListener() {
        @Override
        public void excute() {
            if(TextUtils.isEmpty(input)){
                ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.app_search));
            }else{
                onClickSearchSure();
            }
        }
    };

    /**
     * Matches the clicked view against the stored fields. A view that matches none of them, or a
     * null view, does nothing.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v != null){
                if (v.equals(editText)) {
                    onClickSearch();
                }else if(v.equals(inputCancel)){
                    onClickInputCancel();
                }else if(v.equals(searchSure)){
                    onClickSearchSure();
                }
            }
        }
    };

    /**
     * Shows the loading state, then requests the page for the current stage. The callbacks below
     * may run twice, once for cached data and once for the network reply.
     */
    private void load(){
        setLoadViewVisible(true, false, false);

        int stage = StageHelper.getStage(getActivity());

        // The query carries the app version code and the stage; for example, version 42 and stage
        // 2 give "?v=42&stage=2", appended to the PEDIA_FIRST_NEW address.
        String params = "?v=" + Env.versionCode+"&stage="+ stage;
        String url=InterfaceManager.getUrl("PEDIA_FIRST_NEW");
        url+=params;
        LogUtils.d("url :   " + url);
        AsyncHttpRequest.get(url, false, new AsyncHttpResponseImpl(){
            @Override
            public void onCacheSuccess(String data) {
                setLoadViewVisible(false, false, false);
                if(!TextUtils.isEmpty(data) && isNeedRefresh){
                    this.onSuccess(data);
                }
            }
            @Override
            public void onSuccess(String data) {
                // The list is rebuilt first, and then the same string is parsed again as a
                // JSONObject for the header. If that parse fails, the header is left as it was and
                // the list keeps its new adapter.
                onSuccessed(data);
                try {
                    JSONObject response = new JSONObject(data);
                    getColumnData(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(Exception error) {
                // A failed request shows the LoadView's failed state, from which the user can tap
                // to reload.
                onFailured();
            }
        });
    }

    /**
     * Rebuilds the header from the "column" array. More than three columns produce a vertical run
     * of rows; one to three columns fill fixed slots in a second layout.
     */
    private void getColumnData(JSONObject response){

        // Taking the old header off first keeps repeated loads, such as a cache hit followed by
        // the network reply, from stacking headers.
        listView.removeHeaderView(headerView);
        if (response == null)
            return;

        try {
            List<ColumnBean> columnBeans = ColumnBean.parse(response, "column", ColumnBean.class.getName());
            if(columnBeans==null){
                // A null parse result returns with the old header already removed, so the list is
                // left without a header.
                return;
            }
            int columCount=columnBeans.size();

            // For example, five columns inflate pedia_ad_layout and add five pedia_item_layout
            // rows in array order.
            if(columCount>3){//新模式入口显示Pedia_ad_layout布局
                headerView=getActivity().getLayoutInflater().inflate(R.layout.pedia_ad_layout, null);
                LinearLayout pregnantClassContent =(LinearLayout) headerView.findViewById(R.id.pregnant_class_content);
                pregnantClassContent.removeAllViews();
                for (int i = 0; i < columCount; i++) {
                    final ColumnBean columnBean = columnBeans.get(i);

                    View colunView= LayoutInflater.from(getContext()).inflate(R.layout.pedia_item_layout, null);
                    ImageView columnImage=(ImageView)colunView.findViewById(R.id.column_image);
                    TextView columnTitle=(TextView) colunView.findViewById(R.id.column_title);

                    // Entries with a null url or title keep the layout's default image and text,
                    // but they still get a click listener.
                    if (columnBean != null && columnBean.getUrl() != null && columnBean.getTitle() != null) {
                        ImageLoaderUtils.load(columnBean.getImage(), columnImage, null);
                        columnTitle.setText(columnBean.getTitle());
                    }

                    colunView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The flag is set on Env before each jump from any column. The
                            // full-screen jump receives the column's title, url and image,
                            // together with its type.
                            Env.isMmxyEntrance = true;
                            TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                            builder.setTitle(columnBean.getTitle())
                                        .setUrl(columnBean.getUrl())
                                        .setImage(columnBean.getImage());
                            TerminalFullJumpUtils.jumpToAll(getActivity(), columnBean.getType(), builder);
                        }
                    });
                    pregnantClassContent.addView(colunView);
                }
            }else{
                // One to three columns use three fixed slots in pedia_column_item_layout. The
                // switch hides the slots it does not fill.
                headerView=getActivity().getLayoutInflater().inflate(R.layout.pedia_column_item_layout, null);
                TextView columnTitle1=(TextView) headerView.findViewById(R.id.column_title1);
                TextView columnTitle2=(TextView) headerView.findViewById(R.id.column_title2);
                TextView columnTitle3=(TextView) headerView.findViewById(R.id.column_title3);
                CircleImageView columnImage1=(CircleImageView)headerView.findViewById(R.id.column_image1);
                CircleImageView columnImage2=(CircleImageView)headerView.findViewById(R.id.column_image2);
                CircleImageView columnImage3=(CircleImageView)headerView.findViewById(R.id.column_image3);
                RelativeLayout column1=(RelativeLayout)headerView.findViewById(R.id.column1);
                RelativeLayout column2=(RelativeLayout)headerView.findViewById(R.id.column2);
                RelativeLayout column3=(RelativeLayout)headerView.findViewById(R.id.column3);

                // With two columns, for example, slot 3 is hidden, index 0 goes to slot 1 and
                // index 1 goes to slot 2. A count of zero reaches default, and the header is still
                // added without any data.
                switch (columCount){
                    case 1:
                        column2.setVisibility(View.GONE);
                        column3.setVisibility(View.GONE);
                        final ColumnBean columnBean1 = columnBeans.get(0);
                        if (columnBean1 != null && columnBean1.getUrl() != null && columnBean1.getTitle() != null) {
                            ImageLoaderUtils.load(columnBean1.getImage(), columnImage1, null);
                            columnTitle1.setText(columnBean1.getTitle());
                        }
                        column1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Env.isMmxyEntrance = true;
                                TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                                builder.setTitle(columnBean1.getTitle())
                                        .setUrl(columnBean1.getUrl())
                                        .setImage(columnBean1.getImage());
                                TerminalFullJumpUtils.jumpToAll(getActivity(), columnBean1.getType(), builder);
                            }
                        });
                        break;
                    case 2:
                        column3.setVisibility(View.GONE);
                        // In this case columnBean2 holds index 0 and columnBean3 holds index 1, so
                        // the names do not match the slot numbers.
                        final ColumnBean columnBean2 = columnBeans.get(0);
                        if (columnBean2 != null && columnBean2.getUrl() != null && columnBean2.getTitle() != null) {
                            ImageLoaderUtils.load(columnBean2.getImage(), columnImage1, null);
                            columnTitle1.setText(columnBean2.getTitle());
                        }
                        column1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Env.isMmxyEntrance = true;
                                TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                                builder.setTitle(columnBean2.getTitle())
                                        .setUrl(columnBean2.getUrl())
                                        .setImage(columnBean2.getImage());
                                TerminalFullJumpUtils.jumpToAll(getActivity(), columnBean2.getType(), builder);
                            }
                        });
                        final ColumnBean columnBean3 = columnBeans.get(1);
                        if (columnBean3 != null && columnBean3.getUrl() != null && columnBean3.getTitle() != null) {
                            ImageLoaderUtils.load(columnBean3.getImage(), columnImage2, null);
                            columnTitle2.setText(columnBean3.getTitle());
                        }
                        column2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Env.isMmxyEntrance = true;
                                TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                                builder.setTitle(columnBean3.getTitle())
                                        .setUrl(columnBean3.getUrl())
                                        .setImage(columnBean3.getImage());
                                TerminalFullJumpUtils.jumpToAll(getActivity(), columnBean3.getType(), builder);
                            }
                        });
                        break;
                    case 3:
                        // With three columns, all slots stay visible and are filled from indexes
                        // 0, 1 and 2.
                        final ColumnBean columnBean = columnBeans.get(0);
                        if (columnBean != null && columnBean.getUrl() != null && columnBean.getTitle() != null) {
                            ImageLoaderUtils.load(columnBean.getImage(), columnImage1, null);
                            columnTitle1.setText(columnBean.getTitle());
                        }
                        column1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Env.isMmxyEntrance = true;
                                TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                                builder.setTitle(columnBean.getTitle())
                                        .setUrl(columnBean.getUrl())
                                        .setImage(columnBean.getImage());
                                TerminalFullJumpUtils.jumpToAll(getActivity(), columnBean.getType(), builder);
                            }
                        });

                        final ColumnBean columnBean22 = columnBeans.get(1);
                        if (columnBean22 != null && columnBean22.getUrl() != null && columnBean22.getTitle() != null) {
                            ImageLoaderUtils.load(columnBean22.getImage(), columnImage2, null);
                            columnTitle2.setText(columnBean22.getTitle());
                        }
                        column2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Env.isMmxyEntrance = true;
                                TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                                builder.setTitle(columnBean22.getTitle())
                                        .setUrl(columnBean22.getUrl())
                                        .setImage(columnBean22.getImage());
                                TerminalFullJumpUtils.jumpToAll(getActivity(), columnBean22.getType(), builder);
                            }
                        });

                        final ColumnBean columnBean33 = columnBeans.get(2);
                        if (columnBean33 != null && columnBean33.getUrl() != null && columnBean33.getTitle() != null) {
                            ImageLoaderUtils.load(columnBean33.getImage(), columnImage3, null);
                            columnTitle3.setText(columnBean33.getTitle());
                        }
                        column3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Env.isMmxyEntrance = true;
                                TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                                builder.setTitle(columnBean33.getTitle())
                                        .setUrl(columnBean33.getUrl())
                                        .setImage(columnBean33.getImage());
                                TerminalFullJumpUtils.jumpToAll(getActivity(), columnBean33.getType(), builder);
                            }
                        });
                        break;
                    default:
                        break;
                }

            }

            // Any exception in parsing or binding is caught below, before this line, so a partly
            // built header is not attached.
            listView.addHeaderView(headerView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses the whole response into a PediaFirstBean with Gson. A null result, or a missing list
     * view, shows the empty-data state instead of a list.
     */
    private void onSuccessed(String data){
        PediaFirstBean pediaFirstBean = GsonParser.getParser().fromJson(data, PediaFirstBean.class);
        if(pediaFirstBean == null || listView == null){
            setLoadViewVisible(false, false, true);
        }else{
            // A fresh adapter is created for each response rather than the old one being
            // refreshed.
            adapter = new PediaAdapter(pediaFirstBean);
            listView.setAdapter(adapter);
            setLoadViewVisible(false, false, false);
            // Cleared only after a successful parse, so a cache hit that fails to parse still lets
            // the next cache hit be applied.
            isNeedRefresh = false;
        }
    }

    private void onFailured(){
        setLoadViewVisible(false, true, false);
    }

    /**
     * The three flags select loading, failed or no-data display. The call does nothing until init
     * has found the LoadView.
     */
    private void setLoadViewVisible(boolean isLoading, boolean isLoadingFailed, boolean isLoadingExcNull){
        if(loadView != null){
            loadView.setVisible(isLoading, isLoadingFailed, isLoadingExcNull);
        }
    }

    private void onClickSearch(){
        if(editText != null){
            editText.setCursorVisible(true);
        }
    }
    /**
     * Unlike clearing by typing, this sets input to null. toSearchResult treats null and empty the
     * same way.
     */
    private void onClickInputCancel(){
        setText(editText, "");
        this.input = null;
        setVisible(inputCancel, View.GONE);
    }
    /**
     * The keyboard is closed before any result or toast, and the search then runs only if the
     * button was found.
     */
    private void onClickSearchSure(){
        SoftInputUtils.closedSoftInput(getActivity());
        if(searchSure != null){
            toSearchResult();
        }
    }
    /**
     * Trims input and stores the trimmed value back. Blank input shows the search prompt toast,
     * input with an inner space shows a toast that multi-keyword search is not supported, and
     * anything else opens the results screen.
     */
    private void toSearchResult(){
        // The second check trims as it tests: "  milk " becomes "milk" and is searched, while "
        // " trims to empty and falls through to the prompt toast.
        if(!TextUtils.isEmpty(input) && !TextUtils.isEmpty(input = input.trim())){
            // Only a space character is checked after trimming, so "a b" is rejected.
            if(input.contains(" ")){
                ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "暂不支持多关键字搜索哦~");
            }else{
                JumpUtils.toPediaSearchResultActivity(getActivity(), input);
            }
        }else{
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.app_search));
        }
    }

    /**
     * Null-safe helpers. setText also skips a null text instead of clearing the view.
     */
    private void setVisible(View v, int visible){
        if(v != null){
            v.setVisibility(visible);
        }
    }
    private void setText(TextView v, String text){
        if(v != null && text != null){
            v.setText(text);
        }
    }

    /**
     * Shows one list for the current stage: stage 1 reads getBy, stage 2 reads getHy, and stage 3
     * reads getYe. The stage is read again on every call, so a stage change shows up the next time
     * the list redraws.
     */
    class PediaAdapter extends BaseAdapter {
        private final PediaFirstBean pediaFirstBean;

        public PediaAdapter(PediaFirstBean pediaFirstBean){
            this.pediaFirstBean = pediaFirstBean;
        }

        /**
         * getTitle, getImage and getCid return null for a stage outside 1 to 3. They expect a
         * position below getCount and a non-null list for the stage.
         */
        private String getTitle(int position){
            int stage = StageHelper.getStage(getActivity());
            String title = null;
            if(stage == 1){
                title = pediaFirstBean.getBy().get(position).getTitle();
            }else if(stage == 2){
                title = pediaFirstBean.getHy().get(position).getTitle();
            }else if(stage == 3){
                title = pediaFirstBean.getYe().get(position).getTitle();
            }
            return title;
        }

        private String getImage(int position){
            int stage = StageHelper.getStage(getActivity());
            String image = null;
            if(stage == 1){
                image = pediaFirstBean.getBy().get(position).getImage();
            }else if(stage == 2){
                image = pediaFirstBean.getHy().get(position).getImage();
            }else if(stage == 3){
                image = pediaFirstBean.getYe().get(position).getImage();
            }
            return image;
        }

        private String getCid(int position){
            int stage = StageHelper.getStage(getActivity());
            String cid = null;
            if(stage == 1){
                cid = pediaFirstBean.getBy().get(position).getCId();
            }else if(stage == 2){
                cid = pediaFirstBean.getHy().get(position).getCId();
            }else if(stage == 3){
                cid = pediaFirstBean.getYe().get(position).getCId();
            }
            return cid;
        }

        @Override
        public int getCount() {
            int stage = StageHelper.getStage(getActivity());
            if(stage == 1 && pediaFirstBean.getBy() != null){
                return pediaFirstBean.getBy().size();
            }else if(stage == 2 && pediaFirstBean.getHy() != null){
                return pediaFirstBean.getHy().size();
            }else if(stage == 3 && pediaFirstBean.getYe() != null){
                return pediaFirstBean.getYe().size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = null;
            ViewHolder holder = null;
            if(convertView == null){
                holder = new ViewHolder();
                v = getActivity().getLayoutInflater().inflate(R.layout.pedia_listview_first_new_item, parent, false);
                holder.title = (TextView)v.findViewById(R.id.pedia_listview_group_item_name);
                holder.icon = (ImageView)v.findViewById(R.id.icon);
                v.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
                v = convertView;
            }
            holder.title.setText(getTitle(position));
            ImageLoaderUtils.load(getImage(position), holder.icon, null);
            return v;
        }
        /**
         * Caches the row's title and icon views in the row's tag, so each row is searched only
         * when it is first inflated.
         */
        private class ViewHolder{
            private TextView title;
            private ImageView icon;
        }
    }
}
