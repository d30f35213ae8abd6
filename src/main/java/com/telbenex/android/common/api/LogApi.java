package com.telbenex.android.common.api;

import b.c.c_2;
import b.c.e;
import b.c.o;

import io.a.f_2;

public interface LogApi {

  /**
   * jsonArray is sent as the single "list" field; Tracker passes a Gson array of TrackEvent.
   */
  @e
  @o(a = "ingestion/ingestion/logs")
  f_2<Object> postLogs(@c_2(a = "list") String jsonArray);
}
