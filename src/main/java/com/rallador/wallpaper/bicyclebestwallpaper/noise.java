/*
 * Plain data holder with public fields only: three strings, five longs, one more string and eight
 * numbered strings in four pairs.
 */
package com.rallador.wallpaper.bicyclebestwallpaper;

public class noise {

    public String idol;

    public String pathways;

    public String kenny;

    public long vertex;

    public long vendan;

    public long manikandan;

    public long jewel;

    public long coolest;

    public String tampa;

    public String favour11;

    public String favour12;

    public String favour21;

    public String favour22;

    public String favour31;

    public String favour32;

    public String favour41;

    public String favour42;
}
