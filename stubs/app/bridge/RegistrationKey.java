// Stand-in for the model-manager's remote model base class; a registration is keyed by its subclass.
package app.bridge;

public class RegistrationKey {
}
