package androidx.databinding;

/** The component interface that the data-binding compiler would generate; this app binds no adapters. */
public interface DataBindingComponent {
}
