/*
 * A TimerTask that sends its counter to the handler on each run, counting down. It cancels on the
 * run that sends 0.
 */
package com.alderia.cn.util;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
  private int num;

  private CountdownHandler handler;

  public CountdownTask(long millis, CountdownHandler handler) {
    this.num = (int) millis;
    this.handler = handler;
  }

  @Override
  public void run() {
    if (num == 0) {
      this.cancel();
    }

    handler.sendEmptyMessage(num--);
  }
}
