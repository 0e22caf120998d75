// Stand-in for AdMob's state of one mediation adapter.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
}
