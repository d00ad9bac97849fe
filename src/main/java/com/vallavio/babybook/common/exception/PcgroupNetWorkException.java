/*
 * Exception with a fixed message saying that the device is not connected to the internet.
 */
package com.vallavio.babybook.common.exception;

/**
 * 
 * PcgroupNetWorkException
 * 自定义网络连接相关异常
 * 
 *
 */
public class PcgroupNetWorkException extends PcgroupException{
	
	public PcgroupNetWorkException(){
		super("Pcgroup Exception:Not Connect Internet!");
	}
	 
}
