/*
 * A one-method contract; the interface itself enforces no call order for onRelease.
 */
package com.dev.config;

/**
 * What every config manager offers its screen: release drops the callback when the screen closes.
 */
public interface BaseReqManager {
    void onRelease();
}
