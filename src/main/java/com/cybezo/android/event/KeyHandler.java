/*
 * Asked to handle a back press; returning true consumes it.
 */
package com.cybezo.android.event;

public interface KeyHandler
{
    public boolean backButton();
}
