/*
 * Holds the settings for a metadata server connection as plain mutable strings, set one by one
 * through setters and read back through getters with no checks or defaults, so any field stays
 * null until it is set. Only toString does more than store or return a value.
 */
package com.ralnoro.mfg.core;

/**
 * Holder object for Metadata Connection configuration parameters.
 */
public class MetadataConfig {
  private String metadataHost;
  /**
   * Kept as text, so the port is not parsed or range-checked here; even a value such as "abc" is
   * stored as given.
   */
  private String metadataPort;
  private String metadataUser;
  /**
   * The getter returns this as stored; only toString hides it.
   */
  private String metadataPassword;
  private String repository;
  private String softwareComponent;
  private String serviceComponent;
  private String authenticationDomain;
  
  public String getMetadataHost() {
    return metadataHost;
  }
  
  public void setMetadataHost(String metadataHost) {
    this.metadataHost = metadataHost;
  }
  
  public String getMetadataPort() {
    return metadataPort;
  }
  
  public void setMetadataPort(String metadataPort) {
    this.metadataPort = metadataPort;
  }
  
  public String getMetadataUser() {
    return metadataUser;
  }
  
  public void setMetadataUser(String metadataUser) {
    this.metadataUser = metadataUser;
  }
  
  public String getMetadataPassword() {
    return metadataPassword;
  }
  
  public void setMetadataPassword(String metadataPassword) {
    this.metadataPassword = metadataPassword;
  }
  
  public String getRepository() {
    return repository;
  }
  
  public void setRepository(String repository) {
    this.repository = repository;
  }
  
  public String getSoftwareComponent() {
    return softwareComponent;
  }
  
  public void setSoftwareComponent(String softwareComponent) {
    this.softwareComponent = softwareComponent;
  }
  
  public String getServiceComponent() {
    return serviceComponent;
  }
  
  public void setServiceComponent(String serviceComponent) {
    this.serviceComponent = serviceComponent;
  }
  
  public String getAuthenticationDomain() {
    return authenticationDomain;
  }
  
  public void setAuthenticationDomain(String authenticationDomain) {
    this.authenticationDomain = authenticationDomain;
  }
  
  @Override
  public String toString() {
    // Prints the password as four asterisks whatever its value, even when null, so logging this
    // object does not show it; every other field appears as stored, with null shown as "null".
    return "MetadataConfig [metadataHost=" + metadataHost + ", metadataPort=" + metadataPort + ", metadataUser=" + metadataUser + ", metadataPassword=" + "****"
        + ", repository=" + repository + ", softwareComponent=" + softwareComponent + ", serviceComponent=" + serviceComponent + ", authenticationDomain=" + authenticationDomain
        + "]";
  }
  

}
