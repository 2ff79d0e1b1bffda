/*
 * Stand-in for the Baidu route planning SDK (a map search service, not served here):
 * plans one route straight from start to end: its length is the great-circle distance
 * (DistanceUtil), its time that length at the mode's speed (walk 1.2 m/s, bus 5 m/s, car 10 m/s),
 * one step. Points closer than 20 m are too near. Answers on the main thread.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    /** Drops the answers not given yet; the search is not used again. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        WalkingRouteLine line = plan(result, new WalkingRouteLine(), option.from, option.to, 1.2);
        if (line != null) {
            line.steps.add(step(new WalkingRouteLine.WalkingStep(), line, "步行" + line.distance + "米到达终点"));
            result.lines.add(line);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        DrivingRouteLine line = plan(result, new DrivingRouteLine(), option.from, option.to, 10);
        if (line != null) {
            line.steps.add(step(new DrivingRouteLine.DrivingStep(), line, "驾车行驶" + line.distance + "米到达终点"));
            result.lines.add(line);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result = new TransitRouteResult();
        TransitRouteLine line = plan(result, new TransitRouteLine(), option.from, option.to, 5);
        if (line != null) {
            TransitRouteLine.TransitStep step = step(new TransitRouteLine.TransitStep(), line, "乘坐公交车到达终点");
            step.stepType = TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE;
            line.steps.add(step);
            result.lines.add(line);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(result);
            }
        });
        return true;
    }

    private static <L extends RouteLine> L plan(SearchResult result, L line, PlanNode from, PlanNode to, double speed) {
        double distance = DistanceUtil.getDistance(from.location, to.location);
        if (distance < 20) {
            result.error = SearchResult.ERRORNO.ST_EN_TOO_NEAR;
            return null;
        }
        line.distance = (int) Math.round(distance);
        line.duration = (int) Math.round(distance / speed);
        line.starting = new RouteNode("起点", from.location);
        line.terminal = new RouteNode("终点", to.location);
        return line;
    }

    private static <S extends RouteStep> S step(S step, RouteLine line, String instructions) {
        step.distance = line.distance;
        step.duration = line.duration;
        step.instructions = instructions;
        step.entrance = line.starting;
        step.exit = line.terminal;
        return step;
    }
}
