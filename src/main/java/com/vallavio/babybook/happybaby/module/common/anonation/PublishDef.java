/*
 * Annotation that may be placed only on other annotation types and carries a string array, empty
 * by default. With SOURCE retention it is dropped at compile time.
 */
package com.vallavio.babybook.happybaby.module.common.anonation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * 发布相关编码
 *
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.ANNOTATION_TYPE)
public @interface PublishDef {
    String[] value() default {};
}
