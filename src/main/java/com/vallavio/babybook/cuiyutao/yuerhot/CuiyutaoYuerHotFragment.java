/*
 * Loads and shows a paged list of hot questions for one category on top of PullListSaveFragment,
 * with pull-down refresh and pull-up loading both turned on. init reads the category id from the
 * arguments, and getUrl builds each page request from that id and the list view's current page
 * number. getJsonArrayName and getBeanName name the response array and the item class, whose
 * entries YuerHotAdapter draws from list. Tapping a row turns that item into an Interlocution and
 * opens its question screen, passing the category id along.
 */
package com.vallavio.babybook.cuiyutao.yuerhot;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.model.CuiyutaoYuerHotItem;
import com.vallavio.babybook.common.model.Interlocution;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;

import org.json.JSONObject;

public class CuiyutaoYuerHotFragment extends PullListSaveFragment<CuiyutaoYuerHotItem> {

    /**
     * Stays null when the fragment has no arguments or when key_id is absent.
     */
    private String categoryId;

    @Override
    protected PullListAdapter getAdapter() {
        return new YuerHotAdapter(getActivity(), list, 0);
    }

    @Override
    protected void init() {
        //categoryId
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getString("key_id");
        }
        listView.setDividerHeight(0);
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
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.d("CuiyutaoYuerHotFragment-onItemClick:position->" + position + " index:" + (position - listView.getHeaderViewsCount()));
                // Header rows sit before the data rows, so the tap position is shifted: with one
                // header, position 3 maps to list index 2. A tap on a header gives a negative
                // index, which the range check ignores.
                final int index = position - listView.getHeaderViewsCount();
                if (list != null && index >= 0 && index < list.size()) {
                    //find CuiyutaoYuerHotItem
                    CuiyutaoYuerHotItem cuiyutaoYuerHotItem = list.get(index);
                    if (cuiyutaoYuerHotItem != null) {
                        //build Interlocution
                        Interlocution interlocution = new Interlocution();
                        interlocution.setId(cuiyutaoYuerHotItem.getId());
                        interlocution.setQuestion(cuiyutaoYuerHotItem.getTitle());
                        //start
                        JumpUtils.toQATerminalActivity(getActivity(), interlocution, true, categoryId);
                    }
                }
            }
        };
    }

    @Override
    protected String getBeanName() {
        return CuiyutaoYuerHotItem.class.getName();
    }

    @Override
    protected String getUrl() {
        // Example: categoryId 12 and page 3 give ...categoryId=12&pageSize=20&pageNo=3.
        return "https://api.parenting.example/v2/qzbd/getQuestionList?req_enc=utf-8&resp_enc=utf-8&categoryId=" + categoryId + "&pageSize=20&pageNo=" + listView.getPageNo();
    }

    @Override
    protected String getJsonArrayName() {
        return "questions";
    }

    @Override
    protected String getPullDownTimeTag() {
        return getClass().getName();
    }

    @Override
    protected void afteronRefreshSuccessed(JSONObject jsonObject) {
    }

}
