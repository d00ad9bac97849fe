/*
 * Turns a lemmaId into a display label for one of three stages. calculateState sorts the id by
 * range, 13685–13944 as pregnancy and 41–64 as parenting, and every other id falls to
 * pre-pregnancy. idToState then builds the text: a week number for pregnancy, a fixed age label
 * for each parenting id, or the pre-pregnancy label.
 */
package com.vallavio.babybook.common.utils;

/**
 * 根据lemmaId,判断其是备孕期，孕期，养育期
 */
class LemmaIdToStateUtils {
    private static final int STAGE_FOR_PREGNANT = 0;   //备孕期
    private static final int STAGE_IS_PREGNANT = 1;    //孕期
    private static final int STAGE_PARENTING = 2;      //养育期

    /**
     * 根据lemmaId，将其转成对应阶段的描述文字
     */
    public static String idToState(int lemmaId) {

        int state = calculateState(lemmaId);
        if (state == STAGE_FOR_PREGNANT) {
            return "备孕期";
        } else if (state == STAGE_IS_PREGNANT) {
            // The last pregnancy id, 13944, gives (13944 - 13664) / 7 = 40; integer division keeps
            // the week steady over seven ids, so 13685 through 13691 all show week 3.
            return "怀孕第" + (lemmaId - 13664) / 7 + "周"; // 13685 is day 21, week 3
        } else if (state == STAGE_PARENTING) {
            // Ids 41–44 are weeks 1–4 and 45–55 are months 1–11; for example 50 gives 50 - 44 = 6
            // months.
            if (lemmaId >= 41 && lemmaId <= 44) {
                return "第" + (lemmaId - 40) + "周宝宝";
            } else if (lemmaId >= 45 && lemmaId <= 55) {
                return (lemmaId - 44) + "个月宝宝";
            } else if (lemmaId == 56) {
                return "1岁宝宝";
            } else if (lemmaId == 57) {
                return "1岁3个月宝宝";
            } else if (lemmaId == 58) {
                return "1岁半宝宝";
            } else if (lemmaId == 59) {
                return "2岁宝宝";
            } else if (lemmaId == 60) {
                return "2岁半宝宝";
            } else if (lemmaId == 61) {
                return "3岁宝宝";
            } else if (lemmaId == 62) {
                return "4岁宝宝";
            } else if (lemmaId == 63) {
                return "5岁宝宝";
            } else if (lemmaId == 64) {
                return "6岁宝宝";
            }
        }

        // Not reached for any id in 41–64, since each one has its own label above.
        return "";

    }

    private static int calculateState(int lemmaId) {
        if (lemmaId >= 13685 && lemmaId <= 13944) {
            return STAGE_IS_PREGNANT;
        } else if (lemmaId >= 41 && lemmaId <= 64) {
            return STAGE_PARENTING;
        } else {
            return STAGE_FOR_PREGNANT;
        }
    }
}
