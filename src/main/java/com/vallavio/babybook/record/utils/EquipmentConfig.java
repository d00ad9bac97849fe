/*
 * Persists the settings of two devices, a fetal-sound device and a scale, in two separate
 * preference files through PreferencesUtils. Each setter writes one key in its device's file, and
 * each getter reads it back with a fixed default, so a value never saved reads as false, 0 or an
 * empty string. It also maps a model string to the service, read and write UUIDs used for that
 * model. setTYYActivate also updates a static flag in Instrument. The two mode setters also report
 * an event through MFEventUtils.
 */
package com.vallavio.babybook.record.utils;

import android.content.Context;

import com.vallavio.babybook.common.model.Instrument;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.PreferencesUtils;

/**
 * 胎音仪与体重秤的配置存储
 */
public class EquipmentConfig {
    /**
     * Type codes also sent as the "type" request parameter; ActivateUtil picks the fetal-sound
     * serial only for "1".
     */
    public static final String TYPE_FETAL = "1";
    public static final String TYPE_BALANCE = "2";
    /**
     * Fetal-sound keys go to this file and scale keys to the balance file, so each device's values
     * stay in their own store.
     */
    private static final String SP_TYY_CONFIG = "sp_tyy_config";// 存储胎音仪SerialNumber,及胎音仪使用时需存储的相关
    private static final String SP_BALANCE_CONFIG = "sp_balance_config";// 存储体重秤SerialNumber,及体重秤使用时需存储的相关

    private static final String IS_USERFUL_BALANCE = "is_userful_balance";// 体重秤是否可以用
    private static final String KEY_TYY_AVERAGE_FREQUENCE = "key_tyy_average_frequence"; // 胎音均值
    private static final String KEY_TYY_RECORD_TIME = "key_tyy_record_time"; // 记录时间
    public static final String KEY_TYY_LAST_RECORD_TIME = "key_tyy_last_record_time";
    private static final String KEY_TYY_MODE = "key_tyy_mode";// 在进行胎心仪的某次测量时是tyy设备还是体重秤设备
    private static final String KEY_BALANCE_MODE = "key_balance_mode";// 在进行胎心仪的某次测量时是tyy设备还是体重秤设备
    private static final String KEY_TYY_STATE_ACTIVATE = "key_tyy_state_activate";// 胎音仪的激活状态
    private static final String KEY_BALANCE_STATE_ACTIVATE = "key_balance_state_activate";// 体重秤的激活状态
    private static final String KEY_BANLANCE_SERIAL_NUMBER = "key_banlance_serial_number";// KEY_BANLANCE_SERIAL_NUMBER，存储体重秤的序列号SerialNumber。
    private static final String KEY_TYY_SERIAL_NUMBER = "key_tyy_serial_number";// KEY_TYY_SERIAL_NUMBER，存储胎音仪的序列号SerialNumber。
    public static final String KEY_BALANCE_LATEST_WEIGHT = "key_balance_latest_weight";// 最新体重数据
    private static final String KEY_FIND_BALANCE_SERIAL = "key_find_balance_serial";// 是否找回序列号,
    private static final String KEY_FIND_TYY_SERIAL = "key_find_tyy_serial";// 是否找回序列号,用于找回序列号的逻辑中

    /**
     * 用于存储是否是610设备*
     * 
     * @param context
     */
    public static void saveIs610Balance(Context context, boolean isUsefulBalance) {
        // The key is IS_USERFUL_BALANCE while the method names speak of model 610. Both the setter
        // and the getter use that same key, and the getter defaults to false.
        PreferencesUtils.setPreferences(context, SP_BALANCE_CONFIG, IS_USERFUL_BALANCE, isUsefulBalance);
    }

    public static boolean getIs610Balance(Context context) {
        return PreferencesUtils.getPreference(context, SP_BALANCE_CONFIG, IS_USERFUL_BALANCE, false);
    }

