package com.vallavio.babybook.record.analysis;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

/**
 * WaveFormat Header
 */
public class WaveFormatHdr {
	private static final String TAG = "WaveFormatHdr";
	// tag fmt
	public static final int TAG_FMT_PCM = 1; //WAVE_FORMAT_PCM
	public static final int TAG_FMT_ADPCM = 0x02;
	public static final int TAG_FMT_ALAW = 0x06;

	public static final int TAG_FMT_ULAW = 0x07;

	public static final int TAG_FMT_GSM = 0x31;

	public static final int TAG_FMT_CELP = 0x70;

	public static final int TAG_FMT_SBC = 0x71;

	private int mFmtTag;		//wav file format descriptor used to  identification the file is PCM file

	private int mChannel;				//channel, mono is 1, stereo is 2

	private long mSampleRate;		//sample rate

	private int mBitsPerSample;		//sample bits, 8 or 16

	/**
	 * Only getHeaderInfo uses this, filling the fields directly.
	 */
	private WaveFormatHdr(){}

	public WaveFormatHdr(int fmtTag, long sampleRate, int channel, int bitsPerSample){
		mFmtTag = fmtTag;
		mSampleRate = sampleRate;
		mChannel = channel;
		mBitsPerSample = bitsPerSample;
	}

	/**
	 * create wav audio header, PCM format ONLY
	 * @param riffSize RIFF chunk size
	 * @param dataSize total audio data size
	 * @return the 44 byte header, or null if the format is not PCM
	 */
	public byte[] createPcmWavHdr(long riffSize, long dataSize){
		if (mFmtTag != TAG_FMT_PCM){
			return null;
		}

		// Canonical 44-byte header; every multi-byte field is little-endian, low byte first.
		byte[] hdr = new byte[44];
		int blockAlign = getBlockAlign();
		// getBitRate is in bits per second, so this is the byte rate: 44100 Hz, 2 channels, 16
		// bits gives block align 4 and 176400.
		long bitRate = getBitRate() / 8;

		// RIFF chunk descriptor.
		hdr[0] = 'R'; 		// riff chunk id
		hdr[1] = 'I';
		hdr[2] = 'F';
		hdr[3] = 'F';

		// In RIFF this is the file length minus 8; only the low 32 bits are written.
		hdr[4] = (byte) (riffSize & 0xff); //riff chunk size
		hdr[5] = (byte) ((riffSize >> 8) & 0xff);
		hdr[6] = (byte) ((riffSize >> 16) & 0xff);
		hdr[7] = (byte) ((riffSize >> 24) & 0xff);

		hdr[8] = 'W'; //wav chunk format
		hdr[9] = 'A';
		hdr[10] = 'V';
		hdr[11] = 'E';

		// "fmt " sub-chunk.
		hdr[12] = 'f'; 	// subchunk1 id, "fmt"
		hdr[13] = 'm';
		hdr[14] = 't';
		hdr[15] = ' ';

		// The fmt body is 16 bytes for plain PCM, with no extension field.
		hdr[16] = 16; 		// subchunk1 size, 16 for PCM
		hdr[17] = 0;
		hdr[18] = 0;
		hdr[19] = 0;

		hdr[20] = (byte) (mFmtTag & 0xff);	// audio format
		hdr[21] = (byte) ((mFmtTag >> 8) & 0xff);

		hdr[22] = (byte) (mChannel & 0xff); // channel
		hdr[23] = (byte) ((mChannel >> 8) & 0xff);

		hdr[24] = (byte) (mSampleRate & 0xff); //sample rate
		hdr[25] = (byte) ((mSampleRate >> 8) & 0xff);
		hdr[26] = (byte) ((mSampleRate >> 16) & 0xff);
		hdr[27] = (byte) ((mSampleRate >> 24) & 0xff);

		hdr[28] = (byte) (bitRate & 0xff); //average bit rate, samle_rate * bits_per_sample * channel / 8
		hdr[29] = (byte) ((bitRate >> 8) & 0xff);
		hdr[30] = (byte) ((bitRate >> 16) & 0xff);
		hdr[31] = (byte) ((bitRate >> 24) & 0xff);

		hdr[32] = (byte) (blockAlign & 0xff); //channel * bits_per_sample / 8
		hdr[33] = (byte) ((blockAlign >> 8) & 0xff);

		hdr[34] = (byte) (mBitsPerSample & 0xff); //bits per sample
		hdr[35] = (byte) ((mBitsPerSample >> 8) & 0xff);

		// "data" sub-chunk.
		hdr[36] = 'd'; //data chunk id
		hdr[37] = 'a';
		hdr[38] = 't';
		hdr[39] = 'a';

		hdr[40] = (byte) (dataSize & 0xff); //total audio data size
		hdr[41] = (byte) ((dataSize >> 8) & 0xff);
		hdr[42] = (byte) ((dataSize >> 16) & 0xff);
		hdr[43] = (byte) ((dataSize >> 24) & 0xff);

		return hdr;
	}

