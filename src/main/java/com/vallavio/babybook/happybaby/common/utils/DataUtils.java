/*
 * Static helpers that compare lists, map relation codes to ids, sort image models by date and
 * guess a file extension from a path. The methods share no state, but compare and getSortList sort
 * the lists they receive in place, so callers see the reordered list afterwards.
 */
package com.vallavio.babybook.happybaby.common.utils;

import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.module.main.home.find.model.ColumnBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通用工具类 相互比较大小
 */
public class DataUtils {

    /**
     * 比较两个T对象是否相同
     *
     * @param a 第一组需要比较的对象
     * @param b 第二组需要比较的对象
     * @param <T>        支持Comparable接口的对象
     * @return 如果两组对象排序后逐个相同，返回true，否则返回false
     */
    public static <T extends Comparable<T>> boolean compare(List<T> a, List<T> b) {
        if (a == null || b == null) {
            return false;
        }
        if (a.size() != b.size()) {
            return false;
        }
        // Sorting changes the order of both caller lists. After that, equal contents in any order
        // compare equal: [3,1] and [1,3] both become [1,3].
        Collections.sort(a);
        Collections.sort(b);
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).equals(b.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gets relative id.
     *
     * @param relation the relation
     * @return the relative id
     */
    public static int getRelativeId(int relation) {
        return getRelativeId(relation, 0);
    }

    /**
     * Gets relative id.
     *
     * @param relation the relation
     * @param overrideIdentity the override identity
     * @return the relative id
     */
    public static int getRelativeId(int relation, int overrideIdentity) {
        int relativeId;
        // A non-zero override always wins over the relation: (3, 9) gives 9, while (3, 0) gives 4.
        // Relation codes missing from the switch give -1.
        if (overrideIdentity != 0) {
            relativeId = overrideIdentity;
        } else {
            switch (relation) {

                case 1:
                    relativeId = 2;
                    break;
                case 2:
                    relativeId = 5;
                    break;
                case 3:
                    relativeId = 4;
                    break;
                case 4:
                    relativeId = 6;
                    break;
                case 10:
                    relativeId = 7;
                    break;
                case 11:
                    relativeId = 1;
                    break;
                default:
                    relativeId = -1;
                    break;
            }
        }
        return relativeId;
    }

    /**
     * 排序
     *
     * @param modelList 排序数组
     * @return 排序后的数组
     */
    public static List<ImageExtraModel> getSortList(List<ImageExtraModel> modelList) {
        if (modelList == null || modelList.size() == 0) {
            return new ArrayList<>();
        }
        // Entries with dateTime 0 go to the front, and the rest run from newest to oldest:
        // dateTimes [5, 0, 9] come out as [0, 9, 5]. The list is sorted in place, and the same
        // instance is returned.
        Collections.sort(modelList, (model, t1) -> {
            if (t1.getDateTime() == model.getDateTime()) {
                return 0;
            } else if (t1.getDateTime() == 0) {
                return 1;
            } else if (model.getDateTime() == 0) {
                return -1;
            } else {
                if (t1.getDateTime() > model.getDateTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        return modelList;
    }

    public static boolean compareList(List<ColumnBean> oldData, List<ColumnBean> newData) {
        if (oldData == null) {
            return false;
        }
        if (oldData.size() != newData.size()) {
            return false;
        } else {
            // Equality rests on the MD5 of each list's toString, so it sees only the fields that
            // ColumnBean.toString prints; newData must not be null.
            return MD5Utils.getMD5(oldData.toString()).equals(MD5Utils.getMD5(newData.toString()));
        }
    }

    public static String getFileExtByFilePath(String filePaths) {
        String fileExt = null;
        if (filePaths.contains(".")) {
            // The last piece after splitting on dots is taken, so "a/b.jpg" gives "jpg" but
            // "x.jpg?v=1" gives "jpg?v=1". A path ending in a dot splits into one piece and falls
            // through to the checks below.
            String[] t = filePaths.split("\\.");
            if (t.length > 1) {
                fileExt = t[t.length - 1];
            }
        }

        // These substring checks run only when no extension was found; the first match wins, and
        // null is returned if none matches.
        if (fileExt == null
                && filePaths.contains("png")) {
            fileExt = "png";
        }

        if (fileExt == null
                && filePaths.contains("jpg")) {
            fileExt = "jpg";
        }

        if (fileExt == null
                && filePaths.contains("jpeg")) {
            fileExt = "jpeg";
        }

        if (fileExt == null
                && filePaths.contains("jpeg")) {
            fileExt = "jpeg";
        }

        if (fileExt == null
                && filePaths.contains("gif")) {
            fileExt = "gif";
        }

        return fileExt;

    }
}
