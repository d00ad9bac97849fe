/*
 * Configures a paged, pull-to-refresh list of recommended articles on PullListSaveFragment. Each
 * entry of "articleList" is parsed as an Information bean and shown through InfoListAdapter.
 * Unlike the hot-topic list, both pull-down and pull-up are on, and getUrl builds the URL from the
 * list view's current page number. A tapped row's index is kept in clickPosition so that
 * callBack(true) from the host activity can redraw just that row.
 */
package com.vallavio.babybook.tools.secondbirth.policyimp;

import android.view.View;
import android.widget.AdapterView;

import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.listener.FragmentInterface;
import com.vallavio.babybook.common.model.Information;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.information.InfoListAdapter;

import org.json.JSONObject;

/**
 * PolicyImpRecommenedFragment（精品推荐Fragment）
 */
public class PolicyImpRecommenedFragment extends PullListSaveFragment implements FragmentInterface{
	/**
	 * Stays -1 until a row is clicked, which makes callBack skip the update.
	 */
	private int clickPosition = -1;
	
	@Override
	protected void init() {
        
	}

	@Override
	protected String getUrl() {
		// Returns null while listView is not set; otherwise the page number comes from listView,
		// so page 3 ends the query with pageNo=3.
		return listView != null ? "https://api.service.example/v2/cms/channels/1?20&pageNo="+listView.getPageNo() : null;
	}

	@Override
	protected String getBeanName() {
		return Information.class.getName();
	}

	@Override
	protected PullListAdapter getAdapter() {
		// Row layout and binding come from the information module's InfoListAdapter, so changes
		// there also change this list.
		return new InfoListAdapter(getActivity(), list, 0);
	}

	@Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (list != null) {
					// The row id is used as the index into list and is remembered for callBack.
					clickPosition = (int) id;
					JumpUtils.toAppTerminalActivity(getActivity(), (Information) list.get(clickPosition));
				}
            }
        };
    }
	
	@Override
	protected String getPullDownTimeTag() {
		return PolicyImpRecommenedFragment.class.getName(); 
	}
	
	@Override
	protected boolean isPullDown() {
		return true;
	}

	@Override
	protected boolean isPullUp() {
		return true;
	}

	@Override
	protected boolean isSavePagerStatus() {
		return false;
	}

	@Override
	protected boolean isSaveTabStatus() {
		return false;
	}

	@Override
	protected String getJsonArrayName() {
		return "articleList";
	}

	@Override
	protected void afteronRefreshSuccessed(JSONObject jsonObject) {
		
	}

	@Override
	public void callBack(Object value) {
		// The value must be a Boolean; any other type throws ClassCastException.
		boolean isChange = (Boolean) value;
		if (isChange) {
			// The bounds check covers -1 and a list that shrank after a refresh.
			if (clickPosition >= 0 && clickPosition < list.size()) {
				updateSingleRow(clickPosition);
			}
		}
	}
}
