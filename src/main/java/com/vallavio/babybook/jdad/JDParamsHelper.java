/*
 * Builds the three values for an ad request from a content category id: a tag id, a stage token
 * and a category token. The two builder methods differ only in their id-to-value tables. Both read
 * the stage from the global Env.lemmaId through getStageValueById, so that value must be set
 * before either is called. An id missing from a table leaves the tag and category as empty
 * strings, while the stage is still filled.
 */
package com.vallavio.babybook.jdad;

import android.text.TextUtils;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.personal.stagereset.StageHelper;

public class JDParamsHelper {
	
	/**
	 * Maps StageHelper's three stages to their request tokens. Any other stage gives an
	 * empty string, never null.
	 */
	public static String getStageValueById(int id)
	{
		// The switch keys on the stage StageHelper derives from the id, not on the id itself.
		int stage = StageHelper.getStageById(id);
		String stage_value = "";
		switch (stage) {
		case StageHelper.STAGE_BEIYUN:
			stage_value = "beiyun";
			break;
		case StageHelper.STAGE_HUAIYUN:
			stage_value = "huaiyun";
			break;
		case StageHelper.STAGE_YUER:
			stage_value = "yuer";
			break;

		default:
			break;
		}
		return stage_value;
	}
	
	/**
	 * Returns {tag id, stage token, category token} in that order; for example "3" gives
	 * {"pckids.app.qzbd.cyt.mrdbtl.", stage, "mrwy"}. Null or empty input skips the lookup, so
	 * both table values stay empty.
	 */
	public static String[] getCuiyutaoTerminalJDReqParams(String adCategoryId)
	{
		String[] params = new String[3];
		String tag_id  = "";
		String category_value = "";
		if(!TextUtils.isEmpty(adCategoryId))
		{
				// A non-empty, non-numeric string makes parseInt throw NumberFormatException,
				// which is not caught here.
				int id = Integer.parseInt(adCategoryId);
				switch (id) {
				case 1:
					tag_id = "pckids.app.qzbd.cyt.xedbtl.";
					category_value = "xecjb";
					break;
				case 2:
					tag_id = "pckids.app.qzbd.cyt.cddbtl.";
					category_value = "cdjk";
					break;
				case 3:
					tag_id = "pckids.app.qzbd.cyt.mrdbtl.";
					category_value = "mrwy";
					break;
				case 4:
					tag_id = "pckids.app.qzbd.cyt.rgdbtl.";
					category_value = "rgwy";
					break;
				case 5:
					tag_id = "pckids.app.qzbd.cyt.yydbtl.";
					category_value = "yyyfs";
					break;
				case 6:
					tag_id = "pckids.app.qzbd.cyt.pfdbtl.";
					category_value = "pfhl";
					break;
				case 7:
					tag_id = "pckids.app.qzbd.cyt.kqdbtl.";
					category_value = "kqhl";
					break;
				case 8:
					tag_id = "pckids.app.qzbd.cyt.xegmdbtl.";
					category_value = "xegm";
					break;
				case 9:
					tag_id = "pckids.app.qzbd.cyt.szdbtl.";
					category_value = "szfy";
					break;

				default:
					break;
				}
		}
		
		// The stage comes from the global Env.lemmaId, not from the argument.
		String stage_value = getStageValueById(Env.lemmaId);
		params[0] = tag_id;
		params[1] = stage_value;
		params[2] = category_value;
		
		return params;

	}
	
	/**
	 * Same result layout as the method above, but with its own table covering ids 2 to 9, 66, 67
	 * and 126. Any other number, such as 1 or 10, yields an empty tag and category.
	 */
	public static String[] getPediaTerminalJDReqParams(String adCategoryId)
	{
		String[] params = new String[3];
		String tag_id  = "";
		String category_value = "";
		if(!TextUtils.isEmpty(adCategoryId))
		{
				int id = Integer.parseInt(adCategoryId);
				switch (id) {
				case 2:
					tag_id = "pckids.app.baby.bk.bydbtl.";
					category_value = "beiyunBaike";
					break;
				case 3:
					tag_id = "pckids.app.baby.bk.yqdbtl.";
					category_value = "yunqiBaiKe";
					break;
				case 4:
					tag_id = "pckids.app.baby.bk.fmdbtl.";
					category_value = "fengwanBaike";
					break;
				case 5:
					tag_id = "pckids.app.baby.bk.yzdbtl.";
					category_value = "yueziBaike";
					break;
				case 6:
					tag_id = "pckids.app.baby.bk.xsedbtl.";
					category_value = "xingshengBaike";
					break;
				case 7:
					tag_id = "pckids.app.baby.bk.1sdbtl.";
					category_value = "linyiBaiKe";
					break;
				case 8:
					tag_id = "pckids.app.baby.bk.3sdbtl.";
					category_value = "yisanBaike";
					break;
				case 9:
					tag_id = "pckids.app.baby.bk.6sdbtl.";
					category_value = "sanliuBaike";
					break;
				case 66:
					tag_id = "pckids.app.baby.bk.msdbtl.";
					category_value = "meishiBaiKe";
					break;
				case 67:
					tag_id = "pckids.app.baby.bk.shdbtl.";
					category_value = "shenghuoBaike";
					break;
				case 126:
					tag_id = "pckids.app.baby.bk.ypdbtl.";
					category_value = "yongpingBaike";
					break;
				default:
					break;
				}
		}
		
		String stage_value = getStageValueById(Env.lemmaId);
		params[0] = tag_id;
		params[1] = stage_value;
		params[2] = category_value;
		
		return params;
	}

}
