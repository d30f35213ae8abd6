// Stand-in for the JD Kepler SDK KeplerAttachParameter (com.kepler.jd), a host SDK no registry here serves.
package com.kepler.jd.sdk.bean;

import java.io.Serializable;

public class KeplerAttachParameter implements Serializable {
}
