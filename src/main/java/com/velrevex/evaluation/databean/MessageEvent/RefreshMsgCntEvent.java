/*
 * Holds one package-private message string, with no constructor or accessors of its own.
 */
package com.velrevex.evaluation.databean.MessageEvent;

/**
 * 刷新消息数量事件
 */
public class RefreshMsgCntEvent {

    String message;
}
