/*
 * Receives the new high side as one of OrientationListener's side constants.
 */
package com.cybezo.android.event;

public interface OrientationHandler
{
    public void orientationChange(int highSide);
}
