/*
 * Single callback with no arguments and no return value.
 */
package com.galvatro.sales.interfaces;

public interface MakeCall {
    void makeCall();
}
