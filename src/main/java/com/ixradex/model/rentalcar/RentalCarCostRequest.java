package com.ixradex.model.rentalcar;

/**
 * Asks for the cost list of car rental; it carries no conditions.
 */
public class RentalCarCostRequest {
}
