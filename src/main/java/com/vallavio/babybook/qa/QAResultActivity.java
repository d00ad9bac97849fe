/*
 * Shows paged question-and-answer search results for a keyword passed in the launching intent, and
 * lets the user search again or go ask a question. onCreate inflates the layout into the base
 * activity's contentLL container, wires the PullListView to the adapter, then runs searchManual on
 * the intent keyword. searchManual empties resultList and calls search, which requests one page of
 * PAGE_SIZE items. The success callback appends to resultList, which the anonymous BaseAdapter
 * renders, and sets the page count from the returned total. Pulling up calls search again with
 * searchWord and sends whatever page number the list view currently holds.
 */
package com.vallavio.babybook.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.Interlocution;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;
import com.vallavio.babybook.personal.account.PhoneBindActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QAResultActivity extends BaseActivity {
	private ImageView cancelBtn;
	
	private PullListView listview;
	
	/**
	 * Sent as pageSize and used to turn the returned total into a page count, e.g. a total of 45
	 * gives ceil(45 / 20) = 3 pages.
	 */
	private static final int PAGE_SIZE = 20;

	/**
	 * Backing list for searchResultAdapter; being final it is never null. It is cleared by
	 * searchManual and appended to by each successful page load.
	 */
	private final List<Interlocution> resultList = new ArrayList<Interlocution>();

	
	/**
	 * Mirrors the edit text, updated by textWatcher and doSearch; inputTextChange reads it to
	 * decide cancel button visibility.
	 */
	private String inputWord;

	private boolean firstIn = true;
	
	private TextView searchTv ; //搜索按钮
	
	private EditText inputEt; //搜索输入框
	
	private View loadingView;

	private View noAnswerView;
	
	private static final String QA_SEARCH_GUIDE_KEY = "qa_search_guide_key";
	
	/**
	 * While true, the next search resets the list view to page 1 with a page count of 2. It starts
	 * true for the initial search and is set true again by the keyboard search action.
	 */
	private boolean firstLoad = true;
	/**
	 * Keyword of the results currently shown; pull-up loads further pages for this word, not for
	 * whatever is typed in the input box.
	 */
	private String searchWord;
	/**
	 * Caches a row's subviews and is stored as the row's tag, so recycled rows skip the
	 * findViewById lookups.
	 */
	private class ViewHolder {
		public View departmentLayout;
		public TextView hospitalTv;
		public TextView departmentTv;
		public CircleImageView expertHeadPhotoIv;
		public TextView titleTv;
		public TextView expertNameTv;
		public TextView answerTv;
	}
	
	/**
	 * Must run before addListener, because the listeners registered there dereference these
	 * fields.
	 */
	private void initView() {
		searchTv = (TextView) findViewById(R.id.search_fragment_tv_search); //搜索按钮
		inputEt = (EditText) findViewById(R.id.app_search_edit); //搜索输入框
		cancelBtn = (ImageView) findViewById(R.id.app_search_edit_cancel); //输入框右上角的×号
		loadingView = findViewById(R.id.loadingView);
		noAnswerView = findViewById(R.id.searchNoResultLayout);
		Button askBtn =  (Button)findViewById(R.id.askBtn);
		askBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Mofang.onEvent(QAResultActivity.this, "question");
				gotoAskPage();
			}
		}); //提问按钮
		searchTv.setClickable(true);
	}

	private void addListener() {
		searchTv.setOnClickListener(onClickListener); //点击搜索按钮
		cancelBtn.setOnClickListener(onClickListener); //点击输入框右上角的×号
		inputEt.addTextChangedListener(textWatcher);//输入框正在输入
		// The search text view is only shown while the input has focus, and the cancel cross only
		// when the input also holds text.
		inputEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					searchTv.setVisibility(View.VISIBLE); //获得焦点时搜索按钮显示
					if (inputEt.getText().length() > 0) {
						cancelBtn.setVisibility(View.VISIBLE);
					}
				} else {
					searchTv.setVisibility(View.GONE); //失去焦点时搜索按钮隐藏
					cancelBtn.setVisibility(View.INVISIBLE);
				}
			}

		});
	    
		// Setting firstLoad makes the keyboard's search action restart from page 1; returning
		// false lets the default editor action handling still run.
		inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchTv.setVisibility(View.GONE);
					firstLoad = true;
					doSearch();
				}

				return false;
			}
		});
		// Touching the list drops input focus and hides the keyboard; returning false lets the
		// list still scroll and receive clicks.
		listview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (inputEt.hasFocus()) {
					inputEt.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(inputEt.getWindowToken(), 0);
				}
				return false;
			}
		});
	}
	
	@SuppressWarnings("deprecation")
	private void toggleSoftInput() {
		// 调出软键盘
		InputMethodManager inputMgr = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.toggleSoftInput(0,
				InputMethodManager.SHOW_FORCED);
	}

	
	/**
	 * Blank input only shows a toast with the app_search string; otherwise the keyboard is closed
	 * and a fresh search replaces the current results.
	 */
	private void doSearch() {
		inputWord = inputEt.getText().toString();
		if (!StringUtils.isBlank(inputWord)) {
			SoftInputUtils.closedSoftInput(QAResultActivity.this);
			searchManual(inputWord);
		} else {
			ToastUtils.show(this, R.drawable.app_toast_failure,
					getResources().getString(R.string.app_search));
		}
	}

	// 根据输入框中的内容显示清空输入的按钮
	private void inputTextChange() {
		if (inputWord.length() > 0) {
			cancelBtn.setVisibility(View.VISIBLE);
		} else {
			cancelBtn.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && firstIn) {
			firstIn = false;
		}
	}

	/**
	 * Posts the keyboard toggle 200 ms later on a Handler bound to the calling thread's looper.
	 */
	private void toggleSoftInputWhenFocusChanged() {
		// 调出软键盘
		new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						toggleSoftInput();
					}
				}, 200L);
	}
	
	/**
	 * Tapping the search text view clears the input, drops focus, hides the keyboard and hides
	 * itself; tapping the cross only clears the text.
	 */
	private final View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {
				if (v.getId() == searchTv.getId()) {
					inputEt.setText("");
					inputEt.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(inputEt.getWindowToken(), 0);
					searchTv.setVisibility(View.GONE);
				} else if (v.getId() == cancelBtn.getId()) {
					inputEt.setText("");
				}
			}
		}
	};
	
	
	/**
	 * Copies each change into inputWord so the cancel cross shows while there is text and hides
	 * when it is empty.
	 */
	private final TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			inputWord = s.toString();
			inputTextChange();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	};
 
	@Override
	protected void setTopBanner(TopBannerView topBannerView) {
		if (topBannerView != null) {
			topBannerView.setLeft(null, null,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
			topBannerView.setCentre(null, "母婴问答搜索结果", null);
			topBannerView.setRight(R.drawable.circle_write_post_topic,
					null, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Mofang.onEvent(QAResultActivity.this, "question");
							gotoAskPage();
						}
					});
		}
	}
	
	/**
	 * getData must run before showListView, whose pull-up listener uses searchWord. initView and
	 * addListener must run before the initial search, since its callbacks touch loadingView and
	 * noAnswerView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this,R.layout.qa_search_result_layout, null);
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.contentLL);
		viewGroup.addView(view);
		listview = (PullListView) view.findViewById(R.id.listview);
		getData();
		showListView();
		initView();
		addListener();
		isThisVersionFirstIn(QAResultActivity.this);
		// resultList is still empty here, so a search runs whenever the intent carried a non-empty
		// keyword. setText fires textWatcher, which shows the cross, so it is hidden again
		// afterwards.
		if((resultList==null|| resultList.size()==0)&&!TextUtils.isEmpty(searchWord)) {
			searchManual(searchWord);
			inputEt.setText(searchWord);
			cancelBtn.setVisibility(View.INVISIBLE);
			inputEt.clearFocus();
		}
	}

	private void getData() {
		listview.onSuccessed();
		// The keyword arrives under "key_name"; if it is absent, searchWord is null and no initial
		// search runs.
		searchWord = getIntent().getStringExtra("key_name");
	}

	private void showListView() {
		listview.setAdapter(searchResultAdapter);
		listview.setPullDownEnable(false);
		listview.setPullUpEnable(true);
		registListener();
	}

	/**
	 * Pull-up reuses searchWord, so it keeps paging the current result set even if the input box
	 * now holds different text.
	 */
	private void registListener() {
		listview.setPullListener(new PullListView.PullListViewPullListener() {
			@Override
			public void onPullDown() {
			}
			@Override
			public void onPullUp() {
				search(searchWord);
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// getItemId returns the position, so id indexes resultList directly; the size
				// check skips ids beyond the end of the list.
				if (resultList != null && resultList.size() > (int) id) {
					JumpUtils.toQATerminalActivity(
							QAResultActivity.this,
							resultList.get((int) id), false);
				}

			}
		});
	}

	/**
	 * Clears the list and notifies the adapter before the request, so old results disappear at
	 * once. searchWord is stored so later pull-ups page the same keyword.
	 */
	private void searchManual(String keyword) {
		this.searchWord = keyword;

		if (resultList != null) {
			resultList.clear();
		}
		searchResultAdapter.notifyDataSetChanged();
		search(keyword);
	}
	
	/**
	 * Latest total number of matches reported by the server.
	 */
	private int count = 0;
	private void search(String keyword) {
		if (firstLoad) {
			firstLoad = false;
			listview.setPageNo(1);
			listview.setPageCount(2);
		}	
		
		// Only a first-page load hides the list behind the loading view; later pages keep the
		// existing rows visible.
		if(listview.getPageNo()<2) {
			listview.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.VISIBLE);
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize",PAGE_SIZE + "");
		params.put("kw", keyword);
		params.put("pageNo", (listview==null?1:listview.getPageNo())+ "");
		AsyncHttpRequest.get(InterfaceManager.getUrl("QUESTION_ANSWERS_SEARCH2"),true, null, params, new AsyncHttpResponseImpl() {

			@Override
			public void onFailure(Exception e) {
				listview.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				noAnswerView.setVisibility(View.VISIBLE);
				if (!NetworkUtils.isNetworkAvailable(QAResultActivity.this)) {
					ToastUtils.show(QAResultActivity.this,"网络异常,请稍后再试!");
				}
				LogUtils.d("执行分页搜索功能失败->" + e.getMessage());
				listview.onFaliured();
			}

			@Override
			public void onSuccess(JSONObject jsonObject) {
				LogUtils.d("执行搜索更多成功->" + jsonObject);
				if (jsonObject != null) {
					count = jsonObject.optInt("total", 0);
					List<Interlocution> resultLists = Interlocution.parseResult(jsonObject.toString());
					// An empty first page shows the no-answer view and leaves the list untouched.
					// Any other page is appended, and the no-answer view is hidden.
					if(listview.getPageNo()==1&&(resultLists==null||resultLists.size()==0)) {
						noAnswerView.setVisibility(View.VISIBLE);
					} else {
						resultList.addAll(resultLists);
						searchResultAdapter.notifyDataSetChanged();
						noAnswerView.setVisibility(View.GONE);
					}
					// Page count is the total divided by page size, rounded up, e.g. a total of 41
					// gives 2.05 and then 3; a total of 0 gives 0.
					double d = ((double)count/(double)PAGE_SIZE);
					listview.setPageCount((int)Math.ceil(d));
				}
				// Runs even when jsonObject is null, so the loading state always ends after a
				// response.
				loadingView.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				listview.onSuccessed();
			}
		});
	}

	/**
	 * getItem returns null, so the item click handler looks rows up by id instead.
	 */
	private final BaseAdapter searchResultAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return resultList==null?0:resultList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(QAResultActivity.this).inflate(R.layout.question_answer_search_item_layout, null); 
				viewHolder.titleTv = (TextView)convertView.findViewById(R.id.titleTv);
				viewHolder.expertHeadPhotoIv = (CircleImageView)convertView.findViewById(R.id.expertHeadPhotoIv);
				viewHolder.expertNameTv = (TextView)convertView.findViewById(R.id.expertNameTv);
				viewHolder.hospitalTv = (TextView) convertView.findViewById(R.id.hospitalTv);
				viewHolder.departmentTv = (TextView) convertView.findViewById(R.id.departmentTv);
				viewHolder.answerTv = (TextView)convertView.findViewById(R.id.answerTv);
				viewHolder.departmentLayout = convertView.findViewById(R.id.departmentLayout);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Rows are only bound while results exist; otherwise the inflated or recycled view is
			// returned unchanged.
			if(resultList.size() > 0) {
				if (resultList == null) {
					return convertView;
				}
				Interlocution interlocution =  resultList.get(position);
				viewHolder.titleTv.setText(interlocution.getQuestion());
				String imgUrl = interlocution.getAuthorFace();
				if (imgUrl != null)
					ImageLoaderUtils.loadHeaderImageCacheFirst(imgUrl,viewHolder.expertHeadPhotoIv);
				viewHolder.expertNameTv.setText(interlocution.getAuthorName());
				viewHolder.hospitalTv.setText(interlocution.getHospital());
				viewHolder.departmentTv.setText(interlocution.getDepartment());
				ViewGroup.LayoutParams params = viewHolder.expertHeadPhotoIv.getLayoutParams();
				// With neither hospital nor department, the row hides that line and shrinks the
				// avatar to 96 by 96 pixels; otherwise the avatar is 140 by 140.
				if(TextUtils.isEmpty(interlocution.getHospital()) && TextUtils.isEmpty(interlocution.getDepartment())) {
					//医院科室全为空
					viewHolder.departmentLayout.setVisibility(View.GONE); //机构科室隐藏
					params.height = 96;
					params.width = 96;
				} else {
					viewHolder.departmentLayout.setVisibility(View.VISIBLE);
					params.height = 140;
					params.width = 140;
				}
				viewHolder.expertHeadPhotoIv.setLayoutParams(params);
				
				viewHolder.answerTv.setText(interlocution.getAnswer());
			}
			
			return convertView;
		}
	};

	/**
	 * Reads the "questions" array, skipping entries that are not objects, and updates the list
	 * view's page count from "total". On a JSONException it returns whatever was parsed before the
	 * error.
	 */
	private List<Interlocution> parseResult(String result){
		List<Interlocution> interlocutions = new ArrayList<Interlocution>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			listview.onCalculatePageCount(jsonObject.optInt("total"), PAGE_SIZE);
			JSONArray jsonArray = jsonObject.getJSONArray("questions");
			for(int i =0 ; i < jsonArray.length() ; i++) {
				JSONObject json = jsonArray.optJSONObject(i);
				if(json != null) {
					Interlocution interlocution = Interlocution.parse(json);
					interlocutions.add(interlocution);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return interlocutions;
	}
	
	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the Mofang.onResume call below, which reports this screen under its page
		// name.
		Mofang.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "搜索结果页");
	}
	
	// 去提问
	private void gotoAskPage() {
		//提问
		boolean isLogin = AccountUtils.isLogin(QAResultActivity.this);
		// Not logged in opens login, and logged in without a bound phone opens phone binding. Only
		// a logged-in user with a bound phone reaches AskActivity, opened single-top with a
		// slide-in animation.
		if(!isLogin) {
			JumpUtils.toLoginActivity(QAResultActivity.this);
		} else {
			boolean hasBindPhone = AccountUtils.getLoginAccount(QAResultActivity.this).hasBindPhone();
			if(!hasBindPhone) {
				JumpUtils.startActivity(QAResultActivity.this, PhoneBindActivity.class, null);
			} else {
				Intent intent = new Intent(QAResultActivity.this, AskActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		}
	}

	/**
	 * Including the version code makes the flag fresh for each app version.
	 */
	private final String KEY_QA_GUIDE = "qa_guide_" + Env.versionCode;
	
	private void setThisVersionIsIn(Context ctx) {
		PreferencesUtils.setPreferences(ctx, "index_guide_sp", KEY_QA_GUIDE, false);
	}
	
	/**
	 * Returns true until setThisVersionIsIn has stored false for this version's key.
	 */
	private boolean isThisVersionFirstIn(Context ctx) {
		return PreferencesUtils.getPreference(ctx, "index_guide_sp", KEY_QA_GUIDE, true);
	}


}
