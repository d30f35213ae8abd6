// Stand-in for the JD Kepler SDK AsyncInitListener (com.kepler.jd), a host SDK no registry here serves.
package com.kepler.jd.Listener;

public interface AsyncInitListener {

    void onSuccess();

    void onFailure();
}
