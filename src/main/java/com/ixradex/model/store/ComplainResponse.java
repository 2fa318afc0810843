package com.ixradex.model.store;

/**
 * 商家投诉
 */
public class ComplainResponse {
}
