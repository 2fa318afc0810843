/*
 * Serializable, so it can travel as an Intent extra; it carries only its type.
 */
package com.ixradex.rc.model;

import java.io.Serializable;

/**
 * A pushed system message, handed on in broadcasts; its type names the kind of reminder.
 */
public class Message implements Serializable {
	private String type;

	public String getType() {
		return type;
	}
}
