package com.ixradex.model.store;

/**
 * 商家申诉
 */
public class AppealResponse {
}
