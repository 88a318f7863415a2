/*
 * Two callbacks without arguments, ok and cancel, for a confirm-or-dismiss choice.
 */
package com.galvatro.sales.interfaces;

public interface AddCancelListener {
    void ok();

    void cancel();
}
