/*
 * Converts raw 16-bit little-endian PCM bytes into a scrolling level display. Every 128 samples,
 * the summed scaled magnitudes are logged, an adaptive noise floor is subtracted, and the result
 * is clamped to 0..17 and shifted into a screen-width array; the listener then receives that array
 * and a parallel tag array. Tags scroll in step with the levels, so setTag marks the newest
 * column. Separately, 32-sample energy blocks fill a 512-slot ring buffer whose running total
 * gives the average used for peak checks. cleanData clears buffers and counters but keeps the
 * learned noise floor.
 */
package com.vallavio.babybook.record.analysis;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class WaveFormData {
	private static final String TAG = "WaveFormData:!!!!!";
	
	//标记
	private static final int TAG_CMD_SET = 1;	//标记 当前帧有点发生
	private static final int TAG_CMD_MOVE = 2;	//字节前移
	
	
	private OnWaveFormDataListener mListener;
	/**
	 * Static, so a noise floor learned by any instance is shared by all instances and returned by
	 * getOffsetValue.
	 */
	private static float mOffsetValue = 5f;//偏差值/原始噪声值
	private static final int DEFAULT_OFFSET_VALUE = 5;	//默认偏移
	private static final float DELTA_VALUE = 1.5f;	//波动值范围，超过此范围则重新计算基础值
	private static final int MAX_COUNT = 128;
	private static final int MAX_PEAK_COUNT = 32;
	private static final int PEAK_DATA_BUFFER = 512;//基数记录大小
	private static final float PEAK_COMP_CARDING_NUM = 1.3f;//基数与当前波峰值对比系数
	private static final long PEAK_FILTE_VALUE = 1536;//波峰过滤值
	private static final int PEAK_MAX_TIME_COUNT = 75;//波峰到波峰时间差间隔值

	private final float[] mWaveFormData;
	private final boolean[] mTagData;	//标记数组
	
	private final int[] mPeakData;	//波峰数组
	private int mPeakCount, mPeakSum, mPeakSumTotal, mPeakDataIndex, mPeakTimeCount;
	
	private float mMinSumValue = Float.MAX_VALUE;
	private float mOldSumValue = 0;
	private int mSumValueCount = 0;
	
	private int  mCount;
	private double mSum;
	
	public WaveFormData(Context context) {
		// One column per 128-sample window, so the display width in pixels sets how much history
		// is kept.
		int maxCount = context.getResources().getDisplayMetrics().widthPixels;
		mWaveFormData = new float[maxCount];
		mCount = 1;
		// Starting at 1 keeps Math.log away from zero on a silent window.
		mSum = 1;
		
		mTagData = new boolean[maxCount];
		mPeakData = new int[PEAK_DATA_BUFFER];
		mPeakCount = 1;
		mPeakSum = 0;
		mPeakDataIndex = 0;
		mPeakTimeCount = 0;
	}
	
	public void setWaveFormDataListener(OnWaveFormDataListener l) {
		mListener = l;
	}
	
	public static float getOffsetValue(){
		return mOffsetValue;
	}
	
	public boolean[] getTags(){
		return mTagData;
	}
	
	//有标签
	public void setTag(){
		updataTags(TAG_CMD_SET);
	}
	
	/**
	 * 更新标记数组:标记前移
	 */
	private synchronized void updataTags(int cmd){
		if(mTagData == null || mTagData.length == 0) return;
		
		if(cmd == TAG_CMD_SET){
			// Marks the newest column; later MOVE commands carry the mark leftward.
			mTagData[mTagData.length - 1] = true;
		}else if(cmd == TAG_CMD_MOVE){
			// Shifts exactly like mWaveFormData, keeping each tag aligned with its level column.
			System.arraycopy(mTagData, 1, mTagData, 0, mTagData.length - 1);
			mTagData[mTagData.length - 1] = false;//最新状态初始为false,要等有点加入
		}
	}
	
	private void onWaveFormData(){
		if(mListener == null){
			Log.e(TAG, "mListener is null");
			return;
		}
		// The live arrays are passed, not copies.
		mListener.onWaveFromDatas(mWaveFormData, mTagData);
	}
	
	/**
	 * 清数据
	 */
	public void cleanData(){
		Arrays.fill(mWaveFormData, 0f);
		Arrays.fill(mTagData, false);
		mCount = 1;
		mSum = 1;
		
		Arrays.fill(mPeakData, 0);//波峰数组
		mPeakCount = 1;
		mPeakSum = 0;
		mPeakSumTotal = 0;
		mPeakDataIndex = 0;
		mPeakTimeCount = 0;
	}
	
	public void inputData(byte[] data) {
		if(data == null || data.length <= 0)return;
		// Odd-length input is dropped whole rather than split across calls.
		if((data.length % 2) != 0){
			return;
		}
		
		short[] steamData = new short[(data.length)/2];
		int index = 0;
		for(int i = 0; i < data.length; i = i+2){
			// Low byte comes first: bytes 0x34, 0x12 give 0x1234.
			steamData[index] =  (short)((0xff & data[i+1]) << 8 |  (0xff & data[i]));
			index++;
		}
		
		inputData(steamData);
	}
	
	private void inputData(short[] data){
		for (int i = 0; i < data.length; i++) {					//帧数据
			double v = (data[i] + 0.0) / Short.MAX_VALUE;
			v = v * MAX_COUNT; 									//扩大功率
			mSum += Math.abs(v);

			if (mCount >= MAX_COUNT) {							//每MAX_COUNT个采样更新一次波形
				float sum = (float) Math.log(mSum);

				if (sum < mMinSumValue) {
					mMinSumValue = sum;
				}
				float dv = Math.abs(sum - mOldSumValue);		//波动范围
				if (dv < DELTA_VALUE) {
					mSumValueCount++;							//如果不再变化,就认为噪声基底确定了
					// The floor is adopted only after more than a third of the width of steady
					// windows in a row, e.g. 361 windows at 1080 pixels.
					if (mSumValueCount > mWaveFormData.length / 3) {
						
						mOffsetValue = (mMinSumValue == 0 ? DEFAULT_OFFSET_VALUE : (float) (mMinSumValue + 0.2));
					}
				} else {
					mSumValueCount = 0;
					mMinSumValue = Float.MAX_VALUE;
				}
				mOldSumValue = sum;

				// Example: sum 9 with offset 5 gives 12; sum 11 gives 18, clamped to 17; anything
				// below the offset becomes 0.
				float px = (sum - mOffsetValue) * 3f;

				px = px > 17 ? 17 : px;
				System.arraycopy(mWaveFormData, 1, mWaveFormData, 0, mWaveFormData.length - 1);
				mWaveFormData[mWaveFormData.length-1] = px < 0 ? 0 : px;

				mSum = 1;
				mCount = 0;
				
				//更新标记数组
				updataTags(TAG_CMD_MOVE);
				
				onWaveFormData();
			}
			
			mCount++;
			int value = (int) (v * v);
			mPeakSum += value;
			if (mPeakCount >= MAX_PEAK_COUNT) {
				int oldValue = mPeakData[mPeakDataIndex];
				mPeakData[mPeakDataIndex] = mPeakSum;
				// Subtracting the evicted slot keeps the total equal to the sum of all 512 slots
				// without rescanning.
				mPeakSumTotal = mPeakSumTotal - oldValue + mPeakSum;
				double avg = (mPeakSumTotal + 0.0) / PEAK_DATA_BUFFER;
				
				// A peak needs energy above 1.3 times the average, above 1536, and more than 75
				// blocks since the last peak.
				if((mPeakSum / avg) > PEAK_COMP_CARDING_NUM && mPeakSum > PEAK_FILTE_VALUE && mPeakTimeCount > PEAK_MAX_TIME_COUNT){
					//波峰
					onWaveFormPeak();
					mPeakTimeCount = 0;
				}
				
				mPeakCount = 0;
				mPeakSum = 0;
				
				mPeakDataIndex++;
				mPeakTimeCount++;
			}
			mPeakCount++;
			
			if(mPeakDataIndex >= PEAK_DATA_BUFFER){
				mPeakDataIndex = 0;
			}
		}
	}
	
	private void onWaveFormPeak(){
		
	}
	
	public interface OnWaveFormDataListener{
		public void onWaveFromDatas(float[] data, boolean[] tags);
	}
}
