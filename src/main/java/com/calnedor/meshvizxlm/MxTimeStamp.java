package com.calnedor.meshvizxlm;

import java.util.concurrent.atomic.AtomicLong;

/** Hands out increasing time stamps: a new stamp on each call tells that an object changed. */
public class MxTimeStamp {
  private static final AtomicLong counter = new AtomicLong();

  public static long getTimeStamp() {
    return counter.incrementAndGet();
  }
}
