// Stand-in for the data-binding runtime's DataBindingComponent: no binding adapters are declared, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
