/*
 * Spike variants; byId maps an ordinal back to a variant, falling back to STANDARD when out of
 * range.
 */
package com.ralratra;

public enum SpikeType {
    STANDARD,
    NO_ENTITY,
    INSTANT;

    private static final SpikeType[] BY_ID = values();

    public static SpikeType byId(int id) {
        return id >= 0 && id < BY_ID.length ? BY_ID[id] : STANDARD;
    }
}
