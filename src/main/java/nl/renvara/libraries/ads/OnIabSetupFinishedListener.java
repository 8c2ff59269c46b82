package nl.renvara.libraries.ads;

public interface OnIabSetupFinishedListener<T> {
    void onIabSetupFinished(boolean blocked, SetupResult<T> result);
}
