package nl.renvara.libraries.ads;

public interface OnIabSetupFinishedListener<T> {
    void onIabSetupFinished(boolean shown, SetupResult<T> result);
}
