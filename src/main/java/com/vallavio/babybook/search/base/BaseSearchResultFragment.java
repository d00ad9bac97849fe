/*
 * Makes every search result fragment rerun its search when the activity receives the
 * ACTION_RESEARCH broadcast. The receiver is registered on the activity in onCreate and removed in
 * onDestroy. Each broadcast passes the "key_search_word" extra to the subclass's research.
 */
package com.vallavio.babybook.search.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.vallavio.babybook.common.base.BaseFragment;

public abstract class BaseSearchResultFragment extends BaseFragment {

    private BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("com.vallavio.babybook.ACTION_RESEARCH");
        // Nothing is registered if the fragment has no activity at onCreate, and then this
        // fragment ignores the broadcast.
        if (getActivity() != null) {
            receiver = new ResearchBroadcastReceiver();
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only when it was registered and an activity is still
        // available.
        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    protected abstract void research(String keyword);

    public class ResearchBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The extra may be absent, and then research receives null.
                String keyword = intent.getStringExtra("key_search_word");
                research(keyword);
            }
        }
    }
}
