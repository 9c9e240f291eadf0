package callbacks;

// A one-method callback for a string result (MultiHandler's onResult hands it on for kinds other than 19).
public interface StringCallback {
    /**
     * Called once per result; being one method, a lambda can implement it.
     */
    void onValue(String value);
}
