/*
 * Loads a province and city list from the bundled JSON asset cityId.json and turns it into beans.
 * getJson returns the asset's text, and parseJson or parseCityJson read its "data" array; each
 * entry gives a province id, a name and an optional "citys" array of city ids and names. Provinces
 * are addressBean objects that own a list of nested cityBean objects, so callers walk a province
 * first and then that province's cities.
 */
package com.vallavio.babybook.personal.myaddress.bean;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class addressBean
{
	private int provinceId;
    private String provinceName;
	/**
	 * Stays null for a province whose entry has no "citys" array or an empty one, because
	 * parseJson only sets it when cities exist.
	 */
	private List<cityBean> cityBeans;

	public void setCityBeans(List<cityBean> cityBeans)
	{
		this.cityBeans = cityBeans;
	}

	public void setProvinceId(int provinceId)
	{
		this.provinceId = provinceId;
	}

	public int getProvinceId()
	{
		return provinceId;
	}

	public List<cityBean> getCityBeans()
	{
		return cityBeans;
	}

	public void setProvinceName(String provinceName)
	{
		this.provinceName = provinceName;
	}

	public String getProvinceName()
	{
		return provinceName;
	}

	/**
	 * Reads the asset line by line and joins the lines with no separator, which leaves JSON
	 * meaning unchanged. On an IOException the stack trace is printed and whatever text was read
	 * before the failure is returned, so callers must cope with partial or unparseable text.
	 */
	public static String getJson(Context context)
	{
		StringBuilder builder = new StringBuilder();
		BufferedReader reader = null;
		try
		{
			AssetManager am = context.getAssets();
			reader = new BufferedReader(new InputStreamReader(am.open("cityId.json")));
			String line;
			while ((line = reader.readLine()) != null)
			{
				builder.append(line);
			}
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		finally
		{
			// The reader is null when opening the asset failed, so there is nothing to close.
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException e2)
				{
					e2.printStackTrace();
				}
			}
		}

		return builder.toString();
	}

	/**
	 * Builds one addressBean per "data" entry in array order, so index i of the result matches
	 * entry i. Returns null when "data" is missing or empty or when the text is not valid JSON. A
	 * missing "provinceId" or "cityId" becomes 0 and a missing name becomes an empty string,
	 * through optInt and optString.
	 */
	public static List<addressBean> parseJson(String data)
	{
		try
		{
			JSONObject object = new JSONObject(data);
			JSONArray dataArray = object.optJSONArray("data");
			if (dataArray == null || dataArray.length() <= 0)
			{
				return null;
			}

			List<addressBean> addressBeans = new ArrayList<addressBean>();
			for (int i = 0; i < dataArray.length(); i++)
			{

				// A fresh list per province keeps each province's cities separate.
				List<addressBean.cityBean> cityBeans = new ArrayList<addressBean.cityBean>();
				addressBean provinceBean = new addressBean();
				JSONObject json = dataArray.optJSONObject(i);
				provinceBean.setProvinceId(json.optInt("provinceId"));
				provinceBean.setProvinceName(json.optString("name"));

				JSONArray citysArray = json.optJSONArray("citys");
				if (citysArray != null && citysArray.length() > 0)
				{
					for (int j = 0; j < citysArray.length(); j++)
					{
						cityBean city = new cityBean();
						JSONObject cityJson = citysArray.optJSONObject(j);
						city.setCityId(cityJson.optInt("cityId"));
						city.setCityName(cityJson.optString("name"));
						cityBeans.add(city);
					}

					provinceBean.setCityBeans(cityBeans);
				}
				addressBeans.add(provinceBean);
			}

			return addressBeans;

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return null;
	}
	
	// Returns the city list of the last province in the data.
	public static List<cityBean> parseCityJson(String data)
    {
        try
        {
            JSONObject object = new JSONObject(data);
            JSONArray dataArray = object.optJSONArray("data");
            if (dataArray == null || dataArray.length() <= 0)
            {
                return null;
            }
            
            
            List<addressBean> addressBeans = new ArrayList<addressBean>();
            // Replaced on every pass, so only the last province's list survives the loop. If that
            // province has no cities the result is an empty list, not null. Null is returned for
            // the same missing-data and invalid-JSON cases as parseJson.
            List<addressBean.cityBean> cityBeans = null;
            for (int i = 0; i < dataArray.length(); i++)
            {

                cityBeans = new ArrayList<addressBean.cityBean>();
                addressBean provinceBean = new addressBean();
                JSONObject json = dataArray.optJSONObject(i);
                provinceBean.setProvinceId(json.optInt("provinceId"));
                provinceBean.setProvinceName(json.optString("name"));

                JSONArray citysArray = json.optJSONArray("citys");
                if (citysArray != null && citysArray.length() > 0)
                {
                    for (int j = 0; j < citysArray.length(); j++)
                    {
                        cityBean city = new cityBean();
                        JSONObject cityJson = citysArray.optJSONObject(j);
                        city.setCityId(cityJson.optInt("cityId"));
                        city.setCityName(cityJson.optString("name"));
                        cityBeans.add(city);
                    }

                    provinceBean.setCityBeans(cityBeans);
                }
                addressBeans.add(provinceBean);
            }

            return cityBeans;

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return null;
    }

	/**
	 * A city entry nested in its province, holding only the id and name read from one "citys"
	 * element.
	 */
	public static class cityBean
	{
		private int cityId;
		private String cityName;

		public void setCityId(int cityId)
		{
			this.cityId = cityId;
		}

		public int getCityId()
		{
			return cityId;
		}

		public void setCityName(String cityName)
		{
			this.cityName = cityName;
		}

		public String getCityName()
		{
			return cityName;
		}
	}
}
