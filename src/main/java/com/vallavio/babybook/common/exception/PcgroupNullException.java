/*
 * Checked error whose fixed message reports a null parameter.
 */
package com.vallavio.babybook.common.exception;

public class PcgroupNullException extends PcgroupException{

	public PcgroupNullException(){
		super("Pcgroup Exception:Params NullPoint Exception!");
	}
}
