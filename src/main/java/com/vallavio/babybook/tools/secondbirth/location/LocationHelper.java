/*
 * Manages a multi-level region picker. Its data is a province, city and district tree that is read
 * once from a bundled config file into the shared Env.areaidsList, plus one LocationMsg that this
 * helper fills from an IP lookup and from what the user picks. onInitLocation starts the IP lookup
 * and the tree load. onClick shows a LocationDialog and gives it, for the chosen tag, lists with a
 * preselected index; the street and committee levels are fetched over HTTP using the saved
 * household district id. setLocationText writes the chosen Locations back to a TextView and into
 * locationMsg, and resetNullParmas clears the lower levels after a higher one changes.
 */
package com.vallavio.babybook.tools.secondbirth.location;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.Location;
import com.vallavio.babybook.common.model.LocationMsg;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.GetDataListener;
import com.vallavio.babybook.common.utils.IPLocationUtils;
import com.vallavio.babybook.common.utils.LocationUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.UnZipUtils;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.tools.widget.LocationDialog;
import com.vallavio.babybook.tools.widget.LocationDialogLoadView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取区县
 */
public class LocationHelper {

	/**
	 * Used for the IP lookup, the wait dialog, LocationUtils and file reading; when it is null
	 * those steps are skipped.
	 */
	private final Activity context;

	/**
	 * Tag values 1 to 4 choose the level the dialog works on. They are also what onClick returns
	 * and the keys that setLocationMsg switches on.
	 */
	public static final int LOCAL = 1;
	public static final int HOUSEHOLD = LOCAL + 1;
	public static final int STREET = LOCAL + 2;
	public static final int COMMITTEE = LOCAL + 3;

	/**
	 * Used when neither a saved nor a located province exists. DEFAULT_CITY is also the name that
	 * getAreaidsListByName searches for when nothing else matches.
	 */
	public final static String DEFAULT_CITY = "北京市";
	private final static String DEFAULT_PRO = "北京市";
	private final static String DEFAULT_REGION = "朝阳区";

	/**
	 * The name of the single placeholder entry shown when a level has no children.
	 */
	private final static String NO_DATA = "暂无数据";

	private final LocationMsg locationMsg;

	public LocationHelper(Activity context, LocationMsg msg) {
		this.context = context;
		// A null msg is replaced here, so locationMsg is never null afterwards; onClickStreet and
		// onClickCommittee rely on this.
		this.locationMsg = msg == null ? new LocationMsg() : msg;
	}

	/**
	 * Returns the same instance that this helper keeps changing, so the caller sees every later
	 * selection.
	 */
	public LocationMsg getNoNullLocationMsg() {
		return locationMsg;
	}

	/**
	 * The tree load starts right after the lookup is requested and runs alongside it. The listener
	 * reports only the tree load, never the location result.
	 */
	public void onInitLocation(final TextView local,
			boolean isCheckLocationEnable, final InitAreaidsListener listener) {

		local.setText("定位中...");
		if (context != null && isCheckLocationEnable) {
			IPLocationUtils.initIpLocation(context, "3",
					new IPLocationUtils.IPLocationListener() {

						@Override
						public void successed(LocationMsg msg) {
							LogUtils.d("onInitLocation-定位成功:" + msg.toString());
							ipLocationSuccessed(msg, local);
						}

						@Override
						public void failured() {
							LogUtils.d("onInitLocation-定位失败");
							ipLocationfailured(local);
						}
					});
		} else {
			setText(local, "定位失败，请点击选择");
		}
		// Runs whether or not the lookup was started, so the listener fires even when location
		// checking is off.
		waitLoadAreaids(listener);
	}

