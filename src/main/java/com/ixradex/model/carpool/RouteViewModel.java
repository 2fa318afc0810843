/*
 * Adds nothing to BaseRouteViewModel and only gives that base route type a concrete class in this
 * package.
 */
package com.ixradex.model.carpool;

import com.ixradex.model.base.BaseRouteViewModel;

public class RouteViewModel extends BaseRouteViewModel
{
	
}
