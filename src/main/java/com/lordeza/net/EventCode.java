/*
 * Two request tags that tell one callback's responses apart.
 */
package com.lordeza.net;

/**
 * Request EventCode
 *
 */
public enum EventCode {
    EventCodeSignUpZoomUser,EventCodeZoomAccount

}
