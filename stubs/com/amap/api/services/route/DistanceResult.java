/* Stand-in for the AMap search SDK's DistanceResult: one distance in metres for each origin. */
package com.amap.api.services.route;

import java.util.List;

public class DistanceResult {

    private final List<DistanceItem> distanceResults;

    DistanceResult(List<DistanceItem> distanceResults) {
        this.distanceResults = distanceResults;
    }

    public List<DistanceItem> getDistanceResults() {
        return distanceResults;
    }

    public static class DistanceItem {
        private final float distance;

        DistanceItem(float distance) {
            this.distance = distance;
        }

        public float getDistance() {
            return distance;
        }
    }
}
