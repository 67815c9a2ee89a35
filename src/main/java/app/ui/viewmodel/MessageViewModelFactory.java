package app.ui.viewmodel;

import n.m.z;

public final class MessageViewModelFactory extends z {

  /**
   * Ignores modelClass and always builds a new MessageViewModel.
   */
  public <T extends n.m.w> T a(Class<T> modelClass) {
    return (T) new MessageViewModel();
  }
}
