/*
 * Empty abstract base that several string-constant classes in this package extend.
 */
package com.ixradex.model.enums;

@SuppressWarnings(value = { "all" })
public abstract class BaseEnum {
}
