/*
 * Declares only onDestory, which every helper overrides to drop its view.
 */
package com.prilalix.camera.presenter;

/**
 * Smallest presenter base: a helper drops its view in onDestory, so late network callbacks do
 * nothing.
 */
public abstract class Presenter {
    public abstract void onDestory();
}