	/**
	 * @param wavFile path of the wav file
	 * @return null if not a wav file or the header could not be read
	 */
	public static WaveFormatHdr getHeaderInfo(String wavFile){
		if(TextUtils.isEmpty(wavFile)){
			return null;
		}
		// Only the name is checked, case-insensitively; the bytes are not checked for the RIFF or
		// WAVE ids.
		if(!checkStringSuffix(wavFile, ".wav", true)){
			return null;
		}
		BufferedInputStream bis = null;
		WaveFormatHdr wfh = null;
		try{
			// Fields are read at the fixed offsets of the canonical layout.
			byte[] hdr = new byte[44];
			bis = new BufferedInputStream(new FileInputStream(wavFile));

			int len = bis.read(hdr, 0, hdr.length);
			// A short read leaves wfh null, so the caller gets null.
			if(len == hdr.length){
			    wfh = new WaveFormatHdr();
                wfh.mFmtTag = ((hdr[20] & 0xff) | ((hdr[21] & 0xff) << 8));
                wfh.mSampleRate = ((hdr[24] & 0xff) | ((hdr[25] & 0xff) << 8) | ((hdr[26] & 0xff) << 16)
                    | ((hdr[27] & 0xff) << 24));
                wfh.mChannel = ((hdr[22] & 0xff) | ((hdr[23] & 0xff) << 8));
                wfh.mBitsPerSample = ((hdr[34] & 0xff) | ((hdr[35] & 0xff) << 8));
            }

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				bis.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		return wfh;
	}

	private static boolean checkStringSuffix(String str, String suffix,
			boolean ignoreCase){
		if(TextUtils.isEmpty(str)){
			return false;
		}
		if(ignoreCase){
			str = str.toLowerCase();
			suffix = suffix.toLowerCase();
		}

		return str.endsWith(suffix);
	}

	private int getFmtTag() {
		return mFmtTag;
	}
	public void setFmtTag(int fmtTag) {
		this.mFmtTag = fmtTag;
	}
	private int getChannel() {
		return mChannel;
	}
	public void setChannel(int channel) {
		this.mChannel = channel;
	}
	private long getSampleRate() {
		return mSampleRate;
	}
	public void setSampleRate(long sampleRate) {
		this.mSampleRate = sampleRate;
	}
	private long getBitRate(){
		// Bits per second: rate × bytes per frame × 8.
		return mSampleRate * getBlockAlign() * 8;
	}
	private int getBlockAlign(){
		// Integer division: 2 channels × 16 bits / 8 gives 4 bytes per frame.
		return mChannel * mBitsPerSample /8;
	}
	private int getBitsPerSample() {
		return mBitsPerSample;
	}
	public void setBitsPerSample(int bitsPerSample) {
		this.mBitsPerSample = bitsPerSample;
	}

	@Override
	public String toString() {
		return "fmtTag="+getFmtTag()+"; sampleRate="+getSampleRate()+"; channel="+getChannel()+"; bitRate="+this.getBitRate()
				+ "; blockAlign="+getBlockAlign() +"; bitsPerSample="+getBitsPerSample();
	}
}
