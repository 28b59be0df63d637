package com.zoho.yali.core.exception;

/**
 * Stand-in for the framework's coded error: its text is the code then the message.
 */
public class YErrorCode {

  private final String errorCode;
  private final String message;

  protected YErrorCode(String errorCode, String message) {
    this.errorCode = errorCode;
    this.message = message;
  }

  @Override
  public String toString() {
    return errorCode + ": " + message;
  }
}
