/*
 * Shows the topics of the private circle as a pull-to-refresh list that pages on pull-up and saves
 * its pager and tab state. The overridden hooks supply the request URL for the current page, read
 * the "topics" JSON array into PostTopic items, and render them with PrivateCircleTopicAdapter.
 * Taps require a logged-in account. Without one, the login activity opens with this fragment and
 * request code 0. With one, the tap reports the post's promotion type, tags the post with terminal
 * parameters and opens the terminal screen.
 */
package com.vallavio.babybook.circle.privatecircle.fragments;

import org.json.JSONObject;
import android.view.View;
import android.widget.AdapterView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.circle.privatecircle.PrivateCircleHelper;
import com.vallavio.babybook.circle.privatecircle.adapter.PrivateCircleTopicAdapter;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.model.PostTopic;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;

/**
 * @describe 私密圈圈子话题
 */
public class PrivateCircleTopicFragment extends PullListSaveFragment {
  /**
   * Used only to build the paged topic URL.
   */
  PrivateCircleHelper helper = new PrivateCircleHelper();

  @Override
  protected PullListAdapter getAdapter() {
    return new PrivateCircleTopicAdapter(getActivity(), list, 1);
  }

  @Override
  protected void init() {
    listView.setHeaderDividersEnabled(false);
  }

  @Override
  protected AdapterView.OnItemClickListener getOnItemClickListener() {
    return new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The login check runs before any list access, so a logged-out tap never reads list.
        if (!AccountUtils.isLogin(getActivity())) {
          JumpUtils.toLoginActivity(getActivity(), PrivateCircleTopicFragment.this, 0);
        } else {
          // The item id is used as the index into list and must be below its size.
          if (list != null && list.size() > (int) id) {
            final PostTopic topic = (PostTopic) list.get((int) id);
            if (topic != null) {
              // Recommend types 1, 2 and 3 each send a different label under the key
              // "private_promotion"; any other value sends nothing.
              switch (topic.getRecommendType()) {
                case 1:
                  Mofang.onEvent(getActivity(), "private_promotion", "话题推广");
                  break;
                case 2:
                  Mofang.onEvent(getActivity(), "private_promotion", "普通推广");
                  break;
                case 3:
                  Mofang.onEvent(getActivity(), "private_promotion", "发帖推广");
                  break;
                default:
                  break;
              }
              // The value 4 differs from the 3 used by the latest-posts fragment. A null element
              // skips this step but is still passed to the jump.
              topic.setTerminalParams(4,"私密圈帖子终端页");
            }
            JumpUtils.toAppTerminalActivity(getActivity(), topic);
          }
        }
      }
    };
  }

  @Override
  protected String getBeanName() {
    return PostTopic.class.getName();
  }

  @Override
  protected String getUrl() {
    // The page number is read from the list view at the moment the URL is built.
    return helper.getTopicUrl(listView.getPageNo());
  }

  @Override
  protected boolean isSavePagerStatus() {
    return true;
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
  protected String getPullDownTimeTag() {
    return PrivateCircleTopicFragment.class.getSimpleName();
  }

  @Override
  protected String getJsonArrayName() {
    return "topics";
  }

  @Override
  protected boolean isSaveTabStatus() {
    return true;
  }

  @Override
  protected void afteronRefreshSuccessed(JSONObject json) {
  }
}
