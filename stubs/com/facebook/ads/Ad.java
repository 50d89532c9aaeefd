// Stand-in for the Facebook Audience Network ad service: an ad.
package com.facebook.ads;

/**
 * Declares no methods here, unlike the Audience Network interface, which declares destroy().
 */
public interface Ad {
}
