package com.ixradex.model.order;

import com.ixradex.model.account.UserBaseViewModel;

/**
 * The user of an order, as OrderViewModel holds it.
 */
public class OrderUserViewModel extends UserBaseViewModel {
}
