/*
 * Declares a single callback that hands back one string result.
 */
package com.lordeza.Interface;

public interface ICallBack {
    void result(String text);
}
