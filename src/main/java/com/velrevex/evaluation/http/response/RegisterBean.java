/*
 * Declares a final class with no fields or methods, so an instance carries no data.
 */
package com.velrevex.evaluation.http.response;

public final class RegisterBean {
}
