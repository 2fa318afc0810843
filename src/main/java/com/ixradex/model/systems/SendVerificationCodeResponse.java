/*
 * Declares an empty response type with no fields or methods of its own.
 */
package com.ixradex.model.systems;

public class SendVerificationCodeResponse {
}
