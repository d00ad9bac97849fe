package com.vallavio.babybook.happybaby.common.base.ui;

import java.util.List;

/**
 * The page's "changeTopBar" request: type 0 native bar, 1 title only, 2 reset with right items;
 * whether to hide the bar, the status-bar style (-1 keep, 0 dark text, else light text) and the
 * right-hand buttons.
 */
public class ChangeTopBarBean {

    private int type;
    private boolean hiddenTopBar;
    private String title;
    private int statusBarStyle;
    private List<RightItemsBean> rightItems;

    public int getType() {
        return type;
    }

    public boolean isHiddenTopBar() {
        return hiddenTopBar;
    }

    public String getTitle() {
        return title;
    }

    public int getStatusBarStyle() {
        return statusBarStyle;
    }

    public List<RightItemsBean> getRightItems() {
        return rightItems;
    }

    /**
     * A button on the right: 1 share, 2 text, 3 customer service, 4 search.
     */
    public static class RightItemsBean {
        private int itemType;

        public int getItemType() {
            return itemType;
        }
    }

    /**
     * A tabbed bar; TitlesBean is one of its titles.
     */
    public static class TopBarTitleBean {
        public static class TitlesBean {
            private long id;
            private String name;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
