/*
 * Rates a pregnancy weight as 正常, 偏重 or 偏瘦 by checking it against a band that grows from the
 * pre-pregnancy weight with the week of pregnancy. getBMIType supplies the band type used to pick
 * the slopes. The band limits are static fields, so they persist between calls and are shared by
 * all callers.
 */
package com.vallavio.babybook.tools.utils;

/**
 * 体重允许误差检测
 * 
 */
public class WeightHelper {

	// 允许误差上限
	private static float upperLimit;

	// 允许误差下限
	private static float lowerLimit;

	/**
	 * 根据孕周和孕前BMI类型判断当前体重是否偏重、偏瘦或正常
	 * 
	 * @param gestationalDays 当前孕期天数
	 * @param weight  检测的体重值
	 * @param originWeight 孕前体重
	 * @param bMIType bmi判断类型
	 * @return String
	 */
	public static String caculateWeightType(int gestationalDays, float weight, float originWeight,
			int bMIType) {
		String type = "正常";
		
		// Integer division drops partial weeks: 139 days is week 19. After week 12 the band starts
		// at originWeight+1 and originWeight+3 (+2 for type 7), which equal the week-12 values, so
		// the band is continuous. Example for type 4 at 140 days with originWeight 50: week 20,
		// upper = 8×26/56+53 ≈ 56.71 and lower = 8×21/56+51 = 54, so a weight of 55 gives 正常.
		int gesationalWeeks = gestationalDays / 7;
		//孕前BMI<18.5，偏瘦型
		
		if (5 == bMIType) {
			if(gesationalWeeks <= 12) {
				upperLimit = 0.25F * gesationalWeeks + originWeight;
				lowerLimit = gesationalWeeks * (0.5F / 6) + originWeight;
			} else {
				upperLimit = (gesationalWeeks - 12) * (30F / 56) + originWeight + 3;
				lowerLimit = (float) ((gesationalWeeks - 12) * (23.0 / 56) + originWeight + 1);
			} 

		} else if (4 == bMIType) {
			if(gesationalWeeks <= 12) {
				//孕前BMI在18.5～24.9之间
				upperLimit = 0.25F * gesationalWeeks + originWeight;
				lowerLimit = gesationalWeeks * (0.5F / 6) + originWeight;
			} else {
				upperLimit = (gesationalWeeks - 12) * (26F / 56) + originWeight + 3;
				lowerLimit = (float) ((gesationalWeeks - 12) * (21.0 / 56) + originWeight + 1);
			}
		} else if (6 == bMIType) {
			if(gesationalWeeks <= 12) {
				//孕前BMI在25～29.9之间
				upperLimit = 0.25F * gesationalWeeks + originWeight;
				lowerLimit = gesationalWeeks * (0.5F / 6) + originWeight;
			} else {
				upperLimit = (float) ((gesationalWeeks - 12) * (17.0 / 56) + originWeight + 3);
				lowerLimit = (gesationalWeeks - 12) * (12F / 56) + originWeight + 1;
			}
		} else if (7 == bMIType) {
			//孕前BMI≥30
			if(gesationalWeeks <= 12) {
				upperLimit = (1F / 6) * gesationalWeeks + originWeight;
				lowerLimit = gesationalWeeks * (0.5F / 6) + originWeight;
				
			} else {

				float weeksAfter = gesationalWeeks - 12;
				upperLimit = (9F / 42) * weeksAfter + originWeight + 2;
				lowerLimit = weeksAfter * (6F / 42) + originWeight + 1;
			}
		}
		// When bMIType is not 4 to 7, no limit is assigned here, so the comparison uses the values
		// left by the previous call (0 before any call).
		if (weight > upperLimit) {
			// 高于上限
			type = "偏重";
		} else if (weight < lowerLimit) {
			// 低于下限
			type = "偏瘦";
		}
		return type;
 	}
	
	/**
	 * 根据孕前体重和身高计算BMI类型
	 * 
	 * @param originWeight
	 * @param originHeight
	 * @return int
	 */
	public static int getBMIType(float originWeight, float originHeight) {
		int type = 6;
		// BMI的计算 - 体重（kg）/（身高（m）的平方）
		float bmi = originWeight * 10000 / (originHeight * originHeight);
		if (bmi < 18.5) {
			type = 5;
		} else if (bmi >= 18.5 && bmi <= 24.9) {
			type = 4;
		} else if (bmi >= 25 && bmi <= 29.9) {
			type = 6;
		} else if (bmi >= 30) {
			type = 7;
		}
		return type;
	}
 	

}
