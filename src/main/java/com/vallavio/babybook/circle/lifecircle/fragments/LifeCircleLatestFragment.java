/*
 * Shows the latest life-circle posts as a pull-to-refresh list that loads more pages on pull-up
 * and saves its pager and tab state. The overridden hooks supply the request URL for the list
 * view's current page number, the "topics" JSON array and PostTopic as the model class, and
 * LifeCircleLatestAdapter to draw the rows. Tapping a row can report a promotion event, then tags
 * the post with terminal parameters and opens the post terminal screen.
 */
package com.vallavio.babybook.circle.lifecircle.fragments;

import org.json.JSONObject;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.circle.lifecircle.LifeCircleHelper;
import com.vallavio.babybook.circle.lifecircle.adapter.LifeCircleLatestAdapter;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.model.PostTopic;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;

/**
 * @describe 生活圈分类见面的子Fragment:最新
 */
public class LifeCircleLatestFragment extends PullListSaveFragment {
  /**
   * Used only to build the paged request URL.
   */
  private LifeCircleHelper helper = new LifeCircleHelper();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected PullListAdapter getAdapter() {
    return new LifeCircleLatestAdapter(getActivity(), list, 1);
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
        // The item id, not the position, is used as the index into list, and it must lie between 0
        // and size - 1.
        if (list != null && id >= 0 && list.size() > (int) id) {
          final PostTopic topic = (PostTopic) list.get((int) id);
          if (topic != null) {
            // recommend is compared as the string "1"; any other value, including null, skips the
            // event.
            if("1".equals(topic.getRecommend())){
              Mofang.onEvent(getActivity(), "life_promotion","最新列表推广");
            }
            // Terminal parameters are set before the jump. A null element skips this step but is
            // still passed to toAppTerminalActivity.
            topic.setTerminalParams(3,"生活圈帖子终端页");
          }
          JumpUtils.toAppTerminalActivity(getActivity(), topic);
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
    // The page number is read from the list view each time the URL is built, so refresh and
    // pull-up request different pages.
    return helper.getLatestUrl(listView.getPageNo());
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
    return LifeCircleLatestFragment.class.getSimpleName();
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
