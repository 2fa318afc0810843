/*
 * Describes one record in a mutable bean: an address and time, its text, an amount, a score, a
 * legal number, coordinates and whether it has been paid.
 */
package com.ixradex.model.trafficviolation;

import java.sql.Timestamp;

public class QueryRecordViewModel {
   private String address;
   public String getAddress(){
        return address;
   }
   public void setAddress(String address){
        this.address=address;
   }
   /**
    * A boxed Double, so a missing amount stays null rather than 0.0; unboxing a null amount, for
    * example while summing, throws NullPointerException.
    */
   private Double amount;
   public Double getAmount(){
        return amount;
   }
   public void setAmount(Double amount){
        this.amount=amount;
   }
   private String content;
   public String getContent(){
        return content;
   }
   public void setContent(String content){
        this.content=content;
   }
   /**
    * The id is a String here, not an int as in several of the other models.
    */
   private String id;
   public String getId(){
        return id;
   }
   public void setId(String id){
        this.id=id;
   }
   
   private boolean isPayed;
   public boolean getIsPayed(){
        return isPayed;
   }
   public void setIsPayed(boolean isPayed){
        this.isPayed=isPayed;
   }
   /**
    * Latitude and longitude are kept as strings with no parsing or range check.
    */
   private String latitude;
   public String getLatitude(){
        return latitude;
   }
   public void setLatitude(String latitude){
        this.latitude=latitude;
   }
   private String legalNumber;
   public String getLegalNumber(){
        return legalNumber;
   }
   public void setLegalNumber(String legalNumber){
        this.legalNumber=legalNumber;
   }
   private String longitude;
   public String getLongitude(){
        return longitude;
   }
   public void setLongitude(String longitude){
        this.longitude=longitude;
   }
   private int score;
   public int getScore(){
        return score;
   }
   public void setScore(int score){
        this.score=score;
   }
   /**
    * java.sql.Timestamp holds nanosecond precision beyond the milliseconds of java.util.Date.
    */
   private Timestamp time;
   public Timestamp getTime(){
        return time;
   }
   public void setTime(Timestamp time){
        this.time=time;
   }
  
}
