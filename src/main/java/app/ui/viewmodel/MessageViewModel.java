/*
 * Publishes android.os.Message objects and integer codes through LiveData so that observers can
 * react to them.
 */
package app.ui.viewmodel;

import android.os.Message;

public final class MessageViewModel extends androidx.lifecycle.ViewModel {

  public final androidx.lifecycle.MutableLiveData<Message> messages = new androidx.lifecycle.MutableLiveData<>();

  public final androidx.lifecycle.MutableLiveData<Integer> codes = new androidx.lifecycle.MutableLiveData<>();

  /**
   * LiveData.setValue must run on the main thread, and each call replaces the last Message, so an
   * inactive observer sees only the latest one.
   */
  public final void sendMessage(int what) {
    Message msg = new Message();
    msg.what = what;
    this.messages.setValue(msg);
  }

  public final void sendMessageWithObject(int what, Object obj) {
    Message msg = new Message();
    msg.what = what;
    msg.obj = obj;
    this.messages.setValue(msg);
  }
}
