package com.vallavio.babybook.tools.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The older weight tool's analysis types a pregnant weight by the pre-pregnancy BMI
 * class and the week of pregnancy.
 */
public class WeightHelperTest {

    @Test
    public void bmiClassesByPrePregnancyWeightAndHeight() {
        assertEquals(5, WeightHelper.getBMIType(45, 165));
        assertEquals(4, WeightHelper.getBMIType(60, 160));
        assertEquals(6, WeightHelper.getBMIType(70, 160));
        assertEquals(7, WeightHelper.getBMIType(80, 160));
    }

    @Test
    public void weightAgainstTheWeekLimits() {
        // Normal BMI, 50 kg before, week 20: limits 53 + 8*21/56 = 54.0 and 53 + 8*26/56 ~ 56.71
        assertEquals("正常", WeightHelper.caculateWeightType(140, 55, 50, 4));
        assertEquals("偏重", WeightHelper.caculateWeightType(140, 57, 50, 4));
        assertEquals("偏瘦", WeightHelper.caculateWeightType(140, 53.5f, 50, 4));
        // Early weeks: week 6 allows 50.5 to 51.5
        assertEquals("偏重", WeightHelper.caculateWeightType(42, 52, 50, 4));
        assertEquals("正常", WeightHelper.caculateWeightType(42, 51, 50, 4));
    }
}
