// Stand-in for the JD Kepler SDK ActionCallBck (com.kepler.jd), a host SDK no registry here serves.
package com.kepler.jd.Listener;

public interface ActionCallBck {

    boolean onDateCall(int key, String info);

    boolean onErrCall(int key, String error);
}
