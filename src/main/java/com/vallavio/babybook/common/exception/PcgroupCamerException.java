/*
 * Exception with a fixed message saying that camera storage is full; it takes no arguments.
 */
package com.vallavio.babybook.common.exception;

/**
 * 
 * PcgroupCamerException
 * 自定义摄像相关异常
 * 
 *
 */
public class PcgroupCamerException extends PcgroupException{
	
	public PcgroupCamerException(){
		super("Pcgroup Exception:Camer store is full!");
	}
}
