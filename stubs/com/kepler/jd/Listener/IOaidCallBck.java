// Stand-in for the JD Kepler SDK IOaidCallBck (com.kepler.jd), a host SDK no registry here serves.
package com.kepler.jd.Listener;

public interface IOaidCallBck {
    String getOaid();
}
