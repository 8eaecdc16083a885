/*
 * Three panel states, EXPANDED, COLLAPSED and INTERNEDIATE, carrying no data.
 */
package com.alderia.cn;

public enum PanelState {
    EXPANDED,
    COLLAPSED,
    INTERNEDIATE;
}
