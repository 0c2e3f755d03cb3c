/*
 * Callbacks that report an update's progress value, a message, the success path or an error.
 */
package com.belnorex.base.update;

public interface UpdateProgressListener {
    void update(int progress);
    void response(String message);
    void success(String path);
    void error();
}