    /** 保存体重秤序列号 **/
    public static void saveBanlanceSerialNumber(Context context, String position) {
        PreferencesUtils.setPreferences(context, SP_BALANCE_CONFIG, KEY_BANLANCE_SERIAL_NUMBER, position);
    }

    /** 保存胎音仪序列号 **/
    public static void saveTYYSerialNumber(Context context, String position) {
        PreferencesUtils.setPreferences(context, SP_TYY_CONFIG, KEY_TYY_SERIAL_NUMBER, position);
    }

    /** 获取体重秤序列号 **/
    // 此方法只返回String，外面判断是否为空字符串
    public static String getBanlanceSerialNumber(Context context) {
        // The "" default is what ActivateUtil sends as serial_no when no scale serial was saved.
        return PreferencesUtils.getPreference(context, SP_BALANCE_CONFIG, KEY_BANLANCE_SERIAL_NUMBER, "");
    }

    /** 获取胎音仪序列号 **/
    public static String getTYYSerialNumber(Context context) {
        return PreferencesUtils.getPreference(context, SP_TYY_CONFIG, KEY_TYY_SERIAL_NUMBER, "");
    }

    // 获取serviceUUID
    public static String getServiceUuid(String model) {
        // Only two model strings are known, and matching is exact and case-sensitive. Any other
        // input, including "icnl-601" or null, returns an empty string.
        if ("ICNL-601".equals(model)) {
            return "0000FFE0-0000-1000-8000-00805F9B34FB";
        } else if ("ICNL-610".equals(model)) {
            return "0000FFB0-0000-1000-8000-00805F9B34FB";
        }
        return "";
    }

    // 获取readUUID
    public static String getReadUuid(String model) {
        // Each model has its own read, write and service UUID; the three getters must list the
        // same models in step.
        if ("ICNL-601".equals(model)) {
            return "0000FFE1-0000-1000-8000-00805F9B34FB";
        } else if ("ICNL-610".equals(model)) {
            return "0000FFB2-0000-1000-8000-00805F9B34FB";
        }
        return "";
    }

    // 获取writeUUID
    public static String getWriteUuid(String model) {
        if ("ICNL-601".equals(model)) {
            return "0000FFE3-0000-1000-8000-00805F9B34FB";
        } else if ("ICNL-610".equals(model)) {
            return "0000FFB1-0000-1000-8000-00805F9B34FB";
        }
        return "";
    }

    /**
     * 保存体重秤激活状态
     * 
     * @param context
     * @param isActivate
     */
    public static void setBalanceActivate(Context context, boolean isActivate) {
        PreferencesUtils.setPreferences(context, SP_BALANCE_CONFIG, KEY_BALANCE_STATE_ACTIVATE, isActivate);
    }

    /**
     * 体重秤激活状态
     * 
     * @param context
     * @return
     */
    public static boolean getBalanceActivate(Context context) {
        return PreferencesUtils.getPreference(context, SP_BALANCE_CONFIG, KEY_BALANCE_STATE_ACTIVATE, false);
    }

    /**
     * Same stored effect as setBalanceActivate(context, false).
     */
    public static void reSetBalanceActivate(Context context) {
        PreferencesUtils.setPreferences(context, SP_BALANCE_CONFIG, KEY_BALANCE_STATE_ACTIVATE, false);
    }

    /**
     * Clears only the stored value. Unlike setTYYActivate(context, false), it leaves
     * Instrument.IS_ACTIVATED as it was.
     */
    public static void reSetTYYActivate(Context context) {
        PreferencesUtils.setPreferences(context, SP_TYY_CONFIG, KEY_TYY_STATE_ACTIVATE, false);
    }

    /**
     * 胎音仪激活状态
     * 
     * @param context
     * @param isActivate
     */
    public static void setTYYActivate(Context context, boolean isActivate) {
        PreferencesUtils.setPreferences(context, SP_TYY_CONFIG, KEY_TYY_STATE_ACTIVATE, isActivate);
        // Mirrors the value into a static flag so in-memory readers see it without reading
        // preferences; among this class's methods only this one updates that flag.
        Instrument.IS_ACTIVATED = isActivate;
    }

