/*
 * Stand-in for the data binding runtime (androidx.databinding:databinding-runtime), which the
 * registry does not serve. The app's bindings have no variables, so a component carries nothing.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
