/*
 * Records a view's runtime class name, screen position and pixel size, and reports them as JSON in
 * density-independent units. Lists of these are what OMSession.updateViewObstructions receives.
 */
package com.daltedex.metis.oms;

import android.view.View;

import com.daltedex.metis.Metis;
import com.elrobex.night.b;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewObstruction {

    private String viewClass;

    public int x,y, width,height;

    public JSONObject getDetail() {
        JSONObject obstruction = new JSONObject();
        try {
            // Unlike ViewMeasure, the JSON also carries the view's class name.
            obstruction.put(b.a("GAgRHg=="), viewClass);
            obstruction.put(b.a("Fg=="), toDP(x));
            obstruction.put(b.a("Fw=="), toDP(y));
            obstruction.put(b.a("GQgQHQc="), toDP(width));
            obstruction.put(b.a("BgQdDgca"), toDP(height));
        } catch (JSONException e) {
            e.printStackTrace();        }
        return obstruction;
    }

    /**
     * A separate density cache from ViewMeasure's, filled lazily in the same way; without a
     * density, raw pixels are returned.
     */
    private static float density = 0;
    private double toDP(int px) {
        if(density == 0 && Metis.mApplication!=null) {
            density = Metis.mApplication.getResources().getDisplayMetrics().density;
        }

        if(density >0.0F) {
            return (double) (px / density);
        }
        return px;
    }

    public static ViewObstruction create(View view) {
        final int[] location = new int[2];

        view.getLocationOnScreen(location);

        ViewObstruction obstruction = new ViewObstruction();

        // Uses the runtime class's fully qualified name, so a subclass reports its own name.
        obstruction.viewClass = view.getClass().getName();
        obstruction.x = location[0];
        obstruction.y = location[1];

        obstruction.width = view.getWidth();
        obstruction.height = view.getHeight();
        return obstruction;
    }
}
