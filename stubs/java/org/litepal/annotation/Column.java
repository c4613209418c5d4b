// Stand-in for the LitePal library (org.litepal) on android.database.sqlite: only the members the app calls.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 列约束: UNIQUE, DEFAULT, NOT NULL, 或不建列 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    boolean unique() default false;

    String defaultValue() default "";

    boolean nullable() default true;

    boolean ignore() default false;
}
