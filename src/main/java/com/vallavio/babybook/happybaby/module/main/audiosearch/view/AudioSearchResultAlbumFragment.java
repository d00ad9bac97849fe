/*
 * Shows album results of an audio search in a vertical RecyclerView. initView runs initlAdapter,
 * which fills mSearchResultAlbum with two fixed album entries, gives rlAlbum a vertical
 * LinearLayoutManager and an AudioSearchResutlAlbumAdapter over that same list, and then registers
 * an item click listener. The @BindView fields are filled by
 * AudioSearchResultAlbumFragment_ViewBinding, so rlAlbum must be bound before initView runs, or
 * setLayoutManager fails with a NullPointerException.
 */
package com.vallavio.babybook.happybaby.module.main.audiosearch.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.ui.BaseFragment;
import com.vallavio.babybook.happybaby.module.main.audiosearch.model.AudioSearchResutlAlbumBean;
import com.vallavio.babybook.happybaby.module.main.audiosearch.view.adapter.AudioSearchResutlAlbumAdapter;

import java.util.ArrayList;
import java.util.List;

public class AudioSearchResultAlbumFragment extends BaseFragment {

    @BindView(R.id.tvAlbumCount)
    TextView tvAlbumCount;
    @BindView(R.id.tvAlbum)
    TextView tvAlbum;
    @BindView(R.id.rlAlbum)
    RecyclerView rlAlbum;
    private AudioSearchResutlAlbumAdapter mAdapter;
    /**
     * The same list object is handed to the adapter, so the entries added in initlAdapter become
     * its rows.
     */
    private List<AudioSearchResutlAlbumBean> mSearchResultAlbum = new ArrayList<>();


    @Override
    protected Integer getLayoutResID() {
        return R.layout.fragment_audio_search_result_album;
    }

    @Override
    protected void setPresenter() {

    }

    @Override
    protected void initView() {
        // Base setup runs first, before the list and adapter are built.
        super.initView();
        initlAdapter();

    }

    private void initlAdapter() {

//        测试数据 0-1
        for (int i = 0; i < 2; i++) {
            AudioSearchResutlAlbumBean semarResultAlbumBean = new AudioSearchResutlAlbumBean();
            semarResultAlbumBean.setAlbumUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1602765671587&di=ee752bbb1896cdff556e66935056d17e&imgtype=0&src=http%3A%2F%2Fimagev2.xmcdn.com%2Fgroup82%2FM05%2FC9%2FEA%2FwKg5Il8Jf0yAb5XFAACA8clOZB0252.jpg%2521strip%3D1%26amp%3Bquality%3D7%26amp%3Bmagick%3Djpg%26amp%3Bop_type%3D5%26amp%3Bupload_type%3Dcover%26amp%3Bname%3Dweb_large%26amp%3Bdevice_type%3Dios");
            semarResultAlbumBean.setAlbumName("班得瑞经典胎教音乐");
            semarResultAlbumBean.setPlayCount("234.8");
            semarResultAlbumBean.setAlbumDescription("塑造宝宝好情绪，好智力");
            mSearchResultAlbum.add(semarResultAlbumBean);
        }
        // The adapter has no layout of its own for positioning rows, so this vertical linear
        // layout stacks them top to bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rlAlbum.setLayoutManager(linearLayoutManager);
        mAdapter = new AudioSearchResutlAlbumAdapter(0, mSearchResultAlbum);
        rlAlbum.setAdapter(mAdapter);
        // Set before any row is bound, so convert attaches the click handler to every row; a
        // listener set later would reach a row only after that row is bound again.
        mAdapter.setItemClickListener(new AudioSearchResutlAlbumAdapter.ItemClickListener() {
            @Override
            public void onClickListener(View v, int position, AudioSearchResutlAlbumBean semarResultAlbumBean) {

            }
        });
    }
}
