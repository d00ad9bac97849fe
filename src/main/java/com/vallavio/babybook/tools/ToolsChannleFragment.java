/*
 * Shows one channel's tools in a grid. onCreate takes the tool list from the arguments under
 * ToolsHelper.TRANSFER_TOOLS_CHANNEL and keeps it only if it is non-empty. onCreateView inflates
 * the layout, binds a ToolsChannelAdapter to the grid and passes clicks to
 * ToolsHelper.onChannelItemClick. The LoadView shows its no-data text when there is no list.
 */
package com.vallavio.babybook.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.model.Tools;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.LoadView;

import java.util.List;

public class ToolsChannleFragment extends BaseFragment {

    private GridView gridView;
    private List<Tools> list;
    private ToolsHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new ToolsHelper();
        Bundle args = getArguments();
        if (args != null) {
            // The list arrives as a Serializable, which ToolsFragment's pager adapter stores as an
            // ArrayList. An empty list is left as null here.
            List<Tools> list_ = (List<Tools>) args.getSerializable(ToolsHelper.TRANSFER_TOOLS_CHANNEL);
            if (list_ != null && !list_.isEmpty()) {
                this.list = list_;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tools_channels_fragment, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (view != null) {
            gridView = (GridView) view.findViewById(R.id.tools_channel_fragment_gridview);
            LoadView loadView = (LoadView) view.findViewById(R.id.tools_channel_fragment_loadview);
            ToolsChannelAdapter adapter = new ToolsChannelAdapter(getActivity(), list);
            gridView.setAdapter(adapter);
            setItemClick();
            loadView.setNoDataContent("暂无工具");
            // A null or an empty list sets the LoadView's third flag, which goes with the no-data
            // text set above. A non-empty list clears all three flags.
            if (list == null) {
                loadView.setVisible(false, false, true);
            } else if (list.isEmpty()) {
                loadView.setVisible(false, false, true);
            } else {
                loadView.setVisible(false, false, false);
            }
        }
    }

    private void setItemClick() {
        if (gridView != null) {
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The size check ignores any position past the end of the list. Clicks do
                    // nothing when no list was passed.
                    if (helper != null && list != null && list.size() > position) {
                        LogUtils.d("tools = " + list.get(position));
                        helper.onChannelItemClick(getActivity(), list.get(position));
                    }
                }

            });
        }
    }

}
