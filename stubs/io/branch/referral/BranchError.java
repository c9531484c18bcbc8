// Stand-in for Branch's error (io.branch.referral): why a session gave no referring parameters.
package io.branch.referral;

public class BranchError {
    private final String message;

    BranchError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
