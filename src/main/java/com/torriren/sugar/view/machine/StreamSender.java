/*
 * Adapts an OutputStream to Isender so its users can write bytes to the stream. A null stream
 * makes both calls no-ops, and IOExceptions are printed, not thrown.
 */
package com.torriren.sugar.view.machine;

import com.fennolor.base.Isender;

import java.io.IOException;
import java.io.OutputStream;

public class StreamSender implements Isender {

  private OutputStream stream;

  public StreamSender(OutputStream stream) {
    this.stream = stream;
  }

  @Override
  public void send(byte[] bytes) {

    if (stream != null) {
      try {
        stream.write(bytes);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void close() {

    if (stream != null) {
      try {
        stream.flush();
        stream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
