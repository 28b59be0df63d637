package com.zoho.yali.core.view;

import com.zoho.yali.config.UicontrolConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the framework's view model: its view context and the sub-view models that
 * controllers add, which whoever serves the view reads back to write them.
 */
public class ViewModel {

  private final ViewContext viewContext;
  private final List<ViewModel> subViewModels = new ArrayList<>();

  /**
   * The UI control config is taken as the framework takes it; nothing reads it back.
   */
  public ViewModel(ViewContext viewContext, UicontrolConfig uiControlConfig) {
    this.viewContext = viewContext;
  }

  public ViewContext viewContext() {
    return viewContext;
  }

  public void addSubViewModel(ViewModel subViewModel) {
    subViewModels.add(subViewModel);
  }

  public List<ViewModel> getSubViewModels() {
    return subViewModels;
  }
}
