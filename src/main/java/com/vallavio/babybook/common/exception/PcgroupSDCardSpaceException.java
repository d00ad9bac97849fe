/*
 * Exception with a fixed message saying that there is not enough disk space, built with no
 * arguments.
 */
package com.vallavio.babybook.common.exception;

/**
 * 
 * PcgroupSDCardSpaceException
 * 自定义SD卡相关异常
 * 
 *
 */
public class PcgroupSDCardSpaceException extends PcgroupException{

	public PcgroupSDCardSpaceException(){
		super("Pcgroup Exception:Not enough disk space!");
	}

}
