/*
 * Reports an outcome as text: onSuccess gets the response, onFailure an error.
 */
package com.galvatro.sales.interfaces;

public interface OnHttpRequestListener {
    void onSuccess(String response);

    void onFailure(String error);
}
