package app.ui.viewmodel;

import android.os.Message;

public final class MessageViewModel extends n.m.w {

  public final n.m.p_2<Message> messages = new n.m.p_2<>();

  public final n.m.p_2<Integer> codes = new n.m.p_2<>();

  /**
   * Each call builds a new Message with only what set, so obj stays null.
   */
  public final void sendMessage(int what) {
    Message msg = new Message();
    msg.what = what;
    this.messages.h(msg);
  }

  public final void sendMessageWithObject(int what, Object obj) {
    Message msg = new Message();
    msg.what = what;
    msg.obj = obj;
    this.messages.h(msg);
  }
}
