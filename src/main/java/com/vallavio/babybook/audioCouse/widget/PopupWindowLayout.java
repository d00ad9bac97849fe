/*
 * Builds a bottom popup in one of three modes: a playback-speed picker (constructor type 1), a
 * sleep-timer picker (type 2), or a track list for the series of a given MusicBean. Each mode
 * inflates its view and attaches an adapter. It also installs a click listener that highlights the
 * row, records the choice, sends a broadcast and dismisses the popup. Speed and timer rows are
 * saved in the "audioState" SharedPreferences, and the constructor reselects the saved row. The
 * host window is dimmed while the popup exists, so the Context must be an Activity.
 */
package com.vallavio.babybook.audioCouse.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.adapter.AudioAdapter;
import com.vallavio.babybook.audioCouse.adapter.ListTerminalAdapter;
import com.vallavio.babybook.audioCouse.adapter.ListTimeAdapter;
import com.vallavio.babybook.audioCouse.bean.MusicBean;
import com.vallavio.babybook.audioCouse.database.DBManager;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewFooter;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowLayout extends PopupWindow {

    private final Context context;
    private final LayoutInflater layoutInflater;
    private ListView listCourse;
    private View courseView;
    private List<MusicBean> list;
    private AudioAdapter audioAdapter;
    private ListView course_list_pop;
    private ListTerminalAdapter listTerminalAdapter;
    private View speedView;
    private float speed;
    private PullListViewFooter footerView;
    public int lastTime;

    /**
     * Row indices of the current selection in the course, speed and timer lists; -1 means nothing
     * is selected or nothing was saved.
     */
    private int selectList = -1;
    private int selectSpeed = -1;
    private int selectTime = -1;
    /**
     * All tracks sharing the bean's series id as read from DBManager; its size is also the total
     * in the "n/total" index label.
     */
    private List<MusicBean> seriesMusicBeans;
    private TextView listPlayIndex;
    private MusicBean musicBean;
    private DBManager manager;
    /**
     * Only the (Context, int) constructor opens this store, and the speed and timer click
     * listeners write through it.
     */
    private SharedPreferences sp;
    private ListTimeAdapter listTimeAdapter;

    /**
     * Type 1 makes the speed picker at 310dp high and type 2 the timer picker at 260dp. Any other
     * type sets no content view. The saved row index is read back and highlighted.
     */
    public PopupWindowLayout(Context context, int type) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        init();
        sp = context.getSharedPreferences("audioState", Context.MODE_PRIVATE);
        if (type == 1) {
            setHeight(SizeUtils.dip2px(context, 310));
            initSpeedListPop();
            setContentView(speedView);

            selectSpeed = sp.getInt("position",-1);
            if (selectSpeed != -1) {
                listTerminalAdapter.setSelsetedPosition(selectSpeed);
                listTerminalAdapter.notifyDataSetInvalidated();
            }
        } else if (type == 2) {
            setHeight(SizeUtils.dip2px(context, 260));
            initTimeListPop();
            setContentView(speedView);

            selectTime = sp.getInt("sp_key_timer", -1);
            if (selectTime != -1) {
                listTimeAdapter.setSelsetedPosition(selectTime);
                listTimeAdapter.notifyDataSetInvalidated();
            }
        }
        // Applies the selection again to whichever adapter exists; with nothing saved this passes
        // -1, and for types other than 1 or 2 neither adapter exists so nothing happens.
        if (listTerminalAdapter != null) {
            listTerminalAdapter.setSelsetedPosition(selectSpeed);
            listTerminalAdapter.notifyDataSetInvalidated();
        }

        if (listTimeAdapter != null) {
            listTimeAdapter.setSelsetedPosition(selectTime);
            listTimeAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Course-list mode lists every track in musicBean's series and highlights musicBean itself.
     * The popup height is fixed at 374dp.
     */
    public PopupWindowLayout(MusicBean musicBean, Context context) {
        this.musicBean = musicBean;
        this.context = context;
        // initCourseListPop reads tracks through manager, so it must be obtained before that call.
        manager = DBManager.getInstance(context);
        manager.allCaseNum();
        this.layoutInflater = LayoutInflater.from(context);
        init();
        initCourseListPop();
        setContentView(courseView);
        setHeight(SizeUtils.dip2px(context, 374));
    }

    public void setOnItemClick(PopupWindowLayout.onItemClick click) {

    }


    public interface onItemClick {
        public void onClicked();
    }

    /**
     * Shared setup: full width, focusable and closed by an outside touch. It dims the host window
     * to 0.3 alpha at construction rather than at show time, and the dismiss listener restores 1.
     */
    private void init() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.dialog_bottom_in_out_style);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setBackgroundAlpha(.3f);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

    }

    /**
     * Refills the same list object that was handed to the adapter when it was first created, then
     * scrolls to selectList. It needs seriesMusicBeans and listCourse set first, which
     * initCourseListPop does before calling it.
     */
    private void showData() {
        list.clear();
        list.addAll(seriesMusicBeans);
        if (audioAdapter == null) {
            audioAdapter = new AudioAdapter(list, context);
            listCourse.setAdapter(audioAdapter);
        } else {
            audioAdapter.notifyDataSetChanged();
        }
        listCourse.setSelection(selectList);
    }
    private void initCourseListPop() {
        Mofang.onResume((Activity)context,"音频列表页");
        courseView = layoutInflater.inflate(R.layout.pop_course_list_item, null);
        layoutInflater.inflate(R.layout.layout_list_headview,
                null);
        listPlayIndex = (TextView) courseView.findViewById(R.id.list_select_indexs);

        LinearLayout round_or_night_view = (LinearLayout) courseView.findViewById(R.id.app_night_layout);
        // The overlay layout is visible only while night mode is on in Env.
        if (Env.isOpenNightMode) {
            round_or_night_view.setVisibility(View.VISIBLE);
        } else {
            round_or_night_view.setVisibility(View.GONE);
        }
        // Without a bean there is no series to load, so the list, title, label and click handling
        // are all left unset.
        if (musicBean == null) {
            return;
        }
        seriesMusicBeans = manager.quaryListAllById(musicBean.getSeriesId());
        // The loop keeps going after a match, so selectList ends as the last index whose id equals
        // the bean's. It stays -1 when none match.
        for (int i = 0; i < seriesMusicBeans.size(); i++) {
            if (seriesMusicBeans.get(i).getId() == musicBean.getId()) {
                selectList = i;
            }
        }

        TextView listtitle = courseView.findViewById(R.id.listtitle);
        // Known series ids get a fixed title; any other id keeps the title from the layout.
        switch (musicBean.getSeriesId()) {
            case 1:
                listtitle.setText("小呱电台列表");
                break;
            case 2:
                listtitle.setText("备孕列表");
                break;
            case 3:
                listtitle.setText("轻听 • 准妈妈列表");
                break;
            case 4:
                listtitle.setText("轻听 • 乖宝宝列表");
                break;
            case 1135:
                listtitle.setText("妈妈学园列表");
                break;
        }
        footerView = new PullListViewFooter(context);
        footerView.setStatus(2);
        listCourse = (ListView) courseView.findViewById(R.id.listCourse);
        // The footer comes after all track rows, so its position equals list.size(); the click
        // listener relies on this to tell it apart.
        listCourse.addFooterView(footerView);
        list = new ArrayList<MusicBean>();
        showData();
        // showData has just created the adapter, so this branch runs whenever a bean was given.
        if (audioAdapter != null) {
            audioAdapter.setSelsetedPosition(selectList);
            audioAdapter.notifyDataSetInvalidated();

            // The label is 1-based: selectList 4 of 12 tracks gives "5/12", and the span colours
            // only character 0, the "5". selectList 9 gives "10/12" with two coloured characters.
            SpannableString styledText = new SpannableString(selectList + 1 + "/" + seriesMusicBeans.size());
            styledText.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.app_primary_color)),
                    0,
                    String.valueOf(selectList + 1).length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            listPlayIndex.setText(styledText);
        }

        listCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click on the footer row returns before dismiss(), so the popup stays open;
                // only track rows close it.
                if (position == list.size()) {
                    return;
                } else {
                    audioAdapter.setSelsetedPosition(position);
                    audioAdapter.notifyDataSetInvalidated();
                    // This plain string replaces the coloured label set when the list was built.
                    listPlayIndex.setText(position + 1 + "/" + seriesMusicBeans.size());

                    // The choice reaches the player only through this ACTION_LISTCLICK broadcast,
                    // which carries the track's id rather than its row index.
                    Intent intent = new Intent();
                    intent.setAction("com.vallavio.qzbd.ACTION_LISTCLICK");
                    intent.putExtra("id", list.get(position).getId());
                    context.sendBroadcast(intent);
                }
                dismiss();
            }
        });
    }


    //加载完毕
    private void onLoadCpmpleted() {
        listCourse.removeFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }


    /**
     * 初始化PopupListView
     */
    private void initSpeedListPop() {
        initSpeedView();
        // Replaces the highlight-only listener that initSpeedView installed, since a ListView
        // keeps a single item click listener.
        course_list_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listTerminalAdapter.setSelsetedPosition(position);
                listTerminalAdapter.notifyDataSetInvalidated();
                // Row-to-speed table: 0→0.7, 1→1, 2→1.25, 3→1.5, 4→2, 5→3. A row past 5 keeps the
                // previous value of speed, which starts at 0f.
                if (position == 0) {
                    speed = 0.7f;
                } else if (position == 1) {
                    speed = 1f;
                } else if (position == 2) {
                    speed = 1.25f;
                } else if (position == 3) {
                    speed = 1.5f;
                } else if (position == 4) {
                    speed = 2f;
                } else if (position == 5) {
                    speed = 3f;
                }
                selectSpeed = position;
                // Both the row index and the float rate are stored, each through its own
                // asynchronous apply(). The constructor reads the index back under the key
                // "position".
                sp.edit().putInt("position",position).apply();
                sp.edit().putFloat("sp_key_speed",speed).apply();
                Log.d("msg", "  speed :   " + speed);
                Intent intent =new Intent();
                intent.setAction("com.vallavio.qzbd.ACTION_SPEED");
                intent.putExtra("speed", speed);
                context.sendBroadcast(intent);
                dismiss();
            }
        });
    }

    private void initTimeListPop() {
        initTimeView();
        // As with the speed picker, this replaces the highlight-only listener set by initTimeView.
        course_list_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listTimeAdapter.setSelsetedPosition(position);
                listTimeAdapter.notifyDataSetInvalidated();
                long named = 0L;
                // Values are milliseconds: row 0 is 30*60*1000 = 1,800,000, row 1 is 3,600,000 and
                // row 2 is 5,400,000. Row 3 sends -1 and any other row sends 0. The products are
                // int arithmetic widened to long, and they fit within int.
                if (position == 0) {
                    named = 30 * 60 * 1000;
                } else if (position == 1) {
                    named = 60 * 60 * 1000;
                } else if (position == 2) {
                    named = 90 * 60 * 1000;
                } else if (position == 3) {
                    named = -1L;
                }
                selectTime = position;
                // commit() writes synchronously on the calling thread, unlike the apply() calls in
                // the speed picker.
                sp.edit().putInt("sp_key_timer", position).commit();
                Intent intent =new Intent();
                intent.setAction("com.babybook.vallavio.action.ACTION_TIME_START");
                intent.putExtra("time", named);
                intent.putExtra("flag", false);
                context.sendBroadcast(intent);
                dismiss();
            }
        });

    }


    /**
     * inflate View
     *
     */
    private void initSpeedView() {
        // The speed and timer pickers inflate the same layout into speedView and course_list_pop,
        // and each popup builds only one of them.
        speedView = layoutInflater.inflate(R.layout.course_list_pop_layout, null);
        course_list_pop = (ListView) speedView.findViewById(R.id.course_list_pop);
        LinearLayout round_or_night_view = speedView.findViewById(R.id.app_night_layout);

        if (Env.isOpenNightMode) {
            round_or_night_view.setVisibility(View.VISIBLE);
        } else {
            round_or_night_view.setVisibility(View.GONE);
        }

        listTerminalAdapter = new ListTerminalAdapter(context);
        course_list_pop.setAdapter(listTerminalAdapter);
        course_list_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listTerminalAdapter.setSelsetedPosition(position);
                listTerminalAdapter.notifyDataSetInvalidated();
            }
        });

    }

    private void initTimeView() {
        // Unlike initSpeedView, this does not toggle the night-mode overlay, so it keeps the
        // layout's default visibility.
        speedView = layoutInflater.inflate(R.layout.course_list_pop_layout, null);
        course_list_pop = (ListView) speedView.findViewById(R.id.course_list_pop);
        listTimeAdapter = new ListTimeAdapter(context);
        course_list_pop.setAdapter(listTimeAdapter);
        course_list_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listTimeAdapter.setSelsetedPosition(position);
                listTimeAdapter.notifyDataSetInvalidated();
            }
        });

    }

    /**
     * Changes the alpha of the Activity window under the popup; the cast throws ClassCastException
     * if the Context is not an Activity.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }


}
