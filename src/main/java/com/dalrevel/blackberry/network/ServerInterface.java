/*
 * Callbacks a network client uses to report success, progress or failure.
 */
package com.dalrevel.blackberry.network;

public interface ServerInterface
{

    public void requestSuceeded(String response);
    public void requestProcess(String operation);
    public void requestFailed(String response);
}
