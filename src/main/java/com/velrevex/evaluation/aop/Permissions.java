/*
 * Method annotation kept at runtime so reflection can read it; value lists the permission names
 * for that method.
 */
package com.velrevex.evaluation.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限申请注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Permissions {

    String[] value();
}
