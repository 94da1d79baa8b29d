/*
 * Success carries the parsed VedioData and the id; failure carries only a message.
 */
package com.prilalix.player;

/**
 * Told the answer of MNCVideoAuthorizationHelper; id is the one the request was sent with.
 */
public interface CVideoAuthorizationInterface {
    void onCVideoAuthorizationSuc(VedioData data, int id);

    void onCVideoAuthorizationFailed(String msg);
}
