/*
 * Stand-in for NoHttp's errors (com.yanzhenjie.nohttp.error), which no registry here serves:
 * raised when the storage has too little free space for the file.
 */
package com.yanzhenjie.nohttp.error;

public class StorageSpaceNotEnoughError extends Exception {

    public StorageSpaceNotEnoughError(String message) {
        super(message);
    }
}
