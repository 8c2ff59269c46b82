package nl.renvara.libraries.billing;

public interface OnConsumeFinishedListener {
    void onConsumeFinished(IabResult result);
}
