/*
 * Read-only view of one read-history entry: type code, title, URL, id and read time.
 */
package com.vallavio.babybook.common.readhistory;

public interface ReadHistoryInterface {

	public int getReadType();

	public String getReadTitle();

	public String getReadUrl();

	public String getReadId();

	public long getReadTime();
}
