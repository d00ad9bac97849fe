/*
 * Supplies neutral defaults for every TerminalInterface getter, so a subclass overrides only the
 * read, collect, share or terminal values it actually has. String getters return an empty string
 * and numeric getters return zero, which callers cannot tell apart from a real empty title or zero
 * count.
 */
package com.vallavio.babybook.common.impl;

import com.vallavio.babybook.common.model.TerminalInterface;
import com.vallavio.babybook.common.utils.CollectUtils;

public abstract class TerminalInterfaceImpl implements TerminalInterface {

    @Override
    public String getReadId() {
        return "";
    }

    @Override
    public String getReadTitle() {
        return "";
    }

    @Override
    public int getReadType() {
        return 0;
    }

    @Override
    public String getReadUrl() {
        return "";
    }

    @Override
    public long getReadTime() {
        return 0;
    }

    @Override
    public int getCommentCount() {
        return 0;
    }

    @Override
    public String getCollectId() {
        return "";
    }

    @Override
    public String getCollectTitle() {
        return "";
    }

    @Override
    public String getMofangRoute() {
        return "";
    }

    @Override
    public String getShareTitle() {
        return "";
    }

    @Override
    public String getShareWapUrl() {
        return "";
    }

    @Override
    public String getSharePcUrl() {
        return "";
    }

    @Override
    public String getShareImgUrl() {
        return "";
    }

    /**
     * The only getter here that returns null, so callers of getCollectType must handle a missing
     * type unless a subclass supplies one.
     */
    @Override
    public CollectUtils.CollectType getCollectType() {
        return null;
    }

    @Override
    public String getTerminalId() {
        return "";
    }

    @Override
    public String getTerminalTitle() {
        return "";
    }

    @Override
    public String getTerminalWapUrl() {
        return "";
    }

    @Override
    public String getTerminalPcUrl() {
        return "";
    }

    /**
     * Defaults to 0, the same value getReadType returns.
     */
    @Override
    public int getTerminalType() {
        return 0;
    }
}
