// Stand-in for Branch's error (io.branch.referral): the session gave no referring parameters.
package io.branch.referral;

public class BranchError {
}
