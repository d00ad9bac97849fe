/*
 * Persists the fetal counting session state held in FetalContractManger static fields to the MMKV
 * instance from MmkvManger.getFetalMmkv(), one fixed key per field. Each encode method writes the
 * field's current value, so the field must be assigned before encode is called. FetalTimer always
 * assigns first and then encodes. Each get method copies the stored value back into the same field
 * only when its key exists, then returns the field. With no stored key, the getter returns
 * whatever is already in memory. Reading this way restores the shared static state in place as
 * well as returning it.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;

import java.util.List;

/**
 * Every method is static and works on the shared FetalContractManger fields, so a getter call
 * changes state that other code reads directly.
 */
public class MmKvFetalConstant {


    /**
     * 胎动计
     */
    public static void encodeClickCount() {
        // Int counterpart of FETAL_CLICK_COUNT. getClickCount below reads it back.
        MmkvManger.getFetalMmkv().encode("key_fetal_click_count", FetalContractManger.FETAL_CLICK_COUNT);
    }

    public static int getClickCount() {
        // The containsKey guard keeps a missing key from replacing the in-memory count with the
        // default 0.
        if (MmkvManger.getFetalMmkv().containsKey("key_fetal_click_count")) {
            FetalContractManger.FETAL_CLICK_COUNT = MmkvManger.getFetalMmkv().getInt("key_fetal_click_count", 0);
        }
        return FetalContractManger.FETAL_CLICK_COUNT;
    }

    public static void encodeValidClickCount() {
        // Valid clicks are stored under their own key, separate from the total click count.
        MmkvManger.getFetalMmkv().encode("key_fetal_valid_click_count", FetalContractManger.FETAL_VALID_CLICK_COUNT);
    }

    public static int getValidClickCount() {
        if (MmkvManger.getFetalMmkv().containsKey("key_fetal_valid_click_count")) {
            FetalContractManger.FETAL_VALID_CLICK_COUNT = MmkvManger.getFetalMmkv().getInt("key_fetal_valid_click_count", 0);
        }
        return FetalContractManger.FETAL_VALID_CLICK_COUNT;
    }

    public static void encodeClicCurrentTime() {
        // Stored as a long, so the getter must read it with getLong under the same key.
        MmkvManger.getFetalMmkv().encode("key_fetal_click_current_time", FetalContractManger.FETAL_CLICK_CURRENT_TIME);
    }

    public static long getClicCurrentTime() {
        if (MmkvManger.getFetalMmkv().containsKey("key_fetal_click_current_time")) {
            FetalContractManger.FETAL_CLICK_CURRENT_TIME = MmkvManger.getFetalMmkv().getLong("key_fetal_click_current_time", 0);
        }
        return FetalContractManger.FETAL_CLICK_CURRENT_TIME;
    }


    public static void encodeActionClickCurrentTime() {
        // This key has no "fetal" prefix, unlike most keys here. Keys must match exactly between
        // each encode and get pair.
        MmkvManger.getFetalMmkv().encode("key_action_click_current_time", FetalContractManger.ACTION_CLICK_CURRENT_TIME);
    }

    public static long geActionClickCurrentTime() {
        if (MmkvManger.getFetalMmkv().containsKey("key_action_click_current_time")) {
            FetalContractManger.ACTION_CLICK_CURRENT_TIME = MmkvManger.getFetalMmkv().getLong("key_action_click_current_time", 0);
        }
        return FetalContractManger.ACTION_CLICK_CURRENT_TIME;
    }

    public static void encodeActionStartTime() {
        // FetalTimer calls this on every tick after recomputing ACTION_START_TIME, which is 3600
        // minus the remaining seconds.
        MmkvManger.getFetalMmkv().encode("key_action_start_time", FetalContractManger.ACTION_START_TIME);
    }

    public static int getActionStartTime() {
        if (MmkvManger.getFetalMmkv().containsKey("key_action_start_time")) {
            FetalContractManger.ACTION_START_TIME = MmkvManger.getFetalMmkv().getInt("key_action_start_time", 0);
        }
        return FetalContractManger.ACTION_START_TIME;
    }

    public static void encodeClickScale() {
        MmkvManger.getFetalMmkv().encode("key_fetal_click_scale", FetalContractManger.FETAL_CLICK_SCALE);
    }

    public static int getClickScale() {
        if (MmkvManger.getFetalMmkv().containsKey("key_fetal_click_scale")) {
            FetalContractManger.FETAL_CLICK_SCALE = MmkvManger.getFetalMmkv().getInt("key_fetal_click_scale", 0);
        }
        return FetalContractManger.FETAL_CLICK_SCALE;
    }

    public static void encodeActionTime() {
        MmkvManger.getFetalMmkv().encode("key_fetal_action_time", FetalContractManger.FETAL_ACTION_TIME);
    }

    public static String getActionTime() {
        if (MmkvManger.getFetalMmkv().containsKey("key_fetal_action_time")) {
            // The "--:--" default only applies when a key exists but cannot be read as a string.
            // With no key, the field keeps its current value.
            FetalContractManger.FETAL_ACTION_TIME = MmkvManger.getFetalMmkv().getString("key_fetal_action_time", "--:--");
        }
        return FetalContractManger.FETAL_ACTION_TIME;
    }


    public static void encodeActionTimeAll() {
        // Holds a full session action time string. Its getter falls back to "" rather than
        // "--:--".
        MmkvManger.getFetalMmkv().encode("key_fetal_action_time_all", FetalContractManger.FETAL_ACTION_TIME_ALL);
    }

