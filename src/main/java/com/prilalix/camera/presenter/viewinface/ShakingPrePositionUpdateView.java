/*
 * Declares an interface with no methods, so implementing it adds no obligations.
 */
package com.prilalix.camera.presenter.viewinface;

public interface ShakingPrePositionUpdateView {
}
