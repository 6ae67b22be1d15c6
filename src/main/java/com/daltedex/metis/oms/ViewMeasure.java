/*
 * Captures a view's screen position and pixel size, and can report them in density-independent
 * units as JSON. It also computes what whole-number percentage of the default display the view's
 * area covers.
 */
package com.daltedex.metis.oms;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.daltedex.metis.Metis;
import com.elrobex.night.b;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewMeasure {

    public int x,y, width,height;

    /**
     * Each coordinate and size is converted to dp before it is stored.
     */
    public JSONObject getDetail() {
        JSONObject measure = new JSONObject();
        try {
            measure.put(b.a("Fg=="), toDP(x));
            measure.put(b.a("Fw=="), toDP(y));
            measure.put(b.a("GQgQHQc="), toDP(width));
            measure.put(b.a("BgQdDgca"), toDP(height));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return measure;
    }

    /**
     * Display density, cached for all instances; 0 means not yet read, and it is read again until
     * the application is available.
     */
    private static float density = 0;
    private double toDP(int px) {

        if(density == 0 && Metis.mApplication!=null) {
            density = Metis.mApplication.getResources().getDisplayMetrics().density;
        }

        // Falls back to raw pixels when no density is known. For example, 300 px at density 2.0
        // gives 150.0.
        if(density >0.0F) {
            return (double) (px / density);
        }
        return px;
    }

    /***
     * @param view the view to measure
     * @return percent of the display covered by the view, or -1
     */
    public static int getViewPercentInDisplay(View view) {
        if (view != null && Metis.mApplication != null) {
            try {
                ViewMeasure measure = ViewMeasure.create(view);
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) Metis.mApplication.getSystemService(b.a("GQgaDQAZ"));
                wm.getDefaultDisplay().getMetrics(metrics);
                // Integer math gives view area times 100 divided by display area, truncated. For
                // example, a 540x960 view on a 1080x1920 display gives 518400*100/2073600 = 25.
                // Position is not used, and any exception yields -1.
                return measure.height * measure.width * 100/ (metrics.heightPixels * metrics.widthPixels);
            } catch (Exception e){
                return -1;
            }
        }
        return -1;
    }



    public static ViewMeasure create(View view) {

        final int[] location = new int[2];

        // Coordinates are relative to the whole screen, not to the parent view.
        view.getLocationOnScreen(location);

        ViewMeasure measure = new ViewMeasure();
        measure.x = location[0];
        measure.y = location[1];

        measure.width = view.getWidth();
        measure.height = view.getHeight();

        return measure;
    }
}
