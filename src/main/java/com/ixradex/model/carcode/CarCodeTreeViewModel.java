/*
 * Holds a code and a display name for each of three levels (brand, model and series) in plain
 * mutable fields with getters and setters. Nothing is validated, so any field stays null until it
 * is set.
 */
package com.ixradex.model.carcode;

public class CarCodeTreeViewModel {
    
    /**
     * Each level keeps its code and its name in separate fields, and nothing here keeps them
     * consistent, so callers should set both together.
     */
    private String carBrandCode;
    private String carBrandName;
    
    private String carModelCode;
    private String carModelName;
    private String carSeriesCode;
    private String carSeriesName;
    
    public String getCarBrandCode() {
        return carBrandCode;
    }
    public String getCarBrandName() {
        return carBrandName;
    }
    public String getCarModelCode() {
        return carModelCode;
    }
    public String getCarModelName() {
        return carModelName;
    }
    public String getCarSeriesCode() {
        return carSeriesCode;
    }
    public String getCarSeriesName() {
        return carSeriesName;
    }
    public void setCarBrandCode(String carBrandCode) {
        this.carBrandCode = carBrandCode;
    }
    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }
    public void setCarModelCode(String carModelCode) {
        this.carModelCode = carModelCode;
    }
    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }
    public void setCarSeriesCode(String carSeriesCode) {
        this.carSeriesCode = carSeriesCode;
    }
    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }
}
