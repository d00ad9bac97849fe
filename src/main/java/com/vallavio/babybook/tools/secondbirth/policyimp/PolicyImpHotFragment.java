/*
 * Configures a pull-to-refresh list of hot forum topics on top of PullListSaveFragment. The
 * overrides supply the request URL, Forum as the bean class for each entry of the "topicList" JSON
 * array, the adapter, and flags that allow pull-down but not pull-up. Tapping a row records its
 * index in clickPosition and opens the topic. When the host activity later calls callBack(true),
 * only that row is redrawn rather than the whole list.
 */
package com.vallavio.babybook.tools.secondbirth.policyimp;

import android.view.View;
import android.widget.AdapterView;

import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.listener.FragmentInterface;
import com.vallavio.babybook.common.model.Forum;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;

import org.json.JSONObject;

/**
 * PolicyImpHotFragment（热门话题Fragment）
 */
public class PolicyImpHotFragment extends PullListSaveFragment implements FragmentInterface{
	/**
	 * -1 means no row has been opened yet, so callBack skips the update until a click happens.
	 */
	private int clickPosition = -1;
	
	@Override
	protected void init() {
        
	}

	@Override
	protected String getUrl() {
		// The page number is fixed in the query string, in line with pull-up loading being turned
		// off below.
		return "https://api.service.example/v2/bbs/forums/2190?filter=hot&pageNo=1&orderby=postat";
	}

	@Override
	protected String getBeanName() {
		return Forum.class.getName();
	}

	@Override
	protected PullListAdapter getAdapter() {
		return new PolicyImpHotListAdapter(getActivity(), list, 0);
	}

	@Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (list != null) {
					// The adapter row id is used as the index into list and remembered so callBack
					// can redraw the same index.
					clickPosition = (int) id;
					JumpUtils.toAppTerminalActivity(getActivity(), (Forum) list.get(clickPosition));
				}
            }
        };
    }
	
	@Override
	protected String getPullDownTimeTag() {
		// The class name is the tag for the pull-down time, so each fragment class has its own
		// tag.
		return PolicyImpHotFragment.class.getName(); 
	}
	
	@Override
	protected boolean isPullDown() {
		return true;
	}

	@Override
	protected boolean isPullUp() {
		return false;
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
		return "topicList";
	}

	@Override
	protected void afteronRefreshSuccessed(JSONObject jsonObject) {
		
	}

	@Override
	public void callBack(Object value) {
		// The cast has no check, so callers must pass a Boolean, as the host activity does with
		// true.
		boolean isChange = (Boolean) value;
		if (isChange) {
			// The range check covers -1 before any click and a list that shrank after a refresh.
			if (clickPosition >= 0 && clickPosition < list.size()) {
				updateSingleRow(clickPosition);
			}
		}
	}
}
