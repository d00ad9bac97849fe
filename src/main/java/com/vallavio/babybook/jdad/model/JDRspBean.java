/*
 * Turns a JSON response string into a tree of plain beans: Seatbid holds a list of Bid, and each
 * Bid has an Adm listing Item entries. parse builds the whole tree, reading the scalar fields by
 * hand and mapping each Item through Gson. parseBean walks only to the items of the first bid and
 * returns them alone. Both methods keep at most three items per list and skip entries that are not
 * JSON objects, and the toString overrides print the same tree as text.
 */
package com.vallavio.babybook.jdad.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JDRspBean {
    public String bidid;
    public String id;
    /**
     * seatbid is read as a single JSON object, not an array; a response that sends an array here
     * leaves this field null.
     */
    public Seatbid seatbid;

    @Override
    public String toString() {
        return "JDRspBean{" +
                "bidid='" + bidid + '\'' +
                ", id='" + id + '\'' +
                ", seatbid=" + seatbid +
                '}';
    }

    public static class Seatbid {
        /**
         * Null when the bid key is missing, is not an array, or is empty.
         */
        public List<Bid> bid;

        @Override
        public String toString() {
            return "Seatbid{" +
                    "bid=" + bid +
                    '}';
        }

        public static class Bid {
            public String adid;
            public String id;
            public String impid;
            /**
             * Kept as the raw string from the response; no numeric parsing happens.
             */
            public String price;
            public Adm adm;

            @Override
            public String toString() {
                return "Bid{" +
                        "adid='" + adid + '\'' +
                        ", id='" + id + '\'' +
                        ", impid='" + impid + '\'' +
                        ", price='" + price + '\'' +
                        ", adm=" + adm +
                        '}';
            }

            public static class Adm {

                @Override
                public String toString() {
                    return "Adm{" +
                            "items=" + items +
                            '}';
                }

                /**
                 * Holds at most three entries after parsing; null when the items array is missing
                 * or empty.
                 */
                public List<Item> items;

                /**
                 * Filled by Gson, which matches these field names, such as click_url, to the JSON
                 * keys one to one.
                 */
                public class Item {
                    public String click_url;
                    public String exposal_url;
                    public String img;
                    public String title;
                    public String id;
                    public String desc;

                    @Override
                    public String toString() {
                        return "Item{" +
                                "click_url='" + click_url + '\'' +
                                ", exposal_url='" + exposal_url + '\'' +
                                ", img='" + img + '\'' +
                                ", title='" + title + '\'' +
                                ", id='" + id + '\'' +
                                ", desc='" + desc + '\'' +
                                '}';
                    }
                }
            }
        }
    }

    /**
     * Returns null only when the string is not valid JSON; the JSONException is printed and
     * swallowed. Otherwise it returns a bean whose missing parts stay null.
     */
    public static JDRspBean parse(String jsonStr) {
        JDRspBean jdRspBean = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject != null) {
                jdRspBean = new JDRspBean();
                // optString gives an empty string rather than null when a key is absent, so bidid
                // and id are never null here.
                jdRspBean.bidid = jsonObject.optString("bidid");
                jdRspBean.id = jsonObject.optString("id");
                JSONObject seatbSonObject = jsonObject.optJSONObject("seatbid");
                if (seatbSonObject != null) {
                    Seatbid seatbid = new Seatbid();
                    JSONArray bidArray = seatbSonObject.optJSONArray("bid");
                    if (bidArray != null && bidArray.length() > 0) {
                        List<Seatbid.Bid> bids = new ArrayList<>();
                        for (int m = 0; m < bidArray.length(); m++) {
                            JSONObject bidJsonObject = bidArray.optJSONObject(m);
                            if (bidJsonObject != null) {
                                Seatbid.Bid bid = new Seatbid.Bid();
                                bid.price = bidJsonObject.optString("price");
                                bid.id = bidJsonObject.optString("id");
                                bid.adid = bidJsonObject.optString("adid");
                                bid.impid = bidJsonObject.optString("impid");
                                JSONObject admObj = bidJsonObject.optJSONObject("adm");
                                if (admObj != null) {
                                    Seatbid.Bid.Adm adm = new Seatbid.Bid.Adm();
                                    JSONArray itemArray = admObj.optJSONArray("items");
                                    if (itemArray != null && itemArray.length() > 0) {
                                        // len is the smaller of the array length and three: five
                                        // items give 3 and two give 2. The initial 1 is always
                                        // overwritten.
                                        int len = 1;
                                        if (itemArray.length() > 3) {
                                            len = 3;
                                        } else {
                                            len = itemArray.length();
                                        }
                                        List<Seatbid.Bid.Adm.Item> itemsList = new ArrayList<>();
                                        for (int n = 0; n < len; n++) {
                                            JSONObject itemArrayJsonObject = itemArray.optJSONObject(n);
                                            // Entries that are not objects are skipped without
                                            // being replaced, so three slots with one bad entry
                                            // give a list of two.
                                            if (itemArrayJsonObject != null) {
                                                // A new Gson instance is made for each item. The
                                                // JSON object is turned back into a string so Gson
                                                // can map it.
                                                Gson gson = new Gson();
                                                Seatbid.Bid.Adm.Item item = gson.fromJson(itemArrayJsonObject.toString(), Seatbid.Bid.Adm.Item.class);
                                                itemsList.add(item);
                                            }
                                        }
                                        adm.items = itemsList;
                                    }
                                    // adm is attached even when it has no items, so callers must
                                    // check adm.items separately from adm.
                                    bid.adm = adm;
                                }
                                // Each object entry in bid yields a Bid, even one with no adm.
                                bids.add(bid);
                            }
                        }
                        seatbid.bid = bids;
                    }
                    jdRspBean.seatbid = seatbid;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jdRspBean;
    }

    /**
     * Returns the items of the first bid only, with the same three-item cap. A missing level along
     * seatbid, bid[0], adm or items gives null, as does invalid JSON. A list whose first three
     * entries are all non-objects gives an empty list.
     */
    public static List<Seatbid.Bid.Adm.Item> parseBean(String jsonStr) {

        try {
            JSONObject jdRspBeanImpl = new JSONObject(jsonStr);
            if (jdRspBeanImpl != null) {
                JSONObject sebidObj = jdRspBeanImpl.optJSONObject("seatbid");
                if (sebidObj != null) {
                    JSONArray bidArray = sebidObj.optJSONArray("bid");
                    if (bidArray != null && bidArray.length() > 0) {
                        // Later bids are ignored. If bid[0] is not an object, the method returns
                        // null even when later bids have items.
                        JSONObject bidArrayJsonObject = bidArray.optJSONObject(0);
                        if (bidArrayJsonObject != null) {
                            JSONObject item = bidArrayJsonObject.optJSONObject("adm");
                            if (item != null) {
                                JSONArray itemArray = item.optJSONArray("items");
                                if (itemArray != null && itemArray.length() > 0) {
                                    int len = 1;
                                    if (itemArray.length() > 3) {
                                        len = 3;
                                    } else {
                                        len = itemArray.length();
                                    }
                                    List<Seatbid.Bid.Adm.Item> itemList = new ArrayList<>();
                                    for (int n = 0; n < len; n++) {
                                        JSONObject itemObj = itemArray.optJSONObject(n);
                                        if (itemObj == null) {
                                            continue;
                                        }
                                        Gson gson = new Gson();
                                        itemList.add(gson.fromJson(itemObj.toString(), Seatbid.Bid.Adm.Item.class));
                                    }
                                    return itemList;
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
