/*
 * Returns a new MessageViewModel for any requested class.
 */
package app.ui.viewmodel;

import androidx.lifecycle.ViewModelProvider;

public final class MessageViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
    return (T) new MessageViewModel();
  }
}
