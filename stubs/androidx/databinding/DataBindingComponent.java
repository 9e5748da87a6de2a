// Stands in for androidx.databinding.DataBindingComponent, which the data binding compiler
// generates in each app (the runtime library refers to it but does not ship it). This app binds
// no instance adapters, so the component has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
