package com.letv.core.activity;

/**
 * A content that pages sideways.
 */
public interface ContentPageInterface {

    /**
     * The direction of a page turn.
     */
    enum PageDirect {
        PAGE_DIRECT_LEFT, PAGE_DIRECT_RIGHT
    }
}
