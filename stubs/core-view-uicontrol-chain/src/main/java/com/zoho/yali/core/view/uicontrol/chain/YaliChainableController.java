package com.zoho.yali.core.view.uicontrol.chain;

import com.zoho.yali.config.UicontrolConfig;
import com.zoho.yali.core.view.DSContext;
import com.zoho.yali.core.view.ViewContext;
import com.zoho.yali.core.view.ViewModel;

/**
 * Stand-in for the framework's chain controller base. The framework calls each controller of the
 * chain before the query runs and after; this base passes both on unchanged.
 */
public class YaliChainableController {

  private final UicontrolConfig uiControlConfig;

  public YaliChainableController(UicontrolConfig uiControlConfig) {
    this.uiControlConfig = uiControlConfig;
  }

  public UicontrolConfig uiControlConfig() {
    return uiControlConfig;
  }

  public DSContext getCustomisedDSContext(ViewContext viewCtx, DSContext dsContext) {
    return dsContext;
  }

  public ViewModel getCustomisedViewModel(ViewModel viewModel, DSContext dsContext) {
    return viewModel;
  }
}
