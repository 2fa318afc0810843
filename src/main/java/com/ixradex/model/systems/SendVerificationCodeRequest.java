/*
 * Carries a phone number and an int expireIn; expireIn reads 0 unless set, and no unit is fixed
 * here.
 */
package com.ixradex.model.systems;

public class SendVerificationCodeRequest {
   private int expireIn;
   public int getExpireIn(){
        return expireIn;
   }
   public void setExpireIn(int expireIn){
        this.expireIn=expireIn;
   }
   private String phone;
   public String getPhone(){
        return phone;
   }
   public void setPhone(String phone){
        this.phone=phone;
   }
}
