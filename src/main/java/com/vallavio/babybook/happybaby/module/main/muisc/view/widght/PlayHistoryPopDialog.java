/*
 * Shows the stored play history as a list in a dialog: tapping a row plays that track, and tapping
 * its delete button removes it from the history. Each time the dialog opens, updateAdapterData
 * refills one list object with the history from MusicPlayManager, and the adapter is given that
 * same object. Deletes go through updatePlaList, which rebuilds the player's queue around the
 * current track, saves the history and broadcasts the track to show. Deleting the only remaining
 * entry is first confirmed in a CenterMusicDialog, and the confirm step also posts a
 * RemoveMusicHisEvent.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.view.widght;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;
import com.vallavio.babybook.happybaby.module.common.callback.RemoveMusicHisEvent;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.common.music.MusicPlayManager;
import com.vallavio.babybook.happybaby.module.main.muisc.view.adapter.PlayHistoryAdapter;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放历史列表弹出框
 */
public class PlayHistoryPopDialog extends BaseDialogView {

    private Context mContext;
    private RecyclerView mRecycleView;
    private TextView mTvTitle;
    /**
     * Given to the adapter in both constructors and afterwards changed only in place (clear,
     * addAll, iterator removal), never reassigned, so the adapter always holds this one list
     * object.
     */
    private List<Track> mHisMusicList = new ArrayList<>();
    private int mCurrentPlayIndex = 0;
    private PlayHistoryAdapter mHistoryAdapter;
    private TextView tvCurrentPlayCount;
    private String mSubmitText = "";
    /**
     * Confirmation dialog for deleting the last entry; it is created on first need and then
     * reused.
     */
    CenterMusicDialog centerCleanMusicDialog;

    public PlayHistoryPopDialog(Context context, String submitText) {
        super(context, R.layout.play_history_pop_dialog, true, true);
        mContext = context;
        mSubmitText = submitText;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // mRecycleView is used right after super, so initView must already have assigned it during
        // the base constructor.
        mRecycleView.setLayoutManager(layoutManager);

        // Scroll position and highlight stay at 0 unless music is playing, in which case they
        // follow the manager's current index.
        int scrollIndex = 0;
        if (MusicPlayManager.getInstance().isPlayingMusic()) {
            scrollIndex = MusicPlayManager.getInstance().getCurrentIndex();
            mRecycleView.scrollToPosition(scrollIndex);
        }
        mCurrentPlayIndex = scrollIndex;
        mHistoryAdapter = new PlayHistoryAdapter(mContext, mHisMusicList, scrollIndex);
        mRecycleView.setAdapter(mHistoryAdapter);
        initListener();
    }

    /**
     * This constructor sets no submit text. setCurrentPlayPos returns early when
     * the adapter is missing.
     */
    public PlayHistoryPopDialog(Context context, boolean isCancel, boolean isCancelOutside) {
        super(context, R.layout.play_history_pop_dialog, isCancel, isCancelOutside);
        mContext = context;
        mRecycleView.setLayoutManager(new LinearLayoutManager(context));
        mHistoryAdapter = new PlayHistoryAdapter(mContext, mHisMusicList, 0);
        mRecycleView.setAdapter(mHistoryAdapter);
        initListener();
    }


