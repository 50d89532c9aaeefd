/*
 * Plain data holder pairing a long with a noise instance.
 */
package com.rallador.wallpaper.bicyclebestwallpaper;

public class lyme {

    public long cache;

    public noise chevrolet;
}
