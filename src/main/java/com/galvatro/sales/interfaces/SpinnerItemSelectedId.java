/*
 * Reports a selection by its position plus an id and name, both strings.
 */
package com.galvatro.sales.interfaces;

public interface SpinnerItemSelectedId {
    void onSelected(int position, String id, String name);
}
