/*
 * Keeps one location record in the static locationMsg and persists it as a single JSON string in
 * preferences. The record holds the IP-located fields (IP, province, city, region, address, region
 * names) and the household registration fields (names and area ids from province down to
 * committee). Reads go through initLocationMsg, which loads from preferences only while the cache
 * is null; after that, values come from memory until setLocationMsg replaces the instance or
 * getLocationMsg refills it. Each setter changes one field on the cached instance, then
 * setLocationMsg rewrites the whole record. initLocation copies the record into Env and derives
 * Env.HOUSEHOLD_ID_LAST. The tree helpers search a forest of Location nodes depth-first, by id or
 * by name, to get a node's child list.
 */
package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Location;
import com.vallavio.babybook.common.model.LocationMsg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtils {

    /**
     * Shared in-memory copy of the stored record. getLocationData fills this same instance in
     * place, so an object returned by getLocationMsg is the cache itself, and changing it changes
     * what every getter returns.
     */
    private static LocationMsg locationMsg;                    //定位地址
    /**
     * Together with LOCATION_KEY, names the one preference entry that holds the whole record as
     * one JSON string; every save overwrites that entry.
     */
    private static final String LOCATION_MSG = "location_msg";      //获取定位地址key
    private static final String LOCATION_KEY = "location_key";      //获取定位地址值key

    /**
     * These constants are the JSON field names of the stored record. Renaming one makes values
     * saved under the old name read back as empty strings through optString.
     */
    private static final String LOCATION_IP = "location_ip";        //IP定位返回IP常量
    private static final String LOCATION_PRO = "location_province";     //IP定位返回省份的key
    private static final String LOCATION_CITY = "location_city";        //IP定位返回城市的key
    private static final String LOCATION_REGION = "location_region";        //IP定位返回地区key
    private static final String LOCATION_ADDR = "location_addr";        //IP定位返回完整地址key
    private static final String LOCATION_REGION_NAME = "location_region_name";        //IP定位返回区域名称key

    private static final String HOUSEHOLD_CITY_AREAID = "household_city_areaid";        //户籍地址城市的areaId
    private static final String HOUSEHOLD_LAST_AREAID = "household_last_areaid";        //户籍地址最后一维的areaId
    private static final String HOUSEHOLD_PRO_AREAID = "household_pro_areaid";        //户籍地址省的areaId
    private static final String HOUSEHOLD_REGION_AREAID = "household_region_areaid";        //户籍地址区县一级的areaId
    private static final String HOUSEHOLD_STREET_AREAID = "household_street_areaid";        //户籍地址乡镇一级的areaId
    private static final String HOUSEHOLD_COMMITTEES_AREAID = "household_committees_areaid";        //户籍地址居委会一级的areaId
    private static final String HOUSEHOLD_ADDR = "household_addr";        //户籍地址 完整地址
    private static final String HOUSEHOLD_PRO = "household_pro";        //户籍地址 省份名称
    private static final String HOUSEHOLD_CITY = "household_city";        //户籍地址 城市名称
    private static final String HOUSEHOLD_REGION = "household_region";        //户籍地址 区县名称
    private static final String HOUSEHOLD_STREET = "household_street";        //户籍地址 乡镇名称
    private static final String HOUSEHOLD_COMMITTEES = "household_committees";        //户籍地址 居委会名称
    private static final String HOUSEHOLD_DETAIL = "household_detail";        //户籍地址 详细地址
    
    /**
     * Call with a Context before reading the Env household and city fields. When nothing is cached
     * and nothing is stored, it returns before touching Env, so those fields keep their previous
     * values.
     */
    public static void initLocation(Context context) {
        if(locationMsg == null) {
            locationMsg = getLocationMsg(context);
        }
        if(locationMsg == null) {
            return;
        }
        // Env.HOUSEHOLD_ID_REGION gets the last area id here. initHouseholdLastId below reassigns
        // it from the region area id and writes the committee, street, city and province ids again
        // from the same record.
        Env.HOUSEHOLD_ADDR = locationMsg.getHouseholdAddr();
        Env.HOUSEHOLD_PROVINCE = locationMsg.getHouseholdPro();
        Env.HOUSEHOLD_CITY = locationMsg.getHouseholdCity();
        Env.HOUSEHOLD_REGION = locationMsg.getHouseholdRegion();
        Env.HOUSEHOLD_ID_PRO = locationMsg.getHouseholdProAreaId();
        Env.HOUSEHOLD_ID_CITY = locationMsg.getHouseholdCityAreaId();
        Env.HOUSEHOLD_ID_REGION = locationMsg.getHouseholdLastAreaId();
        Env.HOUSEHOLD_ID_STREET = locationMsg.getHouseholdStreetAreaId();
        Env.HOUSEHOLD_ID_COMMITTEE = locationMsg.getHouseholdCommitteesAreaId();
        Env.LOCATION_CITY = locationMsg.getLocationCity();
        // A null or empty located city falls back to the fixed default, so Env.LOCATION_CITY is
        // never empty after this point. The default stays in Env only and is not saved to
        // preferences.
        if(TextUtils.isEmpty(Env.LOCATION_CITY)){
            Env.LOCATION_CITY = "北京";
        }
        // Runs last because it dereferences locationMsg without a check, and the early return
        // above ensures the cache is non-null here.
        initHouseholdLastId(context);
    }

    /**
     * 存储定位信息
     * @param context
     * @param msg
     */
    public static void setLocationMsg(Context context, LocationMsg msg) {
        // A null Context or a null msg does nothing: neither preferences nor the cache change.
        if(context == null) {
            return;
        }
        if(msg != null) {
            // All nineteen fields are written each time, so the saved JSON replaces the previous
            // record completely instead of merging with it.
            JSONObject json = new JSONObject();
            try {
                json.put(LOCATION_IP, msg.getLocationIp());
                json.put(LOCATION_PRO, msg.getLocationProvince());
                json.put(LOCATION_CITY, msg.getLocationCity());
                json.put(LOCATION_REGION, msg.getLocationRegion());
                json.put(LOCATION_ADDR, msg.getLocationAddress());
                json.put(LOCATION_REGION_NAME, msg.getLocationRegionNames());
                json.put(HOUSEHOLD_PRO_AREAID, msg.getHouseholdProAreaId());
                json.put(HOUSEHOLD_CITY_AREAID, msg.getHouseholdCityAreaId());
                json.put(HOUSEHOLD_REGION_AREAID, msg.getHouseholdRegionAreaId());
                json.put(HOUSEHOLD_STREET_AREAID, msg.getHouseholdStreetAreaId());
                json.put(HOUSEHOLD_COMMITTEES_AREAID, msg.getHouseholdCommitteesAreaId());
                json.put(HOUSEHOLD_LAST_AREAID, msg.getHouseholdLastAreaId());
                json.put(HOUSEHOLD_ADDR, msg.getHouseholdAddr());
                json.put(HOUSEHOLD_PRO, msg.getHouseholdPro());
                json.put(HOUSEHOLD_CITY, msg.getHouseholdCity());
                json.put(HOUSEHOLD_REGION, msg.getHouseholdRegion());
                json.put(HOUSEHOLD_STREET, msg.getHouseholdStreet());
                json.put(HOUSEHOLD_COMMITTEES, msg.getHouseholdCommittees());
                json.put(HOUSEHOLD_DETAIL, msg.getHouseholdDetailAddress());
            } catch (JSONException e) {
                // A failing put is only printed. The partly filled JSON is still saved below, so
                // any fields after the failing one are absent and read back as empty strings.
                e.printStackTrace();
            }
            // The cache is set only after the write, and it is set to the caller's own object.
            // Later changes the caller makes to msg therefore show up in the getters without being
            // saved.
            cn.com.pc.framwork.utils.app.PreferencesUtils.setPreferences(context, LOCATION_MSG, LOCATION_KEY
                    , json.toString());
            locationMsg = msg;
        }
    }

    /**
     * ip定位时调用
     * @param context
     * @param msg
     */
    public static void setIpLocationMsg(Context context, LocationMsg msg) {
        if(context == null) {
            return;
        }
        if(msg != null) {
            // getLocationMsg refills the cached instance from preferences and returns it. When a
            // readable record exists, the IP fields are merged into it and the household fields
            // already saved are kept.
            LocationMsg bean = getLocationMsg(context);
            if(bean != null) {
                // Only the six located fields are copied. Any household values carried by msg are
                // ignored in this branch.
                bean.setLocationIp(msg.getLocationIp());
                bean.setLocationProvince(msg.getLocationProvince());
                bean.setLocationCity(msg.getLocationCity());
                bean.setLocationRegion(msg.getLocationRegion());
                bean.setLocationAddress(msg.getLocationAddress());
                bean.setLocationRegionNames(msg.getLocationRegionNames());
                setLocationMsg(context, bean);
                return;
            }
            // No readable record exists, so every field of msg, household ones included, is saved
            // as given. This branch writes only to preferences and leaves locationMsg as it was,
            // so a non-null cache is not replaced until getLocationMsg reads the record back.
            JSONObject json = new JSONObject();
            try {
                json.put(LOCATION_IP, msg.getLocationIp());
                json.put(LOCATION_PRO, msg.getLocationProvince());
                json.put(LOCATION_CITY, msg.getLocationCity());
                json.put(LOCATION_REGION, msg.getLocationRegion());
                json.put(LOCATION_ADDR, msg.getLocationAddress());
                json.put(LOCATION_REGION_NAME, msg.getLocationRegionNames());
                json.put(HOUSEHOLD_PRO_AREAID, msg.getHouseholdProAreaId());
                json.put(HOUSEHOLD_CITY_AREAID, msg.getHouseholdCityAreaId());
                json.put(HOUSEHOLD_REGION_AREAID, msg.getHouseholdRegionAreaId());
                json.put(HOUSEHOLD_STREET_AREAID, msg.getHouseholdStreetAreaId());
                json.put(HOUSEHOLD_COMMITTEES_AREAID, msg.getHouseholdCommitteesAreaId());
                json.put(HOUSEHOLD_LAST_AREAID, msg.getHouseholdLastAreaId());
                json.put(HOUSEHOLD_DETAIL, msg.getHouseholdDetailAddress());
                json.put(HOUSEHOLD_ADDR, msg.getHouseholdAddr());
                json.put(HOUSEHOLD_PRO, msg.getHouseholdPro());
                json.put(HOUSEHOLD_CITY, msg.getHouseholdCity());
                json.put(HOUSEHOLD_REGION, msg.getHouseholdRegion());
                json.put(HOUSEHOLD_STREET, msg.getHouseholdStreet());
                json.put(HOUSEHOLD_COMMITTEES, msg.getHouseholdCommittees());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cn.com.pc.framwork.utils.app.PreferencesUtils.setPreferences(context, LOCATION_MSG, LOCATION_KEY
                    , json.toString());
        }
    }

    /**
     * 获取保存的定位信息
     * @param context
     * @return
     */
    public static LocationMsg getLocationMsg(Context context) {
        // Returns null for a null Context, an empty or absent entry, text that JsonTypeUtils does
        // not accept as a JSON object, or text that fails to parse.
        if (context == null) {
            return null;
        }
        String json = cn.com.pc.framwork.utils.app.PreferencesUtils.getPreference(context, LOCATION_MSG, LOCATION_KEY, "");
        // The whole stored record, household address included, is logged on every read.
        LogUtils.d("本地保存的位置定位信息:" + json);
        if(json == null || "".equals(json) || !JsonTypeUtils.isJsonObject(json)) {
            return null;
        }
        try {
            JSONObject data = new JSONObject(json);
            // On success the result is the shared cache, not a fresh object; see getLocationData.
            return getLocationData(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills the static cache from the JSON, creating the cache first when it is null, and returns
     * it. A null data returns the cache unchanged, and that cache may itself be null.
     */
    private static LocationMsg getLocationData(JSONObject data) {
        if(data != null) {
            if(locationMsg == null) {
                locationMsg = new LocationMsg();
            }
            // optString returns an empty string for any key missing from the JSON, so partial
            // records load with empty fields instead of null ones. Every field is overwritten,
            // including any that a caller changed in memory without saving.
            locationMsg.setLocationProvince(data.optString(LOCATION_PRO))
                    .setLocationIp(data.optString(LOCATION_IP))
                    .setLocationCity(data.optString(LOCATION_CITY))
                    .setLocationRegion(data.optString(LOCATION_REGION))
                    .setLocationRegionNames(data.optString(LOCATION_REGION_NAME))
                    .setHouseholdCityAreaId(data.optString(HOUSEHOLD_CITY_AREAID))
                    .setHouseholdLastAreaId(data.optString(HOUSEHOLD_LAST_AREAID))
                    .setHouseholdProAreaId(data.optString(HOUSEHOLD_PRO_AREAID))
                    .setHouseholdRegionAreaId(data.optString(HOUSEHOLD_REGION_AREAID))
                    .setHouseholdStreetAreaId(data.optString(HOUSEHOLD_STREET_AREAID))
                    .setHouseholdCommitteesAreaId(data.optString(HOUSEHOLD_COMMITTEES_AREAID))
                    .setHouseholdAddr(data.optString(HOUSEHOLD_ADDR))
                    .setHouseholdPro(data.optString(HOUSEHOLD_PRO))
                    .setHouseholdCity(data.optString(HOUSEHOLD_CITY))
                    .setHouseholdRegion(data.optString(HOUSEHOLD_REGION))
                    .setHouseholdStreet(data.optString(HOUSEHOLD_STREET))
                    .setHouseholdCommittees(data.optString(HOUSEHOLD_COMMITTEES))
                    .setLocationAddress(data.optString(LOCATION_ADDR))
                    .setHouseholdDetailAddress(data.optString(HOUSEHOLD_DETAIL));
        }
        return locationMsg;
    }

    /**
     * 本地定位信息 初始户籍化成员 初始户籍最后一级地区 areaid
     */
    private static void initHouseholdLastId(Context context) {
        // locationMsg is used below with no null check, so this must only run once the cache is
        // known to be non-null, as it is when initLocation calls it.
        initLocationMsg(context);
        Env.HOUSEHOLD_ID_COMMITTEE = locationMsg.getHouseholdCommitteesAreaId();
        Env.HOUSEHOLD_ID_STREET = locationMsg.getHouseholdStreetAreaId();
        Env.HOUSEHOLD_ID_REGION = locationMsg.getHouseholdRegionAreaId();
        Env.HOUSEHOLD_ID_CITY = locationMsg.getHouseholdCityAreaId();
        Env.HOUSEHOLD_ID_PRO = locationMsg.getHouseholdProAreaId();
        // Picks the most specific non-empty id, from committee up to province. Example: committee
        // empty, street "s1", region "r1" gives HOUSEHOLD_ID_LAST = "s1". If all five are empty,
        // HOUSEHOLD_ID_LAST keeps whatever value it had before.
        if(!TextUtils.isEmpty(Env.HOUSEHOLD_ID_COMMITTEE)) {
            Env.HOUSEHOLD_ID_LAST = Env.HOUSEHOLD_ID_COMMITTEE;
        }else if(!TextUtils.isEmpty(Env.HOUSEHOLD_ID_STREET)) {
            Env.HOUSEHOLD_ID_LAST = Env.HOUSEHOLD_ID_STREET;
        }else if(!TextUtils.isEmpty(Env.HOUSEHOLD_ID_REGION)) {
            Env.HOUSEHOLD_ID_LAST = Env.HOUSEHOLD_ID_REGION;
        }else if(!TextUtils.isEmpty(Env.HOUSEHOLD_ID_CITY)) {
            Env.HOUSEHOLD_ID_LAST = Env.HOUSEHOLD_ID_CITY;
        }else if(!TextUtils.isEmpty(Env.HOUSEHOLD_ID_PRO)) {
            Env.HOUSEHOLD_ID_LAST = Env.HOUSEHOLD_ID_PRO;
        }
    }

    /**
     * Returns the same field as getHouseholdAddr. A null Context skips loading and answers from
     * the cache alone.
     */
    public static String getHolusehold(Context context) {
        if (context != null) {
            if(locationMsg == null) {
                locationMsg = getLocationMsg(context);
            }
        }
        if(locationMsg == null) {
            return null;
        }
        return locationMsg.getHouseholdAddr();
    }

    /**
     * Loads only while the cache is null and a Context is given. Once the cache is set it is not
     * reloaded here, so preference changes that bypass the cache are not seen until getLocationMsg
     * runs again.
     */
    private static void initLocationMsg(Context context) {
        if (context != null) {
            if(locationMsg == null) {
                locationMsg = getLocationMsg(context);
            }
        }
    }

    /**
     * Every getter from here on follows one pattern: make sure the cache is loaded, then return
     * one field, or null when nothing is cached or stored. A field that was absent from the JSON
     * comes back as an empty string, not null.
     */
    public static String getLocationIp(Context context) {
        initLocationMsg(context);
        if(locationMsg != null) {
            return locationMsg.getLocationIp();
        }
        return null;
    }

    public static String getLocationPro(Context context) {
        initLocationMsg(context);
        if(locationMsg != null) {
            return locationMsg.getLocationProvince();
        }
        return null;
    }

    public static String getLocationCity(Context context) {
        initLocationMsg(context);
        if(locationMsg != null) {
            return locationMsg.getLocationCity();
        }
        return null;
    }

    public static String getLocationRegion(Context context) {
        initLocationMsg(context);
        if(locationMsg != null) {
            return locationMsg.getLocationRegion();
        }
        return null;
    }

    public static String getLocationRegionName(Context context) {
        initLocationMsg(context);
        if(locationMsg != null) {
            return locationMsg.getLocationRegionNames();
        }
        return null;
    }

    public static String getLocationAddr(Context context) {
        initLocationMsg(context);
        if(locationMsg != null) {
            return locationMsg.getLocationAddress();
        }
        return null;
    }

    /**
     * Returns the region-level id. This is a separate field from the last area id returned by
     * getHouseholdLastAreaId.
     */
    public static String getHouseholdRegionAreaid(Context context) {
        initLocationMsg(context);
        if(locationMsg != null) {
            return locationMsg.getHouseholdRegionAreaId();
        }
        return null;
    }

    public static String getHouseholdCityAreaId(Context context) {
        initLocationMsg(context);
        if(locationMsg != null) {
            return locationMsg.getHouseholdCityAreaId();
        }
        return null;
    }

    /**
     * Returns the stored last-area field that setCensusLastAreaId sets. It is separate from
     * Env.HOUSEHOLD_ID_LAST, which initHouseholdLastId derives from the five level ids.
     */
    public static String getHouseholdLastAreaId(Context context) {
        initLocationMsg(context);
        if(locationMsg != null) {
            return locationMsg.getHouseholdLastAreaId();
        }
        return null;
    }

    public static String getHouseholdProAreaId(Context context) {
        initLocationMsg(context);
        if(locationMsg != null) {
            return locationMsg.getHouseholdProAreaId();
        }
        return null;
    }

    public static String getHouseholdStreetAreaId(Context context) {
        initLocationMsg(context);
        if(locationMsg != null) {
            return locationMsg.getHouseholdStreetAreaId();
        }
        return null;
    }

    public static String getHouseholdCommitteesAreaId(Context context) {
        initLocationMsg(context);
        if(locationMsg != null) {
            return locationMsg.getHouseholdCommitteesAreaId();
        }
        return null;
    }

    public static String getHouseholdAddr(Context context) {
        initLocationMsg(context);
        if(locationMsg != null) {
            return locationMsg.getHouseholdAddr();
        }
        return null;
    }

    public static String getHouseholdPro(Context context) {
        initLocationMsg(context);
        if(locationMsg != null) {
            return locationMsg.getHouseholdPro();
        }
        return null;
    }

    public static String getHouseholdCity(Context context) {
        initLocationMsg(context);
        if(locationMsg != null) {
            return locationMsg.getHouseholdCity();
        }
        return null;
    }

    public static String getHouseholdRegion(Context context) {
        initLocationMsg(context);
        if(locationMsg != null) {
            return locationMsg.getHouseholdRegion();
        }
        return null;
    }

    public static String getHouseholdStreet(Context context) {
        initLocationMsg(context);
        if(locationMsg != null) {
            return locationMsg.getHouseholdStreet();
        }
        return null;
    }

    public static String getHouseholdCommittees(Context context) {
        initLocationMsg(context);
        if(locationMsg != null) {
            return locationMsg.getHouseholdCommittees();
        }
        return null;
    }

    /**
     * Each setter from here ignores a null Context, a null or empty value, and the case where
     * nothing is cached or stored, because it only edits an existing record. On success it changes
     * one field in the cache and rewrites the full record.
     */
    public static void setLocationIp(Context context, String ip) {
        if(context != null) {
            initLocationMsg(context);
            if(locationMsg != null && isString(ip)) {
                locationMsg.setLocationIp(ip);
                setLocationMsg(context, locationMsg);
            }
        }
        
    }

    public static void setLocationPro(Context context, String pro) {
        if(context != null) {
            initLocationMsg(context);
            if(locationMsg != null && isString(pro)) {
                locationMsg.setLocationProvince(pro);
                setLocationMsg(context, locationMsg);
            }
        }
    }

    public static void setLocationCity(Context context, String city) {
        if(context != null) {
            initLocationMsg(context);
            if(locationMsg != null && isString(city)) {
                locationMsg.setLocationCity(city);
                setLocationMsg(context, locationMsg);
            }
        }
    }

    public static void setLocationAddr(Context context, String addr) {
        if(context != null) {
            initLocationMsg(context);
            if(locationMsg != null && isString(addr)) {
                locationMsg.setLocationAddress(addr);
                setLocationMsg(context, locationMsg);
            }
        }
    }

    /**
     * The Census setters change household fields only in the record. Env is not updated, so
     * initLocation has to run again for Env to reflect the change.
     */
    public static void setCensusCityAreaId(Context context, String id) {
        if(context != null) {
            initLocationMsg(context);
            if(locationMsg != null && isString(id)) {
                locationMsg.setHouseholdCityAreaId(id);
                setLocationMsg(context, locationMsg);
            }
        }
    }

    public static void setCensusLastAreaId(Context context, String id) {
        if(context != null) {
            initLocationMsg(context);
            if(locationMsg != null && isString(id)) {
                locationMsg.setHouseholdLastAreaId(id);
                setLocationMsg(context, locationMsg);
            }
        }
    }

    public static void setCensusProAreaId(Context context, String id) {
        if(context != null) {
            initLocationMsg(context);
            if(locationMsg != null && isString(id)) {
                locationMsg.setHouseholdProAreaId(id);
                setLocationMsg(context, locationMsg);
            }
        }
    }

    public static void setCensusStreetAreaId(Context context, String id) {
        if(context != null) {
            initLocationMsg(context);
            if(locationMsg != null && isString(id)) {
                locationMsg.setHouseholdStreetAreaId(id);
                setLocationMsg(context, locationMsg);
            }
        }
    }

    public static void setCensusCommitteesAreaId(Context context, String id) {
        if(context != null) {
            initLocationMsg(context);
            if(locationMsg != null && isString(id)) {
                locationMsg.setHouseholdCommitteesAreaId(id);
                setLocationMsg(context, locationMsg);
            }
        }
    }

    public static void setCensusAddr(Context context, String addr) {
        if(context != null) {
            initLocationMsg(context);
            if(locationMsg != null && isString(addr)) {
                locationMsg.setHouseholdAddr(addr);
                setLocationMsg(context, locationMsg);
            }
        }
    }

    public static void setCensusPro(Context context, String pro) {
        if(context != null) {
            initLocationMsg(context);
            if(locationMsg != null && isString(pro)) {
                locationMsg.setHouseholdPro(pro);
                setLocationMsg(context, locationMsg);
            }
        }
    }

    public static void setCensusCity(Context context, String city) {
        if(context != null) {
            initLocationMsg(context);
            if(locationMsg != null && isString(city)) {
                locationMsg.setHouseholdCity(city);
                setLocationMsg(context, locationMsg);
            }
        }
    }

    public static void setCensusRegion(Context context, String region) {
        if(context != null) {
            initLocationMsg(context);
            if(locationMsg != null && isString(region)) {
                locationMsg.setHouseholdRegion(region);
                setLocationMsg(context, locationMsg);
            }
        }
    }

    public static void setCensusStreet(Context context, String street) {
        if(context != null) {
            initLocationMsg(context);
            if(locationMsg != null && isString(street)) {
                locationMsg.setHouseholdStreet(street);
                setLocationMsg(context, locationMsg);
            }
        }
    }

    public static void setCensusCommittees(Context context, String committees) {
        if(context != null) {
            initLocationMsg(context);
            if(locationMsg != null && isString(committees)) {
                locationMsg.setHouseholdCommittees(committees);
                setLocationMsg(context, locationMsg);
            }
        }
    }

    /**
     * True for any non-null, non-empty value. Text made only of spaces still counts as a value.
     */
    private static boolean isString(String value) {
        if(value != null && !"".equals(value)) {
            return true;
        }
        return false;
    }

    /**
     * 根据areaId获取该地区的下级地址列表
     * @param areaId
     * @param mChilrenList
     * @return
     */
    private static ArrayList<Location> getChilrenListByAreaId(String areaId, ArrayList<Location> mChilrenList) {
        // Returns the child list of the first node whose id matches. It returns null when areaId
        // is empty, the list is null or empty, nothing matches, or the matched node has no child
        // list.
        ArrayList<Location> chilrenList = null;
        Location r = null;
        if(!TextUtils.isEmpty(areaId) && mChilrenList != null) {
            int size = mChilrenList.size();
            if(size > 0) {
                // Roots are tried in list order and each is searched depth-first. With duplicate
                // ids, the first node met in that order wins.
                for (int i=0;i<size;i++ ) {
                    r = findLocationById(mChilrenList.get(i), areaId);
                    if(r != null) {
                        break;
                    }
                }
            }
        }
        if(r != null) {
            chilrenList = r.getChildrenList();
        }
        return chilrenList;
    }

    /**
     * 根据areaId递归查找地址
     * @param mChilrenList
     * @param value
     * @return
     */
    private static Location findLocationById(Location mChilrenList, String value) {
        // Pre-order search: each node is checked before its children, and the recursion goes as
        // deep as the tree.
        if(TextUtils.isEmpty(value) || mChilrenList == null) {
            return null;
        }
        // Calling equals on value means a node with a null id simply does not match.
        if(value.equals(mChilrenList.getId())) {
            return mChilrenList;
        } else {
            List<Location> list = mChilrenList.getChildrenList();
            if(list == null) {
                return null;
            }
            for (Location location : list) {
                Location l = findLocationById(location, value);
                if(l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * 根据名称获取该地区的下级地址列表
     * @param areaId
     * @param mChilrenList
     * @return
     */
    public static ArrayList<Location> getChilrenListByName(String areaId, ArrayList<Location> mChilrenList) {
        // Same search as getChilrenListByAreaId but matching on name. The parameter named areaId
        // holds the name to look for.
        ArrayList<Location> chilrenList = null;
        Location r = null;
        if(!TextUtils.isEmpty(areaId) && mChilrenList != null) {
            int size = mChilrenList.size();
            if(size > 0) {
                for (int i=0;i<size;i++ ) {
                    r = findLocationByName(mChilrenList.get(i), areaId);
                    if(r != null) {
                        break;
                    }
                }
            }
        }
        if(r != null) {
            chilrenList = r.getChildrenList();
            // Handles a level whose first child has the parent's own name. Example: the name "A"
            // matches a node whose children start with another node named "A" with id "a1"; the
            // result is then a1's children, found by a new id search from the roots. Only the
            // first child is checked, and if that id search finds nothing the result becomes null.
            if(chilrenList != null && !chilrenList.isEmpty()) {
                Location location = chilrenList.get(0);
                if(location != null) {
                    String s = location.getName();
                    // 下级首项与上级同名时,改取该项的下级列表
                    if(!TextUtils.isEmpty(s) && s.equals(areaId)) {
                        String locationId = location.getId();
                        chilrenList = getChilrenListByAreaId(locationId, mChilrenList);
                    }
                }
            }
        }
        return chilrenList;
    }

    /**
     * 根据名称递归查找地址
     * @param mChilrenList
     * @param value
     * @return
     */
    private static Location findLocationByName(Location mChilrenList, String value) {
        if(TextUtils.isEmpty(value) || mChilrenList == null) {
            return null;
        }
        // Matches the exact name with case sensitivity. The first match in pre-order is returned,
        // so a name shared by several nodes resolves to the earliest one.
        if(value.equals(mChilrenList.getName())) {
            return mChilrenList;
        } else {
            List<Location> list = mChilrenList.getChildrenList();
            if(list == null) {
                return null;
            }
            for (Location location : list) {
                Location l = findLocationByName(location, value);
                if(l != null) {
                    return l;
                }
            }
        }
        return null;
    }

}
