package app.dialog;

import app.ui.viewmodel.MessageViewModel;
import app.ui.viewmodel.MessageViewModelFactory;

import n.m.a0;
import n.m.b0;
import n.m.c0;
import n.m.w;
import n.m.y;

/**
 * Returns the MessageViewModel kept in the owner's store. A new one is built with
 * MessageViewModelFactory only when the store holds no instance of that class.
 */
public final class EditTextViewModelLazy extends j.y.c.j_2 implements j.y.b.a<MessageViewModel> {
    public EditTextViewModelLazy(MessageDialog owner) {
        super(0);
        this.owner = owner;
    }

    public final MessageDialog owner;

    @Override
    public MessageViewModel invoke() {
        c0 ownerProducer = owner.i0();
        MessageViewModelFactory vmFactory = new MessageViewModelFactory();
        b0 store = ownerProducer.j();
        String canonicalName = MessageViewModel.class.getCanonicalName();
        // getCanonicalName returns null for local and anonymous classes, so no key could be built
        // for them.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class viewModelClass = MessageViewModel.class;
        // This matches the androidx ViewModelProvider default key format, so any provider asking
        // for MessageViewModel from the same store gets this same instance.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName);
        Object viewModel = store.a.get(key);
        if (viewModelClass.isInstance(viewModel)) {
            if ((Object) vmFactory instanceof a0) {
                // the stored instance is reused unchanged
            }
        } else {
            viewModel = (Object) vmFactory instanceof y ? (w)((y)(Object) vmFactory).a(key, MessageViewModel.class) : (w)vmFactory.a(MessageViewModel.class);
            w previous = (w)store.a.put(key, (w)viewModel);
            if (previous != null) {
                previous.b();
            }
        }

        return (MessageViewModel)viewModel;
    }
}
