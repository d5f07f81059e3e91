/*
 * Holds a separate copy of the same ordinal table, filled once at class load. TRUE maps to 1,
 * FALSE to 2, every other ChildDirectedState constant to 0, and a missing constant leaves its slot
 * at 0.
 */
package com.socdm.adgeneration.mediation;

import com.socdm.d.adgeneration.utils.ChildDirectedState;

public abstract class ChildDirectedStateSwitchMap2 {
    public static final int[] $SwitchMap$com$socdm$d$adgeneration$utils$ChildDirectedState = new int[ChildDirectedState.values().length];

    static {
        try {
            $SwitchMap$com$socdm$d$adgeneration$utils$ChildDirectedState[ChildDirectedState.TRUE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$socdm$d$adgeneration$utils$ChildDirectedState[ChildDirectedState.FALSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
