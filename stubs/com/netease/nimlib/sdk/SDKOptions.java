// Stand-in for the NetEase IM (NIM) SDK SDKOptions (com.netease.nimlib), a host SDK no registry here serves.
// Options are kept but change nothing here.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public boolean disableAwake;
}
