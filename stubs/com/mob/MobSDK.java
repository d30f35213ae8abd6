// Stand-in for the MobSDK / MobPush SDK MobSDK (com.mob), a host SDK no registry here serves.
// The grant is kept and the callback completes at once.
package com.mob;

public class MobSDK {

    private static Boolean policyGranted;

    private MobSDK() {
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    public static Boolean getPolicyGrantResult() {
        return policyGranted;
    }
}
