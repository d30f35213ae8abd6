// Stand-in for the JD Kepler SDK OpenSchemeCallback (com.kepler.jd), a host SDK no registry here serves.
package com.kepler.jd.Listener;

public interface OpenSchemeCallback {
    void callback(String url);
}
