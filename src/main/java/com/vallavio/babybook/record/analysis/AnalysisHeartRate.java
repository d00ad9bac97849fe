/*
 * Estimates a heart rate from a stream of 16-bit little-endian PCM bytes, taken as 8000 Hz audio.
 * process collects the bytes into 320-sample blocks. processPcm gathers one frame of blocks,
 * low-pass filters it (FFT, the spectrum from initFilter, inverse FFT with overlap-add) and writes
 * the filtered frame to output. Groups of 16 absolute filtered values are averaged into a 500 Hz
 * envelope. Once 3 s of envelope are held, and every 0.5 s after that, analyzeBpm autocorrelates
 * it, picks a beat lag, smooths it against earlier lags and reports bpm to the listener.
 */
package com.vallavio.babybook.record.analysis;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.Arrays;

public class AnalysisHeartRate {

    /**
     * 每次FFT所需的block数
     */
    private int kBlocksPerFFT;

    /**
     * Created only when log2n is above 8; otherwise it stays null and processPcm skips filtering.
     */
    private FFT fft;
    private int kMidSamples;
    private int kMaxSamples;
    private int kMinDelta;       //60*sample_rate/max_bpm;
    private int kMaxDelta;       //60*sample_rate/min_bpm;
    private int kMinPeakGap;    //min_dist_between_peaks_in_samples

    private int kSamplesPerBlock;
    private int sampleIndex;
    private int sampleValue;
    /**
     * Envelope samples at kSampleRate, filled up to kMaxSamples (1500); analyzeBpm then drops the
     * oldest kSamplesPerBlock (250), so the window slides by 0.5 s.
     */
    private int[] sample;
    /**
     * Autocorrelation value for each lag from 0 to kMidSamples - 1, rebuilt on every analyzeBpm
     * call.
     */
    private int[] sumArray;
    /**
     * Beat lags in envelope samples, oldest first. Slot 2 takes the newest lag and slot 1 gives
     * the reported bpm. The array shifts left after each analysis and is filled with
     * Integer.MAX_VALUE before any lag is measured.
     */
    private int[] posHistory;
    private int averagePos;
    /**
     * Position inside the current group of kPointsPerSample filtered samples; it starts at 1 so
     * that the 16th sample closes a group.
     */
    private int point;
    private int kPointsPerSample;
    private int kSampleRate;
    private int blockIndex;
    private int numOfBlocks;
    /**
     * True while the recent lags agree within 10%; passed to the listener as isRecognize.
     */
    private boolean stable;
    private onAnalysisDataListener mListener;


    private int log2n = 10;                              //2^10 = 1024;
    private int fftSize;
    private float[] fftReal;
    private float[] fftImg;
    private float[] filterReal;
    private float[] filterImg;
    /**
     * Tail of the previous filtered frame (fftSize - kSamplesPerFFT samples), added onto the start
     * of the next one.
     */
    private float[] overlap;
    private int kSamplesPerFFT;

    private static final int BLOCK_SIZE = 320;
    private static final int MAX_NUM_PEAKS = 20;
    private static final int BITS_TO_SHIFT = 4;

    /**
     * 心率历史记录的个数
     */
    private static final int NUM_OF_BPM = 3;

    /**
     * 用于检测平均心率值的比例大小
     */
    private static final int PEAK_RATIO = 70;
    private static final int PEAK_NEG = 69;
    private static final int PEAK_POS = 71;
    /**
     * Consecutive analyses in which a stable state was kept by interpolating the newest lag; at 4
     * the state turns unstable.
     */
    private int numOfCal;

    /*用做缓冲区的容器*/
    private final byte[] container = new byte[2 * BLOCK_SIZE];          //buffer with BLOCK_SIZE samples, 16-bit samples
    /**
     * Bytes held in container so far; reset to 0 each time the 640-byte container goes to
     * processPcm.
     */
    private int containerPos = 0;

    private Handler handler = new Handler();

    public interface onAnalysisDataListener {
        public void onBpmAnalyze(boolean isRecognize, int avg_bpm);
    }

