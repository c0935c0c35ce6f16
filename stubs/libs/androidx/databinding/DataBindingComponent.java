// Stands for androidx.databinding.DataBindingComponent, which data-binding builds generate into the app (empty without binding adapters).
package androidx.databinding;

public interface DataBindingComponent {
}
