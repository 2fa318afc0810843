/*
 * Wraps a single RentalCarPublishViewModel as the body of a match request, with no other fields or
 * logic.
 */
package com.ixradex.model.rentalcar;

public class MatchPublishRequest {

    private RentalCarPublishViewModel publishViewModel;

    public RentalCarPublishViewModel getPublishViewModel() {
        return publishViewModel;
    }

    public void setPublishViewModel(RentalCarPublishViewModel value) {
        this.publishViewModel = value;
    }

}