    public AnalysisHeartRate(int fft_log2n, int cut_divisor, int high_bpm, int low_bpm, Context context) {
        initAnalysis(fft_log2n, cut_divisor, high_bpm, low_bpm);
    }

    public void setAnalysisDataListener(onAnalysisDataListener listener) {
        this.mListener = listener;
    }

    /**
     * low_bpm must be at least 40 so that kMaxDelta stays within sumArray (30000 / 40 = 750).
     * high_bpm must be at most 30000 so that kMinDelta stays positive. The method always returns
     * 0.
     */
    private int initAnalysis(int fft_log2n, int cut_divisor, int high_bpm, int low_bpm) {
        kPointsPerSample = 16;
        // 8000 / 16 = 500 envelope samples per second, so 750 of them cover 1.5 s and 1500 cover 3
        // s.
        kSampleRate = 8000 / kPointsPerSample;
        kMidSamples = (int) (1.5 * kSampleRate);
        kMaxSamples = 3 * kSampleRate;
        kSamplesPerBlock = kSampleRate / 2;
        // Lags are counted in envelope samples. With high_bpm 200 the shortest lag is 30000 / 200
        // = 150, and peaks closer than 140 merge. With low_bpm 60 the longest lag is 500.
        kMinPeakGap = 60 * kSampleRate / high_bpm - 10;
        kMinDelta = 60 * kSampleRate / high_bpm;
        kMaxDelta = 60 * kSampleRate / low_bpm;
        averagePos = 0;
        numOfBlocks = 0;
        stable = false;
        sample = new int[kMaxSamples];
        sumArray = new int[kMidSamples];
        sampleIndex = 0;
        sampleValue = 0;
        point = 1;
        posHistory = new int[NUM_OF_BPM];

        Arrays.fill(posHistory, Integer.MAX_VALUE);

        this.log2n = fft_log2n;
        float cut_ratio = 1.0f / cut_divisor;

        // A log2n of 8 or less turns filtering off: fftSize 640 holds exactly one raw block and no
        // FFT object is made.
        if (log2n > 8) {
            fftSize = 1 << log2n;
        } else {
            fftSize = 640;
        }
        // Rounds up to whole blocks: log2n 10 gives fftSize 1024, and 1024 / 640 = 1.6, so 2
        // blocks and a kSamplesPerFFT of 640.
        kBlocksPerFFT = (int) (fftSize / (float) (2 * BLOCK_SIZE));
        if (kBlocksPerFFT < (fftSize / (float) (2 * BLOCK_SIZE))) {
            kBlocksPerFFT++;
        }

        // The remaining fftSize - kSamplesPerFFT points (384 for 1024) are zero padding for the
        // filter tail, so 640 samples convolved with 385 taps fit into 1024 points without
        // wrapping.
        kSamplesPerFFT = kBlocksPerFFT * BLOCK_SIZE;

        fftReal = new float[fftSize];
        fftImg = new float[fftSize];
        filterReal = new float[fftSize];
        filterImg = new float[fftSize];
        overlap = new float[fftSize];

        if (log2n > 8) {
            fft = new FFT(log2n);
            // cut_ratio is the cutoff as a fraction of the sample rate; a cut_divisor of 8 puts it
            // at 1000 Hz for 8000 Hz input.
            initFilter(cut_ratio);
        }
        return 0;
    }