    public static String getActionTimeAll() {
        if (MmkvManger.getFetalMmkv().containsKey("key_fetal_action_time_all")) {
            FetalContractManger.FETAL_ACTION_TIME_ALL = MmkvManger.getFetalMmkv().getString("key_fetal_action_time_all", "");
        }
        return FetalContractManger.FETAL_ACTION_TIME_ALL;
    }

    public static void encodeEndnTimeAll() {
        // FetalTimer.onFinish writes this with a "yyyy-MM-dd HH:mm:ss" timestamp when the
        // countdown ends.
        MmkvManger.getFetalMmkv().encode("key_fetal_end_time_all", FetalContractManger.FETAL_END_TIME_ALL);
    }

    public static String getEndnTimeAll() {
        if (MmkvManger.getFetalMmkv().containsKey("key_fetal_end_time_all")) {
            FetalContractManger.FETAL_END_TIME_ALL = MmkvManger.getFetalMmkv().getString("key_fetal_end_time_all", "");
        }
        return FetalContractManger.FETAL_END_TIME_ALL;
    }


    public static void encodeTimeredTime() {
        // FetalTimer writes the remaining "mm:ss" text here on every tick and writes "00:00" on
        // finish.
        MmkvManger.getFetalMmkv().encode("key_fetal_timered_time", FetalContractManger.FETAL_TIMERED_TIME);
    }

    public static String getTimeredTime() {
        if (MmkvManger.getFetalMmkv().containsKey("key_fetal_timered_time")) {
            FetalContractManger.FETAL_TIMERED_TIME = MmkvManger.getFetalMmkv().getString("key_fetal_timered_time", "00:00");
        }
        return FetalContractManger.FETAL_TIMERED_TIME;
    }


    public static void encodeIsClickFirst() {
        MmkvManger.getFetalMmkv().encode("key_isclickfirst", FetalContractManger.isClickFirst);
    }

    public static boolean getIsClickFirst() {
        if (MmkvManger.getFetalMmkv().containsKey("key_isclickfirst")) {
            FetalContractManger.isClickFirst = MmkvManger.getFetalMmkv().getBoolean("key_isclickfirst", false);
        }
        return FetalContractManger.isClickFirst;
    }


    public static void encodeStartCount() {
        // FetalTimer.onFinish sets this flag to false and persists it when a session ends.
        MmkvManger.getFetalMmkv().encode("key_fetal_start_count", FetalContractManger.FETAL_START_COUNT);
    }

    public static boolean getStartCount() {
        if (MmkvManger.getFetalMmkv().containsKey("key_fetal_start_count")) {
            FetalContractManger.FETAL_START_COUNT = MmkvManger.getFetalMmkv().getBoolean("key_fetal_start_count", false);
        }
        return FetalContractManger.FETAL_START_COUNT;
    }


    public static void encodeIsFiveTeenPush() {
        MmkvManger.getFetalMmkv().encode("key_isfiveteenpush", FetalContractManger.isFiveTeenPush);
    }

    public static boolean getIsFiveTeenPush() {
        if (MmkvManger.getFetalMmkv().containsKey("key_isfiveteenpush")) {
            FetalContractManger.isFiveTeenPush = MmkvManger.getFetalMmkv().getBoolean("key_isfiveteenpush", false);
        }
        return FetalContractManger.isFiveTeenPush;
    }

    public static void encodeIsALLTimeOver() {
        // Set to true and persisted by FetalTimer.onFinish, marking that the whole counting period
        // has elapsed.
        MmkvManger.getFetalMmkv().encode("key_isalltimeover", FetalContractManger.isALLTimeOver);
    }

    public static boolean getIsALLTimeOver() {
        if (MmkvManger.getFetalMmkv().containsKey("key_isalltimeover")) {
            FetalContractManger.isALLTimeOver = MmkvManger.getFetalMmkv().getBoolean("key_isalltimeover", false);
        }
        return FetalContractManger.isALLTimeOver;
    }

    public static void encodeTypeDialog() {
        // An int flag stored as-is, with no range check, so any int round-trips.
        MmkvManger.getFetalMmkv().encode("key_typedialog", FetalContractManger.typeDialog);
    }

    public static int getTypeDialog() {
        if (MmkvManger.getFetalMmkv().containsKey("key_typedialog")) {
            FetalContractManger.typeDialog = MmkvManger.getFetalMmkv().getInt("key_typedialog", 0);
        }
        return FetalContractManger.typeDialog;
    }

    public static void encodemFclwList() {
        // The list is saved as a Gson JSON string, because MMKV is only given primitives and
        // strings here. A null list is written as the JSON text null.
        MmkvManger.getFetalMmkv().encode("key_mfclwlist", new Gson().toJson(FetalContractManger.mFclwList));
    }

    public static List<FetalClickWordBean> getmFclwList() {
        if (MmkvManger.getFetalMmkv().containsKey("key_mfclwlist")) {
            String json = MmkvManger.getFetalMmkv().getString("key_mfclwlist", "");
            // The TypeToken keeps the generic element type, so entries come back as
            // FetalClickWordBean rather than generic maps. A stored JSON null reads back as a null
            // list.
            FetalContractManger.mFclwList = new Gson().fromJson(json, new TypeToken<List<FetalClickWordBean>>() {
            }.getType());
        }
        return FetalContractManger.mFclwList;
    }

}
