// Stand-in for the Baidu map SDK (v2) driving route result: its ends and one plan.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
    private final MKPlanNode start, end;
    private final MKRoutePlan plan;

    MKDrivingRouteResult(MKPlanNode start, MKPlanNode end, MKRoutePlan plan) {
        this.start = start;
        this.end = end;
        this.plan = plan;
    }

    public MKPlanNode getStart() {
        return start;
    }

    public MKPlanNode getEnd() {
        return end;
    }

    public MKRoutePlan getPlan(int index) {
        return plan;
    }
}
