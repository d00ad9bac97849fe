/*
 * Bottom popup with two linked wheels for picking a province and then one of its cities. The
 * constructor parses the asset data, and initView inflates the layout and wires the province wheel
 * and buttons. initDefault then fills the city wheel with the first province's cities, so the
 * parsed list must be non-empty before the window is built. Both wheel adapters read the shared
 * addressBeans and cityBeans fields on each call, so a province change swaps cityBeans and
 * installs a fresh CityAdapter. Confirming sends the chosen names and ids as a broadcast.
 */
package com.vallavio.babybook.personal.myaddress.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.widget.wheelview.OnWheelChangedListener;
import com.vallavio.babybook.common.widget.wheelview.WheelView;
import com.vallavio.babybook.common.widget.wheelview.adapters.AbstractWheelTextAdapter;
import com.vallavio.babybook.personal.myaddress.bean.addressBean;

import java.util.List;

public class AddressPopwindow extends PopupWindow implements View.OnClickListener, OnWheelChangedListener
{

	private WheelView province;
	private WheelView city;
	private TextView cancel;
	private TextView confirm;
	private View view;
	private List<addressBean> addressBeans;
	/**
	 * Cities of the selected province; CityAdapter and the confirm handler index into it with the
	 * city wheel's position.
	 */
	private List<addressBean.cityBean> cityBeans;
	private Context context;
	private ProvinceAdapter provinceAdapter;
	private CityAdapter cityAdapter;
	private LinearLayout appNightLayout;

	public AddressPopwindow(Context context)
	{
		this.context = context;
		addressBeans = addressBean.parseJson(addressBean.getJson(context));
        // Kept only until initDefault replaces it with the first province's cities, matching the
        // province wheel's starting position.
        cityBeans = addressBean.parseCityJson(addressBean.getJson(context));
		initView();
		initDefault();
	}

	private void initView()
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.address_pop_layout, null);
		cancel = (TextView) view.findViewById(R.id.cancel);
		confirm = (TextView) view.findViewById(R.id.confirm);
		province = (WheelView) view.findViewById(R.id.province);
		city = (WheelView) view.findViewById(R.id.city);
		appNightLayout = (LinearLayout) view.findViewById(R.id.app_night_layout);

		provinceAdapter = new ProvinceAdapter(context);
		province.setViewAdapter(provinceAdapter);

		province.setWheelBackground(0);
		province.setWheelForeground(R.drawable.wheel_val);
		province.setShadowColor(0, 0, 0);

		city.setWheelBackground(0);
		city.setWheelForeground(R.drawable.wheel_val);
		city.setShadowColor(0, 0, 0);

		this.setContentView(view);

		// 260 dp converted to pixels for the current screen; the width spans the parent.
		this.setHeight(SizeUtils.dip2px(context, 260));
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		this.setFocusable(true);
		this.setAnimationStyle(R.style.dialog_bottom_in_out_style);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		// Dimming is applied to the host Activity's window, so it is undone here however the popup
		// closes.
		this.setOnDismissListener(new OnDismissListener()
		{

			@Override
			public void onDismiss()
			{
				setBackgroundAlpha(1f);
			}
		});
		// Only the province wheel is listened to; the city wheel's position is read when confirm
		// is pressed.
		province.addChangingListener(this);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
		// In night mode the popup's own night layout is shown instead of dimming the Activity
		// window to 0.3 alpha.
		if (Env.isOpenNightMode)
		{
			appNightLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			setBackgroundAlpha(0.3f);
			appNightLayout.setVisibility(View.GONE);
		}
	}

	private void initDefault()
	{
		// Throws if parsing returned null or an empty list, because province 0 is assumed to
		// exist.
		cityBeans = addressBeans.get(0).getCityBeans();
		cityAdapter = new CityAdapter(context);
		city.setViewAdapter(cityAdapter);
	}

	private void setBackgroundAlpha(float bgAlpha)
	{
		// Casts context to Activity, so the popup must be built with an Activity context; alpha 1f
		// restores full opacity.
		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((Activity) context).getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		case R.id.cancel:
			dismiss();
			break;
		case R.id.confirm:
			dismiss();
			// The "address" extra joins the names with three spaces. For example, province index 2
			// and city index 0 give addressBeans.get(2)'s name, three spaces, then
			// cityBeans.get(0)'s name; ids and names are also sent as separate extras.
			if (addressBeans != null && cityBeans != null)
			{
				Intent intent = new Intent();
				intent.setAction("com.vallavio.qzbd.ADDRESS_ACTION");
				intent.putExtra("address", addressBeans.get(province.getCurrentItem()).getProvinceName() + "   " + cityBeans.get(city.getCurrentItem()).getCityName());
				intent.putExtra("provinceId", addressBeans.get(province.getCurrentItem()).getProvinceId());
				intent.putExtra("provinceName", addressBeans.get(province.getCurrentItem()).getProvinceName());
				intent.putExtra("cityId", cityBeans.get(city.getCurrentItem()).getCityId());
				intent.putExtra("cityName", cityBeans.get(city.getCurrentItem()).getCityName());
				context.sendBroadcast(intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue)
	{
		if (wheel == province)
		{
			int provinceItem = province.getCurrentItem();

			// A new CityAdapter is set so the city wheel shows the replaced list. Resetting to
			// item 0 keeps the city index inside the new list, which may be shorter than the old
			// one.
			cityBeans = addressBeans.get(provinceItem).getCityBeans();
			cityAdapter = new CityAdapter(context);
			city.setViewAdapter(cityAdapter);
			city.setCurrentItem(0);
		}

	}

	private class ProvinceAdapter extends AbstractWheelTextAdapter
	{

		ProvinceAdapter(Context context)
		{
			super(context);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent)
		{

			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount()
		{

			// Count and texts follow the parsed province order, so wheel position i is
			// addressBeans index i.
			return addressBeans.size();
		}

		@Override
		protected void configureTextView(TextView view)
		{
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
			view.setTextColor(context.getResources().getColor(R.color.dialog_text_color));
		}

		@Override
		protected CharSequence getItemText(int index)
		{
			return addressBeans.get(index).getProvinceName();
		}

	}

	private class CityAdapter extends AbstractWheelTextAdapter
	{

		CityAdapter(Context context)
		{
			super(context);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent)
		{

			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount()
		{

			return cityBeans.size();
		}

		@Override
		protected void configureTextView(TextView view)
		{
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
			view.setTextColor(context.getResources().getColor(R.color.dialog_text_color));
		}

		@Override
		protected CharSequence getItemText(int index)
		{
			return cityBeans.get(index).getCityName();
		}

	}
}
