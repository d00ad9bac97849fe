/*
 * Exception for a URL that is not normal; the constructor always sets the same fixed message text.
 */
package com.vallavio.babybook.common.exception;

/**
 * 
 * PcgroupURLException
 * 自定义URL异常
 * 
 *
 */
public class PcgroupURLException extends PcgroupException{

	public PcgroupURLException(String exceptionMsg) {
		super("Pcgroup Exception:The URL Not Normal!");
	}

}
