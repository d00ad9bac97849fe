/*
 * Checked error whose fixed message reports a server error.
 */
package com.vallavio.babybook.common.exception;

public class PcgroupHttpResponseException extends PcgroupException{

	public PcgroupHttpResponseException(){
		super("Pcgroup Exception:Server Error!");
	}
}
