package com.pelvivex.core;

/**
 * A simple Version class that provides a Main that prints the product
 * version and build date.
 */

public class Version {

    static String version		= "5.1.0.0";
    static String buildDate		= "20150130.1218";

    /**
     * Prints the copyright notice, product name, version and build date.
     *
     */
    public static void main(String[] args)
    {
        System.out.println("Copyright (c) 2015, Example Corp., Anytown, 00000 USA.  All Rights Reserved.");
        System.out.println("Example Forecast Analyst Workbench Core Classes");
        System.out.println("   Version:    " + version);
        System.out.println("   Build Date: " + buildDate);
    }

    /**
     * Returns the build version.
     *
     */
    public static String getVersion()
    {
        return version;
    }

    /**
     * Returns the build date.
     *
     */
    public static String getBuildDate()
    {
        return buildDate;
    }
}
