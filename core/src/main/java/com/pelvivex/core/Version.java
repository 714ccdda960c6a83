package com.pelvivex.core;

/**
 * Class used to show version.
 */
public class Version {
  /**
   * Both values are fixed in the source and must be edited by hand for each release; main,
   * getVersion and getBuildDate all read them.
   */
  static String version = "5.1.0.0";
  static String buildDate = "20160126.0920";
  

  /**
   * Prints the current version of the source code and build date.
   * 
   * @param args Command line arguments. These are not used.
   */
  public static void main(String[] args) {
    System.out.println("Copyright (c) 2016, Example Corp., Anytown, 00000 USA.  All Rights Reserved.");
    System.out.println("Example Forecast Analyst Workbench Core Classes");
    System.out.println("   Version:    "+version);
    System.out.println("   Build Date: "+buildDate);
  }
  
  /**
   * Method to return the version of the build
   * @return String version of the build
   */
  public static String getVersion(){
	  return version;
  }

  /**
   * Method to return the date the software was built
   * @return String build date
   */
  public static String getBuildDate(){
	  return buildDate;
  }

}
