// Stand-in for the Getui push SDK GTNotificationMessage (com.igexin), a host SDK no registry here serves.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTNotificationMessage implements Serializable {
}