	public void waitLoadAreaids(final InitAreaidsListener listener) {
		// Loads only while the shared list is empty. Otherwise onSuccessed is called at once on
		// the calling thread, with no dialog.
		if (context != null && Env.areaidsList.isEmpty()) {
			final WaitDialog dialog = new WaitDialog(context);
			dialog.setCancelable(false);
			dialog.show("正在获取数据...", true, null);
			UnZipUtils.readFile(context, "areaids.config", "utf-8",
					new GetDataListener() {

						@Override
						public void onSuccess(String result) {
							super.onSuccess(result);
							// getLocationList returns null for null or invalid JSON. The shared
							// list then stays empty and onSuccessed is still called, so the next
							// call loads again.
							ArrayList<Location> tempList = getLocationList(result);
							if (tempList != null) {
								Env.areaidsList.addAll(tempList);
							}
							if (listener != null) {
								listener.onSuccessed();
							}
							dialog.cancel();
						}

						@Override
						public void onFailure(Exception e, String errorResult) {
							super.onFailure(e, errorResult);
							dialog.show("获取数据失败", false,
									R.drawable.app_toast_cancle);

							// Keeps the failure message up for 500 ms before the dialog closes and
							// onFailured runs.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									dialog.cancel();
									if (listener != null) {
										listener.onFailured();
									}
								}
							}, 500);
						}
					});
		} else if (listener != null) {
			listener.onSuccessed();
		}
	}

	/**
	 * Passes the raw result to LocationUtils even when it is null. When province and city are
	 * equal the province is shown alone, e.g. "X","X" gives "X" and "X","Y" gives "XY". The label
	 * stays unchanged if either is empty.
	 */
	private void ipLocationSuccessed(LocationMsg msg, TextView local) {
		LocationUtils.setIpLocationMsg(context, msg);
		if (msg != null && local != null) {
			String HOUSEHOLD_PROVINCE = msg.getLocationProvince();
			String HOUSEHOLD_CITY = msg.getLocationCity();
			if (!TextUtils.isEmpty(HOUSEHOLD_PROVINCE)
					&& !TextUtils.isEmpty(HOUSEHOLD_CITY)) {
				if (HOUSEHOLD_PROVINCE.equals(HOUSEHOLD_CITY)) {
					local.setText(HOUSEHOLD_PROVINCE);
				} else {
					local.setText(HOUSEHOLD_PROVINCE + HOUSEHOLD_CITY);
				}
			}
			// Copies the fields one by one rather than replacing the object, so callers holding
			// getNoNullLocationMsg() see them.
			locationMsg.setLocationProvince(msg.getLocationProvince())
					.setLocationCity(msg.getLocationCity())
					.setLocationRegion(msg.getLocationRegion())
					.setLocationRegionNames(msg.getLocationRegionNames())
					.setLocationAddress(msg.getLocationAddress())
					.setLocationIp(msg.getLocationIp())
					.setLocation(msg.getLocation());
		}
	}

	private void ipLocationfailured(TextView local) {
		if (local != null) {
			local.setText("定位失败，请点击选择");
		}
	}

	/**
	 * The tag picks which saved household field to show. LOCAL and unknown tags do nothing, and
	 * empty values leave the text unchanged through setText.
	 */
	public void initHousegholdLocation(Context context, TextView textView,
			int tag) {

		if (context != null && textView != null && locationMsg != null) {
			switch (tag) {
			case HOUSEHOLD:
				setText(textView, locationMsg.getHouseholdAddr());
				break;
			case STREET:
				setText(textView, locationMsg.getHouseholdStreet());
				break;
			case COMMITTEE:
				setText(textView, locationMsg.getHouseholdCommittees());
				break;
			}
		}
	}

	/**
	 * Null or empty text keeps what the view already shows, such as a placeholder.
	 */
	public void setText(TextView textView, String text) {
		if (textView != null) {
			if (!TextUtils.isEmpty(text)) {
				textView.setText(text);
			}
		}
	}

	/**
	 * The dialog is shown before its lists are filled, even for an unknown flag. The return value
	 * is the handled tag, or -1 for an unknown flag.
	 */
	public int onClick(LocationDialog dialog, int flag) {
		if (dialog != null) {
			dialog.show();
		}
		switch (flag) {
		case LOCAL:
			onClickLocation(dialog);
			return LOCAL;
		case HOUSEHOLD:
			onClickHosehold(dialog);
			return HOUSEHOLD;
		case STREET:
			onClickStreet(dialog);
			return STREET;
		case COMMITTEE:
			onClickCommittee(dialog);
			return COMMITTEE;
		}
		return -1;
	}

	private void onClickLocation(LocationDialog dialog) {
		if (dialog != null) {
			dialog.setLoadViewVisible(false, false);
			String pro = null;
			String city = null;
			int index = 0;
			if (TextUtils.isEmpty(pro) && context != null) {
				pro = LocationUtils.getLocationPro(context);
				city = LocationUtils.getLocationCity(context);
			}
			// With no stored province the defaults are used. getListIndex gives index 0 when a
			// name is not in the tree, so the first province is preselected then.
			if (TextUtils.isEmpty(pro)) {
				pro = DEFAULT_PRO;
				city = DEFAULT_CITY;
			}
			index = getListIndex(pro, Env.areaidsList);
			LocationDialogList cityList = getLocationDialogList(
					Env.areaidsList, index, city);
			dialog.onChangedClick(LOCAL, new LocationDialogList(
					Env.areaidsList, index), cityList);
		}
	}

	/**
	 * Order of preference is the saved household values, then the located values, then the
	 * defaults. All three names are always taken from the same source, so they belong together.
	 */
	private void onClickHosehold(LocationDialog dialog) {
		if (dialog != null && context != null) {
			dialog.setLoadViewVisible(false, false);
			String pro = null;
			String city = null;
			String region = null;

			if (locationMsg != null) {
				pro = locationMsg.getHouseholdPro();
				city = locationMsg.getHouseholdCity();
				region = locationMsg.getHouseholdRegion();
			}

			// The fallback depends only on the province being empty; city and region are replaced
			// with it even if they were set.
			if (TextUtils.isEmpty(pro) && locationMsg != null) {
				pro = locationMsg.getLocationProvince();
				city = locationMsg.getLocationCity();
				region = locationMsg.getLocationRegion();
			}

			if (TextUtils.isEmpty(pro)) {
				pro = DEFAULT_PRO;
				city = DEFAULT_CITY;
				region = DEFAULT_REGION;
			}

			int proIndex = getListIndex(pro, Env.areaidsList);
			LocationDialogList proLocationList = new LocationDialogList(
					Env.areaidsList, proIndex);
			LocationDialogList cityLocationList = getLocationDialogList(
					Env.areaidsList, proIndex, city);
			LocationDialogList regionLocationList = null;
			// cityLocationList is null when the tree is empty or the province index is out of
			// range. The region list is then passed to the dialog as null.
			if (cityLocationList != null) {
				// Finds the city again in the province's children; this gives the same value as
				// cityLocationList.getIndex().
				int cityIndex = getListIndex(city, cityLocationList.getList());
				regionLocationList = getLocationDialogList(
						cityLocationList.getList(), cityIndex, region);
			}
			dialog.onChangedClick(HOUSEHOLD, proLocationList,
					cityLocationList, regionLocationList);
		}
	}

	private void onClickStreet(LocationDialog dialog) {
		// Street lists come from the network, keyed by the district id saved by a HOUSEHOLD
		// selection. Without that id getLocationByAreaId does nothing.
		String areaId = locationMsg.getHouseholdRegionAreaId();
		getLocationByAreaId(dialog, areaId, STREET);
	}

	private void onClickCommittee(LocationDialog dialog) {
		String areaId = locationMsg.getHouseholdRegionAreaId();
		getLocationByAreaId(dialog, areaId, COMMITTEE);
	}

	public LocationDialogList getLocationDialogList(
			ArrayList<Location> locationList, int proIndex, String city) {
		// Returns the children of the entry at proIndex, together with the position of city among
		// them. Example: children [A,B,C] with city "B" gives index 1; an empty or unknown city
		// gives 0. Returns null if the list is null, the index is out of range or the entry is
		// null.
		if (locationList != null) {
			if (locationList.size() > proIndex) {
				Location proLocation = locationList.get(proIndex);
				if (proLocation != null) {
					if (!TextUtils.isEmpty(city)) {
						return new LocationDialogList(
								proLocation.getChildrenList(), getListIndex(
										city, proLocation.getChildrenList()));
					} else {
						return new LocationDialogList(
								proLocation.getChildrenList(), 0);
					}
				}
			}

		}
		return null;
	}

	private void getLocationByAreaId(final LocationDialog dialog,
			final String areaId, final int tag) {
		if (!TextUtils.isEmpty(areaId) && context != null && dialog != null) {
			// The dialog's tag is set before the request. The reply is used only if the tag still
			// matches, so a late reply for a level the user has left is dropped.
			dialog.setTag(tag);
			dialog.setLoadViewVisible(true, false);
			String url = "https://api.example/intf/app/findstreet.jsp?districtId="
					+ areaId;
			// A reload repeats the same request with the same district id and tag.
			dialog.setReloadListener(
					new LocationDialogLoadView.OnReloadListener() {
						@Override
						public void onClick() {
							getLocationByAreaId(dialog, areaId, tag);
						}
					});
			AsyncHttpRequest.get(url, true, new AsyncHttpResponseImpl() {

				@Override
				public void onSuccess(JSONObject response) {
					if (tag == dialog.getTag()) {
						onGetLocationByAreaIdSuccessed(response, dialog, tag);
					}
				}

				@Override
				public void onFailure(Exception paramException) {
					// Unlike onSuccess, failure does not check the tag, so it changes the dialog's
					// view whatever level it now shows.
					dialog.setLoadViewVisible(false, true);
				}

			});
		}
	}

	/**
	 * STREET shows the parsed streets with the first one preselected. COMMITTEE uses the same
	 * response and looks up the saved street by name, then shows that street's children or a
	 * NO_DATA entry.
	 */
	private void onGetLocationByAreaIdSuccessed(JSONObject entity,
			LocationDialog dialog, final int tag) {
		if (dialog != null) {
			ArrayList<Location> locationList = getHouseholdStreet(entity);
			if (locationList != null && !locationList.isEmpty()) {
				if (STREET == tag) {
					dialog.onChangedClick(tag,
							new LocationDialogList(locationList, 0));
					dialog.setLoadViewVisible(false, false);
				} else if (COMMITTEE == tag) {
					// An unknown or empty saved street gives index 0, so the committees of the
					// first street are shown.
					int streetIndex = getListIndex(
							locationMsg.getHouseholdStreet(), locationList);
					if (locationList.size() > streetIndex
							&& locationList.get(streetIndex) != null) {
						ArrayList<Location> chidrenList = locationList.get(
								streetIndex).getChildrenList();
						if (chidrenList != null && !chidrenList.isEmpty()) {
							dialog.onChangedClick(tag,
									new LocationDialogList(chidrenList, 0));
						} else {
							dialog.onChangedClick(tag, new LocationDialogList(
									getNoDataList(NO_DATA), 0));
						}
						dialog.setLoadViewVisible(false, false);
					}
				}
			} else {
				// An empty or unparsable reply shows NO_DATA under tag 0, not under the request's
				// tag.
				dialog.onChangedClick(0,
						new LocationDialogList(getNoDataList(NO_DATA), 0));
				dialog.setLoadViewVisible(false, false);
			}
		}
	}

	/**
	 * The placeholder has only a name; its id, level and children are left unset.
	 */
	private ArrayList<Location> getNoDataList(String message) {
		ArrayList<Location> list = new ArrayList<Location>();
		Location location = new Location();
		location.setName(message);
		list.add(location);
		return list;
	}

	/**
	 * Returns null only for null or invalid JSON. Valid JSON without a root "nodes" array gives an
	 * empty list.
	 */
	private ArrayList<Location> getLocationList(String content) {
		ArrayList<Location> areaidsList = null;
		JSONObject entity = null;
		if (content != null) {
			try {
				entity = new JSONObject(content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (entity != null) {
			areaidsList = new ArrayList<Location>();
			JSONArray jsonArray = entity.optJSONArray("nodes");
			if (jsonArray != null) {
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					if (item != null) {
						Location location = new Location();
						areaidsList.add(location);
						// Root entries are level 1; setChildren adds one level per nesting depth,
						// e.g. province 1, city 2, district 3. Leaf entries keep no children list.
						location.setLevel(1)
								.setName(item.optString("name"))
								.setId(item.optString("id"));
						JSONArray array = item.optJSONArray("nodes");
						if (array != null && array.length() > 0) {
							ArrayList<Location> childList = new ArrayList<Location>();
							location.setChildrenList(childList);
							setChildren(childList, array, 2);
						}
					}
				}
			}
		}
		return areaidsList;
	}

	/**
	 * The recursion follows the JSON nesting, so the depth of the tree equals the depth of the
	 * config file.
	 */
	private void setChildren(ArrayList<Location> childrenma,
			JSONArray jsonArray, int level) {
		if (childrenma != null && jsonArray != null) {
			int len = jsonArray.length();
			if (len > 0) {
				for (int i = 0; i < len; i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					if (item != null) {
						Location location = new Location();
						childrenma.add(location);
						location.setLevel(level)
								.setName(item.optString("name"))
								.setId(item.optString("id"));
						JSONArray array = item.optJSONArray("nodes");
						if (array != null && array.length() > 0) {
							ArrayList<Location> childList = new ArrayList<Location>();
							location.setChildrenList(childList);
							setChildren(childList,
									item.optJSONArray("nodes"), level + 1);
						}
					}
				}
			}
		}
	}

	/**
	 * 根据名字获取LocationId
	 */
	public String getAreaidIdByName(int level, String name) {
		// Searches only the top entries of the shared list, so only a name at the level of those
		// entries (1 as parsed) can match; any other name or level gives null.
		if (level > 0 && !TextUtils.isEmpty(name) && Env.areaidsList != null) {
			int max = Env.areaidsList.size();
			if (max > 0) {
				for (int i = 0; i < max; i++) {
					Location location = Env.areaidsList.get(i);
					if (location != null && name.equals(location.getName())) {
						if (level == location.getLevel()) {
							return location.getId();
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * 根据名字查询AreaidList
	 */
	private ArrayList<Location> getAreaidsListByName(int selectLevel,
			int level, String name, List<Location> areaidsList) {
		// An entry with a matching name at the wanted level returns its children. A matching name
		// at a level below selectLevel makes the search go into that entry's children. If nothing
		// matches, the search starts again from the top with level 1 and DEFAULT_CITY.
		if (level > 0 && !TextUtils.isEmpty(name) && areaidsList != null) {
			int max = areaidsList.size();
			if (max > 0) {
				for (int i = 0; i < max; i++) {
					Location location = areaidsList.get(i);
					if (location != null && name.equals(location.getName())) {
						if (level == location.getLevel()) {
							return location.getChildrenList();
						} else if (selectLevel > location.getLevel()) {
							return getAreaidsListByName(selectLevel, level,
									name, location.getChildrenList());
						}
					}
				}

			}
		}
		return getAreaidsListByName(selectLevel, 1,
				DEFAULT_CITY, Env.areaidsList);
	}

	/**
	 * 根据AreaId查询AreaidList
	 */
	private ArrayList<Location> getAreaidsListByAreaId(int selectLevel,
			int level, String areaId, List<Location> areaidsList) {
		// Matches entries by id at the given level. Going into children, and the fallback when
		// nothing matches, both use getAreaidsListByName.
		if (level > 0 && !TextUtils.isEmpty(areaId) && areaidsList != null) {
			int max = areaidsList.size();
			if (max > 0) {
				for (int i = 0; i < max; i++) {
					Location location = areaidsList.get(i);
					if (location != null && areaId.equals(location.getId())) {
						if (level == location.getLevel()) {
							return location.getChildrenList();
						} else if (selectLevel > location.getLevel()) {
							return getAreaidsListByName(selectLevel, level,
									areaId, location.getChildrenList());
						}
					}
				}
			}
		}
		return getAreaidsListByName(selectLevel, 1, "",
				Env.areaidsList);
	}

	public int getListIndex(String name, ArrayList<Location> list) {
		// A linear search for an exact name that returns the first match. It returns 0 for an
		// empty name, a null list or no match, so "not found" looks the same as "first entry".
		// Example: [A,B,C] with "C" gives 2, and "D" gives 0.
		if (!TextUtils.isEmpty(name) && list != null) {
			int max = list.size();
			if (max > 0) {
				for (int i = 0; i < max; i++) {
					Location location = list.get(i);
					if (location != null && name.equals(location.getName())) {
						return i;
					}
				}
			}
		}
		return 0;
	}

	public void setLocationText(int tag, TextView textView, Location[] locations) {
		if (textView != null && locations != null) {
			int len = locations.length;
			if (len > 0) {
				String location = "";
				// A single location shows its name. Several are joined, skipping any non-empty
				// name equal to the one before it, e.g. ["A","A","B"] gives "AB". After that the
				// selection is stored by tag.
				if (1 == len && locations[0] != null) {
					location = locations[0].getName();
					setText(textView, location);
				} else {
					for (int i = 0; i < len; i++) {
						String name = "";
						if (locations[i] != null) {
							name = locations[i].getName();
							// The comparison is made only when the previous element is non-null.
							// After a null element, or for the first one, the name is appended
							// without a check.
							if (i > 0 && locations[i - 1] != null) {
								String lastName = locations[i - 1].getName();
								if (!TextUtils.isEmpty(name)
										&& !name.equals(lastName)) {
									location += name;
								}
							} else {
								location += name;
							}
						}
					}
					setText(textView, location);
				}
				setLocationMsg(tag, locations);
			}
		}
	}

	/**
	 * Writes only when the array length fits the level: 2 for LOCAL, 3 for HOUSEHOLD, and 1 for
	 * STREET or COMMITTEE. Any other length is ignored without notice. The address fields are the
	 * names joined without a separator.
	 */
	private void setLocationMsg(int tag, Location[] locations) {
		if (locations != null) {
			int len = locations.length;
			if (len > 0) {
				switch (tag) {
				case LOCAL:
					if (2 == len && locations[0] != null && locations[1] != null) {
						locationMsg
								.setLocationProvince(locations[0].getName())
								.setLocationCity(locations[1].getName())
								.setLocationAddress(
										locations[0].getName()
												+ locations[1].getName());
					}
					break;
				case HOUSEHOLD:
					if (3 == len && locations[0] != null
							&& locations[1] != null && locations[2] != null) {
						locationMsg
								.setHouseholdProAreaId(locations[0].getId())
								.setHouseholdCityAreaId(locations[1].getId())
								.setHouseholdRegionAreaId(locations[2].getId())
								.setHouseholdAddr(
										locations[0].getName()
												+ locations[1].getName()
												+ locations[2].getName())
								.setHouseholdPro(locations[0].getName())
								.setHouseholdCity(locations[1].getName())
								.setHouseholdRegion(locations[2].getName());
					}
					break;
				case STREET:
					if (1 == len && locations[0] != null) {
						locationMsg
								.setHouseholdStreetAreaId(locations[0].getId())
								.setHouseholdStreet(locations[0].getName());
					}
					break;
				case COMMITTEE:
					if (1 == len && locations[0] != null) {
						locationMsg
								.setHouseholdCommitteesAreaId(locations[0].getId())
								.setHouseholdCommittees(locations[0].getName());
					}
					break;
				}
			}
		}
	}

	/**
	 * Top entries of the reply become level-4 streets and their nested entries become level-5
	 * committees; deeper nesting is not read. Returns null for a null entity or a missing or empty
	 * "nodes" array.
	 */
	private ArrayList<Location> getHouseholdStreet(JSONObject entity) {
		if (entity != null) {
			JSONArray jsonArray = entity.optJSONArray("nodes");
			if (jsonArray != null) {
				int len = jsonArray.length();
				if (len > 0) {
					ArrayList<Location> list = new ArrayList<Location>();
					for (int i = 0; i < len; i++) {
						JSONObject itemObj = jsonArray.optJSONObject(i);
						if (itemObj != null) {
							Location item = new Location();
							list.add(item);
							item.setName(itemObj.optString("name"))
									.setId(itemObj.optString("id"))
									.setLevel(4);
							JSONArray itemArray = itemObj.optJSONArray("nodes");
							if (itemArray != null) {
								int jLen = itemArray.length();
								if (jLen > 0) {
									ArrayList<Location> childrenList = new ArrayList<Location>();
									for (int j = 0; j < jLen; j++) {
										JSONObject childrenObj = itemArray
												.optJSONObject(j);
										if (childrenObj != null) {
											Location childrenItem = new Location();
											childrenList.add(childrenItem);
											childrenItem
													.setName(
															childrenObj
																	.optString("name"))
													.setId(childrenObj
															.optString("id"))
													.setLevel(5);
										}
									}
									item.setChildrenList(childrenList);
								}
							}
						}
					}
					return list;
				}
			}
		}
		return null;
	}

	/**
	 * Reports the result of waitLoadAreaids. onFailured comes only after the failure message has
	 * been shown for 500 ms.
	 */
	public static interface InitAreaidsListener {
		public void onSuccessed();

		public void onFailured();
	}

	/**
	 * Clears saved values below the level that changed: HOUSEHOLD clears street and committee, and
	 * STREET clears committee. Other tags leave everything as it is.
	 */
	public void resetNullParmas(int tag) {
		if (locationMsg != null) {
			switch (tag) {
			case STREET:
				locationMsg.setHouseholdCommittees(null)
						.setHouseholdCommitteesAreaId(null);
				break;
			case HOUSEHOLD:
				locationMsg.setHouseholdStreet(null)
						.setHouseholdStreetAreaId(null)
						.setHouseholdCommittees(null)
						.setHouseholdCommitteesAreaId(null);
				break;
			}
		}
	}

	/**
	 * Pairs one level's entries with the index to preselect; the index is not checked against the
	 * list size. It is a non-static inner class, so each instance needs a LocationHelper.
	 */
	public class LocationDialogList {

		private ArrayList<Location> list;
		private int index;

		public LocationDialogList(ArrayList<Location> list, int index) {
			this.list = list;
			this.index = index;
		}

		public ArrayList<Location> getList() {
			return list;
		}

		public void setList(ArrayList<Location> list) {
			this.list = list;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}
	}

	/**
	 * Takes a single selection and puts the shared Env household province and city in front of its
	 * name. Equal province and city appear once, so "P","C" with "D" gives "PCD". Other lengths
	 * are ignored, and locationMsg is not touched.
	 */
	public void setSupCorrLocationText(TextView textView, Location[] locations) {
		if (textView != null && locations != null) {
			int len = locations.length;
			if (len > 0) {
				if (1 == len && locations[0] != null) {
					String location = "";
					if (!TextUtils.isEmpty(Env.HOUSEHOLD_PROVINCE)
							&& !TextUtils.isEmpty(Env.HOUSEHOLD_CITY)) {
						if (Env.HOUSEHOLD_PROVINCE.equals(Env.HOUSEHOLD_CITY)) {
							location = Env.HOUSEHOLD_PROVINCE;
						} else {
							location = Env.HOUSEHOLD_PROVINCE
									+ Env.HOUSEHOLD_CITY;
						}
					}
					location += locations[0].getName();
					setText(textView, location);
				}
			}
		}
	}
}
