// Stand-in for the MobSDK / MobPush SDK OperationCallback (com.mob), a host SDK no registry here serves.
package com.mob;

public abstract class OperationCallback<T> {

    public void onComplete(T data) {
    }

    public void onFailure(Throwable t) {
    }
}
