/*
 * Groups a province's name, code and first letter with the list of its cities, each one an
 * ApiCityDataViewModel.
 */
package com.ixradex.model.trafficviolation;

import java.util.List;

public class ApiProvinceDataViewModel {
   private List<ApiCityDataViewModel> citys;
   public List<ApiCityDataViewModel> getcitys(){
        return citys;
   }
   /**
    * Stores the given list reference without copying it.
    */
   public void setcitys(List<ApiCityDataViewModel> citys){
        this.citys=citys;
   }
   private String proviceFirstLetter;
   /**
    * This accessor is capitalised, unlike the lowercase ones around it, but it still maps to the
    * property proviceFirstLetter under JavaBeans introspection.
    */
   public String getProviceFirstLetter(){
        return proviceFirstLetter;
   }
   public void setProviceFirstLetter(String proviceFirstLetter){
        this.proviceFirstLetter=proviceFirstLetter;
   }
   private String province;
   public String getprovince(){
        return province;
   }
   public void setprovince(String province){
        this.province=province;
   }
   private String province_code;
   public String getprovince_code(){
        return province_code;
   }
   public void setprovince_code(String province_code){
        this.province_code=province_code;
   }
}
