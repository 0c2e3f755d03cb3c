/*
 * Stand-in for NoHttp's errors (com.yanzhenjie.nohttp.error), which no registry here serves:
 * raised when a file could not be read or written.
 */
package com.yanzhenjie.nohttp.error;

public class StorageReadWriteError extends Exception {

    public StorageReadWriteError(String message) {
        super(message);
    }
}
