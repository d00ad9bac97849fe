/*
 * Builds the home page header for the pregnancy stage (stage 2) and the stage after birth (stage
 * 3). The header has a five-column date strip, the daily audio headline, the avatar, and the
 * search and sign-in buttons. onCreateView inflates and wires the fixed buttons and registers the
 * broadcast receiver that onDestroy unregisters. onBindView fills the parallel dates and yuerBeans
 * lists, centres today's date and installs the pager listeners. Selecting a date recomputes the
 * title, the detail text and a timeline id kept in the static timeId; after a 500 ms pause
 * loadHead fetches that day's headline, which setHead renders and also hands to youpinHolder.
 * checkSign refreshes the sign-in state after login changes and when the sign-in page returns.
 */
package com.vallavio.babybook.index.holder;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.pc.framwork.module.imageloader.ImageLoader;
import cn.com.pc.framwork.module.imageloader.ImageLoaderConfig;
import cn.com.pc.framwork.module.imageloader.RoundedTransformationBuilder;

import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.activity.AudioCourseTerminalActivity;
import com.vallavio.babybook.audioCouse.bean.MusicBean;
import com.vallavio.babybook.audioCouse.play.AudioCoursePlayerPersenter;
import com.vallavio.babybook.audioCouse.player.IPlayerCallBack;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.HeadBean;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JsonTypeUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.dailyknowledge.KnowledgeListActivity;
import com.vallavio.babybook.event.EveryDaySignActivity;
import com.vallavio.babybook.expertonline.widget.TimerView;
import com.vallavio.babybook.index.view.DateTextView;
import com.vallavio.babybook.index.view.DateViewPager;
import com.vallavio.babybook.personal.myinfo.MyInfosActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.qa.QASearchActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound with a JSONObject whose "head" entry is parsed by setHead; the rest of the bound data is
 * not read in this class.
 */
public class HyYeTopHolder extends BaseHolder<JSONObject> {

	/**
	 * Display labels for the strip, matched index for index with yuerBeans. Both lists start and
	 * end with two placeholder entries ("#1", "#2" and "#3", "#4"), so the first and last real
	 * dates can still sit in the middle column.
	 */
	private List<String> dates;
	/**
	 * Date for each label. The placeholders use Date(1) to Date(4), so their millisecond values
	 * stay distinct keys in the adapter's view map.
	 */
	private List<Date> yuerBeans;
	private DateViewPager dateViewPager;
	private MyPagerAdater adapter;
	private final static SimpleDateFormat df = new SimpleDateFormat("M月d日");
	private final static SimpleDateFormat df1 = new SimpleDateFormat("yyyy年M月d日");
	/**
	 * Number of strip columns visible at once. Each page is 1/per wide, so with 5 columns the
	 * centred entry is the current item plus 2.
	 */
	private final int per = 5;
	/**
	 * Time and X position of the last ACTION_DOWN, read on ACTION_UP to tell a quick fling from a
	 * tap.
	 */
	private long donwTime = 0;
	private float downX = 0;
	private MyHandler myHandler = new MyHandler();
	private AudioHandler audioHandler = new AudioHandler();
	private TextView headTime, headTitle, headContent;
	private ImageView playBtn;

	/**
	 * Static, so every instance shares it. It holds the timeline id of the date last bound or
	 * selected, and stays empty until one is set.
	 */
	public static String timeId = "";
	private HeadBean headBean;
	private YoupinHolder youpinHolder;
	private TextView titleTv, dateDetail;
	private String today;
	private ImageView todayBtn, mHeaderIcon;
	private View headLayou, moreYeLayout, redDot;
	private ImageView signBtn;
	private TextView mCoinCountTv;
	private ImageView mCoinAnimIv;
	private float mCoinCountStartY;  //金币数提示起始位置

	public HyYeTopHolder(Context mContext) {
		super(mContext);
	}

