/**
 * Stand-in for the framework's view core: view context and model, writers, query context, roles,
 * error codes.
 */
module com.zoho.yali.core.view {
  requires transitive com.zoho.yali.config;
  exports com.zoho.yali.core.view;
  exports com.zoho.yali.core.view.model;
  exports com.zoho.yali.core.auth;
  exports com.zoho.yali.core.exception;
}