    private void initListener() {
        mHistoryAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must tag each row with its Track under his_item and its position as
                // an Integer under item_pos; rows without a Track tag are ignored.
                Object musicInfo = v.getTag(R.id.his_item);
                if (musicInfo == null) {
                    return;
                }
                if (!(musicInfo instanceof Track)) {
                    return;
                }
                int index = (int) v.getTag(R.id.item_pos);
                MusicPlayManager.getInstance().playMusic(index);
                EventBusUtils.sendUpdatePlayInfo((Track) musicInfo);
                dismiss();
            }
        });

        mHistoryAdapter.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object musicInfo = v.getTag(R.id.delete_item);
                if (musicInfo == null) {
                    return;
                }
                if (!(musicInfo instanceof Track)) {
                    return;
                }
                int index = (int) v.getTag(R.id.delete_pos);
                Track track = (Track) musicInfo;
                // Removing the sole entry would empty the history, so it needs confirmation first;
                // any other delete goes straight to updatePlaList.
                if (mHisMusicList.size() == 1) {
                    if (centerCleanMusicDialog == null) {
                        centerCleanMusicDialog = new CenterMusicDialog(mContext, true, true);
                    }
                    centerCleanMusicDialog.setTitle("确认清空当前播放列表？");
                    centerCleanMusicDialog.getWarn().setVisibility(View.GONE);
                    centerCleanMusicDialog.setSumbit(mSubmitText);
                    if (!centerCleanMusicDialog.isShowing()) {
                        centerCleanMusicDialog.show();
                    }
                    // The callback is replaced on every tap, so the reused dialog acts on the
                    // track and position from the latest tap; the early return below keeps the
                    // entry until the user confirms.
                    centerCleanMusicDialog.setDeleteCallBack(new CenterMusicDialog.DeleteCallBack() {
                        @Override
                        public void delete() {
                            updatePlaList(track.getDataId(), index);
                            RemoveMusicHisEvent removeMusicHisEvent = new RemoveMusicHisEvent();
                            EventBus.getDefault().post(removeMusicHisEvent);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    return;
                }
                updatePlaList(track.getDataId(), index);
            }
        });
    }

    /**
     * 更新播放列表
     */
    private void updatePlaList(long id, int pos) {
        if (mHisMusicList == null) {
            return;
        }
        //查找当前播放的音乐
        Track currentMusic = MusicPlayManager.getInstance().getCurrMusic();
        if (currentMusic == null) {
            currentMusic = MusicPlayManager.getInstance().getLastPlayMusic();
        }

        // Every entry with the matching data id is removed, so duplicates of one track all go at
        // once.
        Iterator<Track> it = mHisMusicList.iterator();
        while (it.hasNext()) {
            Track musicInfo = it.next();
            if (id == musicInfo.getDataId()) {
                it.remove();
            }
        }
        // Notified before the empty check so the rows also clear on screen when the method returns
        // early.
        mHistoryAdapter.notifyDataSetChanged();
        //当前没有播放历史了
        if (mHisMusicList.size() == 0) {
            // With nothing left, the queue is reset, playback stopped and the stored history
            // cleared; nothing is saved or broadcast.
            MusicPlayManager.getInstance().resetPlayList();
            MusicPlayManager.getInstance().stopMusic();
            MusicPlayManager.getInstance().clearHisPlayList();
            return;
        }
        int currPos = 0;
        boolean manualPlay = true;
        // With no current or last track, currPos stays 0 and the queue is untouched. The loop does
        // not break, so the last match wins. Example: history [A,B,C] playing B, delete A gives
        // [B,C], B is found at 0 and playList([B,C],0) runs without replay; delete B instead gives
        // [A,C], no match, so playList at 0 and then playMusic(0) starts A.
        if (currentMusic != null) {
            for (int i = 0; i < mHisMusicList.size(); i++) {
                if (mHisMusicList.get(i).getDataId() == currentMusic.getDataId()) {
                    currPos = i;
                    //当前播放的音乐仍在列表中，无需重新播放
                    mHistoryAdapter.setCurrentPlayPos(currPos);
                    manualPlay = false;
                }
            }
            MusicPlayManager.getInstance().playList(mHisMusicList, currPos);
            //当前播放的音乐已被删除，播放第一首
            if (manualPlay) {
                MusicPlayManager.getInstance().playMusic(currPos);
            }
        }
        //保存播放历史到本地
        MusicPlayManager.getInstance().savePlayHisListToLocal(mHisMusicList);
        //更新列表数据
        mCurrentPlayIndex = currPos;
        mHistoryAdapter.setCurrentPlayPos(currPos);
        tvCurrentPlayCount.setText(String.valueOf(mHisMusicList.size()));
        mHistoryAdapter.notifyDataSetChanged();
        // The list is non-empty here and currPos is 0 or a found index, so this get stays in
        // range.
        EventBusUtils.sendUpdatePlayInfo(mHisMusicList.get(currPos));
    }

    /**
     * 更新当前播放位置
     */
    public void setCurrentPlayPos(int pos) {
        if (mHistoryAdapter == null) {
            return;
        }
        mCurrentPlayIndex = pos;
        mHistoryAdapter.setCurrentPlayPos(pos);
        mHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getDialogWidth() {
        return 0;
    }

    @Override
    protected int getDialogHeight() {
        return 400;
    }

    @Override
    protected int getGravity() {
        return 0;
    }

    @Override
    public void initView(View view) {
        mRecycleView = view.findViewById(R.id.recycleView);
        mTvTitle = view.findViewById(R.id.tvTitle);
        tvCurrentPlayCount = view.findViewById(R.id.tvCurrentPlayCount);
    }

    /**
     * Works as a toggle: calling it while shown closes the dialog, and history is reloaded after
     * each show.
     */
    public void showDialog() {
        if (isShowing()) {
            dismiss();
            return;
        }
        show();
        updateAdapterData();
    }

    public void updateAdapterData() {
        List<Track> recentPlayList = MusicPlayManager.getInstance().getPlayHisList();
        // With no stored history only the count changes to 0; mHisMusicList and the adapter keep
        // what they held before.
        if (recentPlayList == null || recentPlayList.size() == 0) {
            tvCurrentPlayCount.setText("0");
            return;
        }
        int recordIndex = MusicPlayManager.getInstance().getCurrentIndex();
        // A negative current index falls back to the index the manager reports for the last track
        // in the history.
        if (recordIndex < 0) {
            recordIndex = MusicPlayManager.getInstance().getLastMusicInHisLisIndex();
        }
        mRecycleView.scrollToPosition(recordIndex);
        mHisMusicList.clear();
        mHisMusicList.addAll(recentPlayList);
        mCurrentPlayIndex = recordIndex;
        mHistoryAdapter.setCurrentPlayPos(recordIndex);
        mHistoryAdapter.notifyDataSetChanged();
        tvCurrentPlayCount.setText("" + mHisMusicList.size());
    }

    /**
     * Dropping the reference makes a later delete of the last entry build a fresh confirmation
     * dialog.
     */
    public void onDestory() {
        if (centerCleanMusicDialog != null) {
            centerCleanMusicDialog.cancel();
            centerCleanMusicDialog = null;
        }
    }
}
