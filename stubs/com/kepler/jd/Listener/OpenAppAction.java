// Stand-in for the JD Kepler SDK OpenAppAction (com.kepler.jd), a host SDK no registry here serves.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    void onStatus(int status, String url);
}