    /**
     * Builds a windowed-sinc low-pass FIR with tapn + 1 taps centred on tapn / 2. It keeps the
     * filter's spectrum in filterReal and filterImg for processPcm to multiply with. It needs fft
     * to exist.
     */
    private void initFilter(float cut) {
        int i, j, tapn;
        float sum;
        final double M_2PI = Math.PI * 2.0;

        tapn = fftSize - kSamplesPerFFT;

        for (i = 0; i <= tapn; i++) {
            // The centre tap uses the limit of sin(2π·cut·x) / x at x = 0, which is 2π·cut.
            if (i == tapn / 2) {
                filterReal[i] = (float) (M_2PI * cut);
            } else {
                // Sinc term times a Blackman window with coefficients 0.42, 0.5 and 0.08.
                filterReal[i] = (float) ((Math.sin(M_2PI * cut * (i - tapn / 2)) / (i - tapn / 2)) *
                        (0.42 - 0.5 * Math.cos(M_2PI * i / tapn)
                                + 0.08 * Math.cos(M_2PI * 2 * i / tapn)));
            }
        }

        // Dividing by the tap sum gives unity gain at 0 Hz; this also cancels the scale factor
        // that the sinc omits.
        sum = 0;
        for (j = 0; j <= tapn; j++) {
            sum += filterReal[j];
        }
        for (j = 0; j <= tapn; j++) {
            filterReal[j] /= sum;
        }
        // Taps past tapn are still zero from allocation, so this gives the zero-padded frequency
        // response.
        fft.fft(filterReal, filterImg);
    }

    /**
     * Truncates each float to int and writes its low 16 bits little-endian. Values outside the
     * 16-bit range wrap: 40000 is written as 0x9C40 and reads back as -25536.
     */
    private void convertFloat2Bytes(float[] pDataFloat, byte[] pDataByte, int sampleNumber) {
        int sample;
        int index;
        int curIndex = 0;
        for (index = 0; index < sampleNumber; index++) {
            sample = (int) pDataFloat[index];
            pDataByte[curIndex] = (byte) (sample & 0xFF);
            pDataByte[curIndex + 1] = (byte) ((sample >> 8) & 0xFF);
            curIndex += 2;
        }
    }

    /**
     * The high byte keeps its sign when shifted and the low byte is masked to 0..255. Bytes 0x34,
     * 0x12 give 4660, and bytes 0x00, 0xFF give -256.
     */
    private void convertByte2Float(byte[] pDataByte, float[] pDataFloat, int offsetSample, int sampleNumber) {
        int index;
        int sample;
        int curIndex = 0;
        for (index = 0; index < sampleNumber; index++) {
            sample = (pDataByte[curIndex + 1] << 8) | ((int) pDataByte[curIndex] & 0xFF);
            pDataFloat[index + offsetSample] = sample;
            curIndex += 2;
        }
    }

