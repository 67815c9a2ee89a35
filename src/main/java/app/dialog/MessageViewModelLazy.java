/*
 * Creates the message view model for MessageDialog's lazy delegate.
 */
package app.dialog;

import app.ui.viewmodel.MessageViewModel;
import app.ui.viewmodel.MessageViewModelFactory;

import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class MessageViewModelLazy extends Lambda<MessageViewModel> implements Function0<MessageViewModel> {
    public MessageViewModelLazy(MessageDialog owner) {
        super(0);
        this.owner = owner;
    }

    public final MessageDialog owner;

    @Override
    public MessageViewModel invoke() {
        MessageViewModelFactory vmFactory = new MessageViewModelFactory();
        // Obtained from the host activity's ViewModelProvider, so the dialog and the activity
        // share one instance. The dialog must be attached when the model is first read.
        return new ViewModelProvider(owner.requireActivity(), vmFactory).get(MessageViewModel.class);
    }
}
