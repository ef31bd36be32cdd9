package com.kk.taurus.playerbase.config;

import com.kk.taurus.playerbase.entity.DecoderPlan;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the kk taurus playerbase configuration (library not served): the decoder plan
 * ids and plans registered and the default one.
 */
public class PlayerConfig {
    private static final Set<Integer> planIds = new HashSet<>();
    private static final List<DecoderPlan> plans = new ArrayList<>();
    private static int defaultPlanId;
    private static boolean useDefaultNetworkEventProducer;

    public static synchronized void addDecoderPlanId(int planId) {
        planIds.add(planId);
    }

    public static synchronized void addDecoderPlan(DecoderPlan plan) {
        plans.add(plan);
    }

    public static synchronized void setDefaultPlanId(int planId) {
        defaultPlanId = planId;
    }

    public static synchronized int getDefaultPlanId() {
        return defaultPlanId;
    }

    public static void setUseDefaultNetworkEventProducer(boolean use) {
        useDefaultNetworkEventProducer = use;
    }
}