    /**
     * Autocorrelates the last 1.5 s of envelope and finds peaks between kMinDelta and kMaxDelta,
     * then reduces them to one lag. It updates the lag history and stability and turns the middle
     * lag into bpm. Finally it slides the buffer by 0.5 s and notifies the listener.
     */
    private void analyzeBpm() {
        long sum;
        int avg_sum = 0;
        int min = Integer.MAX_VALUE;
        int max = 0;
        int max_peak = 0;
        int offset;
        int index;
        int i, j;
        int afdata;
        int bpm;
        int[] peaks = new int[MAX_NUM_PEAKS];
        int[] peaks_value = new int[MAX_NUM_PEAKS];
        int threshold;
        int num_of_peaks = 0;


        /*对采样数据作自相关，得出自相关函数*/
        for (offset = 0; offset < kMidSamples; offset++) {
            sum = 0;
            // Samples 750..1499 are compared with the same span shifted back by offset, so index -
            // offset never goes below 0.
            for (index = kMidSamples; index < kMaxSamples; index++) {
                sum += sample[index] * sample[index - offset];
            }
            avg_sum = (int) (sum / kMidSamples);
            if (avg_sum > max) {
                max = avg_sum;
            }
            if (avg_sum < min) {
                min = avg_sum;
            }

            // max_peak is the largest value at lags strictly between kMinDelta and kMaxDelta.
            if (offset > kMinDelta) {
                if (avg_sum > max_peak && offset < kMaxDelta) {
                    max_peak = avg_sum;
                }
            }
            sumArray[offset] = avg_sum;
        }

        threshold = (max - min) / 3 + min;
        peaks[0] = Integer.MAX_VALUE;

        // A peak must also rise above min by more than 60% of max_peak - min; with min 100 and
        // max_peak 600 it must exceed 400.
        int ratio = 6 * (max_peak - min) / 10;
        /*自相关最大值不超过200时不查找峰值*/
        if (max > 200) {
            // curve holds the direction of the last non-flat step; a peak is a fall straight after
            // a rise.
            int curve = 1;          //curve: 0 convex; 1 concave
            for (i = kMinDelta; i < kMaxDelta; i++) {
                if (sumArray[i] < sumArray[i - 1] &&
                        curve == 0 &&
                        sumArray[i - 1] > threshold &&
                        (sumArray[i - 1] - min) > ratio) {

                    if (num_of_peaks == 0) {
                        peaks[num_of_peaks] = i - 1;
                        peaks_value[num_of_peaks] = sumArray[i - 1];
                        num_of_peaks++;
                    } else if ((i - peaks[num_of_peaks - 1]) > kMinPeakGap) {
                        peaks[num_of_peaks] = i - 1;
                        peaks_value[num_of_peaks] = sumArray[i - 1];
                        num_of_peaks++;
                    } else if (sumArray[i - 1] > peaks_value[num_of_peaks - 1]) {
                        peaks[num_of_peaks - 1] = i - 1;
                        peaks_value[num_of_peaks - 1] = sumArray[i - 1];
                    }

                    if (num_of_peaks >= MAX_NUM_PEAKS) {
                        break;
                    }
                }
                if (sumArray[i] > sumArray[i - 1]) {
                    curve = 0;
                } else if (sumArray[i] < sumArray[i - 1]) {
                    curve = 1;
                }
            }
        } else {
            num_of_peaks = 0;
        }

        /*筛选出峰的波形*/
        for (i = 0; i < (num_of_peaks - 1); i++) {
            for (j = i + 1; j < num_of_peaks; j++) {

                // Tests whether peak j lies near twice peak i, i.e. |peaks[j]/2 - peaks[i]| · 7500
                // < peaks[i]². For peaks 200 and 402 this gives 7500 < 40000, so the two collapse
                // to one lag.
                afdata = Math.abs((peaks[j] >> 1) - peaks[i]) * 15 * kSampleRate;
                if (afdata < peaks[i] * peaks[i]) {
                    // When stable, the longer lag wins only if it lies within 10% of averagePos.
                    // Setting num_of_peaks to 1 also ends the outer loop.
                    if (stable && (Math.abs(peaks[j] - averagePos) * 10) < averagePos) {
                        peaks[0] = peaks[j];
                    } else {
                        peaks[0] = peaks[i];
                    }
                    num_of_peaks = 1;
                    break;
                }
            }
        }

        /*选择和稳定性最高的波形*/
        if (num_of_peaks > 1) {
            // With several peaks left, a stable state takes the lag closest to averagePos;
            // otherwise it takes the lag with the highest autocorrelation.
            if (stable) {
                int sum_diff = Math.abs(peaks[0] - averagePos);
                for (i = 1; i < num_of_peaks; i++) {
                    int diff = Math.abs(peaks[i] - averagePos);
                    if (diff < sum_diff) {
                        sum_diff = diff;
                        peaks[0] = peaks[i];
                    }
                }
            } else {
                int tmp_max = peaks_value[0];
                for (i = 1; i < num_of_peaks; i++) {
                    if (peaks_value[i] > tmp_max) {
                        tmp_max = peaks_value[i];
                        peaks[0] = peaks[i];
                    }
                }
            }
        }

        posHistory[NUM_OF_BPM - 1] = peaks[0];
        averagePos = 0;
        for (i = 0; i < NUM_OF_BPM; i++) {
            averagePos += posHistory[i];
        }
        averagePos = averagePos / NUM_OF_BPM;


        /*
        计算波形起点之间间距的稳定性
        距离和平均数之间的差异所占比例小于10%则视为稳定
         */
        for (i = 0; i < NUM_OF_BPM; i++) {
            // Stable means each lag differs from the mean by at most a tenth of it: 200, 205 and
            // 210 have mean 205 and a largest gap of 5, and 50 ≤ 205.
            afdata = Math.abs(averagePos - posHistory[i]);
            if ((afdata * 10) > averagePos) {
                break;
            }
        }

        if (i == NUM_OF_BPM) {
            stable = true;
            numOfCal = 0;
        } else if (stable) {
            // A stable state survives up to 4 disagreeing analyses by replacing the newest lag
            // with 70% of the middle lag plus 30% of the oldest. A middle of 210 and an oldest of
            // 200 give (1470 + 600) / 10 = 207.
            if (numOfCal < 4) {
                /*
                插值计算
                 */
                posHistory[NUM_OF_BPM - 1] = (posHistory[NUM_OF_BPM - 1 - 1] * 7
                        + posHistory[NUM_OF_BPM - 1 - 1 - 1] * 3) / 10;
                numOfCal++;
            } else {
                stable = false;
            }
        } else {
            stable = false;
        }

        /*
        剔除心跳波形间距中异常值
         */
        if (stable) {
            // When the middle lag is a local maximum that exceeds its nearer neighbour by more
            // than 1/70 of it, the middle is set to 71/70 of that neighbour. Example: 200, 210,
            // 205 have gaps 10 and 5; 5·70 = 350 > 205, so the middle becomes 205·71/70 = 207.
            if (posHistory[0] < posHistory[1] && posHistory[2] < posHistory[1]) {
                int diff1 = posHistory[1] - posHistory[0];
                int diff2 = posHistory[1] - posHistory[2];

                if (diff2 > diff1) {
                    if (diff1 * PEAK_RATIO > posHistory[0]) {
                        posHistory[1] = posHistory[0] * PEAK_POS / 70;
                    }
                } else {
                    if (diff2 * PEAK_RATIO > posHistory[2]) {
                        posHistory[1] = posHistory[2] * PEAK_POS / 70;
                    }
                }
            }
            // Mirror case for a local minimum, setting the middle to 69/70 of its nearer
            // neighbour.
            if (posHistory[0] > posHistory[1] && posHistory[2] > posHistory[1]) {
                int diff1 = posHistory[0] - posHistory[1];
                int diff2 = posHistory[2] - posHistory[1];

                if (diff2 > diff1) {
                    if (diff1 * PEAK_RATIO > posHistory[0]) {
                        posHistory[1] = posHistory[0] * PEAK_NEG / 70;
                    }
                } else {
                    if (diff2 * PEAK_RATIO > posHistory[2]) {
                        posHistory[1] = posHistory[2] * PEAK_NEG / 70;
                    }
                }
            }

            averagePos = 0;
            for (i = 0; i < NUM_OF_BPM; i++) {
                averagePos += posHistory[i];
            }
            averagePos = averagePos / NUM_OF_BPM;
        }

        // bpm comes from the already smoothed middle slot: 60·500 / 200 = 150 bpm.
        bpm = 60 * kSampleRate / posHistory[1];
        //历史记录前移一位
        for (int a = 1; a < NUM_OF_BPM; a++) {
            // Slot 2 keeps its value until the next analysis overwrites it.
            posHistory[a - 1] = posHistory[a];
        }
        // Keeping 1250 samples means the next analysis runs after another 250 samples, i.e. 0.5 s.
        System.arraycopy(sample, kSamplesPerBlock, sample, 0, kMaxSamples - kSamplesPerBlock);
        sampleIndex = kMaxSamples - kSamplesPerBlock;
        numOfBlocks++;
        bpmAnalyzed(stable, bpm);
    }

