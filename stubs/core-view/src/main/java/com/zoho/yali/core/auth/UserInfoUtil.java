package com.zoho.yali.core.auth;

import java.util.List;

/**
 * Plain stand-in for the sign-in service: the current user's roles are the system property
 * user.roles, comma-separated.
 */
public class UserInfoUtil {

  public static boolean hasRole(String role) {
    return List.of(System.getProperty("user.roles", "").split(",")).contains(role);
  }
}
