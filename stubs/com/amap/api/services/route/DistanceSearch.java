/* Stand-in for the AMap search SDK's DistanceSearch: AMap's servers can't be had, so it measures the straight line. */
package com.amap.api.services.route;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DistanceSearch {

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult result, int rCode);
    }

    public static class DistanceQuery {
        private List<LatLonPoint> origins = new ArrayList<>();
        private LatLonPoint destination;

        public void setOrigins(List<LatLonPoint> origins) {
            this.origins = origins;
        }

        public void setDestination(LatLonPoint destination) {
            this.destination = destination;
        }

        /**
         * Ignored here: every distance is a straight line, while the SDK's type also allows
         * driving distance.
         */
        public void setType(int type) {
        }
    }

    private OnDistanceSearchListener listener;

    public DistanceSearch(Context context) {
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) {
        this.listener = listener;
    }

    /** Measures from each origin to the destination and delivers the result later, on the main thread. */
    public void calculateRouteDistanceAsyn(final DistanceQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<DistanceResult.DistanceItem> items = new ArrayList<>();
                for (LatLonPoint origin : query.origins) {
                    float[] distance = new float[1];
                    Location.distanceBetween(origin.getLatitude(), origin.getLongitude(),
                            query.destination.getLatitude(), query.destination.getLongitude(), distance);
                    items.add(new DistanceResult.DistanceItem(distance[0]));
                }
                // Success comes as 0 here, where the SDK reports 1000.
                if (listener != null) listener.onDistanceSearched(new DistanceResult(items), 0);
            }
        });
    }
}
