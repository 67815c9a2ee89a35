// Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime (databinding-runtime,
// not served here): the component handed through the generated-style bindings. The project's
// bindings use no binding adapters by instance, so it declares no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
