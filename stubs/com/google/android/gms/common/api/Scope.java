// Stand-in for Play services' com.google.android.gms.common.api.Scope: an OAuth scope named when
// an API is added to a GoogleApiClient. The in-process APIs need none.
package com.google.android.gms.common.api;

public final class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }
}
