/*
 * Declares an empty final bean with no fields or methods.
 */
package com.velrevex.evaluation.http.response;

public final class CopyBean {
}
