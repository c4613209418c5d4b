package com.velrevex.evaluation.action;

/**
 * desc   : 侧滑返回
 */
public interface SwipeAction {

    /**
     * 是否开启侧滑返回
     *
     * @return          如果不允许返回则返回 false
     */
    default boolean isSwipeEnable() {
        // Swipe-back is allowed by default; override and return false to block it.
        return true;
    }
}
