/*
 * Builds a lookup table indexed by ChildDirectedState ordinal so a switch can branch on TRUE as 1
 * and FALSE as 2, while other constants keep 0. A NoSuchFieldError for an absent constant is
 * caught, leaving that slot at 0.
 */
package com.socdm.adgeneration.mediation;

import com.socdm.d.adgeneration.utils.ChildDirectedState;

/**
 * Maps ChildDirectedState ordinals to switch case indices.
 */
public abstract class ChildDirectedStateSwitchMap {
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
