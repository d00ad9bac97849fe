/*
 * Marker annotation with no members for fields and parameters. With SOURCE retention it is not
 * kept in class files.
 */
package com.vallavio.babybook.happybaby.module.common.anonation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface PublishType {

}
