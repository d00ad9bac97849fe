/*
 * Package-private base for the checked errors below, carrying only a message.
 */
package com.vallavio.babybook.common.exception;

class PcgroupException extends Exception{

	PcgroupException(String msg) {
		super(msg);
	}
}
