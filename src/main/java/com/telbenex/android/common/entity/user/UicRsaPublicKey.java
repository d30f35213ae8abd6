package com.telbenex.android.common.entity.user;

public class UicRsaPublicKey {

}
