/*
 * Lists the additional life-circle categories in a single, unpaged list with both pull gestures
 * turned off. The overridden hooks supply one fixed category URL, read the "channels" JSON array
 * into CirclePostCategory items, and render them with LifeCircleMoreAdapter. Tapping a row opens
 * that category's activity with its id and name.
 */
package com.vallavio.babybook.circle.lifecircle.fragments;

import org.json.JSONObject;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.vallavio.babybook.circle.lifecircle.LifeCircleHelper;
import com.vallavio.babybook.circle.lifecircle.adapter.LifeCircleMoreAdapter;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.model.CirclePostCategory;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;

/**
 * @describe 生活圈分类见面的子Fragment:更多
 */

public class LifeCircleMoreFragment extends PullListSaveFragment {
  private LifeCircleHelper helper = new LifeCircleHelper();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected PullListAdapter getAdapter() {
    return new LifeCircleMoreAdapter(getActivity(), list, 2);
  }

  @Override
  protected void init() {
    // Rows are separated only by the adapter's per-row padding, not by list dividers.
    listView.setDividerHeight(0);
  }

  @Override
  protected AdapterView.OnItemClickListener getOnItemClickListener() {
    return new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted by the header count, so it indexes list directly even when
        // header views are present.
        position -= listView.getHeaderViewsCount();
        if (list != null) {
          // The cast assumes every element is a CirclePostCategory; a null element ignores the
          // tap.
          CirclePostCategory category = (CirclePostCategory) list.get(position);
          if (category != null) {
            String fid = category.getId();
            String title = category.getName();
            JumpUtils.toLifeCircleCategoryActivity(getActivity(), fid, title);
          }
        }
      }
    };
  }

  @Override
  protected String getBeanName() {
    return CirclePostCategory.class.getName();
  }

  @Override
  protected String getUrl() {
    // Takes no page number, which fits the disabled pull-up.
    return helper.getMoreCategory();
  }

  @Override
  protected boolean isSavePagerStatus() {
    return true;
  }

  /**
   * Both pull gestures are off, so the list loads once and is not refreshed or extended by the
   * user.
   */
  @Override
  protected boolean isPullDown() {
    return false;
  }

  @Override
  protected boolean isPullUp() {
    return false;
  }

  @Override
  protected String getPullDownTimeTag() {
    return LifeCircleMoreFragment.class.getSimpleName();
  }

  @Override
  protected String getJsonArrayName() {
    return "channels";
  }

  @Override
  protected boolean isSaveTabStatus() {
    return true;
  }

  @Override
  protected void afteronRefreshSuccessed(JSONObject json) {
  }
}
