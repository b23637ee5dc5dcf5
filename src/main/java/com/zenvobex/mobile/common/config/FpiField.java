/*
 * Runtime annotation for fields or methods that gives a config name and a default value as
 * strings, both empty by default.
 */
package com.zenvobex.mobile.common.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.FIELD })
public @interface FpiField {
	String name() default "";

	String defaultValue() default "";

}
