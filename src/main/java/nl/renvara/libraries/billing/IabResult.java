package nl.renvara.libraries.billing;

/**
 * The store's answer to a billing call: its response code, 0 for success.
 */
public class IabResult {

    final int response;

    public IabResult(int response) {
        this.response = response;
    }

    public int getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: response " + response;
    }
}
