/*
 * Stores per-user recording values in the "sp_record" preferences file: the last entry mode,
 * pregnancy height, pre-pregnancy weight, latest weight, baby gender, a daily weight-saved flag
 * and a date tied to Env.lemmaId. Each key ends with the logged-in user id, so accounts on one
 * device keep separate values. Height and latest weight are also passed to PrivacyCollection, and
 * saving a weight updates Env.userMode. replaceLocalRecord fills only unset values from the
 * parameters of an event URL.
 */
package com.vallavio.babybook.record;

import android.content.Context;
import android.os.Bundle;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.DateUtil;
import com.vallavio.babybook.common.utils.ParseUrlUtils;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.main.utils.PrivacyCollection;

public class RecordConfig {
    private static final String SP_NAME = "sp_record";

    public static void saveLastMachineRecord(Context context, boolean value) {
        PreferencesUtils.setPreferences(context, SP_NAME, "key_record_machine_" + getUserId(context), value);
    }

    public static boolean isLastMachineRecord(Context context) {
        return PreferencesUtils.getPreference(context, SP_NAME, "key_record_machine_" + getUserId(context), false);
    }

    public static void savePregnancyHeight(Context context, float setHeight) {
        PreferencesUtils.setPreferences(context, SP_NAME, "key_pregnancy_height_" + getUserId(context), setHeight);
        PrivacyCollection.collect(PrivacyCollection.TYPE.HEIGHT, String.valueOf(setHeight));
    }

    public static float getPregnancyHeight(Context context) {
        return PreferencesUtils.getPreference(context, SP_NAME, "key_pregnancy_height_" + getUserId(context), 0F);
    }

    public static void setIsSaveWeightToday(Context context, boolean value) {
        // The current date from DateUtil is appended to the key, so the flag covers one day only;
        // on a later day the key differs and the read falls back to false.
        PreferencesUtils.setPreferences(context, SP_NAME, "key_saved_weight_" + getUserId(context) + DateUtil.getCurDateYYMMDD(), value);
    }

    public static boolean isSaveWeightToday(Context context) {
        return PreferencesUtils.getPreference(context, SP_NAME, "key_saved_weight_" + getUserId(context) + DateUtil.getCurDateYYMMDD(), false);
    }

    public static void deleteWeightToday(Context context) {
        PreferencesUtils.removePreferences(context, SP_NAME, "key_saved_weight_" + getUserId(context) + DateUtil.getCurDateYYMMDD());
    }

    public static void saveFirstRecordWeight(Context context, boolean value) {
        PreferencesUtils.setPreferences(context, SP_NAME, "isFirst_" + getUserId(context), value);
    }

    public static boolean isFirstRecordWeight(Context context) {
        // Defaults to true, so a user with no stored value counts as recording weight for the
        // first time.
        return PreferencesUtils.getPreference(context, SP_NAME, "isFirst_" + getUserId(context), true);
    }

    public static void saveLastWeight(Context context, float weight) {
        // Also sets the global Env.userMode: a weight above 30 gives 1 and anything else gives 2,
        // e.g. 55.5 gives 1 while exactly 30 gives 2.
        Env.userMode = weight > 30 ? 1 : 2;
        PreferencesUtils.setPreferences(context, SP_NAME, "key_last_weight_record_" + getUserId(context), weight);
        PrivacyCollection.collect(PrivacyCollection.TYPE.WEIGHT, String.valueOf(weight));
    }

    /**
     * value is returned when no latest weight is stored for this user.
     */
    public static float getLastWeight(Context context, float value) {
        return PreferencesUtils.getPreference(context, SP_NAME, "key_last_weight_record_" + getUserId(context), value);
    }

    public static void setBabyGender(Context context, int gender) {
        PreferencesUtils.setPreferences(context, SP_NAME, "key_baby_gender_record_" + getUserId(context), gender);
    }

    public static int getBabyGender(Context context, int value) {
        return PreferencesUtils.getPreference(context, SP_NAME, "key_baby_gender_record_" + getUserId(context), value);
    }

    private static String getUserId(Context context) {
        // When logged out no id is appended, so all logged-out use shares one set of keys.
        return AccountUtils.isLogin(context) ? AccountUtils.getLoginUserId(context) : "";
    }

    public static void savePreWeight(Context context, float _height) {
        PreferencesUtils.setPreferences(context, SP_NAME, "key_pre_weight_" + getUserId(context), _height);
    }

    public static float getPreWeight(Context context) {
        return PreferencesUtils.getPreference(context, SP_NAME, "key_pre_weight_" + getUserId(context), 0F);
    }

    public static void saveLemanIdDate(Context context, String date) {
        // The key includes Env.lemmaId as read at call time, so a different id reads and writes a
        // different entry.
        PreferencesUtils.setPreferences(context, SP_NAME, "key_leman_id_date_" + getUserId(context) + "_" + Env.lemmaId, date);
    }

    public static String getLemanIdDate(Context context) {
        return PreferencesUtils.getPreference(context, SP_NAME, "key_leman_id_date_" + getUserId(context) + "_" + Env.lemmaId, "");
    }

    /**
     * Copies values from the query parameters of eventUrl into preferences, but only where nothing
     * is stored yet: 0 marks an unset height or pre-weight, -1 an unset gender. For example
     * type=2&beforeWeight=50&height=160 with nothing stored saves pre-weight 50 and height 160,
     * and the height is also passed to PrivacyCollection.
     */
    public static void replaceLocalRecord(Context context, String eventUrl) {
        Bundle paramsBundle = ParseUrlUtils.getUrlParamsBundle(eventUrl);
        float preWeight = getPreWeight(context);
        float heightW = getPregnancyHeight(context);
        int saveBabyGender = getBabyGender(context, -1);
        String type = paramsBundle.getString("type");
        try {
            // Maps the numeric type parameter to a section name; any other value becomes empty and
            // matches no case below. A missing type makes this switch throw, which the catch below
            // absorbs.
            switch (type) {
                case "1":
                    type = "nowInfo";
                    break;
                case "2":
                    type = "preInfo";
                    break;
                case "3":
                    type = "midInfo";
                    break;
                case "4":
                    type = "beforeBornInfo";
                    break;
                case "5":
                    type = "babyInfo";
                    break;
                default:
                    type = "";
                    break;
            }

            switch (type) {
                case "preInfo":
                    if (0 == preWeight) {
                        savePreWeight(context, Float.parseFloat(paramsBundle.getString("beforeWeight")));
                    }
                    if (0 == heightW) {
                        savePregnancyHeight(context, Float.parseFloat(paramsBundle.getString("height")));
                    }
                    break;
                case "nowInfo":
                case "midInfo":
                    if (0 == heightW) {
                        savePregnancyHeight(context, Float.parseFloat(paramsBundle.getString("height")));
                    }
                    break;
                case "beforeBornInfo":
                case "babyInfo":
                    if (-1 == saveBabyGender) {
                        setBabyGender(context, Integer.parseInt(paramsBundle.getString("babySex")));
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

}
