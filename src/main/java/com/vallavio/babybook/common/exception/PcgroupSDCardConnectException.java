/*
 * Exception with a fixed message saying that the SD card is not connected, built with no
 * arguments.
 */
package com.vallavio.babybook.common.exception;

/**
 * 
 * PcgroupSDCardConnectException
 * 自定义SD卡相关异常
 * 
 *
 */
public class PcgroupSDCardConnectException extends PcgroupException{

	public PcgroupSDCardConnectException(){
		super("Pcgroup Exception:SDCard Not Connect!");
	}

}
