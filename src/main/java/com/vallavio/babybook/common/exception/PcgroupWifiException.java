/*
 * Exception with a fixed message saying that no Wi-Fi is available.
 */
package com.vallavio.babybook.common.exception;

public class PcgroupWifiException extends PcgroupException {

	public PcgroupWifiException() {
		super("Pcgroup Exception:No Wifi!");
	}

}
