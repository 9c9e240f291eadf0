// Stand-in for the model-manager registration: a remote model class and the provider that serves it.
package app.bridge;

public class Registration {
    public final Class<? extends RegistrationKey> key;
    public final Object value;

    public Registration(Class<? extends RegistrationKey> key, Object value) {
        this.key = key;
        this.value = value;
    }
}
