package nl.renvara.libraries.ads;

/**
 * What a check found, or null.
 */
public class SetupResult<T> {

    public final T value;

    public SetupResult(T value) {
        this.value = value;
    }
}