    private void bpmAnalyzed(final boolean isRecognize, final int avg_bpm) {

        if (null == mListener) {
            Log.e("bpmAnalyzed", "mListener is null!");
            return;
        }
        mListener.onBpmAnalyze(isRecognize, avg_bpm);
    }

    /**
     * 处理PCM的数据,最终得到的数据放在output中
     * 首先对数据进行滤波
     * 然后再对滤波后的数据进行分析，得到心脏跳动的速率
     *
     * @param pcm    需要处理的PCM
     * @param output 处理后的波形图数据
     * @return 处理结果，一般返回0，返回-1则代表参数无效
     */
    public int process(byte[] pcm, byte[] output) {

        if (null == pcm || pcm.length <= 0 || output == null) {
            return -1;
        }

        int pos = 0;
        int size;
        // Copies the input into the container piece by piece, so a block can span several calls;
        // leftover bytes wait for the next call.
        while (pos < pcm.length) {
            size = container.length - containerPos;
            if (pcm.length - pos < size) {
                size = pcm.length - pos;
            }
            System.arraycopy(pcm, pos, container, containerPos, size);
            containerPos += size;
            pos += size;
            if (containerPos == container.length) {
                containerPos = 0;
                // Each completed frame writes output from index 0. Output must therefore hold
                // getOutputPcmMinBufferSize bytes, and only the last frame of a call remains
                // there. The processPcm result is not returned.
                processPcm(container, output);
            }
        }
        return 0;
    }

