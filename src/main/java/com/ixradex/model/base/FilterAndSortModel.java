package com.ixradex.model.base;

/**
 * Base of the query requests that are sent with a filter and sort map.
 */
public class FilterAndSortModel {
}
