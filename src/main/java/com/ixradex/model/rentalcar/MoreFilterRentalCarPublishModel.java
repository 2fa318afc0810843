/*
 * Wraps a publish view model whose toString ignores the model and always returns the label 更多选项.
 */
package com.ixradex.model.rentalcar;

public class MoreFilterRentalCarPublishModel {
	private RentalCarPublishViewModel model;

	public RentalCarPublishViewModel getModel() {
		return model;
	}

	public void setModel(RentalCarPublishViewModel model) {
		this.model = model;
	}

	@Override
	public String toString() {
		return "更多选项";
	}

}
