package com.zoho.yali.core.view.model;

/**
 * Stand-in for the framework's exception for a view model that could not be written.
 */
public class VMStreamingException extends Exception {

  public VMStreamingException(String message, Throwable cause) {
    super(message, cause);
  }
}
