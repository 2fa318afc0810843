/*
 * Holds one city entry in a mutable bean: strings for abbreviation, city code, city name and
 * registno, and five int fields. The accessor names keep the lowercase field spelling after get or
 * set, so JavaBeans introspection derives property names equal to the field names; for example,
 * getcity_code yields city_code.
 */
package com.ixradex.model.trafficviolation;

public class ApiCityDataViewModel {
   private String abbr;
   public String getabbr(){
        return abbr;
   }
   public void setabbr(String abbr){
        this.abbr=abbr;
   }
   private String city_code;
   public String getcity_code(){
        return city_code;
   }
   public void setcity_code(String city_code){
        this.city_code=city_code;
   }
   private String city_name;
   public String getcity_name(){
        return city_name;
   }
   public void setcity_name(String city_name){
        this.city_name=city_name;
   }
   /**
    * These int fields read 0 until set.
    */
   private int classa;
   public int getclassa(){
        return classa;
   }
   public void setclassa(int classa){
        this.classa=classa;
   }
   private int classno;
   public int getclassno(){
        return classno;
   }
   public void setclassno(int classno){
        this.classno=classno;
   }
   private int engine;
   public int getengine(){
        return engine;
   }
   public void setengine(int engine){
        this.engine=engine;
   }
   private int engineno;
   public int getengineno(){
        return engineno;
   }
   public void setengineno(int engineno){
        this.engineno=engineno;
   }
   private int regist;
   public int getregist(){
        return regist;
   }
   public void setregist(int regist){
        this.regist=regist;
   }
   /**
    * Unlike the int regist, registno is a String and may be null.
    */
   private String registno;
   public String getregistno(){
        return registno;
   }
   public void setregistno(String registno){
        this.registno=registno;
   }
}
