/*
 * Checked error whose fixed message reports a bad parameter.
 */
package com.vallavio.babybook.common.exception;

public class PcgroupParameterException extends PcgroupException{

	public PcgroupParameterException(){
		super("Pcgroup Exception:Parameter Exception");
	}
}