	@Override
	public View onCreateView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.holder_ye_hy_top, null);
		moreYeLayout = view.findViewById(R.id.more_ye_Layout);
		headLayou = view.findViewById(R.id.head_Layout);
		headTime = (TextView) view.findViewById(R.id.head_time);
		headTitle = (TextView) view.findViewById(R.id.head_title);
		headContent = (TextView) view.findViewById(R.id.top_subtitle);
		playBtn = (ImageView) view.findViewById(R.id.play_btn);
		todayBtn = (ImageView) view.findViewById(R.id.today_btn);
		mHeaderIcon = (ImageView) view.findViewById(R.id.tv_header_icon);
		dateViewPager = (DateViewPager) view.findViewById(R.id.dateViewPager);
		mCoinCountTv = (TextView) view.findViewById(R.id.tv_coin_count);
		mCoinCountStartY = mCoinCountTv.getTranslationY();
		mCoinAnimIv = (ImageView) view.findViewById(R.id.header_sign_anim);

		// When logged in, the avatar opens the profile page with request code 3, which
		// onActivityResult handles; otherwise it opens login.
		mHeaderIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AccountUtils.isLogin(mContext)) {
					CountUtils.count(mContext, 3271);
					JumpUtils.startActivityForResult((Activity) mContext, MyInfosActivity.class, null, 3);
				} else {
					JumpUtils.toLoginActivity((Activity) mContext);
				}
			}
		});

		view.findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				JumpUtils.startActivity((Activity) mContext, QASearchActivity.class, null);
			}
		});

		redDot = view.findViewById(R.id.red_dot);
		signBtn = (ImageView) view.findViewById(R.id.sign_in);
		// Sign-in needs a network connection and a login. Request code 8 makes onActivityResult
		// run checkSign when the page returns OK.
		signBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetworkUtils.isNetwork(mContext)) {
					ToastUtils.show(mContext, "没有网络");
					return;
				}
				if (!AccountUtils.isLogin(mContext)) {
					JumpUtils.toLoginActivity((Activity) mContext);
				} else {
					//签到
					JumpUtils.startActivityForResult((Activity) mContext, EveryDaySignActivity.class, null, 8);
				}

			}
		});

		titleTv = (TextView) view.findViewById(R.id.top_title);
		dateDetail = (TextView) view.findViewById(R.id.date_detail);
		// This registration pairs with the unregister call in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("FloatingMusic");
		mContext.registerReceiver(floatingReceiver, intentFilter);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(floatingReceiver);//销毁广播监听器
	}

	@Override
	protected void initCus() {
	}

	/**
	 * Listens for the same "FloatingMusic" action that startFloat broadcasts; onReceive takes no
	 * action.
	 */
	private BroadcastReceiver floatingReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent){
		}
	};

	/**
	 * Playback position saved by startFloat when it pauses and sought to on the next start. Zero
	 * means play from the beginning.
	 */
	private int progress = 0;

	@Override
	public void onResume() {
		super.onResume();
		// playerCallBack stays null until startFloat has run, so before then the icon is left as
		// it is.
		if (playerCallBack != null) {
			if (!playerCallBack.isPlaying()) {
				playBtn.setImageResource(R.drawable.home_audio_sign_icon_pause);
			} else {
				playBtn.setImageResource(R.drawable.home_audio_sign_icon);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 3 is the profile page opened from the avatar. If the user is logged in on return,
		// the avatar and sign state are refreshed and the sign-in page opens next with code 8,
		// whose OK result rechecks the sign state.
		if (3 == requestCode && resultCode == Activity.RESULT_OK) {
			if (AccountUtils.isLogin(mContext)) {
				showLoginOrLogout();
				JumpUtils.startActivityForResult((Activity) mContext, EveryDaySignActivity.class, null, 8);
			}
		} else if (8 == requestCode && resultCode == Activity.RESULT_OK) {
			checkSign();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Code 111 starts or pauses the headline audio only when the first requested permission
		// was granted.
		if (requestCode == 111 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			startFloat();
		}
	}

	/**
	 * Toggles headline playback on the shared player taken from AudioCoursePlayerPersenter, then
	 * broadcasts "FloatingMusic" with type 0 after starting or type 1 after pausing. It needs
	 * headBean set by setHead.
	 */
	private void startFloat() {
		playerCallBack = AudioCoursePlayerPersenter.playerCallBack;
		Intent intent = new Intent();
		intent.setAction("FloatingMusic");
		if (!playerCallBack.isPlaying()) {
			playBtn.setImageResource(R.drawable.home_audio_sign_icon_pause);
			if (progress != 0) {
				playerCallBack.seekTo(progress);
			}
			MusicBean bean = new MusicBean();
			// The headline audio fields are strings; Integer.valueOf turns the ids and duration
			// into the numbers MusicBean takes.
			bean.setUrl(headBean.getHeadAudio().getUrl());
			bean.setSeriesId(Integer.valueOf(headBean.getHeadAudio().getSeriesId()));
			bean.setAudioId(Integer.valueOf(headBean.getHeadAudio().getAudioId()));
			bean.setId(Integer.valueOf(headBean.getHeadAudio().getId()));
			bean.setTime(Integer.valueOf(headBean.getHeadAudio().getTime()));
			bean.setTitle(headBean.getHeadAudio().getTitle());
			playerCallBack.playUrl(bean);
			intent.putExtra("type", 0);
		} else {
			playBtn.setImageResource(R.drawable.home_audio_sign_icon);
			playerCallBack.pause();
			// The position is saved after pausing so the next start can seek back to it.
			progress = playerCallBack.getCurrent();
			intent.putExtra("type", 1);
		}
		mContext.sendBroadcast(intent);
	}

	private void setHead(JSONObject data) {
		try {
			// headBean is stored before the views are filled, so even if a later step throws, the
			// bean is still there for the early return in onBindView, the header click and
			// startFloat.
			headBean = HeadBean.parse(data, "head", HeadBean.class.getName());
			if (headBean != null) {
				headContent.setText(headBean.getContent());
				headTitle.setText(headBean.getHeadAudio().getTitle());
				// The duration is in seconds, and leading parts that are zero are left out. For example,
				// 125 gives "02:05" and 3725 gives "01:02:05". A non-numeric time throws here and
				// is swallowed by the catch, leaving the content and title already set.
				int time = Integer.valueOf(headBean.getHeadAudio().getTime()).intValue();
				int ho = time / 3600;
				int i = time % 3600;
				int mi = i / 60;
				int se = time % 60;
				StringBuilder builder = new StringBuilder();
				if (ho > 0) {
					if (ho < 10) {
						builder.append("0" + ho);
					} else {
						builder.append(ho);
					}
					builder.append(":");
				}
				if (ho > 0 || mi > 0) {
					if (mi < 10) {
						builder.append("0" + mi);
					} else {
						builder.append(mi);
					}
					builder.append(":");
				}
				// A duration of zero adds nothing, so the time text is set to an empty string.
				if (ho > 0 || mi > 0 || se > 0) {
					if (se < 10) {
						builder.append("0" + se);
					} else {
						builder.append(se);
					}
				}
				headTime.setText(builder);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private IPlayerCallBack playerCallBack;

	private ViewPager.OnPageChangeListener pageChangeListener;

	/**
	 * Refreshes the sign state first, then loads the avatar: the account photo when logged in,
	 * with the app logo as the fallback image, or a circular logout icon with a white border.
	 */
	private void showLoginOrLogout() {
		checkSign();
		ImageLoaderConfig imageLoaderConfig = new ImageLoaderConfig.Builder().
				setBitmapConfig(Bitmap.Config.RGB_565).
				setLoadPriority(ImageLoaderConfig.LoadPriority.HIGH).
				setRoundedTransformationBuilder(new RoundedTransformationBuilder(mContext).
						circle(true).borderWidth(10.0f).borderColor(Color.WHITE)).
				setNoFade(true).build();

		if (AccountUtils.isLogin(mContext)) {
			ImageLoaderUtils.loadHeaderImageNetworkFirst(AccountUtils.getLoginAccount(mContext).getPhotoUrl(), mHeaderIcon, R.drawable.app_logo_1_1);
		} else {
			ImageLoader.load(R.drawable.ic_header_logout, mHeaderIcon, imageLoaderConfig, null);
		}
	}

	@Override
	public void onBindView(boolean isFirst, JSONObject data) {
		// A first bind is skipped when a headline has already been parsed, which keeps the
		// existing strip and listeners.
		if (isFirst && headBean != null) {
			return;
		}
		// Index of the entry to centre. 2 is the first real entry, right after the two leading
		// placeholders.
		int currentSign = 2;
		dates = new ArrayList<String>();
		yuerBeans = new ArrayList<Date>();
		dates.add("#1");
		dates.add("#2");
		yuerBeans.add(new Date(1));
		yuerBeans.add(new Date(2));
		long time = StageHelper.getBabyBirthLong(mContext);
		final Date bDate = new Date(time);
		today = df1.format(new Date());
		if (StageHelper.getStage(mContext) == 2) {
			// Days of pregnancy elapsed are turned into days left out of 280. For example, week 10
			// day 3 gives 73 elapsed days and 207 days left.
			int days = (Env.weekOfHuaiYun) * 7 + Env.dayOfHuaiYun;
			days = 40 * 7 - days;
			titleTv.setText("距出生还有" + days + "天");
			dateDetail.setText(Env.weekOfHuaiYun + "周" + (Env.dayOfHuaiYun == 0 ? "" : ("+" + Env.dayOfHuaiYun + "天")));
			days = 280 - days;
			// Entries are added from loop index 20, and loop index i is (i + 1) days after the
			// start, so today's loop index is elapsed - 1 and its list index is elapsed + 1 - 20.
			// With 73 elapsed days that is 54, and the pager's current item is 52.
			currentSign = days + 1 - 20;
			Date date = new Date();
			time = date.getTime();
			// The start point is today minus the elapsed days, so adding elapsed days gives today
			// again.
			time -= ((days) * 24 * 60 * 60 * 1000L);
			date.setTime(time);
			for (int i = 0; i < 280; i++) {
				time += (24 * 60 * 60 * 1000);
				date.setTime(time);
				// The first 20 days of pregnancy are left off the strip, which is why
				// onPageSelected adds 20 back.
				if (i > 19) {
					String format = df.format(date);
					dates.add(format);
					yuerBeans.add(new Date(time));
				}
			}
		} else if (StageHelper.getStage(mContext) == 3) {

			// Lists every day from birth up to the sixth birthday. birth is reused as the cursor
			// and date marks the end.
			Date birth = new Date(time);
			Date date = new Date(time);
			date.setYear(date.getYear() + 6);
			boolean sign = false;
			String date0 = df.format(birth);
			dates.add(date0);
			yuerBeans.add(new Date(time));
			if (df1.format(birth).equals(today)) {
				sign = true;
			}
			// The loop stops early once the cursor passes the sixth birthday, and 2570 caps its
			// length.
			for (int i = 0; i < 2570; i++) {
				time += 24 * 60 * 60 * 1000;
				if (time > date.getTime()) {
					break;
				}
				birth.setTime(time);
				String f = df.format(birth);
				String f1 = df1.format(birth);
				dates.add(f);
				if (!sign && f1.equals(today)) {
					// The birth date is at index 2, so the i-th added day is at index i + 3.
					currentSign = i + 2 + 1;
					sign = true;
				}
				yuerBeans.add(new Date(time));
			}
			// 今天不在范围内时选中最后一天
			if (!sign) {
				// The trailing placeholders are not added yet, so this selects the last real day,
				// for example when the birth date is in the future or more than six years ago.
				currentSign = yuerBeans.size() - 1;
			}

			//计算下一个生日
			Date currentBirth = new Date(bDate.getTime());
			// Moves currentBirth forward a year at a time, at most six more times, until it is
			// strictly after the selected date. The result is the next birthday used for the
			// countdown.
			currentBirth.setYear(currentBirth.getYear() + 1);

			Date currentDate = yuerBeans.get(currentSign);

			for (int i = 0; i < 6; i++) {
				if (currentBirth.getTime() <= currentDate.getTime()) {
					currentBirth.setYear(currentBirth.getYear() + 1);
				}
			}
			String infoByBirth = StageHelper.setNewYuerInfoByBirth(bDate, currentDate);
			dateDetail.setText(infoByBirth);

			timeId = StageHelper.setNewYuerIDByBirth(bDate, currentDate);
			LogUtils.d("  timeId  " + timeId);
			if (!StringUtils.isEmpty(timeId)) {
				// The id is compared as a number. Only ids above 302010001 show the more-knowledge
				// entry, and an empty id leaves its visibility unchanged.
				if (Integer.parseInt(timeId) > 302010001) {
					moreYeLayout.setVisibility(View.VISIBLE);
				} else {
					moreYeLayout.setVisibility(View.GONE);
				}
			}

			// Whole days from the selected date to the next birthday, truncated toward zero.
			int cha = (int) ((currentBirth.getTime() - yuerBeans.get(currentSign).getTime()) / 24 / 60 / 60 / 1000);
			//当前生日
			if (dateDetail.getText().toString().endsWith("岁") ||
					(bDate.getMonth() == yuerBeans.get(currentSign).getMonth() &&
							bDate.getDate() == yuerBeans.get(currentSign).getDate())) {
				titleTv.setText("宝宝今天生日了");
			} else {
				titleTv.setText("距离生日还有" + cha + "天");
			}
			// 超过六周岁后首次弹出提示框
			SharedPreferences sp = mContext.getSharedPreferences("yuer", Context.MODE_PRIVATE);
			// Shown only while the flag is unset and more than one day has passed since the sixth
			// birthday. The dialog cannot be cancelled, and only its button sets the flag.
			if (!sp.getBoolean("sp_ye_6_dialog", false) && System.currentTimeMillis() - date.getTime() > 24 * 60 * 60 * 1000) {
				final Dialog dialog = new Dialog(mContext);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_ye_6);
				dialog.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sp.edit().putBoolean("sp_ye_6_dialog", true).commit();
						dialog.dismiss();
					}
				});
				dialog.setCancelable(false);
				dialog.show();
			}
		}
		// Trailing placeholders, so the last real date can reach the middle column.
		dates.add("#3");
		dates.add("#4");
		yuerBeans.add(new Date(3));
		yuerBeans.add(new Date(4));
		adapter = new MyPagerAdater();
		dateViewPager.setAdapter(adapter);
		// The current item is the leftmost column, so subtracting 2 puts currentSign in the centre
		// of the five columns.
		dateViewPager.setCurrentItem(currentSign - 2, false);
		final int tempIndex = currentSign;
		// tempIndex is a copy of the centred index from this bind; the today button scrolls back
		// to it with animation.
		todayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dateViewPager.setCurrentItem(tempIndex - 2, true);
			}
		});
		// The previous bind's listener is removed so that rebinding does not stack listeners on
		// the pager.
		if (pageChangeListener != null) {
			dateViewPager.removeOnPageChangeListener(pageChangeListener);
		}
		pageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The centred entry is position + 2. The today button is hidden while that entry
				// is today's date.
				if (df1.format(yuerBeans.get(position + 2)).equals(today)) {
					todayBtn.setVisibility(View.GONE);
				} else {
					todayBtn.setVisibility(View.VISIBLE);
				}

				String infoByBirth = "";
				String id = "";
				if (StageHelper.getStage(mContext) == 2) {
					// position + 20 is the loop index used in the stage-2 build, and that day's
					// elapsed count is one more than it. For position 52: loop index 72, 73
					// elapsed days, 207 days left, detail "10周+3天".
					int txT = position + 20;
					titleTv.setText("距出生还有" + (280 - txT - 1) + "天");
					StringBuilder txDetailTx = new StringBuilder();
					txT = txT + 1;

					int zhou = (txT / 7) == 0 ? 0 : (txT / 7);
					txDetailTx.append(zhou == 0 ? "" : (zhou + "周"));
					int tian = txT % 7;

					txDetailTx.append(tian == 0 ? "" : ("+" + tian + "天"));
					infoByBirth = txDetailTx.toString();
					dateDetail.setText(infoByBirth);
					// Builds the id from the week number and the day within the week. 73 days
					// gives "20000"+"11"+"0"+"3" = "200001103", and 70 days gives "200001007",
					// meaning the seventh day of week 10.
					if(tian == 0){
						id =  "20000" + (zhou < 10 ? "0" + zhou : zhou) + "07"+"";
					}else{
						id =  "20000" + (++zhou < 10 ? "0" + zhou : zhou)+"0"+tian;
					}
				} else if (StageHelper.getStage(mContext) == 3) {

					// Same next-birthday search as the stage-3 build, applied to the newly centred
					// date.
					Date currentBirth = new Date(bDate.getTime());
					currentBirth.setYear(currentBirth.getYear() + 1);
					Date currentDate = yuerBeans.get(position + 2);

					for (int i = 0; i < 6; i++) {
						if (currentBirth.getTime() <= currentDate.getTime()) {
							currentBirth.setYear(currentBirth.getYear() + 1);
						}
					}

					int cha = (int) ((currentBirth.getTime() - yuerBeans.get(position + 2).getTime())
							/ 24 / 60 / 60 / 1000);
					id = StageHelper.setNewYuerIDByBirth(bDate, currentDate);
					infoByBirth = StageHelper.setNewYuerInfoByBirth(bDate, currentDate);
					dateDetail.setText(infoByBirth);
					LogUtils.d("文案描述    :   " + infoByBirth + "id :" + id);
					if (infoByBirth.endsWith("岁") ||
							(bDate.getMonth() == currentDate.getMonth() &&
									bDate.getDate() == currentDate.getDate())) {
						titleTv.setText("宝宝今天生日了");
					} else {
						titleTv.setText("距离生日还有" + cha + "天");
					}

					if(!StringUtils.isEmpty(id)){
						if (Integer.parseInt(id) > 302010001) {
							moreYeLayout.setVisibility(View.VISIBLE);
						} else {
							moreYeLayout.setVisibility(View.GONE);
						}
					}

				}
				timeId = id;
				//音频
				audioHandler.removeCallbacksAndMessages(null);
				Bundle bundle = new Bundle();
				bundle.putString("id", id);
				Message message = new Message();
				message.setData(bundle);
				audioHandler.sendMessageDelayed(message, 500);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		};
		dateViewPager.addOnPageChangeListener(pageChangeListener);
		// Colours the column nearest the centre white and its two neighbours pink. Once the drag
		// passes halfway, the centre moves to position + 3; getView returns null for entries not
		// yet created.
		dateViewPager.setOnPageScrolledInterface(new DateViewPager.OnPageScrolledInterface() {
			@Override
			public void onPScroll(int position, float positionOffset, int positionOffsetPixels) {
				if (positionOffset > 0.5) {
					TextView view = (TextView) adapter.getView(position + 2 + 1);
					TextView view1 = (TextView) adapter.getView(position + 2 + 2);
					TextView view2 = (TextView) adapter.getView(position + 2);
					if (view != null) {
						view.setTextColor(Color.WHITE);
					}
					if (view1 != null) {
						view1.setTextColor(Color.rgb(254, 184, 195));
					}
					if (view2 != null) {
						view2.setTextColor(Color.rgb(254, 184, 195));
					}
				} else {
					TextView view = (TextView) adapter.getView(position + 2);
					TextView view1 = (TextView) adapter.getView(position + 2 + 1);
					TextView view2 = (TextView) adapter.getView(position + 2 - 1);
					if (view != null) {
						view.setTextColor(Color.WHITE);
					}
					if (view1 != null) {
						view1.setTextColor(Color.rgb(254, 184, 195));
					}
					if (view2 != null) {
						view2.setTextColor(Color.rgb(254, 184, 195));
					}
				}
			}
		});
		// Returns false, so the pager still handles every event. The 50 ms delayed jump sent on
		// ACTION_UP runs after the pager has handled that event.
		dateViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						donwTime = System.currentTimeMillis();
						downX = event.getX();
						break;
					case MotionEvent.ACTION_MOVE:
						break;
					case MotionEvent.ACTION_UP:
						long l = System.currentTimeMillis() - donwTime;
						// A fling shorter than 140 ms and wider than 100 px moves 4 entries,
						// clamped to 0 and dates.size() - per. For example, from item 10 a left
						// fling targets item 14.
						if (l < 140 && Math.abs(event.getX() - downX) > 100) {
							if (event.getX() < downX) {
								if (dateViewPager.getCurrentItem() + per - 1 <=
										dates.size() - per) {
									myHandler.sendEmptyMessageDelayed(dateViewPager.getCurrentItem() + per - 1, 50);
								} else {
									myHandler.sendEmptyMessageDelayed(dates.size() - per, 50);
								}
							} else {
								if (dateViewPager.getCurrentItem() - per + 1 >= 0) {
									myHandler.sendEmptyMessageDelayed(dateViewPager.getCurrentItem() - per + 1, 50);
								} else {
									myHandler.sendEmptyMessageDelayed(0, 50);
								}
							}
						} else if (Math.abs(event.getX() - downX) < 50 &&
								dateViewPager.getCurrentItem() + (int) (event.getX() * per / Env.screenWidth) - 2 >= 0 &&
								dateViewPager.getCurrentItem() + (int) (event.getX() * per / Env.screenWidth) - 2 <=
										dates.size() - per) {
							dateViewPager.setCurrentItem(dateViewPager.getCurrentItem() + (int) (event.getX() * per / Env.screenWidth) - 2);
						}
						break;
				}
				return false;
			}
		});
		// The headline is first rendered from the bound data; later selections replace it through
		// loadHead.
		setHead(data);

		headLayou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (headBean != null &&
						headBean.getHeadAudio() != null) {
					Intent intent = new Intent(mContext, AudioCourseTerminalActivity.class);
					intent.putExtra("courseId", headBean.getHeadAudio().getSeriesId());
					intent.putExtra("id", headBean.getHeadAudio().getId());
					intent.putExtra("isChanged", true);
					mContext.startActivity(intent);
					// The event id depends on Env.lemmaId: 8450 up to 13944, 8530 from 13945 to
					// 14889, and no event above that.
					if (Env.lemmaId <= 13944) {
						EventConfig.onExtEvent(mContext, 8450);
					} else if (Env.lemmaId < 14890) {
						EventConfig.onExtEvent(mContext, 8530);
					}
					Log.e("HyYeTopHolder", "lemmaId="+Env.lemmaId);
				}

			}
		});
		moreYeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventConfig.onExtEvent(mContext, 8541);
				JumpUtils.startActivity((Activity) mContext, KnowledgeListActivity.class, null);
			}
		});
		showLoginOrLogout();
	}

	/**
	 * Moves the pager to the item index carried in msg.what, which the touch listener sends.
	 */
	public class MyHandler extends Handler {
		private WeakReference<TimerView> reference;

		@Override
		public void handleMessage(Message msg) {
			dateViewPager.setCurrentItem(msg.what);
		}
	}

	/**
	 * Reads the timeline id from the message bundle and loads that date's headline.
	 */
	public class AudioHandler extends Handler {
		private WeakReference<TimerView> reference;

		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			String id = data.getString("id");
			loadHead(id);
		}
	}

	/**
	 * Requests the headline for one timeline id with the current lemmaId, serving a cached
	 * response first where available. The parsed object goes to setHead and, if one is set, to
	 * youpinHolder.
	 */
	private void loadHead(String id) {
		String url = InterfaceManager.getUrl("INDEX_HEAD");
		StageHelper.getBabyBirthLong(mContext);
		url += "&lemmaId=" + Env.lemmaId;
		url += "&platform=android";
		url += "&timelineId=" + id;
		LogUtils.d("url :   " + url);
		HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler(mContext) {

			@Override
			public Object doInBackground(HttpManager.PCResponse response) {
				String responseStr = response.getResponse();
				// An empty, non-object or unparsable response gives null, which onResponse
				// ignores, so the current headline stays.
				if (!StringUtils.isEmpty(responseStr) && JsonTypeUtils.isJsonObject(responseStr)) {
					try {
						return new JSONObject(responseStr);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return null;
			}

			@Override
			public void onResponse(Object response, HttpManager.PCResponse pcResponse) {
				if (response != null) {
					setHead((JSONObject) response);
					if(youpinHolder != null)
						youpinHolder.setYoupinD(((JSONObject) response));
				}
			}

			@Override
			public void onFailure(int errorNo, Exception exception) {

			}
		}, HttpManager.RequestType.CACHE_FIRST, HttpManager.RequestMode.GET, "IndexBaseView", null, null);
	}

	@Override
	public Object setCallback(Object... datas) {
		// datas[0] selects the action: 1 or 2 refresh the avatar and sign state, 3 only rechecks
		// the sign state, and any other value does nothing.
		Integer type = (Integer) datas[0];
		switch (type) {
			case 1:
			case 2:
				showLoginOrLogout();
				break;
			case 3:
				checkSign();
				break;
		}
		return null;
	}

	/**
	 * Posts the login cookie to the sign-info endpoint. Code 1 shows the signed icon and hides the
	 * red dot; any other code shows the unsigned icon and the dot.
	 */
	private void checkSign() {
		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Cookie", AccountUtils.getLoginCookieByEnv());
		String url = InterfaceManager.getUrl("SING_INFO");
		AsyncHttpRequest.post(url, headerMap, null, new AsyncHttpResponseImpl() {

			@Override
			public void onFailure(Exception ex) {
				super.onFailure(ex);
			}

			@Override
			public void onSuccess(JSONObject data) {
				// A null or empty response leaves the button unchanged, as a failure does.
				if (data != null && !StringUtils.isEmpty(data.toString())) {
					int resultCode = data.optInt("code");
					if (resultCode == 1) {
						signBtn.setImageResource(R.drawable.home_sign_in);
						redDot.setVisibility(View.GONE);
					} else {
						signBtn.setImageResource(R.drawable.home_no_sign_in);
						redDot.setVisibility(View.VISIBLE);
					}
				}
			}
		});

	}

	/**
	 * Creates one text view per entry and keys each view by the millisecond value of its Date, so
	 * a view can be found again from its index through yuerBeans.
	 */
	public class MyPagerAdater extends PagerAdapter {
		public View getView(int count) {
			// Returns null when the entry's view has not been created or has already been
			// destroyed.
			return hashMap.get(yuerBeans.get(count).getTime());
		}

		@Override
		public int getCount() {
			return dates.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view from the container and also drops its map entry, so getView stops
			// returning it.
			container.removeView(hashMap.get(yuerBeans.get(position).getTime()));
			hashMap.remove(yuerBeans.get(position).getTime());

		}

		final HashMap<Long, View> hashMap = new HashMap<>();

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			DateTextView textView = new DateTextView(mContext);
			String t = dates.get(position);
			// Placeholders show a blank space, keeping the column empty but sized.
			textView.setText(t.startsWith("#") ? " " : t);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(Color.rgb(254, 184, 195));
			textView.setTextSize(14);
			textView.setHeight(200);
			// Each view is one column wide, matching the page width below.
			textView.setWidth(Env.screenWidth / per);
			textView.getPaint().setFakeBoldText(true);
			hashMap.put(yuerBeans.get(position).getTime(), textView);
			container.addView(textView);
			return textView;
		}

		@Override
		public float getPageWidth(int position) {
			// Each page takes 1/per of the pager width, which puts five entries on screen at once.
			return 1 / (float) per;
		}

	}

	public YoupinHolder getYoupinHolder() {
		return youpinHolder;
	}

	/**
	 * The holder set here also receives each headline response that loadHead fetches.
	 */
	public void setYoupinHolder(YoupinHolder youpinHolder) {
		this.youpinHolder = youpinHolder;

	}

	@Override
	public void onBindViewTest(JSONObject data) {

	}

	@Override
	public String getTestFileName() {
		return null;
	}
}
