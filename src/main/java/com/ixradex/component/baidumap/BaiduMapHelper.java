/*
 * Static helpers for the Baidu map screens. They snapshot a view into a bitmap, turn the visible
 * map bounds into a SearchInView box, build GeoPoints, and format minutes and metres as Chinese
 * strings.
 */
package com.ixradex.component.baidumap;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.ixradex.model.base.SearchInView;

import java.math.BigDecimal;

public class BaiduMapHelper {
  


    public static Bitmap getBitmapFromView(View view) {
       
        // Drops any earlier cache first, so the snapshot shows the view's current state.
        view.destroyDrawingCache();
       
        // UNSPECIFIED lets the view take its own wanted size, which is useful for a view that is
        // not attached to a layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(),view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache(true);
        return bitmap;
    }
    
 
    
    public static SearchInView GetMapExtent(BaiduMap mMapView)
    {
        SearchInView mapExtend=new SearchInView();
        
        LatLng target=mMapView.getMapStatus().target;
        LatLngBounds bounds=mMapView.getMapStatus().bound;
        
        // The northeast corner becomes the RT corner and the southwest corner becomes LB; E6
        // integers are divided by 1,000,000 to give degrees.
        LatLng ltPoint=bounds.northeast;
        LatLng rbPoint=bounds.southwest;
        mapExtend.setLat_LB(rbPoint.latitudeE6/1000000.0);
        mapExtend.setLng_LB(rbPoint.longitudeE6/1000000.0);
        mapExtend.setLat_RT(ltPoint.latitudeE6/1000000.0);
        mapExtend.setLng_RT(ltPoint.longitudeE6/1000000.0);
        
        return mapExtend;
    }
    
    public static GeoPoint ToGeoPoint(double lat,double lng)
    {
        EXGeoPoint exGeoPoint=new EXGeoPoint(lat,lng);
        return exGeoPoint.toGeoPont();
    }
    public static String convertTimeToStr(long minutes) {
        // 将分钟数转换为天，小时，分钟
        StringBuffer time = new StringBuffer();
        int day = (int) (minutes / (24 * 60));
        if (day != 0) {
            time.append(day).append("天");
        }

        // Example: 1500 minutes gives day 1, hour (1500 % 1440) / 60 = 1 and min 0, so the result
        // is "1天1小时".
        int hour = (int) (minutes % (24 * 60)) / 60;
        if (hour != 0) {
            time.append(hour).append("小时");
        }
        int min = (int) minutes % 60;
        // A zero-minute input would give an empty string, so it is shown as "1分钟".
        if (min == 0 && time.length() == 0) {
            min = 1;
        }

        if (min != 0) {
            time.append(min).append("分钟");
        }

        return time.toString();
    }
    
    public static String convertDistanceToStr(int metre) {
        // Example: 1099 m becomes 1.099 km, truncated to 1.0, giving "1.0千米"; exactly 1000 gives
        // "1千米" and 999 gives "999米".
        return metre > 1000 ? new StringBuilder().append(
                retainDecimalNonUp(meterConvertKM(metre), 1)).append("千米")
                .toString()
                : metre == 1000 ? "1千米" : new StringBuilder()
                        .append(metre).append("米").toString();
    }
    
    /**
     * 保留小数点，不对数字进行四舍五入
     * 
     * @param result
     * @param decimal
     * @return
     */
    public static double retainDecimalNonUp(double result, int decimal) {
        BigDecimal b = BigDecimal.valueOf(result);
        // ROUND_DOWN cuts toward zero, so 1.29 becomes 1.2 and -1.29 becomes -1.2.
        result = b.setScale(decimal, BigDecimal.ROUND_DOWN).doubleValue();
        return result;
    }
    
    /**
     * 米转千米
     */
    public static double meterConvertKM(int metre) {
        double METRE_CARRY = 1000.0;
        return metre / METRE_CARRY;
    }
    

    
}
