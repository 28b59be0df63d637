/**
 * Stand-in for the framework's chain controller base, which passes the query context and view
 * model on.
 */
module com.zoho.yali.core.view.uicontrol.chain {
  requires transitive com.zoho.yali.core.view;
  exports com.zoho.yali.core.view.uicontrol.chain;
}
