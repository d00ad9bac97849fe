/*
 * Combines the collect, read-history and share contracts with the terminal type, id, title, WAP
 * and PC URLs, route label and comment count.
 */
package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.readhistory.ReadHistoryInterface;
import com.vallavio.babybook.common.utils.CollectUtils;

public interface TerminalInterface extends CollectUtils.Collectable, ReadHistoryInterface, ShareInterface{
    public int getTerminalType();
    public String getTerminalId();
    public String getTerminalTitle();
    public String getTerminalWapUrl();
    public String getTerminalPcUrl();
    public String getMofangRoute();
    public int getCommentCount();
}
