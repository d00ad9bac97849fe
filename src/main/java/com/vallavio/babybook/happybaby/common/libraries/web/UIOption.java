/*
 * Host-screen services that handlers reach through the injector: opening the share panel and
 * getting the page's title bar.
 */
package com.vallavio.babybook.happybaby.common.libraries.web;

import com.vallavio.babybook.happybaby.common.libraries.share.ShareContentEntry;
import com.vallavio.babybook.happybaby.module.common.widght.BaseWebTitleBar;

public interface UIOption {
    void openShareLayout(ShareContentEntry entry);
    BaseWebTitleBar getBaseWebTitle();

}
