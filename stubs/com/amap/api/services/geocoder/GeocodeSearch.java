/* Stand-in for the AMap search SDK's GeocodeSearch: AMap's servers can't be had, so the platform's Geocoder turns a point into an address. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "amap";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Looks the point up and delivers the address, or the failure, later on the main thread. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // Unlike the SDK's asynchronous search, the platform lookup itself runs on the main thread
        // here and blocks it until done.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Address address = null;
                try {
                    List<Address> found = new Geocoder(context).getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) address = found.get(0);
                } catch (IOException e) {
                    address = null;
                }
                // 1000 means success, as in the SDK; a failure has no result.
                listener.onRegeocodeSearched(address == null ? null : new RegeocodeResult(address), address == null ? 1900 : 1000);
            }
        });
    }
}
