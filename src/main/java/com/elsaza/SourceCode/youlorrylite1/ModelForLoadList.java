/*
 * Plain holder of string fields, each null until its setter runs; nothing is parsed or checked
 * here.
 */
package com.elsaza.SourceCode.youlorrylite1;

/**
 * One load or truck row, as the fragments parse it and the adapters show it.
 */
public class ModelForLoadList {

    /**
     * One class serves both lists: ScreensTest builds load rows with a null truck type and truck
     * rows with a null material. Weight is kept bare, as "12", and the lists add the "MT".
     */
    private String ID, Sourcecity2, Destinationcity2, Date, MaterialType, Weight, TruckType, ExpectedValue;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSourcecity2() {
        return Sourcecity2;
    }

    public void setSourcecity2(String sourcecity2) {
        Sourcecity2 = sourcecity2;
    }

    public String getDestinationcity2() {
        return Destinationcity2;
    }

    public void setDestinationcity2(String destinationcity2) {
        Destinationcity2 = destinationcity2;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getMaterialType() {
        return MaterialType;
    }

    public void setMaterialType(String materialType) {
        MaterialType = materialType;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getTruckType() {
        return TruckType;
    }

    public void setTruckType(String truckType) {
        TruckType = truckType;
    }

    public void setExpectedValue(String expectedValue) {
        ExpectedValue = expectedValue;
    }
}
