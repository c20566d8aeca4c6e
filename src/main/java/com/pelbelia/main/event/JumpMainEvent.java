/*
 * Immutable event carrying a single int index, fixed at construction.
 */
package com.pelbelia.main.event;

public class JumpMainEvent {
    private int index;
    public JumpMainEvent(int index){
        this.index = index;
    }
    public int getIndex() {
        return index;
    }
}
