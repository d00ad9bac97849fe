/*
 * Checked error whose fixed message reports that no login exists.
 */
package com.vallavio.babybook.common.exception;

public class PcgroupLoginException extends PcgroupException{

	public PcgroupLoginException(){
		super("Pcgroup Exception:Not Login!");
	}
}
