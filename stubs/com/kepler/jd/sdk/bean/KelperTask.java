// Stand-in for the JD Kepler SDK KelperTask (com.kepler.jd), a host SDK no registry here serves.
package com.kepler.jd.sdk.bean;

public class KelperTask {

    private volatile boolean cancel;

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
