/*
 * Checks fixed lookup tables: each of the three ChildDirectedState switch-map classes must hold
 * {1, 2}, and ModeIndexMap.modeIndices must hold 0 to 10 in order.
 */
package com.socdm.adgeneration.mediation;

import static org.junit.Assert.assertArrayEquals;

import app.ads.nativeview.ModeIndexMap;

import org.junit.Test;

public class SwitchMapsTest {
    @Test
    public void childDirectedAndModeMaps() {
        int[] expected = {1, 2};
        assertArrayEquals(expected, ChildDirectedStateSwitchMap.$SwitchMap$com$socdm$d$adgeneration$utils$ChildDirectedState);
        assertArrayEquals(expected, ChildDirectedStateSwitchMap2.$SwitchMap$com$socdm$d$adgeneration$utils$ChildDirectedState);
        assertArrayEquals(expected, ChildDirectedStateSwitchMap3.$SwitchMap$com$socdm$d$adgeneration$utils$ChildDirectedState);
        // Eleven entries, each equal to its own index.
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, ModeIndexMap.modeIndices);
    }
}
