/*
 * Shows song results of an audio search in a vertical RecyclerView, under bound header views for a
 * play icon, play text and count texts. initView calls initlAdapter. That method fills
 * mSearchResultSongs with twenty fixed rows, gives rlMusic a vertical LinearLayoutManager and an
 * AudioSearchResutlSongAdapter over that list, and then sets the item click listener. rlMusic must
 * already be bound by AudioSearchResultSongFragment_ViewBinding when initView runs.
 */
package com.vallavio.babybook.happybaby.module.main.audiosearch.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.ui.BaseFragment;
import com.vallavio.babybook.happybaby.module.main.audiosearch.model.AudioSearchResutlSongBean;
import com.vallavio.babybook.happybaby.module.main.audiosearch.view.adapter.AudioSearchResutlSongAdapter;

import java.util.ArrayList;
import java.util.List;

public class AudioSearchResultSongFragment extends BaseFragment {

    @BindView(R.id.ivPlayMusic)
    ImageView ivPlayMusic;
    @BindView(R.id.tvPlayMusic)
    TextView tvPlayMusic;
    @BindView(R.id.tvAllCountLeft)
    TextView tvAllCountLeft;
    @BindView(R.id.tvAllCount)
    TextView tvAllCount;
    @BindView(R.id.tvAllCountRight)
    TextView tvAllCountRight;
    @BindView(R.id.rlMusic)
    RecyclerView rlMusic;
    private AudioSearchResutlSongAdapter mAdapter;
    /**
     * The adapter reads this same list object, and each entry's order is its row number starting
     * at 1.
     */
    private List<AudioSearchResutlSongBean> mSearchResultSongs = new ArrayList<>();

    @Override
    protected Integer getLayoutResID() {
        return R.layout.fragment_audio_search_result_song;
    }

    @Override
    protected void setPresenter() {

    }

    @Override
    protected void initView() {
        super.initView();
        initlAdapter();

    }

    private void initlAdapter() {
//        测试数据
        for (int i = 0; i < 20; i++) {
            AudioSearchResutlSongBean songSemarResultBean = new AudioSearchResutlSongBean();
            songSemarResultBean.setOrder(i + 1);
            songSemarResultBean.setMusicName("献给爱丽丝");
            // The play count and time stay preformatted strings, which the adapter shows exactly
            // as given.
            songSemarResultBean.setPlayCount("22.5w");
            songSemarResultBean.setBunningTime("03:56");
            mSearchResultSongs.add(songSemarResultBean);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rlMusic.setLayoutManager(linearLayoutManager);
        mAdapter = new AudioSearchResutlSongAdapter(0, mSearchResultSongs);
        rlMusic.setAdapter(mAdapter);
        // Registered before rows are bound, so convert attaches the click handler to each row.
        mAdapter.setItemClickListener(new AudioSearchResutlSongAdapter.ItemClickListener() {
            @Override
            public void onClickListener(View v, int position, AudioSearchResutlSongBean songSemarResultBean) {

            }
        });
    }
}
