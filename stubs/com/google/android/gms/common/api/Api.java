// Stand-in for Google Play services' Api: the token of an API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {
}
