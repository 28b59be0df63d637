/**
 * Stand-in for the framework's config module: view, table and column configs, global settings.
 */
module com.zoho.yali.config {
  exports com.zoho.yali.config;
  exports com.zoho.yali.config.base.globalconfig;
  exports com.zoho.yali.config.view.table;
}
