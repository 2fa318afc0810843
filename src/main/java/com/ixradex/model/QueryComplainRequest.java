/*
 * Carries a complaint query's type string and a nullable receiving user id, each with a getter and
 * setter.
 */
package com.ixradex.model;

public class QueryComplainRequest {
  public String getType() {
    return type;
  }

  public void setType(String value) {
    type = value;
  }

  private String type;


  public Integer getReceiveUserId() {
    return receiveUserId;
  }

  public void setReceiveUserId(Integer receiveUserId) {
    this.receiveUserId = receiveUserId;
  }

  private Integer receiveUserId;
}