    public static boolean getTYYActivate(Context context) {
        return PreferencesUtils.getPreference(context, SP_TYY_CONFIG, KEY_TYY_STATE_ACTIVATE, false);
    }

    /**
     * 设置本次测量是否为体重秤模式
     * 
     * @param context
     * @param isBalanceActivate
     */
    public static void setBalanceMode(Context context, boolean isBalanceActivate) {
        PreferencesUtils.setPreferences(context, SP_BALANCE_CONFIG, KEY_BALANCE_MODE, isBalanceActivate);
        // The event call passes false here and true in setTYYModel, whatever boolean is being
        // stored.
        MFEventUtils.appEquipmentModeEvent(context, false);
    }

    public static boolean getBalanceMode(Context context) {
        return PreferencesUtils.getPreference(context, SP_BALANCE_CONFIG, KEY_BALANCE_MODE, false);
    }

    /**
     * 设置本次测量是否为胎音仪模式
     * 
     * @param context
     * @param isTyyActivate
     */
    public static void setTYYModel(Context context, boolean isTyyActivate) {
        PreferencesUtils.setPreferences(context, SP_TYY_CONFIG, KEY_TYY_MODE, isTyyActivate);
        MFEventUtils.appEquipmentModeEvent(context, true);
    }

    public static boolean getTYYModel(Context context) {
        return PreferencesUtils.getPreference(context, SP_TYY_CONFIG, KEY_TYY_MODE, false);
    }

    /* 判断是否曾经激活过体重秤 */
    public static void setHaveActivateBalanceBefore(Context context, boolean isFindBalanceSerial) {
        // The stored key is KEY_FIND_BALANCE_SERIAL, named for serial recovery, though the methods
        // describe it as "activated before".
        PreferencesUtils.setPreferences(context, SP_BALANCE_CONFIG, KEY_FIND_BALANCE_SERIAL, isFindBalanceSerial);
    }

    public static boolean getHaveActivateBalanceBefore(Context context) {
        return PreferencesUtils.getPreference(context, SP_BALANCE_CONFIG, KEY_FIND_BALANCE_SERIAL, false);
    }

    /* 判断是否曾经激活过胎音仪 */
    public static void setHaveActivateTYYBefore(Context context, boolean isFindTyySerial) {
        PreferencesUtils.setPreferences(context, SP_TYY_CONFIG, KEY_FIND_TYY_SERIAL, isFindTyySerial);
    }

    public static boolean getHaveActivateTYYBefore(Context context) {
        return PreferencesUtils.getPreference(context, SP_TYY_CONFIG, KEY_FIND_TYY_SERIAL, false);
    }

    // 保存胎音均值
    public static void setAverageFrequence(Context context, int averageFrequence) {
        // Stored as an int; an average never saved reads back as 0.
        PreferencesUtils.setPreferences(context, SP_TYY_CONFIG, KEY_TYY_AVERAGE_FREQUENCE, averageFrequence);
    }

    /* 获取胎音均值 */
    public static int getAverageFrequence(Context context) {
        return PreferencesUtils.getPreference(context, SP_TYY_CONFIG, KEY_TYY_AVERAGE_FREQUENCE, 0);
    }

    // 记录时间
    public static void setRecordTime(Context context, int record_time) {
        // Saved as an int here, while FetalDBHelper keeps record times as strings in wavTimes.
        PreferencesUtils.setPreferences(context, SP_TYY_CONFIG, KEY_TYY_RECORD_TIME, record_time);
    }

    public static int getRecordTime(Context context) {
        return PreferencesUtils.getPreference(context, SP_TYY_CONFIG, KEY_TYY_RECORD_TIME, 0);
    }
}
