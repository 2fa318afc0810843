/*
 * Chinese labels for store categories: car wash and detailing, repair shops, tire shops, gas
 * stations, parking, key cutting, dealerships, gearbox specialists, oil change, car supplies,
 * modification, battery sales, body repair and auto glass.
 */
package com.ixradex.model.enums;

public class EnumStoreCategory extends BaseEnum {

    public static String BeautyCarWash = "美容洗车";
    public static String RepairFactory = "修理厂";
    public static String TireShop = "轮胎店";
    public static String GasStation = "加油站";
    public static String ParkingLot = "停车场";
    public static String Bitting = "配钥匙";
    public static String FourS = "4S店";
    public static String GearboxStore = "变速箱专修店";
    public static String OilCenter = "换油中心";
    public static String AutoSupplies = "汽车用品";
    public static String AutoRefit = "汽车改装";
    public static String Battery = "蓄电池批发零售";
    public static String OutwardRepaire = "外观修复";
    public static String CarGlass = "汽车玻璃";

}
