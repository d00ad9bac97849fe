package com.vallavio.babybook.common.widget.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * ListView of a StickyListHeadersAdapter: each row is shown under its header whenever the
 * header id differs from the row before it.
 */
public class ExpandableStickyListHeadersListView extends ListView {

    public ExpandableStickyListHeadersListView(Context context) {
        super(context);
    }

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final StickyListHeadersAdapter adapter) {
        super.setAdapter(new HeaderAdapter(adapter));
    }

    private static class HeaderAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter adapter;

        HeaderAdapter(StickyListHeadersAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            if (position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)) {
                row.addView(adapter.getHeaderView(position, null, row));
            }
            row.addView(adapter.getView(position, null, row));
            return row;
        }
    }
}
