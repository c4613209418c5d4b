/*
 * Event object with one package-private message string and no accessors.
 */
package com.velrevex.evaluation.databean.MessageEvent;

public class MessageEvent {

    String message;
}