    private int processPcm(byte[] pcm, byte[] output) {
        int i, blockNum;
        float afdata;

        blockNum = blockIndex;
        if (blockIndex < kBlocksPerFFT) {
            convertByte2Float(pcm, fftReal, blockNum * BLOCK_SIZE, BLOCK_SIZE);
            blockIndex++;
        }

        if (blockIndex != kBlocksPerFFT) {
            return 0;
        }
        blockIndex = 0;

        // Clears the padding after the samples and the whole imaginary part, both left over from
        // the previous transform.
        Arrays.fill(fftReal, kBlocksPerFFT * BLOCK_SIZE, fftSize, 0.0f);
        Arrays.fill(fftImg, 0.0f);

        /*
        FIR 低通
         */
        if (log2n > 8) {
            fft.fft(fftReal, fftImg);
            // Complex product (a+bi)(c+di) = (ac−bd) + (ad+bc)i. The real part waits in afdata
            // because the imaginary part still needs the old fftReal[i].
            for (i = 0; i < fftSize; i++) {
                /* 与滤波器频响相乘 */
                afdata = fftReal[i] * filterReal[i] - fftImg[i] * filterImg[i];
                fftImg[i] = fftImg[i] * filterReal[i] + fftReal[i] * filterImg[i];
                fftReal[i] = afdata;
            }
            fft.ifft(fftReal, fftImg);

            //overlap-add
            for (i = 0; i < fftSize - kSamplesPerFFT; i++) {
                // The tail saved from the previous frame is added first and the new tail is saved
                // afterwards; swapping the two would add a frame's tail to itself.
                fftReal[i] += overlap[i];
            }

            for (int r = kSamplesPerFFT; r < fftSize; r++) {
                overlap[r - kSamplesPerFFT] = fftReal[r];
            }
            convertFloat2Bytes(fftReal, output, kSamplesPerFFT);
        }

        for (i = 0; i < kSamplesPerFFT; i++) {
            // 每kPointsPerSample个点累加成一个采样点
            sampleValue = sampleValue + Math.abs((int) fftReal[i]);
            // The 16th sample closes a group, and shifting by 4 divides the sum by 16. So 640
            // filtered samples give 40 envelope samples.
            if (point % kPointsPerSample == 0) {
                sample[sampleIndex++] = sampleValue >> BITS_TO_SHIFT;
                sampleValue = 0;
                point = 0;
            }
            point++;
            // Checked after every sample because 250 is not a multiple of 40, so the buffer fills
            // in the middle of a frame.
            if (sampleIndex >= kMaxSamples) {
                analyzeBpm();
            }
        }

        // Bytes of filtered output written, or 0 when filtering is off and output is left
        // untouched.
        return (log2n > 8) ? kSamplesPerFFT * 2 : 0;
    }

    public int getOutputPcmMinBufferSize() {
        return kSamplesPerFFT * 2;
    }

}
