/*
 * Write-only request: the sending user, the car's plate number and the message text, read by
 * serialisation.
 */
package com.ixradex.model.movecar;

/**
 * Asks the owner of a car to move it.
 */
public class MoveCarNotifyRequest {
	private int userId;
	private String carNumber;
	private String message;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
