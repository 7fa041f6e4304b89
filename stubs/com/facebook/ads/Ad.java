// Stand-in for the Facebook Audience Network SDK (an outside ad service): an ad of any kind.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
